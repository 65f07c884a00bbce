/*
 * Builds a bar of three buttons from the com_address_action layout and forwards their clicks to an
 * EventListener. The first button calls onCreate, the second onDelete and the third onModify, each
 * passing the clicked view. render inflates the layout and wires the buttons, then hands the root
 * to the base class through setRootView.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavelor.phamacist.R;

public class AddressActionComponent extends BaseComponent<ConstraintLayout> {
    private Button btn1;
    private Button btn2;
    private Button btn3;

    private EventListener eventListener;

    public AddressActionComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // The layout is inflated with no parent, so the layout_ attributes on its root element are
        // not applied.
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.com_address_action, null);

        btn1 = (Button) rootView.findViewById(R.id.com_address_action_btn1);
        btn2 = (Button) rootView.findViewById(R.id.com_address_action_btn2);
        btn3 = (Button) rootView.findViewById(R.id.com_address_action_btn3);

        // The click handlers read eventListener at click time rather than when they are wired, so
        // setEventListener may be called after render but must be called before any click.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onCreate(v);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onDelete(v);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onModify(v);
            }
        });

        this.setRootView(rootView);
    }

    public Button getBtn1() {
        return btn1;
    }

    public void setBtn1(Button btn1) {
        // This only swaps the stored reference: the new button gets no click handler from this
        // class, and the old button keeps its handler.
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

    public interface EventListener {
        void onCreate(View target);
        void onDelete(View target);
        void onModify(View target);
    }
}
