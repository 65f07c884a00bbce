/*
 * Drives a four-step resume editor for the basic, education, work and intent steps, chosen by the
 * router's current destination. setupFlexboxLayout gets the activity-scoped JobStore and sets the
 * title bar's centre and right labels for the step. It then builds one JobResumeEditComponent
 * configured for that step and keeps it fed with the store's BaseData. The right-hand title action
 * pushes the next step's route, and on the last step returns to "job/info". A route outside the
 * four adds no component and leaves the labels unset.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.JobResumeEditComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;

public class JobEditViewModel extends BaseViewModel {
    // data
    private JobStore job;

    private CommonTitleBar titleBar;

    @Override
    public void setupFlexboxLayout() {
        super.setupFlexboxLayout();

        // Fetched before the branches below, whose observers read job.BaseData.
        this.job = ViewModelProviders.of(this.getActivity()).get(JobStore.class);

        // title bar
        this.setupTitleBar();

        // The branches share one setup and differ only in the view method called. Each observer
        // pushes BaseData into its component whenever it changes, while this view is in the
        // window.
        if ("job/resume/edit/basic".equals(AppUtil.getRouter().getToUrl())) {
            JobResumeEditComponent component = new JobResumeEditComponent(this.getContext());
            component.setupBasicView();
            observeWhileAttached(this.job.BaseData, data -> component.setBaseData(data));
            this.getFlexboxLayout().addView(component.getRootView());
        } else if ("job/resume/edit/edu".equals(AppUtil.getRouter().getToUrl())) {
            JobResumeEditComponent component = new JobResumeEditComponent(this.getContext());
            component.setupEduView();
            observeWhileAttached(this.job.BaseData, data -> component.setBaseData(data));
            this.getFlexboxLayout().addView(component.getRootView());
        } else if ("job/resume/edit/work".equals(AppUtil.getRouter().getToUrl())) {
            JobResumeEditComponent component = new JobResumeEditComponent(this.getContext());
            component.setupWorkView();
            observeWhileAttached(this.job.BaseData, data -> component.setBaseData(data));
            this.getFlexboxLayout().addView(component.getRootView());
        } else if ("job/resume/edit/intent".equals(AppUtil.getRouter().getToUrl())) {
            JobResumeEditComponent component = new JobResumeEditComponent(this.getContext());
            component.setupIntentView();
            observeWhileAttached(this.job.BaseData, data -> component.setBaseData(data));
            this.getFlexboxLayout().addView(component.getRootView());
        }
    }

    private void setupTitleBar() {
        // This screen alone sets the title bar's right text, which acts as the step button handled
        // in the listener below.
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        this.titleBar.setVisibility(View.VISIBLE);

        if ("job/resume/edit/basic".equals(AppUtil.getRouter().getToUrl())) {
            this.titleBar.getCenterTextView().setText("基本情况");
            this.titleBar.getRightTextView().setText("下一页");
        } else if ("job/resume/edit/edu".equals(AppUtil.getRouter().getToUrl())) {
            this.titleBar.getCenterTextView().setText("教育情况");
            this.titleBar.getRightTextView().setText("下一页");
        } else if ("job/resume/edit/work".equals(AppUtil.getRouter().getToUrl())) {
            this.titleBar.getCenterTextView().setText("工作情况");
            this.titleBar.getRightTextView().setText("下一页");
        } else if ("job/resume/edit/intent".equals(AppUtil.getRouter().getToUrl())) {
            this.titleBar.getCenterTextView().setText("求职意向");
            // The last step gets a different right label because its action leaves the editor
            // instead of pushing another step.
            this.titleBar.getRightTextView().setText("完成");
        }

        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }

                // The route is re-read on every click, so the button follows the step currently
                // shown; for example, on "job/resume/edit/work" a tap pushes
                // "job/resume/edit/intent".
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    if ("job/resume/edit/basic".equals(AppUtil.getRouter().getToUrl())) {
                        AppUtil.getRouter().pushFragment("job/resume/edit/edu");
                    } else if ("job/resume/edit/edu".equals(AppUtil.getRouter().getToUrl())) {
                        AppUtil.getRouter().pushFragment("job/resume/edit/work");
                    } else if ("job/resume/edit/work".equals(AppUtil.getRouter().getToUrl())) {
                        AppUtil.getRouter().pushFragment("job/resume/edit/intent");
                    } else if ("job/resume/edit/intent".equals(AppUtil.getRouter().getToUrl())) {
                        // Calls the router's back with "job/info" as its argument, rather than the
                        // plain back() used by the left button.
                        AppUtil.getRouter().back("job/info");
                    }
                }
            }
        });
    }
}
