/*
 * Caches the views of one selection row: title, detail text, arrow image, underline and required
 * marker. Each is found once at construction from the select1 layout ids, so binding code reads
 * the public fields instead of searching again.
 */
package com.quavelor.phamacist.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class SuperFormItemSelect1ViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;
    public TextView tvDetail;
    public ImageView ivArrow;
    public View vUnderline;
    public TextView tvRequired;

    public SuperFormItemSelect1ViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.id.com_super_form_item_select1_tv_title);
        tvDetail = itemView.findViewById(R.id.com_super_form_item_select1_tv_detail);
        ivArrow = itemView.findViewById(R.id.com_super_form_item_select1_iv_arrow);
        vUnderline = itemView.findViewById(R.id.com_super_form_item_select1_v_underline);
        tvRequired = itemView.findViewById(R.id.com_super_form_item_select1_tv_required);
    }
}
