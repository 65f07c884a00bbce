/*
 * Inflates a single pay button layout and forwards its taps to a registered EventListener, which
 * must be set before the button is tapped. render must run before getBtn returns the inflated
 * button.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavelor.phamacist.R;

public class PaymentAction2Component extends BaseComponent<ConstraintLayout> {
    private EventListener eventListener;
    private Button btn;

    public PaymentAction2Component(Context context) {
        super(context);
    }

    @Override
    public void render() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.com_payment_action2,null);
        btn = root.findViewById(R.id.com_payment_action2_btn_pay);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onPayment(v);
            }
        });
        setRootView(root);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public Button getBtn() {
        return btn;
    }

    /**
     * Only replaces the field: the new button is not added to the layout and does not get the pay
     * click listener, which stays on the button inflated in render.
     */
    public void setBtn(Button btn) {
        this.btn = btn;
    }

    public interface EventListener{
        void onPayment(View view);
    }
}
