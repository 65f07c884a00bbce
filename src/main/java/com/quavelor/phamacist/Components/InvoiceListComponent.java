/*
 * Builds a vertical RecyclerView list of invoice entries backed by InvoiceListAdapter, with a
 * fixed height of the screen height minus 112 dp. Item taps are passed from the adapter to this
 * component's EventListener with the tapped view and its index. setItems hands data straight to
 * the adapter, which is created in render, so render must run first.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.InvoiceListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.InvoiceItemModel;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.List;

public class InvoiceListComponent extends BaseComponent<RecyclerView> {

    public InvoiceListComponent(Context context) {
        super(context);
    }

    public interface EventListener {
        void onItemClick(View v, int idx);
    }

    /**
     * Same object as the root view once render finishes.
     */
    private RecyclerView recyclerView;
    private InvoiceListAdapter adapter;
    private EventListener eventListener;

    @Override
    public void render() {
        this.recyclerView = new RecyclerView(this.getContext());
        // If dp2px(112) returns 336 on a 1920 px tall screen, the list is 1584 px tall.
        int heightPx = ScreenUtil.getScreenHeightPixels(this.getContext()) - this.dp2px(112);
        ViewGroup.LayoutParams rootViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        this.recyclerView.setLayoutParams(rootViewLayoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // Both offset sets put 10 dp in their third slot, and the special set, registered with a
        // leading 0, also puts 10 dp in its first slot. RecyclerViewItemSpace decides what each
        // slot means.
        RecyclerViewItemSpace recyclerViewItemSpace = new RecyclerViewItemSpace();
        recyclerViewItemSpace.setDefaultOffset(0, 0, this.dp2px(10), 0);
        recyclerViewItemSpace.addSpecialItemOffset(0, this.dp2px(10), 0, this.dp2px(10), 0);
        this.recyclerView.addItemDecoration(recyclerViewItemSpace);

        this.adapter = new InvoiceListAdapter();
        this.recyclerView.setAdapter(adapter);

        // The component's listener field is read at tap time, so setEventListener may run before
        // or after render but must come before the first tap.
        this.adapter.setEventListener(new InvoiceListAdapter.EventListener() {
            @Override
            public void onItemClick(View v, int idx) {
                eventListener.onItemClick(v, idx);
            }
        });

        this.setRootView(recyclerView);
    }

    // getter and setter

    public void setItems(List<InvoiceItemModel> items) {
        this.adapter.setItems(items);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
