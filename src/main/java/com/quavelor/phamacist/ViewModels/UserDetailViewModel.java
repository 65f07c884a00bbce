/*
 * Shows the user's profile as a read-only form: a title bar with back and edit actions sits above
 * a form component fed by the activity-scoped UserStore. Each emission of the store's profile data
 * rebuilds the form list into four sections: basic info, pharmacist work info, registration info
 * and certificates. The certificate rows come from the store's certificate data as it stands at
 * that moment. The edit action first loads profile base data through the store and opens the
 * edit-select route only after that load succeeds. The title bar must be set up before the form,
 * which is constrained beneath it.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperFormAdapter;
import com.quavelor.phamacist.Components.SuperFormComponent;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponseData;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponseDataZhiChengCertItem;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponseDataZhiYeCertItem;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataResponseData;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDetailViewModel extends BaseViewModel {

    /**
     * Activity-scoped store supplying the observed profile data, the certificate data read during
     * each rebuild and the base-data load behind the edit action.
     */
    private UserStore user;

    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        // Order matters: setupSuperForm anchors the form to titleBar.getId(), so titleBar must
        // already be assigned or that call would hit null.
        setupTitleBar();
        setupSuperForm();
    }

    /**
     * Places the form under the title bar and stretches it over the rest of the root, then binds
     * its content to profile updates.
     */
    private void setupSuperForm(){
        SuperFormComponent superFormComponent = new SuperFormComponent(getContext());
        // ConstraintSet works on view ids, so the form needs a generated id before any constraint
        // can refer to it.
        superFormComponent.setId(IdUtil.generateViewId());
        getRootView().addView(superFormComponent.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps the constraints already set on the root's children; applyTo would
        // otherwise reset them to only what this set holds.
        constraintSet.clone(getRootView());
        constraintSet.connect(superFormComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(superFormComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(superFormComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(superFormComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 with both opposite edges connected makes the form fill the space between the
        // title bar and the parent's bottom, edge to edge.
        constraintSet.constrainHeight(superFormComponent.getId(), 0);
        constraintSet.constrainWidth(superFormComponent.getId(), 0);
        constraintSet.applyTo(getRootView());

        // The observer lives while this view is in the window. Each profile emission rebuilds the
        // whole list from scratch.
        observeWhileAttached(user.UserProfileData, (UserGetMyProfileDataResponseData data) -> {
            // Screen order follows insertion order: a section title, then its fields. Titles use
            // ITEM_TITLE1 with an underline and a top margin of 10; fields use ITEM_FIELD1 with a
            // fixed label as title and a profile value as detail.
            List<SuperFormItemModel> items = new ArrayList<>();
            SuperFormItemModel item_0 = new SuperFormItemModel();
            item_0.setItemViewType(SuperFormAdapter.ITEM_TITLE1);
            item_0.setTitle("基本信息");
            item_0.setUnderline(true);
            item_0.setMarginTop(10);
            items.add(item_0);
            SuperFormItemModel item_1 = new SuperFormItemModel();
            item_1.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_1.setTitle("姓名");
            // Detail values are passed through as received from the profile, with no formatting or
            // null substitution here.
            item_1.setDetail(data.name);
            items.add(item_1);
            SuperFormItemModel item_2 = new SuperFormItemModel();
            item_2.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_2.setTitle("身份证");
            item_2.setDetail(data.idCardNumber);
            items.add(item_2);
            SuperFormItemModel item_3 = new SuperFormItemModel();
            item_3.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_3.setTitle("性别");
            item_3.setDetail(data.sexText);
            items.add(item_3);
            SuperFormItemModel item_4 = new SuperFormItemModel();
            item_4.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_4.setTitle("出生年月");
            item_4.setDetail(data.timeBrith);
            items.add(item_4);
            SuperFormItemModel item_5 = new SuperFormItemModel();
            item_5.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_5.setTitle("民族");
            item_5.setDetail(data.nationText);
            items.add(item_5);
            SuperFormItemModel item_6 = new SuperFormItemModel();
            item_6.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_6.setTitle("政治面貌");
            item_6.setDetail(data.politicalText);
            items.add(item_6);
            SuperFormItemModel item_7 = new SuperFormItemModel();
            item_7.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_7.setTitle("毕业院校");
            item_7.setDetail(data.graduationSchool);
            items.add(item_7);
            SuperFormItemModel item_8 = new SuperFormItemModel();
            item_8.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_8.setTitle("学历");
            item_8.setDetail(data.educationText);
            items.add(item_8);
            SuperFormItemModel item_9 = new SuperFormItemModel();
            item_9.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_9.setTitle("所学专业");
            item_9.setDetail(data.professionalText);
            items.add(item_9);
            SuperFormItemModel item_10 = new SuperFormItemModel();
            item_10.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_10.setTitle("毕业时间");
            item_10.setDetail(data.timeGraduation);
            items.add(item_10);
            SuperFormItemModel item_11 = new SuperFormItemModel();
            item_11.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_11.setTitle("户籍所在地");
            item_11.setDetail(data.householdProvinceText);
            items.add(item_11);
            SuperFormItemModel item_12 = new SuperFormItemModel();
            // The work and registration sections repeat the title-then-fields pattern, so a new
            // field belongs right after its section title or after the last field of that section.
            item_12.setItemViewType(SuperFormAdapter.ITEM_TITLE1);
            item_12.setTitle("药师工作信息");
            item_12.setUnderline(true);
            item_12.setMarginTop(10);
            items.add(item_12);
            SuperFormItemModel item_13 = new SuperFormItemModel();
            item_13.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_13.setTitle("工作时间");
            item_13.setDetail(data.timeWork);
            items.add(item_13);
            SuperFormItemModel item_14 = new SuperFormItemModel();
            item_14.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_14.setTitle("执业范围");
            item_14.setDetail(data.praticRangeText);
            items.add(item_14);
            SuperFormItemModel item_15 = new SuperFormItemModel();
            item_15.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_15.setTitle("执业类型");
            item_15.setDetail(data.praticTypeText);
            items.add(item_15);
            SuperFormItemModel item_16 = new SuperFormItemModel();
            item_16.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_16.setTitle("执业地区");
            item_16.setDetail(data.praticAreaText);
            items.add(item_16);
            SuperFormItemModel item_17 = new SuperFormItemModel();
            item_17.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_17.setTitle("执业单位");
            item_17.setDetail(data.company);
            items.add(item_17);
            SuperFormItemModel item_18 = new SuperFormItemModel();
            item_18.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_18.setTitle("现工作岗位");
            item_18.setDetail(data.companyJob);
            items.add(item_18);
            SuperFormItemModel item_19 = new SuperFormItemModel();
            item_19.setItemViewType(SuperFormAdapter.ITEM_TITLE1);
            item_19.setTitle("药师注册信息");
            item_19.setUnderline(true);
            item_19.setMarginTop(10);
            items.add(item_19);
            SuperFormItemModel item_20 = new SuperFormItemModel();
            item_20.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_20.setTitle("注册时间");
            item_20.setDetail(data.timeReg);
            items.add(item_20);
            SuperFormItemModel item_21 = new SuperFormItemModel();
            item_21.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item_21.setTitle("注册单位");
            item_21.setDetail(data.regCompany);
            items.add(item_21);
            SuperFormItemModel item_22 = new SuperFormItemModel();
            // The certificate section title is always added, so when there is no certificate data
            // it still appears with no rows under it.
            item_22.setItemViewType(SuperFormAdapter.ITEM_TITLE1);
            item_22.setTitle("药师证书信息");
            item_22.setUnderline(true);
            item_22.setMarginTop(10);
            items.add(item_22);
            // Certificate data is read once per profile emission, not observed, so a later change
            // to it alone does not redraw these rows. If it is null, or both lists are null or
            // empty, no certificate rows follow the title.
            UserGetCertificateInfoResponseData certItems = user.UserCertificateInfoData.getValue();
            // Each ZhiYeCert entry adds four rows: a heading, then number, date obtained and
            // issuing unit. The issuer row is underlined to separate one certificate from the
            // next.
            if(certItems != null && certItems.ZhiYeCert != null && certItems.ZhiYeCert.size() > 0){
                for(UserGetCertificateInfoResponseDataZhiYeCertItem certItem : certItems.ZhiYeCert){
                    SuperFormItemModel item_cert_0 = new SuperFormItemModel();
                    item_cert_0.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    // Heading format is "[" + studyTypeText + "]-" + cerMarkText, e.g. "A" and "B"
                    // give "[A]-B". By Java string concatenation a null part prints as "null".
                    item_cert_0.setTitle("[" + certItem.studyTypeText + "]-" + certItem.cerMarkText);
                    // The heading row has an empty detail, so it shows only the bracketed title.
                    item_cert_0.setDetail("");
                    items.add(item_cert_0);
                    SuperFormItemModel item_cert_1 = new SuperFormItemModel();
                    item_cert_1.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    item_cert_1.setTitle("证书编号");
                    item_cert_1.setDetail(certItem.cerNumber);
                    items.add(item_cert_1);
                    SuperFormItemModel item_cert_2 = new SuperFormItemModel();
                    item_cert_2.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    item_cert_2.setTitle("取得时间");
                    item_cert_2.setDetail(certItem.timeGet);
                    items.add(item_cert_2);
                    SuperFormItemModel item_cert_3 = new SuperFormItemModel();
                    item_cert_3.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    item_cert_3.setTitle("取得单位");
                    item_cert_3.setDetail(certItem.getByCompany);
                    item_cert_3.setUnderline(true);
                    items.add(item_cert_3);
                }
            }

            // ZhiChengCert entries follow all ZhiYeCert entries with the same four-row layout,
            // e.g. 2 and 1 entries give the section title plus 12 rows.
            if(certItems != null && certItems.ZhiChengCert != null && certItems.ZhiChengCert.size() > 0){
                for(UserGetCertificateInfoResponseDataZhiChengCertItem certItem : certItems.ZhiChengCert){
                    SuperFormItemModel item_cert_0 = new SuperFormItemModel();
                    item_cert_0.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    item_cert_0.setTitle("[" + certItem.studyTypeText + "]-" + certItem.cerMarkText);
                    item_cert_0.setDetail("");
                    items.add(item_cert_0);
                    SuperFormItemModel item_cert_1 = new SuperFormItemModel();
                    item_cert_1.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    item_cert_1.setTitle("证书编号");
                    item_cert_1.setDetail(certItem.cerNumber);
                    items.add(item_cert_1);
                    SuperFormItemModel item_cert_2 = new SuperFormItemModel();
                    item_cert_2.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    item_cert_2.setTitle("取得时间");
                    item_cert_2.setDetail(certItem.timeGet);
                    items.add(item_cert_2);
                    SuperFormItemModel item_cert_3 = new SuperFormItemModel();
                    item_cert_3.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                    item_cert_3.setTitle("取得单位");
                    item_cert_3.setDetail(certItem.getByCompany);
                    item_cert_3.setUnderline(true);
                    items.add(item_cert_3);
                }
            }
            // Replaces the form's whole content with the newly built list in one call on each
            // emission.
            superFormComponent.setItems(items);
        });
    }

    /**
     * Reuses the shared title bar view from the root layout, makes it visible and sets the center
     * title and the right-hand action text.
     */
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("个人信息");
        titleBar.getRightTextView().setText("编辑");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button (back), 3: right text (edit)
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // The loading indicator spans the base-data request; hideLoading is called
                    // only in onSuccess, after the navigation call.
                    showLoading("加载中");
                    // Navigation waits for the base-data request to succeed; on error or failure
                    // the user stays on this screen and sees a message instead.
                    user.loadUserProfileBaseData(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // Pushes the edit-select route only after the store reports the base
                            // data as loaded.
                            AppUtil.getRouter().pushFragment("user/edit/select");
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                        }
                    });
                }
            }
        });
    }
}
