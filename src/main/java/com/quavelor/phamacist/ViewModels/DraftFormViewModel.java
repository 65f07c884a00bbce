package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.DraftFormComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

/**
 * Form for a new draft: name, ID number and phone are prefilled from the profile, and the right
 * title text submits the form's data.
 */
public class DraftFormViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    private DraftFormComponent form;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must precede the constraint setup below, which anchors the form under titleBar.getId().
        setupTitleBar();

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        form = new DraftFormComponent(getContext());
        // Read once here, so UserProfileData must already hold a value, and later profile changes
        // do not update the form.
        form.getAdapter().setName(user.UserProfileData.getValue().name);
        form.getAdapter().setIdnum(user.UserProfileData.getValue().idCardNumber);
        form.getAdapter().setMobile(user.UserProfileData.getValue().ownTelephone);
        form.setId(IdUtil.generateViewId());
        // Added before cloning so the ConstraintSet includes the form.
        getRootView().addView(form.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(form.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(form.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(form.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(form.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(form.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(form.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        // Observed while this view is in the window. LiveData also delivers the current value when
        // the observer becomes active, so the form is filled even if the types loaded earlier.
        observeWhileAttached(user.DraftTypeData, response ->{
            form.setData(response);
        });

    }

    private void setupTitleBar() {
        titleBar = (CommonTitleBar)getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("新建投稿");
        titleBar.getRightTextView().setText("提交");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // left button goes back
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    AppUtil.getRouter().back();
                }
                // right text submits the draft
                if(action == CommonTitleBar.ACTION_RIGHT_TEXT){
                    showLoading("正在提交");
                    // Sends the form's data as it is at the moment of the tap.
                    user.submitDraftData(form.getData(), new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // Only a successful submit leaves the screen.
                            AppUtil.getRouter().back();
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("操作失败, 请重试");
                        }
                    });
                }
            }
        });
    }
}
