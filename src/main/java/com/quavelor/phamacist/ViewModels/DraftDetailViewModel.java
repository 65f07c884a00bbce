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
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only summary of the current draft: rows 0 to 2 come from UserProfileData and rows 3 to 9
 * from DraftItemData, both in the activity-scoped UserStore.
 */
public class DraftDetailViewModel extends BaseViewModel{

    private CommonTitleBar titleBar;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Scoped to the activity, so this screen sees the same UserStore instance and values as
        // the other screens of that activity.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // Must run before setupSuperList, which anchors the list under titleBar.getId(); titleBar
        // is still null until this assigns it.
        setupTitleBar();

        setupSuperList();

    }

    private void setupSuperList() {
        SuperListComponent<Object> superList = new SuperListComponent<>(getContext());
        superList.setId(IdUtil.generateViewId());
        // The view is added before the ConstraintSet is cloned so the clone includes it; applyTo
        // then sets its constraints on the root.
        getRootView().addView(superList.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(superList.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT with both vertical edges connected makes the list fill the space from
        // the title bar down to the parent's bottom.
        constraintSet.constrainHeight(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        superList.setDelegate(new SuperListDelegate() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_draft_form_item3, parent, false);
                return new SuperListItemViewHolder(view);
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each position is a fixed row. Values are read from the LiveData at bind time, so
                // both UserProfileData and DraftItemData must hold a value before rows are bound.
                holder.itemView.findViewById(R.id.com_draft_form_item3_v_underline).setVisibility(View.VISIBLE);
                switch (position){
                    case 0:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("作者");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.UserProfileData.getValue().name);
                        break;
                    case 1:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("身份证");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.UserProfileData.getValue().idCardNumber);
                        break;
                    case 2:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("联系电话");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.UserProfileData.getValue().ownTelephone);
                        break;
                    case 3:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("E-mail");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.DraftItemData.getValue().authorEmail);
                        break;
                    case 4:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("工作单位");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.DraftItemData.getValue().authorCompany);
                        break;
                    case 5:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("题目");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.DraftItemData.getValue().title);
                        break;
                    case 6:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("分类");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.DraftItemData.getValue().typeOne + " - " + user.DraftItemData.getValue().typeTwo);
                        break;
                    case 7:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("关键字");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.DraftItemData.getValue().keyword);
                        break;
                    case 8:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("摘要");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.DraftItemData.getValue().summary);
                        break;
                    case 9:
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("内容");
                        ((TextView)holder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(user.DraftItemData.getValue().content);
                        // Only the last row hides its divider.
                        holder.itemView.findViewById(R.id.com_draft_form_item3_v_underline).setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public int getItemCount() {
                // Must equal the number of cases in bindViewHolder (0 to 9); a larger count would
                // bind rows with no text set.
                return 10;
            }

            @Override
            public int getItemViewType(int position) {
                // One view type, since every row inflates the same com_draft_form_item3 layout.
                return 0;
            }

            @Override
            public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {
                itemSpace.setDefaultOffset(0,0,0,0);
                // Only the first and last rows get a 10dp offset. Index 9 is the last row only
                // while getItemCount returns 10.
                itemSpace.addSpecialItemOffset(0, dp2px(10),0,0,0);
                itemSpace.addSpecialItemOffset(9,0,0, dp2px(10),0);
                recyclerView.addItemDecoration(itemSpace);
            }
        });
        List<Object> items = new ArrayList<>();
        superList.setItems(items);
    }
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("我的投稿");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // left button goes back
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
