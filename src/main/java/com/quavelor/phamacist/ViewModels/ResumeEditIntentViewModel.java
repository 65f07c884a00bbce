/*
 * Builds the job-intention step of resume editing: a title bar and a form whose rows mirror the
 * resume request held in the activity-scoped JobStore. Each text edit is written into that request
 * object and pushed back into SubmitResumeData, which re-runs the observer so every row is rebuilt
 * from the updated values. The three select rows do not edit in place; they open other routes. The
 * right title action submits the request through the store, and on success returns home and sends
 * a refresh command. onCreateView must set up the title bar before the form, because the form is
 * anchored below it.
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
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.CommandUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen controller that reads and writes the same JobStore instance as the other screens of its
 * activity, so values entered here remain when the user moves between steps.
 */
public class ResumeEditIntentViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    /**
     * Assigned in onCreateView and null before then, so the helper methods may only run after that
     * assignment.
     */
    private JobStore job;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoping to the activity rather than this fragment gives every screen of the activity one
        // shared JobStore, and with it one SubmitResumeData request.
        job = ViewModelProviders.of(this.getActivity()).get(JobStore.class);
        // Must run first: setupSuperForm connects the form's top edge to titleBar's id, and
        // titleBar is null until this call.
        setupTitleBar();
        setupSuperForm();
    }

    private void setupSuperForm(){
        SuperFormComponent superForm = new SuperFormComponent(this.getContext());
        // ConstraintSet addresses views only by id, so without a generated id the connections
        // below would not reach this form.
        superForm.setId(IdUtil.generateViewId());
        this.getRootView().addView(superForm.getRootView());
        ConstraintSet set = new ConstraintSet();
        // Cloned after addView so the snapshot includes the new child; applyTo then writes the
        // combined constraints back to the root.
        set.clone(this.getRootView());
        set.connect(superForm.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(superForm.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(superForm.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(superForm.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT makes the form fill the space between the title bar, the parent's sides
        // and its bottom, instead of wrapping its content.
        set.constrainHeight(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(this.getRootView());

        // Read once and then mutated in place by the handlers below, so the store must already
        // hold a request when this screen opens.
        JobSubmitResumeDataRequest submitData = job.SubmitResumeData.getValue();
        JobGetBaseDataResponseData baseData = job.BaseData.getValue();

        superForm.getAdapter().setEventListener(new SuperFormAdapter.EventListener(){

            @Override
            public void onOptionPickerSelected(String code, int index1, String value1, int index2, String value2, int index3, String value3) {

            }

            @Override
            public void onDatePickerSelected(String code, Date date, String value) {

            }

            // Maps each input row's code to one request field. A code that matches none of the
            // branches still reaches the setValue below, which triggers a rebuild with unchanged
            // data.
            @Override
            public void onTextChanged(String code, String value) {
                if(code.equals("salary1")){
                    submitData.setSalaryMonthBegin(value);
                }
                else if(code.equals("salary2")){
                    submitData.setSalaryMonthEnd(value);
                }
                else if(code.equals("other")){
                    submitData.setOtherRequire(value);
                }
                else if(code.equals("person")){
                    submitData.setContactPerson(value);
                }
                else if(code.equals("phone")){
                    submitData.setContactPhone(value);
                }
                else if(code.equals("address")){
                    submitData.setContactAddress(value);
                }
                else if(code.equals("zipcode")){
                    submitData.setContactZipcode(value);
                }
                else if(code.equals("email")){
                    submitData.setContactEmail(value);
                }
                // Setting the same mutated object again still notifies LiveData observers, so all
                // rows are rebuilt; LiveData requires this call on the main thread.
                job.SubmitResumeData.setValue(submitData);
            }
        });

        // The observer is kept while this screen is in the window. It rebuilds the full item list
        // from the latest request on every change.
        observeWhileAttached(job.SubmitResumeData, value -> {
            // List order is display order. Each code must match a string in onTextChanged; for
            // example, the row coded "phone" is written through setContactPhone.
            List<SuperFormItemModel> items = new ArrayList<>();

            SuperFormItemModel item1 = new SuperFormItemModel();
            item1.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item1.setCode("option1");
            item1.setTitle("欲应聘岗位");
            item1.setDetail(value.getJobTypeText());
            item1.setUnderline(true);
            // A route row opens the given route when tapped, and its detail shows the request's
            // stored text for that choice.
            item1.setRoute(true);
            item1.setRouteUrl("job/resume/edit/select/jobtype");
            item1.setMarginTop(10);
            items.add(item1);

            SuperFormItemModel item2 = new SuperFormItemModel();
            item2.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item2.setCode("option2");
            item2.setTitle("要求工作地区");
            item2.setDetail(value.getWorkAreaText());
            item2.setUnderline(true);
            item2.setRoute(true);
            item2.setRouteUrl("job/resume/edit/select/workarea");
            items.add(item2);

            SuperFormItemModel item3 = new SuperFormItemModel();
            item3.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            item3.setCode("option3");
            item3.setTitle("应聘单位性质");
            item3.setDetail(value.getCompanyNatureText());
            item3.setUnderline(true);
            item3.setRoute(true);
            item3.setRouteUrl("job/resume/edit/select/compnature");
            items.add(item3);

            SuperFormItemModel item4 = new SuperFormItemModel();
            item4.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item4.setCode("salary1");
            item4.setTitle("最低月收入");
            // Detail is read back from the request, so the rebuilt row keeps what onTextChanged
            // stored under "salary1".
            item4.setDetail(value.getSalaryMonthBegin());
            item4.setHint("填写最低月收入");
            item4.setUnderline(true);
            items.add(item4);

            SuperFormItemModel item5 = new SuperFormItemModel();
            item5.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item5.setCode("salary2");
            item5.setTitle("最高月收入");
            item5.setDetail(value.getSalaryMonthEnd());
            item5.setHint("填写最高月收入");
            item5.setUnderline(true);
            items.add(item5);

            SuperFormItemModel item6 = new SuperFormItemModel();
            item6.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item6.setCode("other");
            item6.setTitle("其他要求");
            item6.setDetail(value.getOtherRequire());
            item6.setHint("填写其他要求");
            item6.setUnderline(true);
            items.add(item6);

            SuperFormItemModel item7 = new SuperFormItemModel();
            item7.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item7.setCode("person");
            item7.setTitle("联系人");
            item7.setDetail(value.getContactPerson());
            item7.setHint("填写联系人姓名");
            item7.setUnderline(true);
            items.add(item7);

            SuperFormItemModel item8 = new SuperFormItemModel();
            item8.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item8.setCode("phone");
            item8.setTitle("联系电话");
            item8.setDetail(value.getContactPhone());
            item8.setHint("填写联系电话");
            item8.setUnderline(true);
            items.add(item8);

            SuperFormItemModel item9 = new SuperFormItemModel();
            item9.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item9.setCode("address");
            item9.setTitle("联系地址");
            item9.setDetail(value.getContactAddress());
            item9.setHint("填写联系地址");
            item9.setUnderline(true);
            items.add(item9);

            SuperFormItemModel item10 = new SuperFormItemModel();
            item10.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item10.setCode("zipcode");
            item10.setTitle("邮政编码");
            item10.setDetail(value.getContactZipcode());
            item10.setHint("填写邮政编码");
            item10.setUnderline(true);
            items.add(item10);

            SuperFormItemModel item11 = new SuperFormItemModel();
            item11.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            item11.setCode("email");
            item11.setTitle("电子邮箱");
            item11.setDetail(value.getContactEmail());
            item11.setHint("填写电子邮箱");
            item11.setUnderline(true);
            // The last row alone gets a bottom margin, converted from dp to pixels here.
            item11.setMarginBottom(dp2px(10.0F));
            items.add(item11);

            // The whole item list is replaced on each emission; single rows are never updated on
            // their own.
            superForm.setItems(items);
        });
    }

    /**
     * Linear search that returns the value of the first option whose key equals the given key. A
     * null or unmatched key yields the fallback text; for example, key "3" against options keyed
     * "1" and "2" returns the fallback.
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
     * Keeps the options' order, so picker index i maps back to options.get(i).
     */
    private List<String> getSelectOptions(List<JobGetBaseDataResponseKeyValue> options){
        List<String> list = new ArrayList<>();
        for(JobGetBaseDataResponseKeyValue option: options){
            list.add(option.value);
        }
        return list;
    }

    private void setupTitleBar(){
        // The title bar is found in the layout the base class inflated, then made visible because
        // this screen uses it.
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("求职意向");
        this.titleBar.getRightTextView().setText("完成");
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Goes back one route without submitting. Entered values stay in the shared store.
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    AppUtil.getRouter().back();
                }
                if(action == CommonTitleBar.ACTION_RIGHT_TEXT){
                    // The loading indicator stays up until a callback runs.
                    showLoading("正在提交");
                    job.submitResumeData(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // On success the router returns to the "home" route, whose job tab
                            // reloads the resume, and only then is the loading indicator hidden.
                            AppUtil.getRouter().back("home");
                            job.CommandName.setValue(CommandUtil.JOB_RESUME_REFRESH);
                            hideLoading();
                        }

                        @Override
                        public void onError(String msg) {
                            // Shows the store's message as given. No navigation happens, so the
                            // user stays on this screen and can retry.
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            // Generic text for a failure that carries no message.
                            showError("提交失败, 请重试");
                        }
                    });
                }
            }
        });
    }

}
