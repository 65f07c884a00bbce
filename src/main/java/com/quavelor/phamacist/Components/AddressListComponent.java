/*
 * Shows a list of addresses in a vertically scrolling RecyclerView whose height is the screen
 * height minus 108dp. Items are handed straight to an AddressListAdapter, and item clicks from the
 * adapter are forwarded to the component's own EventListener. render() must run before setItems(),
 * because it creates the adapter. An EventListener must be set before any item is clicked, because
 * the forwarding calls it without a null check.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.AddressListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.AddressItemModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.List;

public class AddressListComponent extends BaseComponent<RecyclerView> {
    private RecyclerView recyclerView;
    private AddressListAdapter adapter;

    public interface EventListener {
        void onItemClick(View view, int position);
    }

    private EventListener eventListener;

    public AddressListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());

        // Gives the list a fixed pixel height, for example 1920px screen minus 108dp, rather than
        // wrapping its content.
        int recyclerViewHeight = ScreenUtil.getScreenHeightPixels(getContext()) - DensityUtil.dp2px(getContext(), 108);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerViewHeight));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Adds a 10dp spacing decoration between items, plus a separate offset set on the special
        // entry keyed 0.
        RecyclerViewItemSpace space = new RecyclerViewItemSpace();
        space.setDefaultOffset(0, 0, dp2px(10), 0);
        space.addSpecialItemOffset(0, dp2px(10), 0, dp2px(10), 0);
        recyclerView.addItemDecoration(space);

        adapter = new AddressListAdapter();
        recyclerView.setAdapter(adapter);
        // Re-exposes the adapter's click callback through this component's interface, so callers
        // never touch the adapter.
        adapter.setEventListener(new AddressListAdapter.EventListener() {
            @Override
            public void onItemClick(View view, int position) {
                eventListener.onItemClick(view, position);
            }
        });

        setRootView(recyclerView);
    }

    public void setItems(List<AddressItemModel> items) {
        adapter.setItems(items);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
