/*
 * Builds a vertical RecyclerView of draft list entries, sized to the screen height minus a fixed
 * 124dp, and wraps a DraftListAdapter that callers fill through setItems or reach through
 * getAdapter. render must run first because it creates both the RecyclerView and the adapter, and
 * both fields stay null until then.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.DraftListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.DraftListItemModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.List;

public class DraftListComponent extends BaseComponent<RecyclerView> {
    private RecyclerView recyclerView;
    private DraftListAdapter adapter;

    public DraftListComponent(Context context) {
        super(context);
    }

    public void render() {
        this.recyclerView = new RecyclerView(getContext());
        // The height in pixels is the screen height less 124dp. For example, a 1920px screen at
        // density 3 gives 1920 - 372 = 1548px.
        int recyclerHeight = ScreenUtil.getScreenHeightPixels(getContext()) - DensityUtil.dp2px(getContext(), 124.0f);
        // -1 is MATCH_PARENT, so the list spans the full width while its height stays at the
        // computed value.
        this.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, recyclerHeight));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewItemSpace recyclerViewItemSpace = new RecyclerViewItemSpace();
        recyclerViewItemSpace.setDefaultOffset(0, 0, dp2px(10.0f), 0);
        recyclerViewItemSpace.addSpecialItemOffset(0, dp2px(10.0f), 0, dp2px(10.0f), 0);
        this.recyclerView.addItemDecoration(recyclerViewItemSpace);
        this.adapter = new DraftListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        setRootView(this.recyclerView);
    }

    /**
     * Passes the list straight to the adapter. Calling this before render fails because the
     * adapter is still null.
     */
    public void setItems(List<DraftListItemModel> items) {
        this.adapter.setItems(items);
    }

    public DraftListAdapter getAdapter() {
        return this.adapter;
    }
}
