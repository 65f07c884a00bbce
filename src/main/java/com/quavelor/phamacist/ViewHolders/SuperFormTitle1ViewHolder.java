/*
 * Caches the title text and underline of a section heading row, found once when the holder is
 * created.
 */
package com.quavelor.phamacist.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class SuperFormTitle1ViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;
    public View vUnderline;

    public SuperFormTitle1ViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.id.com_super_form_title1_tv_title);
        vUnderline = itemView.findViewById(R.id.com_super_form_title1_v_underline);
    }
}
