/*
 * Inflates a row with a title and a text input, and exposes the title, hint and entered text.
 * render must run before any setter or getter, because they use the views it looks up.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class InvoiceFormItem2Component extends BaseComponent<ConstraintLayout> {

    public InvoiceFormItem2Component(Context context) {
        super(context);
    }

    private TextView tvTitle;
    private EditText etDetail;

    @Override
    public void render() {
        // Inflated without a parent, so the XML root's layout params are not applied; they are set
        // explicitly below as full width and content height.
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.com_invoice_form_item2, null);

        this.tvTitle = rootView.findViewById(R.id.com_invoice_form_item2_tv_title);
        this.etDetail = rootView.findViewById(R.id.com_invoice_form_item2_et_detail);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setRootView(rootView);
    }

    // getter and setter
    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setHint(String hint) {
        this.etDetail.setHint(hint);
    }

    /**
     * Returns the current input text, which is an empty string when nothing has been typed.
     */
    public String getDetail() {
        return this.etDetail.getText().toString();
    }

    public void setDetail(String detail) {
        this.etDetail.setText(detail);
    }
}
