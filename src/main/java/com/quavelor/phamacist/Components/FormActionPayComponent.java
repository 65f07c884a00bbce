/*
 * Inflates a payment bar layout with a main total, a subtotal, a deduction line and a pay button,
 * stores those views for callers to fill after render, and gives the component a generated id.
 * Every getter returns null until render has run. The setters change only the stored reference,
 * not the inflated views.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.IdUtil;

public class FormActionPayComponent extends BaseComponent<ConstraintLayout> {
    private TextView mainTotalTextView;
    private TextView subTotalTextView;
    private TextView subDeductTextView;
    private TextView payButton;

    public FormActionPayComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Passing a null parent skips the layout root's layout_ attributes, which leaves sizing to
        // whatever container this view is added to.
        ConstraintLayout rootView = (ConstraintLayout)LayoutInflater
                .from(getContext())
                .inflate(R.layout.com_payment_action1, null);
        this.mainTotalTextView = rootView.findViewById(R.id.com_payment_action1_tv_main_total);
        this.subTotalTextView = rootView.findViewById(R.id.com_payment_action1_tv_sub_total);
        this.subDeductTextView = rootView.findViewById(R.id.com_payment_action1_tv_sub_deduct);
        this.payButton = rootView.findViewById(R.id.com_payment_action1_btn_pay);
        setRootView(rootView);
        // The id comes from IdUtil and is set on the component itself once the root view is in
        // place.
        this.setId(IdUtil.generateViewId());
    }

    public TextView getMainTotalTextView() {
        return mainTotalTextView;
    }

    public void setMainTotalTextView(TextView mainTotalTextView) {
        this.mainTotalTextView = mainTotalTextView;
    }

    public TextView getSubTotalTextView() {
        return subTotalTextView;
    }

    public void setSubTotalTextView(TextView subTotalTextView) {
        this.subTotalTextView = subTotalTextView;
    }

    public TextView getSubDeductTextView() {
        return subDeductTextView;
    }

    public void setSubDeductTextView(TextView subDeductTextView) {
        this.subDeductTextView = subDeductTextView;
    }

    /**
     * The pay button is held as a plain TextView. Callers attach click handling to the view
     * returned here.
     */
    public TextView getPayButton() {
        return payButton;
    }

    public void setPayButton(TextView payButton) {
        this.payButton = payButton;
    }
}
