/*
 * Builds the settings list: render creates a fixed-height RecyclerView with a linear layout
 * manager, per-item top spacing and a SetupListAdapter, and sets it as the root view. Data and the
 * event listener live in the adapter, and the getters and setters here read and write them there,
 * so render has to be called first or they throw NullPointerException.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.SetupListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.SetupInfoModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class SetupListComponent extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    private SetupListAdapter adapter;

    public SetupListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());
        // Sized like the resume form: screen height minus 108 dp, e.g. 1920 px minus 216 px at
        // density 2 gives 1704 px.
        int height = ScreenUtil.getScreenHeightPixels(getContext()) - DensityUtil.dp2px(getContext(), 54 * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewItemSpace space = new RecyclerViewItemSpace();
        space.setDefaultOffset(0, 0, 0, 0);
        space.addSpecialItemOffset(0, dp2px(10.0f), 0, 0, 0);
        space.addSpecialItemOffset(1, dp2px(10.0f), 0, 0, 0);
        // Items 0 and 1 get a 10 dp top offset and item 3 a 36 dp one, setting it apart from the
        // rows above; item 2 and later items keep no offset.
        space.addSpecialItemOffset(3, dp2px(36.0f), 0, 0, 0);

        recyclerView.addItemDecoration(space);

        adapter = new SetupListAdapter();
        recyclerView.setAdapter(adapter);
        setRootView(recyclerView);
    }

    public void setData(SetupInfoModel data) {
        adapter.setData(data);
    }

    public SetupInfoModel getData() {
        return adapter.getData();
    }

    public SetupListAdapter.EventListener getEventListener() {
        return adapter.getEventListener();
    }

    public void setEventListener(SetupListAdapter.EventListener eventListener) {
        adapter.setEventListener(eventListener);
    }
}
