/*
 * Builds the certificate-editing screen: a title bar above a vertical column of two tappable rows,
 * and each row opens a selection route through the router. The screen reads and writes the
 * activity-scoped UserStore, so it shares that store with the selection screens and any other
 * screen on the same activity. When editing is allowed, the title bar's right-hand text collects
 * the certificate lists from the store's pending profile submission and sends them as an update
 * request. A successful save then returns to the user detail route.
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

import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequestCertData;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequestCertItem;
import com.quavelor.phamacist.Dtos.UserSubmitMyUpdateCertificateInfoApplyRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class UserCertInfoViewModel extends BaseViewModel {

    /**
     * Assigned in setupTitleBar to one of two title bar views already in the root layout. The
     * certificate column is constrained below whichever one is chosen.
     */
    private CommonTitleBar titleBar;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Scoped to the activity rather than this screen, so every screen on the same activity
        // gets the same UserStore instance and its LiveData values.
        user = ViewModelProviders.of(AppUtil.getActivity()).get(UserStore.class);

        // Must run before the constraints below, because they connect the column to
        // titleBar.getId().
        setupTitleBar();

        LinearLayout con = new LinearLayout(AppUtil.getContext());
        // ConstraintSet addresses views only by id, so the runtime-created column needs a
        // generated one before it can be constrained.
        con.setId(IdUtil.generateViewId());
        getRootView().addView(con.getRootView());
        ConstraintSet conSet = new ConstraintSet();
        conSet.clone(getRootView());
        conSet.connect(con.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        conSet.connect(con.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        conSet.connect(con.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        conSet.connect(con.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match constraints, so the column stretches from the bottom of the
        // title bar to the bottom of the parent and spans the full width.
        conSet.constrainHeight(con.getId(), 0);
        conSet.constrainWidth(con.getId(), 0);
        conSet.applyTo(getRootView());
        con.setOrientation(LinearLayout.VERTICAL);

        // Both rows come from the same item layout, inflated with no parent, so they get no layout
        // params until they are added to the column.
        View zhiCheng = LayoutInflater.from(getContext()).inflate(R.layout.com_super_form_item_select1, null);
        View zhiYe = LayoutInflater.from(getContext()).inflate(R.layout.com_super_form_item_select1, null);

        // zhiYe is added first, so it sits on top. Adding it also gives it the
        // LinearLayout.LayoutParams that the margin cast relies on; the margin puts the first row
        // 10dp below the title bar.
        con.addView(zhiYe);
        con.addView(zhiCheng);
        ((LinearLayout.LayoutParams) zhiYe.getLayoutParams()).setMargins(0, dp2px(10), 0, 0);

        TextView zhiChengTitle = zhiCheng.findViewById(R.id.com_super_form_item_select1_tv_title);
        TextView zhiChengDetail = zhiCheng.findViewById(R.id.com_super_form_item_select1_tv_detail);
        View zhiChengUnderLine = zhiCheng.findViewById(R.id.com_super_form_item_select1_v_underline);

        TextView zhiYeTitle = zhiYe.findViewById(R.id.com_super_form_item_select1_tv_title);
        TextView zhiYeDetail = zhiYe.findViewById(R.id.com_super_form_item_select1_tv_detail);

        zhiYeTitle.setText("执业药师证书");
        zhiYeTitle.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        zhiYeDetail.setText("");
        zhiYeDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
        // Right-aligns the value text opposite the left-hand title.
        zhiYeDetail.setGravity(Gravity.END);

        zhiChengTitle.setText("职称证书");
        zhiChengTitle.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        zhiChengDetail.setText("");
        zhiChengDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
        zhiChengDetail.setGravity(Gravity.END);

        // Only zhiCheng, the last row in the column, loses its underline.
        zhiChengUnderLine.setVisibility(View.GONE);

        zhiCheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.getRouter().pushFragment("user/credit/zhicheng/select");
            }
        });

        zhiYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.getRouter().pushFragment("user/credit/zhiye/select");
            }
        });
    }

    /**
     * Requires UserProfileData to hold a value with a non-null allowEditIDCardInfo. The value "1"
     * selects the bar variant with right-hand text, labelled as a save action. Any other value
     * selects the bar without right-hand text, so the submit branch in the listener cannot be
     * triggered.
     */
    private void setupTitleBar() {
        if (user.UserProfileData.getValue().allowEditIDCardInfo.equals("1")) {
            titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
            titleBar.getRightTextView().setText("保存");
        } else {
            titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        }
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("证书修改");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    UserSubmitMyUpdateCertificateInfoApplyRequest data = new UserSubmitMyUpdateCertificateInfoApplyRequest();
                    // This local shadows the store field, so the store is reached through
                    // UserCertInfoViewModel.this.user from here on.
                    UserSubmitMyProfileDataRequest user = UserCertInfoViewModel.this.user.UserProfileSubmitData.getValue();

                    // If there is no pending submission, the request is still sent, with both
                    // certificate lists left as the request object creates them.
                    if (user != null) {
                        for (UserSubmitMyProfileDataRequestCertItem zhiChengCertItem : user.getZhiChengCertItem()) {
                            // Items without certificate data are skipped instead of failing the
                            // inner loop.
                            if (zhiChengCertItem.getCertData() == null) {
                                continue;
                            }
                            for (UserSubmitMyProfileDataRequestCertData certData : zhiChengCertItem.getCertData()) {
                                // Each zhiCheng entry gets its display name by looking up its mark
                                // code in UserProfileBaseData before it is added; zhiYe entries
                                // below are copied without this lookup.
                                certData.setCerName(UserCertInfoViewModel.this.user.UserProfileBaseData.getValue().getCertMardNameByCode(certData.getCerMark()));
                                data.ZhiChengCert.add(certData);
                            }
                        }

                        if (user.getZhiYeCertItem().getCertData() != null) {
                            for (UserSubmitMyProfileDataRequestCertData certData1 : user.getZhiYeCertItem().getCertData()) {
                                data.ZhiYeCert.add(certData1);
                            }
                        }
                    }

                    // The loading dialog stays up until one of the three callbacks replaces it
                    // with a success or error dialog.
                    UserCertInfoViewModel.this.showLoading("正在提交");
                    UserCertInfoViewModel.this.user.submitMyUpdateCertificateInfoApply(data, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            UserCertInfoViewModel.this.showSuccess("保存成功", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Returns to the "user/detail" route rather than one step
                                    // back, skipping the selection screens that may be on the
                                    // stack.
                                    AppUtil.getRouter().back("user/detail");
                                }
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            // onError shows the message supplied by the store, while onFailed
                            // falls back to a fixed text.
                            UserCertInfoViewModel.this.showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            UserCertInfoViewModel.this.showError("修改失败");
                        }
                    });
                }
            }
        });
    }
}
