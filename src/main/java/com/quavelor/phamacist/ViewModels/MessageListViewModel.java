/*
 * Shows the user's message list: a title bar with a back button, then a SuperListComponent that
 * fills the rest of the screen. Each new value of user.UserGetMessageListData installs a fresh
 * delegate that captures that list and counts and binds rows from it. The same list is then handed
 * to setItems. Tapping a row stores the message id in user.MessageId and opens "message/detail";
 * the detail screen builds its request from that id. The list request starts after the observer is
 * registered, and a loading indicator covers it.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetMessageListRequest;
import com.quavelor.phamacist.Dtos.UserGetMessageListResponseDataItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.RouterStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

public class MessageListViewModel extends BaseViewModel {

    /**
     * Both stores come from the activity-scoped provider, so the MessageId written here is the one
     * the detail screen reads.
     */
    UserStore user;
    RouterStore router;

    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        router = ViewModelProviders.of(getActivity()).get(RouterStore.class);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        setupTitleBar();
        // Must follow setupTitleBar, because the list's top edge is connected to titleBar.getId().
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        SuperListComponent<UserGetMessageListResponseDataItem> recyclerView = new SuperListComponent<>(getContext());
        recyclerView.setId(IdUtil.generateViewId());
        getRootView().addView(recyclerView.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(recyclerView.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(recyclerView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(recyclerView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(recyclerView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(recyclerView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(recyclerView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        observeWhileAttached(user.UserGetMessageListData, items -> {
            // A new delegate is built for each emission, so all its methods read the list from
            // that same emission instead of an older one.
            recyclerView.setDelegate(new SuperListDelegate() {
                @Override
                public int getItemCount() {
                    // A null emission counts as an empty list.
                    return items == null ? 0 : items.size();
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    TextView title = viewHolder.itemView.findViewById(R.id.com_message_item_tv_title);
                    TextView time = viewHolder.itemView.findViewById(R.id.com_message_item_tv_time);
                    TextView status = viewHolder.itemView.findViewById(R.id.com_message_item_tv_status);

                    UserGetMessageListResponseDataItem item = items.get(position);

                    title.setText(item.title);
                    time.setText("发送时间: " + item.sendTime);
                    // Status "0" shows "未读" (unread); every other value shows "已读" (read).
                    status.setText(item.status.equals("0") ? "未读" : "已读");

                    // The listener captures this bind's item, so a recycled row view gets a
                    // listener for its new item each time it is bound.
                    viewHolder.itemView.setOnClickListener(v -> {
                        router.pushFragment("message/detail");
                        // The detail screen takes this id from user.MessageId when it builds its
                        // detail request.
                        user.MessageId.setValue(item.id);
                    });
                }

                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.com_message_item, parent, false);
                    return new SuperListItemViewHolder(view);
                }

                @Override
                public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {
                    // Sets a 1dp default offset between rows and registers one special offset that
                    // includes a 10dp value. The decoration is then attached to the list.
                    itemSpace.setDefaultOffset(0, 0, dp2px(1), 0);
                    itemSpace.addSpecialItemOffset(0, dp2px(10), 0, dp2px(1), 0);
                    recyclerView.addItemDecoration(itemSpace);
                }

                @Override
                public int getItemViewType(int position) {
                    // Every row uses the same layout, so a single view type 0 covers all
                    // positions.
                    return 0;
                }
            });
            recyclerView.setItems(items);
        });

        // Shown before the request. onSuccess hides it; onFailed shows the fixed text "加载失败, 请重试"
        // (load failed, please retry) and onError shows the store's message.
        this.showLoading("加载中");

        // The request is sent with no fields set.
        UserGetMessageListRequest request = new UserGetMessageListRequest();
        user.getMessageList(request, new BaseStore.CallBack() {
            @Override
            public void onFailed() {
                showError("加载失败, 请重试");
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onError(String error) {
                showError(error);
            }
        });

    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("我的消息");
        titleBar.getLeftImageButton().setImageResource(R.drawable.common_nav_back);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    router.back();
                }
            }
        });
    }

}
