/*
 * Generic list component: render creates a RecyclerView with a linear layout manager and a
 * SuperListAdapter, and the caller supplies a SuperListDelegate that the adapter uses and that
 * receives a fresh spacing object each time items change.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavelor.phamacist.Adapters.SuperListAdapter;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;

import java.util.List;

public class SuperListComponent<T> extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    private SuperListAdapter<T> adapter;
    private SuperListDelegate delegate;

    public SuperListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SuperListAdapter<T>();
        recyclerView.setAdapter(adapter);
        setRootView(recyclerView);
    }

    public SuperListDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(SuperListDelegate delegate) {
        this.delegate = delegate;
        adapter.setDelegate(delegate);
    }

    /**
     * The delegate is dereferenced without a null check, so setDelegate must be called before
     * setItems; items go to the adapter first, then the removal loop runs and a new
     * RecyclerViewItemSpace is passed with the list to the delegate.
     */
    public void setItems(List<T> items) {
        adapter.setItems(items);

        for(int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }

        RecyclerViewItemSpace itemSpace = new RecyclerViewItemSpace();
        delegate.addItemSpace(recyclerView, itemSpace);
    }

    /**
     * Rebinds every row from the adapter's current items without replacing them.
     */
    public void reload() {
        adapter.notifyDataSetChanged();
    }
}
