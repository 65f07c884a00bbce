/*
 * Shows payment rows in a vertical RecyclerView backed by PaymentListAdapter, with a spacing
 * decoration that setItems rebuilds from each row's top and bottom margins before handing the list
 * to the adapter. render creates the view, decoration and adapter, so it must run before setItems.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavelor.phamacist.Adapters.PaymentListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.PaymentListItemModel;

import java.util.List;

public class PaymentListComponent extends BaseComponent<RecyclerView> {
    private RecyclerView recyclerView;
    private PaymentListAdapter adapter;
    private RecyclerViewItemSpace itemSpace;

    public PaymentListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        itemSpace = new RecyclerViewItemSpace();
        itemSpace.setDefaultOffset(0,0,0,0);
        recyclerView.addItemDecoration(itemSpace);

        adapter = new PaymentListAdapter();
        this.recyclerView.setAdapter(adapter);
        setRootView(recyclerView);
    }

    public void setItems(List<PaymentListItemModel> items){
        // Drops the decoration at index 0, the one spacing decoration this component adds, so
        // repeated calls replace the offsets instead of stacking them.
        int num = recyclerView.getItemDecorationCount();
        if(num > 0){
            recyclerView.removeItemDecorationAt(0);
        }
        itemSpace = new RecyclerViewItemSpace();
        itemSpace.setDefaultOffset(0,0,0,0);
        for(int i = 0; i < items.size(); i++){
            PaymentListItemModel item = items.get(i);
            // Only rows with a positive top or bottom margin get a special offset, keyed by
            // position and converted from dp, with zeros in the other two slots. An empty list
            // leaves only the zero default.
            if(item.getMarginTop() > 0 || item.getMarginBottom() > 0){
                itemSpace.addSpecialItemOffset(i, dp2px(item.getMarginTop()), 0, dp2px(item.getMarginBottom()),0);
            }
        }
        recyclerView.addItemDecoration(itemSpace);
        adapter.setItems(items);
    }

    public PaymentListAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
