/*
 * Builds a vertical list screen for a resume form: render creates a fixed-height RecyclerView with
 * a linear layout manager, a spacing decoration and a ResumeFormAdapter, then makes the list the
 * root view. The other public methods pass base data, form data and an event listener straight to
 * that adapter, so render must run before any of them or they throw NullPointerException.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.ResumeFormAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseData;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class ResumeFormComponent extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    private ResumeFormAdapter adapter;

    public ResumeFormComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());
        // Height is the screen height in pixels minus 108 dp; at density 2 on a 1920 px screen
        // that is 1920 - 216 = 1704 px.
        int height = ScreenUtil.getScreenHeightPixels(getContext()) - DensityUtil.dp2px(getContext(), 54 * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewItemSpace space = new RecyclerViewItemSpace();
        space.setDefaultOffset(0, 0, 0, 0);
        // Only the first item gets an extra 10 dp top offset; every other item keeps the zero
        // default.
        space.addSpecialItemOffset(0, dp2px(10.0f), 0, 0, 0);

        recyclerView.addItemDecoration(space);

        adapter = new ResumeFormAdapter();
        recyclerView.setAdapter(adapter);
        setRootView(recyclerView);
    }

    public void setBaseData(JobGetBaseDataResponseData baseData) {
        adapter.setBaseData(baseData);
    }

    public void setFormData(JobSubmitResumeDataRequest resumeData) {
        adapter.setFormData(resumeData);
    }

    public void setEventListener(ResumeFormAdapter.EventListener eventListener) {
        adapter.setEventListener(eventListener);
    }

    public ResumeFormAdapter getAdapter() {
        return adapter;
    }
}
