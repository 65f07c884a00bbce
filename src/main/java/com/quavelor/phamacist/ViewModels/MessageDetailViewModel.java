/*
 * Builds a screen that shows one message: a title bar with a back button, then a white scroll view
 * below it holding an inflated layout for the title, send time and content. An observer on
 * user.UserGetMessageDetailData fills those texts. Only after that does the screen read
 * user.MessageId and ask UserStore for the detail, with a loading indicator around the call.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Dtos.UserGetMessageDetailRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.RouterStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.IdUtil;

public class MessageDetailViewModel extends BaseViewModel {

    /**
     * Comes from the activity-scoped ViewModelProvider, so it is shared with other screens. It
     * carries both the id of the message to show and the loaded detail.
     */
    private UserStore user;

    private RouterStore router;

    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        router = ViewModelProviders.of(getActivity()).get(RouterStore.class);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        // Must run before the layout code below, because constraintSet.connect reads
        // titleBar.getId().
        setupTitleBar();

        ScrollView scrollView = new ScrollView(getContext());

        scrollView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        // ConstraintSet works by view id, so the new view needs a unique id before it is
        // constrained.
        scrollView.setId(IdUtil.generateViewId());
        getRootView().addView(scrollView);
        ConstraintSet constraintSet = new ConstraintSet();
        // Copies the constraints of the children already in the root, so applyTo keeps the title
        // bar's placement while adding the scroll view's.
        constraintSet.clone(getRootView());
        constraintSet.connect(scrollView.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(scrollView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(scrollView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(scrollView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT makes the view fill the space between its connected edges: from the
        // title bar's bottom to the parent's bottom, across the full width.
        constraintSet.constrainHeight(scrollView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(scrollView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());


        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // ScrollView is a FrameLayout, so the child gets FrameLayout.LayoutParams. The two casts
        // below rely on that to make the column fill the scroll view.
        scrollView.addView(linearLayout);
        ((FrameLayout.LayoutParams) linearLayout.getLayoutParams()).height = FrameLayout.LayoutParams.MATCH_PARENT;
        ((FrameLayout.LayoutParams) linearLayout.getLayoutParams()).width = FrameLayout.LayoutParams.MATCH_PARENT;

        // With a null parent, the layout_ attributes of the layout's root element are not applied.
        // The LinearLayout gives default params when the view is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.com_message_detail, null);
        linearLayout.addView(view);

        TextView title = view.findViewById(R.id.com_message_detail_tv_title);
        TextView time = view.findViewById(R.id.com_message_detail_tv_time);
        TextView content = view.findViewById(R.id.com_message_detail_tv_content);
        content.setTextIsSelectable(true);

        observeWhileAttached(user.UserGetMessageDetailData, value -> {
            // A null or empty list leaves the previous texts in place. With several elements, only
            // index 0 is shown.
            if (value == null || value.size() <= 0) {
                return;
            }
            title.setText(value.get(0).title);
            time.setText("发送时间: " + value.get(0).sendTime);
            content.setText(value.get(0).content);
        });

        // This is the id the list screen stored when a row was tapped. LiveData.getValue returns
        // null if nothing was ever set.
        String id = user.MessageId.getValue();
        UserGetMessageDetailRequest request = new UserGetMessageDetailRequest();
        request.setId(id);
        this.showLoading("加载中");

        user.getMessageDetail(request, new BaseStore.CallBack() {
            @Override
            public void onFailed() {
                hideLoading();
            }

            @Override
            public void onSuccess() {
                // The loading indicator is hidden on success and on failure; onError shows the error text
                // instead.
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
        titleBar.getCenterTextView().setText("");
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
