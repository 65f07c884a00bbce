/*
 * Builds the education step of the resume editor: a form placed under the title bar whose edits go
 * into the activity-scoped JobStore's SubmitResumeData request. onCreateView gets the store, then
 * sets up the title bar and then the form, which needs the bar's id for its top constraint.
 * Picker, date and text events are routed by item code to setters on one shared request object,
 * which is then published again. The observer on SubmitResumeData rebuilds all ten rows from that
 * object, turning stored keys back into labels from BaseData. The right title action goes on to
 * the work step and the left one goes back.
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
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseKeyValue;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResumeEditEduViewModel extends BaseViewModel {
    /**
     * Kept as a field so setupSuperForm can attach the form's top edge below this view.
     */
    private CommonTitleBar titleBar;
    private JobStore job;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity-scoped provider hands back the JobStore shared with the other resume steps,
        // so fields set on the basic step are still present in SubmitResumeData here.
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);

        // The order matters, because the form's constraints read titleBar.getId() and titleBar is
        // only assigned in setupTitleBar.
        setupTitleBar();
        setupSuperForm();
    }

    private void setupSuperForm() {
        SuperFormComponent form = new SuperFormComponent(getContext());
        // A generated id is needed because ConstraintSet refers to views only by id, and a view
        // created in code has none.
        form.setId(IdUtil.generateViewId());
        getRootView().addView(form.getRootView());

        ConstraintSet constraints = new ConstraintSet();
        // Cloning first keeps the constraints already set in the root, such as the title bar's.
        // The new connections then stretch the form across the full width and from the bar's
        // bottom to the parent's bottom.
        constraints.clone(getRootView());
        constraints.connect(form.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraints.connect(form.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraints.connect(form.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraints.connect(form.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraints.constrainHeight(form.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraints.constrainWidth(form.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraints.applyTo(getRootView());

        // Captured once and changed in place by every callback below, so all edits build up on one
        // request object that is published again after each change.
        JobSubmitResumeDataRequest submitData = job.SubmitResumeData.getValue();
        JobGetBaseDataResponseData baseData = job.BaseData.getValue();
        form.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
            @Override
            public void onOptionPickerSelected(String code, int position1, String text1, int position2, String text2, int position3, String text3) {
                if (code.equals("education")) {
                    submitData.setEducation(baseData.education.get(position1).key);
                } else if (code.equals("professional")) {
                    submitData.setProfessional(baseData.professional.get(position1).key);
                } else if (code.equals("languageOne")) {
                    submitData.setLanguageOne(baseData.language.get(position1).key);
                } else if (code.equals("languageOneLevel")) {
                    submitData.setLanguageOneLevel(baseData.languageLevel.get(position1).key);
                } else if (code.equals("languageTwo")) {
                    submitData.setLanguageTwo(baseData.language.get(position1).key);
                } else if (code.equals("languageTwoLevel")) {
                    submitData.setLanguageTwoLevel(baseData.languageLevel.get(position1).key);
                } else if (code.equals("computer")) {
                    submitData.setComputer(baseData.computer.get(position1).key);
                } else if (code.equals("zcLevel")) {
                    submitData.setZcLevel(baseData.zcLevel.get(position1).key);
                }
                job.SubmitResumeData.setValue(submitData);
            }

            @Override
            public void onDatePickerSelected(String code, Date date, String text) {
                if (code.equals("time")) {
                    submitData.setTimeGraduation(text);
                }
                job.SubmitResumeData.setValue(submitData);
            }

            @Override
            public void onTextChanged(String code, String text) {
                if (code.equals("school")) {
                    submitData.setGraduationSchool(text);
                }
                job.SubmitResumeData.setValue(submitData);
            }
        });

        // Runs with the current request and rebuilds all ten rows each time, and the order of the
        // adds sets the order on screen. Only the first row has a top margin and only the last has
        // a bottom margin and no underline.
        observeWhileAttached(job.SubmitResumeData, data -> {
            List<SuperFormItemModel> items = new ArrayList<>();
            SuperFormItemModel item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item.setCode("school");
            item.setTitle("毕业院校");
            // Text rows show the stored string as it is, while picker rows below convert a stored
            // key to its label through getSelectText.
            item.setDetail(data.getGraduationSchool());
            item.setHint("填写院校名称");
            item.setMarginTop(10);
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("time");
            item.setTitle("毕业时间");
            // This select row opens a date picker instead of an option list, so it has no option
            // items. Its result comes back through onDatePickerSelected under the code time.
            item.setDatePicker(true);
            // Until a date is chosen the detail is whatever the request holds, and the hint 请选择 is
            // set for the empty case.
            item.setDetail(data.getTimeGraduation());
            item.setHint("请选择");
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("education");
            item.setTitle("最高学历");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.education));
            item.setDetail(getSelectText(baseData.education, data.getEducation()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("professional");
            item.setTitle("所属专业");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.professional));
            item.setDetail(getSelectText(baseData.professional, data.getProfessional()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("languageOne");
            item.setTitle("第一外语");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.language));
            // The first and second foreign-language rows share one option list and one level list,
            // so their picker positions index the same baseData lists.
            item.setDetail(getSelectText(baseData.language, data.getLanguageOne()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("languageOneLevel");
            item.setTitle("熟练程度");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.languageLevel));
            item.setDetail(getSelectText(baseData.languageLevel, data.getLanguageOneLevel()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("languageTwo");
            item.setTitle("第二外语");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.language));
            item.setDetail(getSelectText(baseData.language, data.getLanguageTwo()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("languageTwoLevel");
            item.setTitle("熟练程度");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.languageLevel));
            item.setDetail(getSelectText(baseData.languageLevel, data.getLanguageTwoLevel()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("computer");
            item.setTitle("计算机");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.computer));
            item.setDetail(getSelectText(baseData.computer, data.getComputer()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("zcLevel");
            item.setTitle("职称等级");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.zcLevel));
            item.setDetail(getSelectText(baseData.zcLevel, data.getZcLevel()));
            item.setMarginBottom(dp2px(10.0F));
            items.add(item);

            form.setItems(items);
        });
    }

    /**
     * Returns the value of the first entry whose key equals selectValue. For example, with entries
     * (k1, A) and (k2, B), k2 gives B. When nothing matches, including a key not present in this
     * BaseData list, it returns the 请选择 placeholder.
     */
    private String getSelectText(List<JobGetBaseDataResponseKeyValue> list, String selectValue) {
        for (JobGetBaseDataResponseKeyValue item : list) {
            if (item.key.equals(selectValue)) {
                return item.value;
            }
        }
        return "请选择";
    }

    /**
     * Keeps the values in the same order as the list, so a picker's position1 can be passed
     * straight back to list.get in onOptionPickerSelected.
     */
    private List<String> getSelectOptions(List<JobGetBaseDataResponseKeyValue> list) {
        List<String> options = new ArrayList<>();
        for (JobGetBaseDataResponseKeyValue item : list) {
            options.add(item.value);
        }
        return options;
    }

    private void setupTitleBar() {
        // Reuses the title bar already in the root layout, shows it, and labels it with this
        // step's title and the 下一步 action.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("教育情况");
        titleBar.getRightTextView().setText("下一步");
        // The left button goes back to the previous step through the app router. The right text
        // pushes the work step by route path, and the collected data stays in the shared JobStore
        // rather than being passed along.
        titleBar.setListener((view, action, extra) -> {
            // 2: left image button, 3: right text
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                AppUtil.getRouter().back();
            }
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                AppUtil.getRouter().pushFragment("job/resume/edit/work");
            }
        });
    }
}
