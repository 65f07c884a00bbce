/*
 * Builds the report-submission screen: a title bar with a submit action, and a form whose rows are
 * generated from the shared UserStore's SubmitReportData request and its AreaData region list.
 * onCreateView fetches the activity-scoped store and sets up the title bar before the form,
 * because the form is anchored below the title bar's id. Form edits come back through the
 * adapter's EventListener, which changes the current request and republishes it with setValue on
 * the same SubmitReportData the form observes. The submit action hands the accumulated request to
 * UserStore.submitReportData and goes back on success.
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
import com.quavelor.phamacist.Dtos.CommonGetAreaDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserSubmitReportDataRequest;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportFormViewModel extends BaseViewModel {

    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so fragments hosted by the
     * same activity share this store and its SubmitReportData request.
     */
    UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // Order matters: setupSuperList reads titleBar.getId() to anchor the form, so titleBar
        // must already be assigned or that call throws a NullPointerException.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {

        // The generated id is what ConstraintSet uses to address the form; without it the
        // constraints below could not target the view.
        SuperFormComponent superForm = new SuperFormComponent(getContext());
        superForm.setId(IdUtil.generateViewId());

        // Added to the root before cloning, so the cloned ConstraintSet already contains the new
        // view.
        getRootView().addView(superForm.getRootView());

        // Pins the form below the title bar and to the parent's left, right and bottom edges;
        // MATCH_CONSTRAINT on both dimensions makes it fill exactly that region.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(superForm.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(superForm.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(superForm.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(superForm.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        // Area data is captured from the outer observation, and the rows are rebuilt inside the
        // inner one each time SubmitReportData delivers a value, so the region picker and every
        // row's displayed value come from the latest request.
        observeWhileAttached(user.AreaData, areaData ->
            observeWhileAttached(user.SubmitReportData, submitReportData -> {

            // The listener is set again on each rebuild; its callbacks write user edits into the
            // store's request.
            superForm.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
                @Override
                public void onTextChanged(String dataPickerCode, String text) {
                    // Edits the request held by SubmitReportData in place, so that value must be
                    // non-null here; the codes below must match the setCode values of the rows
                    // built further down, and an unmatched code changes nothing but still
                    // republishes.
                    UserSubmitReportDataRequest newValue = user.SubmitReportData.getValue();

                    if (dataPickerCode.equals("jb_person")) {
                        newValue.setJbPerson(text);
                    } else if (dataPickerCode.equals("jb_phone")) {
                        newValue.setJbPhone(text);
                    } else if (dataPickerCode.equals("jb_address")) {
                        newValue.setJbAddress(text);
                    } else if (dataPickerCode.equals("bjb_person")) {
                        newValue.setBjbPerson(text);
                    } else if (dataPickerCode.equals("bjb_now_com_dpt")) {
                        newValue.setBjbNowComDpt(text);
                    } else if (dataPickerCode.equals("bjb_now_com_zip")) {
                        newValue.setBjbNowComZipcode(text);
                    } else if (dataPickerCode.equals("bjb_now_com_phone")) {
                        newValue.setBjbNowComPhone(text);
                    } else if (dataPickerCode.equals("bjb_reg_com")) {
                        newValue.setBjbRegCom(text);
                    } else if (dataPickerCode.equals("bjb_reg_com_address")) {
                        newValue.setBjbRegComAddress(text);
                    } else if (dataPickerCode.equals("bjb_reg_com_phone")) {
                        newValue.setBjbRegComPhone(text);
                    } else if (dataPickerCode.equals("jb_content")) {
                        newValue.setJbContent(text);
                    } else if (dataPickerCode.equals("jb_email")) {
                        newValue.setJbEmail(text);
                    }

                    // Republishing notifies the observers of SubmitReportData, including the inner
                    // observer above that rebuilds the rows.
                    user.SubmitReportData.setValue(newValue);
                }

                @Override
                public void onOptionPickerSelected(String pickerCode, int option1, String option1Text,
                                                   int option2, String option2Text,
                                                   int option3, String option3Text) {

                    UserSubmitReportDataRequest newValue = user.SubmitReportData.getValue();

                    if (pickerCode.equals("jb_sex")) {

                        // Index 0 is 男, the first entry added to the sex list below, and is stored
                        // as C1; any other index stores C2, the same codes the row builder maps
                        // back to display text.
                        newValue.setJbSex(option1 == 0 ? "C1" : "C2");

                    } else if (pickerCode.equals("bjb_sex")) {

                        newValue.setBjbSex(option1 == 0 ? "C1" : "C2");

                    } else if (pickerCode.equals("bjb_reg_city_region")) {

                        // Cleared first, so a selection that matches no area leaves an empty code,
                        // which the row builder then shows as 请选择.
                        newValue.setBjbRegCityCounty("");

                        /** option1 **/
                        for (CommonGetAreaDataResponseDataItem province : areaData) {
                            // The picker reports names, not ids, so the id is recovered by
                            // matching each level's name and kind ("1", "2", "3") and requiring
                            // each city and area to carry the matched parent's ID as ParentID; if
                            // several areas match, the last one scanned wins.
                            if (province.name.equals(option1Text) && province.kind.equals("1")) {

                                /** option2 **/
                                for (CommonGetAreaDataResponseDataItem city : areaData) {
                                    if (city.name.equals(option2Text) && city.kind.equals("2") && city.ParentID.equals(province.ID)) {

                                        /** option3 **/
                                        for (CommonGetAreaDataResponseDataItem area : areaData) {
                                            if (area.name.equals(option3Text) && area.kind.equals("3") && area.ParentID.equals(city.ID)) {
                                                /** 最终区域代码 **/
                                                newValue.setBjbRegCityCounty(area.ID);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    user.SubmitReportData.setValue(newValue);
                }

                @Override
                public void onDatePickerSelected(String pickerCode, Date selectedDate, String dateFormat) {

                }
            });

            // Each input row's code is the key the listener dispatches on, and its detail is the
            // request's current value for that field.
            List<SuperFormItemModel> list = new ArrayList<>();

            /** 举报人信息 **/
            SuperFormItemModel jbTitle = new SuperFormItemModel();
            // Section header rows carry no code, so they never reach a branch in the listener.
            jbTitle.setItemViewType(SuperFormAdapter.ITEM_TITLE1);
            jbTitle.setTitle("举报人信息");
            jbTitle.setMarginTop(10);
            jbTitle.setUnderline(true);
            list.add(jbTitle);
            /** 姓名 **/
            SuperFormItemModel jbPerson = new SuperFormItemModel();
            jbPerson.setCode("jb_person");
            jbPerson.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            jbPerson.setTitle("姓名");
            jbPerson.setDetail(submitReportData.getJbPerson());
            jbPerson.setHint("请填写");
            jbPerson.setUnderline(true);
            list.add(jbPerson);
            /** 联系电话 **/
            SuperFormItemModel jbPhone = new SuperFormItemModel();
            jbPhone.setCode("jb_phone");
            jbPhone.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            jbPhone.setTitle("联系电话");
            jbPhone.setDetail(submitReportData.getJbPhone());
            jbPhone.setHint("请输入实际工作单位电话");
            jbPhone.setUnderline(true);
            list.add(jbPhone);
            /** 性别 **/
            SuperFormItemModel jbSex = new SuperFormItemModel();
            jbSex.setCode("jb_sex");
            jbSex.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            jbSex.setTitle("性别");
            // Calls equals on getJbSex(), so the request must hold a non-null value; C1 shows 男,
            // C2 shows 女, and anything else shows the placeholder 请选择.
            jbSex.setDetail(submitReportData.getJbSex().equals("C1") ? "男" : submitReportData.getJbSex().equals("C2") ? "女" : "请选择");
            jbSex.setOptionPicker(true);
            List<String> sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            jbSex.setOptionPickerItems1(sexList);
            jbSex.setUnderline(true);
            list.add(jbSex);
            /** 电子邮箱 **/
            SuperFormItemModel jbEmail = new SuperFormItemModel();
            jbEmail.setCode("jb_email");
            jbEmail.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            jbEmail.setTitle("电子邮箱");
            jbEmail.setDetail(submitReportData.getJbEmail());
            jbEmail.setHint("请输入实际工作单位邮箱");
            jbEmail.setUnderline(true);
            list.add(jbEmail);
            /** 联系地址 **/
            SuperFormItemModel jbAddress = new SuperFormItemModel();
            jbAddress.setCode("jb_address");
            jbAddress.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            jbAddress.setTitle("联系地址");
            jbAddress.setDetail(submitReportData.getJbAddress());
            jbAddress.setHint("请填写");
            jbAddress.setMultline(true);
            list.add(jbAddress);
            /** 被举报人信息 **/
            SuperFormItemModel bjbTitle = new SuperFormItemModel();
            bjbTitle.setItemViewType(SuperFormAdapter.ITEM_TITLE1);
            bjbTitle.setTitle("被举报人信息");
            bjbTitle.setMarginTop(10);
            bjbTitle.setUnderline(true);
            list.add(bjbTitle);
            /** 被举报人姓名 **/
            SuperFormItemModel bjbPerson = new SuperFormItemModel();
            bjbPerson.setCode("bjb_person");
            bjbPerson.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            bjbPerson.setTitle("被举报人姓名");
            bjbPerson.setDetail(submitReportData.getBjbPerson());
            bjbPerson.setHint("请填写");
            bjbPerson.setUnderline(true);
            list.add(bjbPerson);
            /** 性别 **/
            SuperFormItemModel bjbSex = new SuperFormItemModel();
            bjbSex.setCode("bjb_sex");
            bjbSex.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            bjbSex.setTitle("性别");
            // Same mapping and non-null requirement as the reporter's sex row, read from
            // getBjbSex().
            bjbSex.setDetail(submitReportData.getBjbSex().equals("C1") ? "男" : submitReportData.getBjbSex().equals("C2") ? "女" : "请选择");
            bjbSex.setOptionPicker(true);
            List<String> bjbSexList = new ArrayList<>();
            bjbSexList.add("男");
            bjbSexList.add("女");
            bjbSex.setOptionPickerItems1(bjbSexList);
            bjbSex.setUnderline(true);
            list.add(bjbSex);
            /** 实际工作部门 **/
            SuperFormItemModel bjbNowComDpt = new SuperFormItemModel();
            bjbNowComDpt.setCode("bjb_now_com_dpt");
            bjbNowComDpt.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            bjbNowComDpt.setTitle("实际工作部门");
            bjbNowComDpt.setDetail(submitReportData.getBjbNowComDpt());
            bjbNowComDpt.setHint("请填写");
            bjbNowComDpt.setUnderline(true);
            list.add(bjbNowComDpt);
            /** 所在单位邮编 **/
            SuperFormItemModel bjbNowComZip = new SuperFormItemModel();
            bjbNowComZip.setCode("bjb_now_com_zip");
            bjbNowComZip.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            bjbNowComZip.setTitle("所在单位邮编");
            bjbNowComZip.setDetail(submitReportData.getBjbNowComZipcode());
            bjbNowComZip.setHint("请填写");
            bjbNowComZip.setUnderline(true);
            list.add(bjbNowComZip);
            /** 所在单位电话 **/
            SuperFormItemModel bjbNowComPhone = new SuperFormItemModel();
            bjbNowComPhone.setCode("bjb_now_com_phone");
            bjbNowComPhone.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            bjbNowComPhone.setTitle("所在单位电话");
            bjbNowComPhone.setDetail(submitReportData.getBjbNowComPhone());
            bjbNowComPhone.setHint("请填写");
            bjbNowComPhone.setUnderline(true);
            list.add(bjbNowComPhone);
            /** 执业药师注册单位名称 **/
            SuperFormItemModel bjbRegCom = new SuperFormItemModel();
            bjbRegCom.setCode("bjb_reg_com");
            bjbRegCom.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            bjbRegCom.setTitle("执业药师注册单位名称");
            bjbRegCom.setDetail(submitReportData.getBjbRegCom());
            bjbRegCom.setHint("请填写");
            bjbRegCom.setUnderline(true);
            list.add(bjbRegCom);
            /** 执业药师所在县市区域 **/
            SuperFormItemModel bjbRegCityRegion = new SuperFormItemModel();
            bjbRegCityRegion.setCode("bjb_reg_city_region");
            bjbRegCityRegion.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            bjbRegCityRegion.setTitle("执业药师所在县市区域");
            // Rebuilds the display text from a six-character area code by its prefixes: for 123456
            // it looks for kind 1 with ID 12, kind 2 with ID 1234 and kind 3 with ID 123456,
            // joining the names with spaces.
            StringBuilder cityRegion = new StringBuilder();
            // Calls length() on the stored code, so it must be non-null; codes of any other
            // length, including the empty string left by an unmatched selection, skip the lookup.
            if (submitReportData.getBjbRegCityCounty().length() == 6) {
                for (CommonGetAreaDataResponseDataItem bjbRegCityCounty : areaData) {
                    if (bjbRegCityCounty.ID.equals(submitReportData.getBjbRegCityCounty().substring(0, 2)) && bjbRegCityCounty.kind.equals("1")) {
                        cityRegion.append(bjbRegCityCounty.name).append(" ");
                        // The city is searched only inside a matched province and the area only
                        // inside a matched city, so a missing province adds nothing, while a
                        // missing city leaves just the province name and a trailing space.
                        for (CommonGetAreaDataResponseDataItem bjbRegCityCounty1 : areaData) {
                            if (bjbRegCityCounty1.ID.equals(submitReportData.getBjbRegCityCounty().substring(0, 4)) && bjbRegCityCounty1.kind.equals("2")) {
                                cityRegion.append(bjbRegCityCounty1.name).append(" ");
                                for (CommonGetAreaDataResponseDataItem bjbRegCityCounty2 : areaData) {
                                    if (bjbRegCityCounty2.ID.equals(submitReportData.getBjbRegCityCounty()) && bjbRegCityCounty2.kind.equals("3")) {
                                        cityRegion.append(bjbRegCityCounty2.name);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Falls back to the placeholder when nothing was appended.
            if (cityRegion.length() <= 0) {
                cityRegion.append("请选择");
            }
            bjbRegCityRegion.setDetail(cityRegion.toString());
            // Builds cascading picker data with aligned indexes: options1.get(i) is a province
            // name, options2.get(i) lists that province's city names, and options3.get(i).get(j)
            // lists the areas under city j of province i.
            List<String> options1 = new ArrayList<>();
            List<List<String>> options2 = new ArrayList<>();
            List<List<List<String>>> options3 = new ArrayList<>();
            for (CommonGetAreaDataResponseDataItem province : areaData) {
                if (province.kind.equals("1")) {
                    options1.add(province.name);
                    List<List<String>> option3s1 = new ArrayList<>();
                    List<String> option2s = new ArrayList<>();
                    for (CommonGetAreaDataResponseDataItem city : areaData) {

                        // Cities are tied to their province by ParentID and areas to their city
                        // the same way; each inner list is added even when empty, which keeps the
                        // three levels' indexes in step, and order follows areaData.
                        if (city.ParentID.equals(province.ID) && city.kind.equals("2")) {
                            option2s.add(city.name);
                            /** 区 **/
                            List<String> option3s2 = new ArrayList<>();
                            for (CommonGetAreaDataResponseDataItem area : areaData) {
                                if (area.ParentID.equals(city.ID) && area.kind.equals("3")) {
                                    option3s2.add(area.name);
                                }
                            }
                            option3s1.add(option3s2);
                        }
                    }
                    options2.add(option2s);
                    options3.add(option3s1);
                }
            }
            bjbRegCityRegion.setOptionPicker(true);
            bjbRegCityRegion.setOptionPickerItems1(options1);
            bjbRegCityRegion.setOptionPickerItems2(options2);
            bjbRegCityRegion.setOptionPickerItems3(options3);
            bjbRegCityRegion.setUnderline(true);
            list.add(bjbRegCityRegion);
            /** 执业药师注册单位地址 **/
            SuperFormItemModel bjbRegComAddress = new SuperFormItemModel();
            bjbRegComAddress.setCode("bjb_reg_com_address");
            bjbRegComAddress.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            bjbRegComAddress.setTitle("执业药师注册单位地址");
            bjbRegComAddress.setDetail(submitReportData.getBjbRegComAddress());
            bjbRegComAddress.setHint("请填写");
            bjbRegComAddress.setUnderline(true);
            list.add(bjbRegComAddress);
            /** 执业药师注册单位电话 **/
            SuperFormItemModel bjbRegComPhone = new SuperFormItemModel();
            bjbRegComPhone.setCode("bjb_reg_com_phone");
            bjbRegComPhone.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            bjbRegComPhone.setTitle("执业药师注册单位电话");
            bjbRegComPhone.setDetail(submitReportData.getBjbRegComPhone());
            bjbRegComPhone.setHint("请填写");
            bjbRegComPhone.setUnderline(true);
            list.add(bjbRegComPhone);
            /** 举报内容 **/
            SuperFormItemModel jbContent = new SuperFormItemModel();
            jbContent.setCode("jb_content");
            jbContent.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            jbContent.setTitle("举报内容");
            jbContent.setDetail(submitReportData.getJbContent());
            jbContent.setHint("请填写");
            jbContent.setMultline(true);
            list.add(jbContent);

            // Hands the finished rows to the form component.
            superForm.setItems(list);
        }));
    }

    /**
     * Assigned in setupTitleBar and read by setupSuperList for the form's top constraint.
     */
    private CommonTitleBar titleBar;

    private void setupTitleBar() {
        // Reuses the title bar already in the root layout and makes it visible, with 提交 as its
        // right-hand action.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("我要举报");
        titleBar.getRightTextView().setText("提交");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The left button returns through the app router without submitting.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Submits the request the form has been editing in the store; on success the
                    // screen goes back before the loading indicator is hidden, while onError shows
                    // the returned message and onFailed a fixed retry prompt.
                    showLoading("正在提交");
                    user.submitReportData(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().back();
                            hideLoading();
                        }

                        @Override
                        public void onError(String error) {
                            showError(error);
                        }

                        @Override
                        public void onFailed() {
                            showError("提交失败, 请重试");
                        }
                    });
                }
            }
        });
    }
}
