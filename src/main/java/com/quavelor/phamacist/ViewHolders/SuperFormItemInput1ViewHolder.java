/*
 * Caches the title, detail, underline and required-marker views of one inflated input row; the
 * lookups run once per holder, and an id missing from the layout leaves its field null, as
 * findViewById returns null.
 */
package com.quavelor.phamacist.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class SuperFormItemInput1ViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;
    public TextView tvDetail;
    public View vUnderline;
    public TextView tvRequired;

    public SuperFormItemInput1ViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.id.com_super_form_item_input1_tv_title);
        tvDetail = itemView.findViewById(R.id.com_super_form_item_input1_tv_detail);
        vUnderline = itemView.findViewById(R.id.com_super_form_item_input1_v_underline);
        tvRequired = itemView.findViewById(R.id.com_super_form_item_input1_tv_required);
    }
}
