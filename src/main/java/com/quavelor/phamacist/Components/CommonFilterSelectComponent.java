/*
 * Lays out two CourseFilterItemComponent tabs side by side in a FlexboxLayout and keeps at most
 * one of them highlighted through taps. A tap notifies the listener and toggles that tab. If the
 * other tab was highlighted, the tap also notifies for that tab and toggles it off. The listener
 * must be set before any tap, and the items exist only after render().
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

public class CommonFilterSelectComponent extends BaseComponent<FlexboxLayout> {

    private CourseFilterItemComponent item1;
    private CourseFilterItemComponent item2;

    private CourseFilterListener listener;

    public CommonFilterSelectComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout rootView = new FlexboxLayout(getContext());
        item1 = new CourseFilterItemComponent(getContext());
        item2 = new CourseFilterItemComponent(getContext());

        // Only the second tab gets a title here. item1's title is left to the layout, or to
        // callers through getItem1().
        item2.getTitleTextView().setText("状态");

        item2.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setActive() toggles, so tapping a tab that is already highlighted turns it off
                // again.
                listener.onItem2Selected(v);
                item2.setActive();
                if(item1.isActive()){
                    listener.onItem1Selected(v);
                    item1.setActive();
                }
            }
        });

        item1.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onItem1Selected(v);
                item1.setActive();
                if(item2.isActive()){
                    listener.onItem2Selected(v);
                    item2.setActive();

                }
            }
        });


        // SPACE_AROUND spreads the two tabs evenly across the row.
        rootView.setJustifyContent(JustifyContent.SPACE_AROUND);
        rootView.addView(item1.getRootView());
        rootView.addView(item2.getRootView());

        setRootView(rootView);

    }

    /**
     * setActive() toggles, so calling it only on active tabs turns both off and leaves inactive
     * ones untouched.
     */
    public void setInActive() {

        if (item1.isActive())
            item1.setActive();

        if(item2.isActive()){
            item2.setActive();
        }
    }

    public CommonFilterSelectComponent.CourseFilterListener getListener() {
        return listener;
    }

    public void setListener(CommonFilterSelectComponent.CourseFilterListener listener) {
        this.listener = listener;
    }
    public CourseFilterItemComponent getItem1() {
        return item1;
    }
    public CourseFilterItemComponent getItem2() {
        return item2;
    }

    public interface CourseFilterListener {
        void onItem1Selected(View sender);

        void onItem2Selected(View sender);
    }
}
