/*
 * Inflates a payment action bar, keeps its main total, subtotal, deduction and pay views, and
 * forwards pay taps to a registered EventListener. The view fields are assigned only in render, so
 * render must run before setTotalAmount or the getters are used. The listener is read at tap time,
 * so it may be set before or after render.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class PaymentAction1Component extends BaseComponent<ConstraintLayout> {
    private EventListener eventListener;
    private TextView btnPay;
    private TextView tvTotal1;
    private TextView tvTotal2;
    private TextView tvDeduct;

    public PaymentAction1Component(Context context) {
        super(context);
    }

    @Override
    public void render() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.com_payment_action1,null);
        tvTotal1 = root.findViewById(R.id.com_payment_action1_tv_main_total);
        tvTotal2 = root.findViewById(R.id.com_payment_action1_tv_sub_total);
        tvDeduct = root.findViewById(R.id.com_payment_action1_tv_sub_deduct);
        btnPay = root.findViewById(R.id.com_payment_action1_btn_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set by the time of a tap; this call has no null check.
                eventListener.onPayment(v);
            }
        });
        setRootView(root);
    }

    /**
     * Writes one string to two views: e.g. "12.50" shows as "12.50" in the main total and as
     * "总额:12.50" in the subtotal. The deduction view is left to callers through getTvDeduct.
     */
    public void setTotalAmount(String totalAmount){
        this.tvTotal1.setText(totalAmount);
        this.tvTotal2.setText("总额:" + totalAmount);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public TextView getTvTotal2() {
        return tvTotal2;
    }

    public TextView getTvDeduct() {
        return tvDeduct;
    }

    public interface EventListener{
        void onPayment(View view);
    }
}
