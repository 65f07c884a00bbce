/*
 * Builds the attendance sign-up screen: a title bar with back and submit actions sits over a
 * column holding an entry component and an info component. The ApplyStore is scoped to the hosting
 * activity, so the items written into it on submit stay in that activity's store when the fee
 * screen is pushed after a successful submission. The loading dialog opened on submit is closed on
 * every callback path, either directly or through showError.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.ApplyAttendComponent;
import com.quavelor.phamacist.Components.ApplyAttendInfoComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class ApplyAttendViewModel extends BaseViewModel {
    private ApplyStore apply;
    private CommonTitleBar titleBar;
    /**
     * Kept as a field because the submit handler reads its items after the view has been built.
     */
    private ApplyAttendComponent applyAttend;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        // Scoped to the activity rather than to this screen, so other screens in the same activity
        // get the same store instance.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);

        setupTitleBar();

        applyAttend = new ApplyAttendComponent(getContext());
        applyAttend.setId(IdUtil.generateViewId());

        ApplyAttendInfoComponent info = new ApplyAttendInfoComponent(getContext());
        info.setId(IdUtil.generateViewId());

        setupFlexboxLayout();
        getFlexboxLayout().addView(applyAttend.getRootView());
        // A 20dp top padding separates the info block from the entry component above it.
        info.getView().setPadding(0, dp2px(20), 0, 0);
        getFlexboxLayout().addView(info.getView());
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("报名");
        titleBar.getRightTextView().setText("提交");
        CommonTitleBar.OnTitleBarListener listener = new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }

                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Copies the component's current items into the shared store before the submit
                    // request starts.
                    apply.AttendList.setValue(applyAttend.getItems());
                    showLoading("正在提交");
                    apply.submitAttendPrice(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // The next screen is pushed first and the loading dialog is dismissed
                            // afterwards.
                            AppUtil.getRouter().pushFragment("apply/attend/fee");
                            hideLoading();
                        }

                        @Override
                        public void onError(String error) {
                            // showError dismisses the loading dialog before showing the error, so
                            // no separate hideLoading call is needed here or in onFailed.
                            showError(error);
                        }

                        @Override
                        public void onFailed() {
                            showError("提交失败, 请重试");
                        }
                    });
                }
            }
        };

        titleBar.setListener(listener);
    }

}
