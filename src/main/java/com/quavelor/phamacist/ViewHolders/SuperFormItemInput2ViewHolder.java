/*
 * Caches the title, detail and underline views of a second input row layout, found once when the
 * holder is built so binding code can set them directly.
 */
package com.quavelor.phamacist.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class SuperFormItemInput2ViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;
    public TextView tvDetail;
    public View vUnderline;

    public SuperFormItemInput2ViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.id.com_super_form_item_input2_tv_title);
        tvDetail = itemView.findViewById(R.id.com_super_form_item_input2_tv_detail);
        vUnderline = itemView.findViewById(R.id.com_super_form_item_input2_v_underline);
    }
}
