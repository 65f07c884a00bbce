/*
 * Shows three stacked option cards, each with an action button, and reports a tap on each button
 * through its own method of the caller's listener. render creates all three cards from
 * ApplySelectItemComponent: the first keeps its layout defaults, while the other two are given
 * their own title, underline colour, button background and button text. The constructor also
 * obtains an activity-scoped ApplyStore.
 */
package com.quavelor.phamacist.Components;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Utils.AppUtil;

public class ApplySelectComponent extends BaseComponent<FlexboxLayout> {
    private EventListener eventListener;

    private ApplyStore apply;

    public ApplySelectComponent(Context context) {
        super(context);
        // This runs only after super returns, and super has already run render, so render sees
        // apply as null; ViewModelProviders.of(activity) returns the same store instance to every
        // caller using that activity.
        apply = ViewModelProviders.of(AppUtil.getActivity()).get(ApplyStore.class);
    }

    @Override
    public void render() {
        FlexboxLayout box = new FlexboxLayout(getContext());
        box.setFlexDirection(FlexDirection.COLUMN);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        box.setLayoutParams(fp);

        // The first card gets no setter calls, so its title, underline and button come from the
        // inflated layout.
        ApplySelectItemComponent applyItem1 = new ApplySelectItemComponent(getContext());
        box.addView(applyItem1.getRootView());
        FlexboxLayout.LayoutParams lp1 = (FlexboxLayout.LayoutParams) applyItem1.getRootView().getLayoutParams();
        lp1.setMargins(0, dp2px(24), 0, 0);

        // Each button forwards to a different listener method; setEventListener must be called
        // first, or a click throws a NullPointerException.
        applyItem1.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onAttentSelected(v);
            }
        });

        ApplySelectItemComponent applyItem2 = new ApplySelectItemComponent(getContext());
        box.addView(applyItem2.getRootView());

        applyItem2.setTitle("单独会员费缴纳");
        applyItem2.setUnderLineColor(Color.parseColor("#B9DEF4"));
        applyItem2.setButtonBackground(AppUtil.getResources().getDrawable(R.drawable.apply_btn_bg_blue));
        applyItem2.setButtonText("我要缴费");

        FlexboxLayout.LayoutParams lp2 = (FlexboxLayout.LayoutParams) applyItem2.getRootView().getLayoutParams();
        lp2.setMargins(0, dp2px(24), 0, 0);

        applyItem2.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onMemberSelected(v);
            }
        });

        ApplySelectItemComponent applyItem3 = new ApplySelectItemComponent(getContext());
        box.addView(applyItem3.getRootView());
        applyItem3.setTitle("外省学分转入登记");
        applyItem3.setUnderLineColor(Color.parseColor("#F6E2AD"));
        applyItem3.setButtonBackground(AppUtil.getResources().getDrawable(R.drawable.apply_btn_bg_yellow));
        applyItem3.setButtonText("我要登记");

        FlexboxLayout.LayoutParams lp3 = (FlexboxLayout.LayoutParams) applyItem3.getRootView().getLayoutParams();
        // Only the last card also gets a 24dp bottom margin, giving equal space above and below
        // the stack.
        lp3.setMargins(0, dp2px(24), 0, dp2px(24));

        applyItem3.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onCreditSelected(v);
            }
        });

        this.setRootView(box);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * A caller implements these three methods, one per card button, each receiving the clicked
     * button view.
     */
    public interface EventListener {
        void onAttentSelected(View v);
        void onMemberSelected(View v);
        void onCreditSelected(View v);
    }
}
