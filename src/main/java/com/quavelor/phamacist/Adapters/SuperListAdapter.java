/*
 * A generic RecyclerView adapter that hands view creation, binding, counting and view types to a
 * SuperListDelegate. With no delegate it reports zero rows, so it never creates or binds a row.
 * The item list it stores is not used by these methods. The row count comes from the delegate, so
 * the delegate must read the same data for setItems to have any visible effect.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class SuperListAdapter<T> extends RecyclerView.Adapter {

    private SuperListDelegate delegate;
    private List<T> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(delegate==null){
            return null;
        } else {
            return delegate.createViewHolder(parent,viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(delegate==null){
            return;
        }else {
            delegate.bindViewHolder(holder,position);
        }
    }

    @Override
    public int getItemCount() {
        if(delegate==null){
            return 0;
        } else {
            return delegate.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(delegate==null){
            return 0;
        } else {
            return delegate.getItemViewType(position);
        }
    }

    public SuperListDelegate getDelegate() {
        return delegate;
    }

    /**
     * Setting the delegate does not refresh the list. A refresh comes from setItems or an explicit
     * notify.
     */
    public void setDelegate(SuperListDelegate delegate) {
        this.delegate = delegate;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Stores the list and asks the list to redraw. The delegate decides how many rows there are.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
