/*
 * Inflates a layout with one button and forwards its clicks to an EventListener set from outside.
 * The click handler reads the eventListener field at click time, so the listener can be set or
 * changed after render; the clicked view is passed to onAction.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavelor.phamacist.R;

public class DraftActionComponent extends BaseComponent<ConstraintLayout> {

    private EventListener eventListener;

    private Button btn;

    public DraftActionComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        ConstraintLayout container = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_draft_action, null);
        // Only this button, found in render, carries the click handler that forwards to the
        // listener.
        btn = container.findViewById(R.id.com_draft_action_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onAction(view);
            }
        });

        setRootView(container);
    }

    public Button getBtn() {
        return btn;
    }

    public void setBtn(Button btn) {
        this.btn = btn;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Callback for the button; it receives the clicked button view.
     */
    public interface EventListener {
        void onAction(View view);
    }
}
