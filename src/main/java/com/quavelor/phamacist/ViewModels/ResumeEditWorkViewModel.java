/*
 * Builds the work-history step of resume editing, which edits the same activity-scoped request as
 * the intent step it leads to. Before wiring the form, it turns the flat work-area list from the
 * store's base data into three aligned lists (provinces, cities per province, towns per city) plus
 * a parallel list of town IDs, which turns picker indexes back into an ID. Picker, date and text
 * handlers write into the shared request and set it again, and the observer rebuilds every row
 * from it, mapping stored keys and area IDs back to display text. The right title action only
 * moves on to the intent route; nothing is submitted here.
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
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseWorkArea;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen controller sharing the activity's JobStore, so work details entered here are still
 * present on the next step and at submission.
 */
public class ResumeEditWorkViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    private JobStore job;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Activity scope makes this the same store, and the same request object, that the intent
        // screen later submits.
        job = ViewModelProviders.of(this.getActivity()).get(JobStore.class);
        // Must precede setupSuperForm, which anchors the form's top to titleBar's id.
        setupTitleBar();
        setupSuperForm();
    }

    private void setupSuperForm(){
        SuperFormComponent superForm = new SuperFormComponent(this.getContext());
        // ConstraintSet works by view id, so the form needs one before the connections below.
        superForm.setId(IdUtil.generateViewId());
        this.getRootView().addView(superForm.getRootView());
        ConstraintSet set = new ConstraintSet();
        // Cloned after addView so the new child is part of the constraints applied below.
        set.clone(this.getRootView());
        set.connect(superForm.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(superForm.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(superForm.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(superForm.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(this.getRootView());

        // Both values are read once and must already be loaded. baseData supplies every picker's
        // choices, and submitData is mutated in place by the handlers.
        JobSubmitResumeDataRequest submitData = job.SubmitResumeData.getValue();
        JobGetBaseDataResponseData baseData = job.BaseData.getValue();
        // The outer index of all four lists is the province's position among kind "1" entries, in
        // workArea order.
        List<String> workAreaProvince = new ArrayList<>();
        List<List<String>> workAreaCity = new ArrayList<>();
        List<List<List<String>>> workAreaTown = new ArrayList<>();
        // Town IDs, aligned with workAreaTown.
        List<List<List<String>>> workAreaTownId = new ArrayList<>();

        // Each province scans the whole list for its cities, and each city scans it again for its
        // towns, so the cost grows with entries times the number of provinces and cities.
        for(JobGetBaseDataResponseWorkArea prov: baseData.workArea){
            // Kinds "1", "2" and "3" mark the three levels; a child links to its parent by a
            // ParentID equal to the parent's ID.
            if(prov.kind.equals("1")){
                workAreaProvince.add(prov.name);
                List<List<String>> pList = new ArrayList<>();
                List<List<String>> pIdList = new ArrayList<>();
                List<String> cList = new ArrayList<>();
                for(JobGetBaseDataResponseWorkArea city: baseData.workArea){
                    if(city.ParentID.equals(prov.ID) && city.kind.equals("2")){
                        cList.add(city.name);
                        List<String> tList = new ArrayList<>();
                        List<String> tIdList = new ArrayList<>();
                        for(JobGetBaseDataResponseWorkArea town: baseData.workArea){
                            if(town.ParentID.equals(city.ID) && town.kind.equals("3")){
                                tList.add(town.name);
                                tIdList.add(town.ID);
                            }
                        }
                        // Added even when empty so pList and pIdList stay index-aligned with
                        // cList: a city without towns still holds its index2 slot.
                        pList.add(tList);
                        pIdList.add(tIdList);
                    }
                }
                // A province without cities still adds empty lists, which keeps index1 aligned
                // across all four lists.
                workAreaCity.add(cList);
                workAreaTown.add(pList);
                workAreaTownId.add(pIdList);
            }
        }

        superForm.getAdapter().setEventListener(new SuperFormAdapter.EventListener(){
            @Override
            public void onOptionPickerSelected(String code, int index1, String value1, int index2, String value2, int index3, String value3) {
                // index1 is the picked position in the list built by getSelectOptions, which keeps
                // base-data order, so get(index1).key recovers the key to store.
                if(code.equals("nature")){
                    submitData.setNowCompanyNature(baseData.companyNature.get(index1).key);
                }
                else if(code.equals("professional")){
                    submitData.setProfessional(baseData.professional.get(index1).key);
                }
                else if(code.equals("industry")){
                    submitData.setNowIndustry(baseData.Industry.get(index1).key);
                }
                else if(code.equals("area")){
                    // The area is stored as the ID of the town at the picked indexes, if there is one.
                    List<List<String>> cityTownIds = workAreaTownId.get(index1);
                    // Example: picking province 0, city 1, town 2 stores
                    // workAreaTownId.get(0).get(1).get(2). If city 1 has no towns, the check fails
                    // and the previous area is kept.
                    if (index2 < cityTownIds.size() && index3 < cityTownIds.get(index2).size()) {
                        submitData.setNowWorkArea(cityTownIds.get(index2).get(index3));
                    }
                }
                // Runs for every code, even one no branch matched, so the form rebuilds after any
                // pick.
                job.SubmitResumeData.setValue(submitData);
            }

            @Override
            public void onDatePickerSelected(String code, Date date, String value) {
                // The picker's formatted value string is stored, not the Date.
                if(code.equals("time1")){
                    submitData.setTimeWork(value);
                }
                else if(code.equals("time2")){
                    submitData.setNowWorkTime(value);
                }
                job.SubmitResumeData.setValue(submitData);
            }

            @Override
            public void onTextChanged(String code,String value) {
                if(code.equals("company")){
                    submitData.setNowCompany(value);
                }
                else if(code.equals("job")){
                    submitData.setNowJob(value);
                }
                job.SubmitResumeData.setValue(submitData);
            }
        });

        // Rebuilds all rows on each change to the shared request, mapping stored keys and IDs back
        // to display text.
        observeWhileAttached(job.SubmitResumeData, value -> {

            List<SuperFormItemModel> items = new ArrayList<>();

            SuperFormItemModel item1 = new SuperFormItemModel();
            item1.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item1.setCode("time1");
            item1.setTitle("参加工作时间");
            // Date rows open a date picker and report back through onDatePickerSelected under this
            // row's code.
            item1.setDatePicker(true);
            item1.setDetail(value.getTimeWork());
            item1.setHint("请选择");
            item1.setUnderline(true);
            item1.setMarginTop(10);
            items.add(item1);

            SuperFormItemModel item2 = new SuperFormItemModel();
            item2.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item2.setCode("time2");
            item2.setTitle("现工作时间");
            item2.setDatePicker(true);
            item2.setDetail(value.getNowWorkTime());
            item2.setHint("请选择");
            item2.setUnderline(true);
            items.add(item2);

            SuperFormItemModel item3 = new SuperFormItemModel();
            item3.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item3.setCode("company");
            item3.setTitle("现工作单位");
            item3.setDetail(value.getNowCompany());
            item3.setHint("填写现工作单位");
            item3.setUnderline(true);
            items.add(item3);

            SuperFormItemModel item4 = new SuperFormItemModel();
            item4.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item4.setCode("nature");
            item4.setTitle("现单位性质");
            item4.setOptionPicker(true);
            item4.setOptionPickerItems1(getSelectOptions(baseData.companyNature));
            // The detail maps the stored key back to its label, falling back when unset or
            // unknown.
            item4.setDetail(getSelectText(baseData.companyNature, value.getNowCompanyNature()));
            item4.setUnderline(true);
            items.add(item4);

            SuperFormItemModel item5 = new SuperFormItemModel();
            item5.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item5.setCode("job");
            item5.setTitle("现工作岗位");
            item5.setDetail(value.getNowJob());
            item5.setHint("填写现工作岗位");
            item5.setUnderline(true);
            items.add(item5);

            SuperFormItemModel item6 = new SuperFormItemModel();
            item6.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item6.setCode("industry");
            item6.setTitle("现所属行业");
            item6.setOptionPicker(true);
            item6.setOptionPickerItems1(getSelectOptions(baseData.Industry));
            item6.setDetail(getSelectText(baseData.Industry, value.getNowIndustry()));
            item6.setUnderline(true);
            items.add(item6);

            SuperFormItemModel item8 = new SuperFormItemModel();
            item8.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item8.setCode("area");
            item8.setTitle("现工作地区");
            item8.setOptionPicker(true);
            // The three aligned lists built above feed a linked picker, so index2 and index3 are
            // positions within the chosen province and city.
            item8.setOptionPickerItems1(workAreaProvince);
            item8.setOptionPickerItems2(workAreaCity);
            item8.setOptionPickerItems3(workAreaTown);
            // The stored town ID is turned into "province city town" text by getWorkAreaName.
            item8.setDetail(getWorkAreaName(baseData.workArea, value.getNowWorkArea()));
            item8.setUnderline(true);
            items.add(item8);

            // Replaces the full list, so the adapter shows the values from this emission only.
            superForm.setItems(items);
        });
    }

    /**
     * Returns the value of the first option whose key equals the given key, or the fallback text
     * when the key is null or unmatched.
     */
    private String getSelectText(List<JobGetBaseDataResponseKeyValue> options, String key){
        for(JobGetBaseDataResponseKeyValue option: options){
            if(option.key.equals(key)){
                return option.value;
            }
        }
        return "请选择";
    }

    /**
     * Keeps base-data order, which the option handler relies on when it maps index1 back to a key.
     */
    private List<String> getSelectOptions(List<JobGetBaseDataResponseKeyValue> options){
        List<String> list = new ArrayList<>();
        for(JobGetBaseDataResponseKeyValue option: options){
            list.add(option.value);
        }
        return list;
    }

    /**
     * Returns the ID of the first entry with the given name, or an empty string when none matches.
     */
    private String getWorkAreaId(List<JobGetBaseDataResponseWorkArea> workArea, String name){
        for(JobGetBaseDataResponseWorkArea item: workArea){
            if(item.name.equals(name)){
                return item.ID;
            }
        }
        return "";
    }

    /**
     * Treats the ID as six characters: its first two are the province ID and its first four the
     * city ID. For example, "110105" matches entries with IDs "11", "1101" and "110105" and yields
     * their names joined by spaces.
     */
    private String getWorkAreaName(List<JobGetBaseDataResponseWorkArea> workArea, String id){
        if(id == null){
            return "请选择";
        }
        if(id.equals("")){
            return "请选择";
        }
        // Any other length cannot be split this way, so it falls back at once.
        if(id.length() != 6){
            return "请选择";
        }
        String p = "", c = "", t = "";
        // For each level the last matching entry wins. Levels not found stay empty, which leaves
        // extra spaces in the joined name.
        for(JobGetBaseDataResponseWorkArea item: workArea){
            if(item.ID.equals(id.substring(0, 2))){
                p = item.name;
            }
            if(item.ID.equals(id.substring(0, 4))){
                c = item.name;
            }
            if(item.ID.equals(id)){
                t = item.name;
            }
        }
        String name = p+" "+c+" "+t;
        // Only when no level matched at all is the fallback text returned.
        if(p.equals("") && c.equals("") && t.equals("")){
            name = "请选择";
        }
        return name;
    }

    private void setupTitleBar(){
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("工作情况");
        this.titleBar.getRightTextView().setText("下一步");
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    AppUtil.getRouter().back();
                }
                // Moves on without checking the form. The next screen edits and submits the same
                // shared request.
                if(action == CommonTitleBar.ACTION_RIGHT_TEXT){
                    AppUtil.getRouter().pushFragment("job/resume/edit/intent");
                }
            }
        });
    }

}
