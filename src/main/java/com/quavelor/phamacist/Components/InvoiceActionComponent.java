/*
 * Inflates a three-button action bar and forwards each button's click to one EventListener: the
 * first button calls onCreate, the second onDelete and the third onModify, each with the tapped
 * view. The click handlers read the listener field when a tap happens, so setEventListener may run
 * before or after render, but it must have run before the first tap.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavelor.phamacist.R;

public class InvoiceActionComponent extends BaseComponent<ConstraintLayout> {

    public InvoiceActionComponent(Context context) {
        super(context);
    }

    public interface EventListener {
        void onCreate(View v);
        void onDelete(View v);
        void onModify(View v);
    }

    private Button btn1, btn2, btn3;
    private EventListener eventListener;

    @Override
    public void render() {
        // The layout is inflated with no parent, so the root has no layout params until a
        // container adds it.
        ConstraintLayout rootView = (ConstraintLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.com_invoice_form_action, null);

        this.btn1 = rootView.findViewById(R.id.com_invoice_form_action_btn1);
        this.btn2 = rootView.findViewById(R.id.com_invoice_form_action_btn2);
        this.btn3 = rootView.findViewById(R.id.com_invoice_form_action_btn3);

        this.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onCreate(view);
            }
        });
        this.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onDelete(view);
            }
        });
        this.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onModify(view);
            }
        });

        // The root is handed over only after all three buttons are found and wired.
        this.setRootView(rootView);
    }

    // getter and setter

    public Button getBtn1() {
        return btn1;
    }

    /**
     * Replacing a button through these setters does not move the click handlers that render
     * attached; they stay on the inflated buttons.
     */
    public void setBtn1(Button btn1) {
        this.btn1 = btn1;
    }

    public Button getBtn2() {
        return btn2;
    }

    public void setBtn2(Button btn2) {
        this.btn2 = btn2;
    }

    public Button getBtn3() {
        return btn3;
    }

    public void setBtn3(Button btn3) {
        this.btn3 = btn3;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
