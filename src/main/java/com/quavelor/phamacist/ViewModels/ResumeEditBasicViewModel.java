/*
 * Builds the first step of a resume editor: a form of basic personal details placed under a title
 * bar, whose edits are written into the activity-scoped JobStore's SubmitResumeData request.
 * onCreateView gets the JobStore and UserStore, then sets up the title bar and then the form, in
 * that order because the form is anchored below the bar. Picker and text events map an item code
 * to a setter on one shared request object, and each event publishes that object back to
 * SubmitResumeData. The observer registered on SubmitResumeData rebuilds the whole item list.
 * Empty name, sex and birth fields are first filled from the user profile, and the right title
 * action moves on to the education step.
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
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResumeEditBasicViewModel extends BaseViewModel {
    /**
     * Kept as a field because setupSuperForm anchors the form's top edge to this view's id.
     */
    private CommonTitleBar titleBar;
    private JobStore job;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both stores come from the activity's ViewModelProvider, which returns the same instance
        // to every fragment of that activity, so the resume data carries over between steps.
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // setupTitleBar must run first, because setupSuperForm reads titleBar.getId() for its top
        // constraint and titleBar would still be null otherwise.
        setupTitleBar();
        setupSuperForm();
    }

    private void setupSuperForm() {
        SuperFormComponent form = new SuperFormComponent(getContext());
        // The form is built in code and given a generated id, because ConstraintSet connections
        // are keyed by view id.
        form.setId(IdUtil.generateViewId());
        getRootView().addView(form.getRootView());

        ConstraintSet constraints = new ConstraintSet();
        // Cloning the root's current constraints before editing keeps the title bar's layout when
        // applyTo writes the set back. The form then spans from the bar's bottom to the parent's
        // bottom, and MATCH_CONSTRAINT lets those edges set its size.
        constraints.clone(getRootView());
        constraints.connect(form.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraints.connect(form.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraints.connect(form.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraints.connect(form.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraints.constrainHeight(form.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraints.constrainWidth(form.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraints.applyTo(getRootView());

        // Both values are read once. The listener and the seeding below change this one captured
        // request object, and each setValue publishes that same instance again.
        JobSubmitResumeDataRequest submitData = job.SubmitResumeData.getValue();
        JobGetBaseDataResponseData baseData = job.BaseData.getValue();
        form.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
            @Override
            public void onOptionPickerSelected(String code, int position1, String text1, int position2, String text2, int position3, String text3) {
                if (code.equals("sex")) {
                    submitData.setSex(baseData.sex.get(position1).key);
                } else if (code.equals("nation")) {
                    submitData.setNation(baseData.nation.get(position1).key);
                } else if (code.equals("political")) {
                    submitData.setPolitical(baseData.political.get(position1).key);
                } else if (code.equals("marriage")) {
                    submitData.setMarriage(baseData.marriage.get(position1).key);
                } else if (code.equals("householdArea")) {
                    submitData.setHouseholdArea(baseData.householdArea.get(position1).key);
                } else if (code.equals("type")) {
                    submitData.setType(baseData.type.get(position1).key);
                }
                job.SubmitResumeData.setValue(submitData);
            }

            @Override
            public void onDatePickerSelected(String code, Date date, String text) {
                if (code.equals("birth")) {
                    submitData.setTimeBrith(text);
                }
                job.SubmitResumeData.setValue(submitData);
            }

            @Override
            public void onTextChanged(String code, String text) {
                if (code.equals("name")) {
                    submitData.setName(text);
                } else if (code.equals("height")) {
                    submitData.setHeight(text);
                }
                job.SubmitResumeData.setValue(submitData);
            }
        });

        // 第一次从用户信息上获取之前的数据
        if (StringUtil.isNullOrEmpty(submitData.getName())) {
            submitData.setName(user.UserProfileData.getValue().name);
        }
        if (StringUtil.isNullOrEmpty(submitData.getSex())) {
            submitData.setSex(user.UserProfileData.getValue().sex);
        }
        if (StringUtil.isNullOrEmpty(submitData.getTimeBrith())) {
            submitData.setTimeBrith(user.UserProfileData.getValue().timeBrith);
        }
        // Publishing before the observer is registered means the first list the form builds comes
        // from the object with these fields filled.
        job.SubmitResumeData.setValue(submitData);


        // Rebuilds all nine rows on every change, and the order of the adds is the order on
        // screen. The first row gets a top margin, and the last gets a bottom margin and no
        // underline.
        observeWhileAttached(job.SubmitResumeData, data -> {
            List<SuperFormItemModel> items = new ArrayList<>();
            SuperFormItemModel item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item.setCode("name");
            item.setTitle("姓名");
            // The name, sex and birth rows take their text from UserProfileData, while the
            // remaining rows take theirs from data.
            item.setDetail(user.UserProfileData.getValue().name);
            item.setHint("填写姓名");
            item.setMarginTop(10);
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item.setCode("sex");
            item.setTitle("性别");
            item.setDetail(user.UserProfileData.getValue().sexText);
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
            item.setCode("birth");
            item.setTitle("出生年月");
            item.setDetail(user.UserProfileData.getValue().timeBrith);
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("nation");
            item.setTitle("民族");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.nation));
            // getSelectText turns the stored key back into its display text, so the row shows a
            // label rather than a code.
            item.setDetail(getSelectText(baseData.nation, data.getNation()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("political");
            item.setTitle("政治面貌");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.political));
            item.setDetail(getSelectText(baseData.political, data.getPolitical()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("marriage");
            item.setTitle("婚姻状况");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.marriage));
            item.setDetail(getSelectText(baseData.marriage, data.getMarriage()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            // Height is a free-text input row, and its edits arrive through onTextChanged under
            // the code height.
            item.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item.setCode("height");
            item.setTitle("身高");
            item.setDetail(data.getHeight());
            item.setHint("填写身高");
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("householdArea");
            item.setTitle("户口所在地");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.householdArea));
            item.setDetail(getSelectText(baseData.householdArea, data.getHouseholdArea()));
            item.setUnderline(true);
            items.add(item);

            item = new SuperFormItemModel();
            item.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item.setCode("type");
            item.setTitle("类型");
            item.setOptionPicker(true);
            item.setOptionPickerItems1(getSelectOptions(baseData.type));
            item.setDetail(getSelectText(baseData.type, data.getType()));
            item.setMarginBottom(dp2px(10.0F));
            items.add(item);

            form.setItems(items);
        });
    }

    /**
     * Finds, by linear search, the entry whose key equals selectValue and returns its value. For
     * example, with entries (k1, A) and (k2, B), selectValue k2 gives B. An unmatched selectValue
     * returns the 请选择 placeholder, and with duplicate keys the first entry wins.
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
     * Collects the display values in list order, which is what lets a picker position be used
     * directly as an index into the same baseData list.
     */
    private List<String> getSelectOptions(List<JobGetBaseDataResponseKeyValue> list) {
        List<String> options = new ArrayList<>();
        for (JobGetBaseDataResponseKeyValue item : list) {
            options.add(item.value);
        }
        return options;
    }

    private void setupTitleBar() {
        // Looks up the bar already in the root layout, shows it, and sets this step's title and
        // the 下一步 action text.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("基本情况");
        titleBar.getRightTextView().setText("下一步");
        // The left button goes back through the app router. The right text pushes the education
        // step by its route path, and SubmitResumeData reaches it through the shared JobStore
        // rather than as an argument.
        titleBar.setListener((view, action, extra) -> {
            // 2: left image button, 3: right text
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                AppUtil.getRouter().back();
            }
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                AppUtil.getRouter().pushFragment("job/resume/edit/edu");
            }
        });
    }
}
