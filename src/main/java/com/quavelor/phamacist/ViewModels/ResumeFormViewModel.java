/*
 * Drives one step of a four-step résumé editor, chosen by the router's current URL
 * ("job/resume/edit/basic", then "edu", "work" and "intent"). setupFlexboxLayout adds a form
 * component, sends its edits into the activity-scoped JobStore draft (SubmitResumeData), and waits
 * for BaseData before giving the form its base data and observing the draft. The title bar text
 * and the right-button action depend on the same URL. Each right click copies that step's fields
 * from the form adapter into the draft, writes the draft back and pushes the next step; the final
 * step submits through the store and goes back to "home" on success.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.ResumeFormAdapter;
import com.quavelor.phamacist.Components.ResumeFormComponent;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseData;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;

public class ResumeFormViewModel extends BaseViewModel {
    private ResumeFormComponent form;
    private JobStore job;
    private CommonTitleBar titleBar;
    /**
     * Kept in a field so that each BaseData emission registers this same observer instance, not a
     * new lambda; a null draft is ignored and the form keeps what it shows.
     */
    private final Observer<JobSubmitResumeDataRequest> submitResumeDataObserver = (JobSubmitResumeDataRequest submitResumeData) -> {
        if (submitResumeData == null) return;

        form.setFormData(submitResumeData);
    };

    @Override
    public void setupFlexboxLayout() {
        super.setupFlexboxLayout();

        // Scoped to the activity, so each step fragment in that activity shares one JobStore and
        // one draft.
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);

        form = new ResumeFormComponent(getContext());
        getFlexboxLayout().addView(form.getRootView());
        // Every form edit replaces the whole draft, which in turn fires submitResumeDataObserver
        // and pushes the same data back into the form through setFormData.
        form.setEventListener(new ResumeFormAdapter.EventListener() {
            @Override
            public void onFormDataChanged(JobSubmitResumeDataRequest formData) {
                job.SubmitResumeData.setValue(formData);
            }
        });
        // The draft observer is attached only inside this callback, so drafts reach the form only
        // after setBaseData has run.
        observeWhileAttached(job.BaseData, (JobGetBaseDataResponseData baseData) -> {
            if (baseData == null) return;

            form.setBaseData(baseData);

            job.SubmitResumeData.observe(getActivity(), submitResumeDataObserver);
        });

        setupTitleBar();
    }

    private void setupTitleBar() {
        titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);

        // The URL picks the step title, with "next" on the right for the first three steps and
        // "finish" on the last. An unknown URL leaves the default texts, and a right click there
        // does nothing.
        if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/basic")) {
            titleBar.getCenterTextView().setText("基本情况");
            titleBar.getRightTextView().setText("下一步");
        } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/edu")) {
            titleBar.getCenterTextView().setText("教育情况");
            titleBar.getRightTextView().setText("下一步");
        } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/work")) {
            titleBar.getCenterTextView().setText("工作情况");
            titleBar.getRightTextView().setText("下一步");
        } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/intent")) {
            titleBar.getCenterTextView().setText("求职意向");
            titleBar.getRightTextView().setText("完成");
        }

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The left button only pops the router; the draft in the store is kept for the
                // previous step.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }

                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Each branch overwrites only the fields its step collects and leaves the rest
                    // of the draft alone. For example, on "edu" only the graduation school is
                    // copied before "job/resume/edit/work" is pushed.
                    if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/basic")) {
                        JobSubmitResumeDataRequest data = job.SubmitResumeData.getValue();

                        data.setHeight(form.getAdapter().getHeight());
                        data.setName(form.getAdapter().getName());

                        job.SubmitResumeData.setValue(data);

                        AppUtil.getRouter().pushFragment("job/resume/edit/edu");
                    } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/edu")) {
                        JobSubmitResumeDataRequest data = job.SubmitResumeData.getValue();
                        data.setGraduationSchool(form.getAdapter().getGraduationSchool());

                        job.SubmitResumeData.setValue(data);
                        AppUtil.getRouter().pushFragment("job/resume/edit/work");
                    } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/work")) {

                        JobSubmitResumeDataRequest data = job.SubmitResumeData.getValue();
                        data.setNowCompany(form.getAdapter().getNowCompany());
                        data.setNowJob(form.getAdapter().getNowJob());
                        data.setNowWorkArea(form.getAdapter().getNowWorkArea());
                        job.SubmitResumeData.setValue(data);

                        AppUtil.getRouter().pushFragment("job/resume/edit/intent");
                    } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/intent")) {
                        JobSubmitResumeDataRequest data = job.SubmitResumeData.getValue();
                        data.setSalaryMonthBegin(form.getAdapter().getSalaryMonthBegin());
                        data.setOtherRequire(form.getAdapter().getOtherRequire());
                        data.setContactPerson(form.getAdapter().getContactPerson());
                        data.setContactPhone(form.getAdapter().getContactPhone());
                        data.setContactAddress(form.getAdapter().getContactAddress());
                        data.setContactZipcode(form.getAdapter().getContactZipCode());
                        data.setContactEmail(form.getAdapter().getContactEmail());

                        // The completed draft is stored before submitting, so the store's submit
                        // call sees the intent and contact fields as well.
                        job.SubmitResumeData.setValue(data);

                        // The loading overlay is hidden only on success, after navigating back to
                        // "home"; both error paths show a message instead.
                        showLoading("正在提交");
                        job.submitResumeData(new BaseStore.CallBack() {
                            @Override
                            public void onSuccess() {
                                AppUtil.getRouter().back("home");
                                hideLoading();
                            }

                            @Override
                            public void onError(String msg) {
                                showError(msg);
                            }

                            @Override
                            public void onFailed() {
                                showError("提交失败, 请重试");
                            }
                        });
                    }
                }
            }
        });
    }
}
