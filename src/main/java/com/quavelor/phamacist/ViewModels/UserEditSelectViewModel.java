/*
 * Builds a profile-editing menu screen with two tappable rows, "certificate info" and "staff
 * info". The rows sit in a vertical LinearLayout constrained under the title bar. The certificate
 * row first checks the cached profile in the activity-scoped UserStore. It then fetches
 * certificate data and routes to the certificate page only after the fetch succeeds. The staff row
 * routes directly, and the title bar's left button navigates back.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoRequest;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataResponseData;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class UserEditSelectViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoping the store to the activity shares one UserStore, and its cached UserProfileData,
        // with other screens of the same activity.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // This must run before the constraints below, because they anchor the list to titleBar's
        // id, which this call assigns.
        setupTitleBar();

        LinearLayout ll = new LinearLayout(getContext());
        // A generated id is required, since ConstraintSet addresses views only by id.
        ll.setId(IdUtil.generateViewId());
        getRootView().addView(ll);

        ConstraintSet cs = new ConstraintSet();
        // Cloning copies the root's existing constraints, which implies the root is a
        // ConstraintLayout, so applyTo keeps the title bar's own constraints intact.
        cs.clone(getRootView());
        cs.connect(ll.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        cs.connect(ll.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        cs.connect(ll.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        cs.connect(ll.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match-constraint, so the list stretches from the title bar's bottom to
        // the parent's bottom and across the full width.
        cs.constrainHeight(ll.getId(), 0);
        cs.constrainWidth(ll.getId(), 0);
        cs.applyTo(getRootView());
        ll.setOrientation(LinearLayout.VERTICAL);

        // The row is inflated with no parent, so its layout params come from addView below.
        View certInfo = LayoutInflater.from(getContext()).inflate(R.layout.com_super_form_item_select1, null);
        View staffInfo = LayoutInflater.from(getContext()).inflate(R.layout.com_super_form_item_select1, null);
        ll.addView(certInfo);
        // After addView both rows carry LinearLayout.LayoutParams, which makes the following cast
        // and top margin valid.
        ll.addView(staffInfo);

        ((LinearLayout.LayoutParams)certInfo.getLayoutParams()).setMargins(0, dp2px(10), 0, 0);

        //form1
        TextView title1 = certInfo.findViewById(R.id.com_super_form_item_select1_tv_title);
        TextView detail1 = certInfo.findViewById(R.id.com_super_form_item_select1_tv_detail);
        //form2
        TextView form2title = staffInfo.findViewById(R.id.com_super_form_item_select1_tv_title);
        TextView form2detail = staffInfo.findViewById(R.id.com_super_form_item_select1_tv_detail);
        View form2underline = staffInfo.findViewById(R.id.com_super_form_item_select1_v_underline);

        title1.setText("证书信息");
        title1.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        detail1.setText("编辑");
        detail1.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
        detail1.setGravity(Gravity.END);

        form2title.setText("人员信息");
        form2title.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        form2detail.setText("编辑");
        form2detail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
        form2detail.setGravity(Gravity.END);
        // Only the second, last row hides its underline.
        form2underline.setVisibility(View.GONE);

        certInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserGetMyProfileDataResponseData myprofile = user.UserProfileData.getValue();
                if (myprofile != null) {
                    // The row is blocked unless the flag is exactly "1". A null profile skips the
                    // check and proceeds to load.
                    if (!myprofile.allowEditIDCardInfo.equals("1")) {
                        showError("证书信息正在审核中, 无法进行修改");
                        return;
                    }
                }

                // The loading indicator covers the network fetch, and only the success path hides
                // it before navigating.
                showLoading("加载中");

                UserGetCertificateInfoRequest req = new UserGetCertificateInfoRequest();
                user.getCertificateInfo(req, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        // Navigation waits for the fetch so the certificate page can read the
                        // freshly loaded store data.
                        AppUtil.getRouter().pushFragment("user/cert/info");
                    }

                    @Override
                    public void onError(String description) {
                        showError(description);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }
                });
            }
        });

        staffInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row has no permission check or preload and always opens the basic-info
                // editor.
                AppUtil.getRouter().pushFragment("user/edit/basic");
            }
        });
    }

    private void setupTitleBar() {
        // The title bar is found inside the root view, so this assumes the inflated base layout
        // contains that view id.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("资料编辑");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button is handled, and every other action is ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
