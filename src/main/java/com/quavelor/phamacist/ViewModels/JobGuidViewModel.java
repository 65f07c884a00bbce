/*
 * Shows a job-seeking guide page: a title bar with a back action and, under it, a web view whose
 * address comes from the activity-scoped JobStore's GuideData. The web component is created and
 * bound to GuideData, so setUrl loads each emitted URL. It is then added to the root and pinned
 * between the title bar and the parent's edges with a ConstraintSet.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.CommonWebViewComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class JobGuidViewModel extends BaseViewModel {
    // data
    private JobStore job;

    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // title
        this.setupTitleBar();

        this.job = ViewModelProviders.of(this.getActivity()).get(JobStore.class);
        CommonWebViewComponent component = new CommonWebViewComponent(this.getContext());
        observeWhileAttached(this.job.GuideData, url ->
        {
            component.setUrl(url);
        });
        // Given a generated id before the ConstraintSet work, because the set addresses views only
        // by id.
        component.setId(IdUtil.generateViewId());

        this.getRootView().addView(component.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.getRootView());
        // Anchors to titleBar, which is set up at the start of onCreateView; moving that call
        // later would leave the field null here.
        constraintSet.connect(component.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT on both axes stretches the web view to fill the area bounded by its
        // four anchors.
        constraintSet.constrainHeight(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(this.getRootView());
    }

    private void setupTitleBar() {
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("个人求职指南");
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button reacts, by calling the router's back().
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
