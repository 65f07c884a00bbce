/*
 * Builds a vertical Flexbox with a fixed status text line followed by six tappable action rows.
 * Each row is a FormActionItemComponent with its icon and divider hidden. Each row's root view
 * gets a click handler that calls one EventListener method with the tapped view, in row order:
 * search, intent, invite, collect, review, guide. The listener field is read when a row is tapped,
 * so it can be set after render but must be set before the first tap.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;

public class JobActionComponent extends BaseComponent<FlexboxLayout> {

    public JobActionComponent(Context context) {
        super(context);
    }

    public interface EventListener {
        void onSearchSelected(View v);
        void onIntentSelected(View v);
        void onInviteSelected(View v);
        void onCollectSelected(View v);
        void onReviewSelected(View v);
        void onGuideSelected(View v);
    }

    private EventListener eventListener;

    @Override
    public void render() {
        FlexboxLayout rootView = new FlexboxLayout(this.getContext());
        rootView.setFlexDirection(FlexDirection.COLUMN);

        // The text is a fixed string set here, and nothing in this component updates it. Its 16 dp
        // top and bottom padding separates it from the first row, which has no margin of its own.
        TextView tvCompleteness = new TextView(this.getContext());
        tvCompleteness.setText("简历完成度: 90%");
        tvCompleteness.setPadding(0, this.dp2px(16), 0, this.dp2px(16));

        rootView.addView(tvCompleteness);

        // Only the title text tells the rows apart; setting icon and divider to GONE removes them
        // from the row's layout.
        FormActionItemComponent actionItem1 = new FormActionItemComponent(this.getContext());
        actionItem1.getIconImageView().setVisibility(View.GONE);
        actionItem1.getDividerView().setVisibility(View.GONE);
        actionItem1.getTitleTextView().setText("求职信息搜索");
        rootView.addView(actionItem1.getRootView());

        FormActionItemComponent actionItem2 = new FormActionItemComponent(this.getContext());
        actionItem2.getIconImageView().setVisibility(View.GONE);
        actionItem2.getDividerView().setVisibility(View.GONE);
        actionItem2.getTitleTextView().setText("发出的求职意向");
        rootView.addView(actionItem2.getRootView());
        // Rows two to six get a 5 dp top margin, since setMargins takes left, top, right, bottom.
        // The cast works only because addView has already given the row
        // FlexboxLayout.LayoutParams.
        FlexboxLayout.LayoutParams actionItem2LayoutParams = (FlexboxLayout.LayoutParams)actionItem2.getRootView().getLayoutParams();
        actionItem2LayoutParams.setMargins(0, this.dp2px(5), 0, 0);

        FormActionItemComponent actionItem3 = new FormActionItemComponent(this.getContext());
        actionItem3.getIconImageView().setVisibility(View.GONE);
        actionItem3.getDividerView().setVisibility(View.GONE);
        actionItem3.getTitleTextView().setText("收到的招聘意向");
        rootView.addView(actionItem3.getRootView());
        FlexboxLayout.LayoutParams actionItem3LayoutParams = (FlexboxLayout.LayoutParams)actionItem3.getRootView().getLayoutParams();
        actionItem3LayoutParams.setMargins(0, this.dp2px(5), 0, 0);

        FormActionItemComponent actionItem4 = new FormActionItemComponent(this.getContext());
        actionItem4.getIconImageView().setVisibility(View.GONE);
        actionItem4.getDividerView().setVisibility(View.GONE);
        actionItem4.getTitleTextView().setText("收藏的岗位");
        rootView.addView(actionItem4.getRootView());
        FlexboxLayout.LayoutParams actionItem4LayoutParams = (FlexboxLayout.LayoutParams)actionItem4.getRootView().getLayoutParams();
        actionItem4LayoutParams.setMargins(0, this.dp2px(5), 0, 0);

        FormActionItemComponent actionItem5 = new FormActionItemComponent(this.getContext());
        actionItem5.getIconImageView().setVisibility(View.GONE);
        actionItem5.getDividerView().setVisibility(View.GONE);
        actionItem5.getTitleTextView().setText("查看过简历的单位");
        rootView.addView(actionItem5.getRootView());
        FlexboxLayout.LayoutParams actionItem5LayoutParams = (FlexboxLayout.LayoutParams)actionItem5.getRootView().getLayoutParams();
        actionItem5LayoutParams.setMargins(0, this.dp2px(5), 0, 0);

        FormActionItemComponent actionItem6 = new FormActionItemComponent(this.getContext());
        actionItem6.getIconImageView().setVisibility(View.GONE);
        actionItem6.getDividerView().setVisibility(View.GONE);
        actionItem6.getTitleTextView().setText("个人求职指南");
        rootView.addView(actionItem6.getRootView());
        FlexboxLayout.LayoutParams actionItem6LayoutParams = (FlexboxLayout.LayoutParams)actionItem6.getRootView().getLayoutParams();
        actionItem6LayoutParams.setMargins(0, this.dp2px(5), 0, 0);

        // events

        actionItem1.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view passed on is the row's root view, because that is where the handler is
                // attached, not its title or icon.
                eventListener.onSearchSelected(view);
            }
        });

        actionItem2.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onIntentSelected(view);
            }
        });

        actionItem3.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onInviteSelected(view);
            }
        });

        actionItem4.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onCollectSelected(view);
            }
        });

        actionItem5.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onReviewSelected(view);
            }
        });

        actionItem6.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onGuideSelected(view);
            }
        });

        // Set last, once every row and handler is in place.
        this.setRootView(rootView);
    }

    // getter and setter

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
