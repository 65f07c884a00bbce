/*
 * Wraps a list row view as is, caching no child views of its own.
 */
package com.quavelor.phamacist.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SuperListItemViewHolder extends RecyclerView.ViewHolder{
    public SuperListItemViewHolder(View itemView) {
        super(itemView);
    }
}
