/*
 * Caches the title, detail and underline views of one inflated form-field row, so an adapter
 * binding the row reuses them instead of searching the view tree each time.
 */
package com.quavelor.phamacist.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class SuperFormItemField1ViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;
    public TextView tvDetail;
    public View vUnderline;

    public SuperFormItemField1ViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.id.com_super_form_item_field1_tv_title);
        tvDetail = itemView.findViewById(R.id.com_super_form_item_field1_tv_detail);
        vUnderline = itemView.findViewById(R.id.com_super_form_item_field1_v_underline);
    }
}
