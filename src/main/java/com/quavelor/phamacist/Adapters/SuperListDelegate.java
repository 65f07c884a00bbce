/*
 * Defines the contract that SuperListAdapter uses to hand off its work: creating and binding rows,
 * counting them and giving view types. It also declares a method for adding item spacing.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Common.RecyclerViewItemSpace;

public interface SuperListDelegate {

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    public int getItemCount();

    public int getItemViewType(int position);

    public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace);
}
