/*
 * Shows job items as a vertical RecyclerView list backed by a JobListAdapter. render builds the
 * list, its spacing decoration and the adapter around an empty list. setItems later swaps in data,
 * so it must be called after render, which creates the adapter.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.JobListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.JobItemModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class JobListComponent extends BaseComponent<RecyclerView> {

    private List<JobItemModel> items;
    private JobListAdapter adapter;
    private RecyclerView recyclerView;

    public JobListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {

        this.items = new ArrayList<>();

        this.recyclerView = new RecyclerView(getContext());
        // Leaves 68dp of the screen height for other content. For example, on a 1920-pixel-tall
        // screen where 68dp is 204 pixels, the list is 1716 pixels tall.
        int height = ScreenUtil.getScreenHeightPixels(getContext()) - dp2px(68);
        this.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
        ));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewItemSpace space = new RecyclerViewItemSpace();
        space.setDefaultOffset(DensityUtil.dp2px(getContext(), 10), 0, 0 ,0);
        // The index is computed here while items is still empty, so it is -1, and setItems does
        // not recompute it.
        space.addSpecialItemOffset(
                items.size()-1,
                dp2px(10),
                0,
                dp2px(10),
                dp2px(10)
        );

        this.recyclerView.addItemDecoration(space);

        this.adapter = new JobListAdapter(items);
        this.recyclerView.setAdapter(this.adapter);

        setRootView(this.recyclerView);
    }

    /**
     * Hands the new list to the adapter and asks for a full redraw, since no finer change notices
     * are sent.
     */
    public void setItems(List<JobItemModel> items) {
        this.items = items;
        this.adapter.setItems(this.items);
        this.adapter.notifyDataSetChanged();
    }

    public JobListAdapter getAdapter() {
        return adapter;
    }
}
