/*
 * Builds a white bar for one job position, made entirely in code, with a favourite toggle, a thin
 * separator, an applicant count and an apply button. render creates the views, and setPositionData
 * then fills in the count and the favourite icon, so it must follow render. Each tap goes to one
 * EventListener together with the position's jobId, so positionData and the listener must both be
 * set before the user taps. The favourite state comes from IsCollect: "0" means not yet collected,
 * and any other value means collected.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponseData;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

public class JobPositionActionComponent extends BaseComponent<FlexboxLayout> {

    private EventListener eventListener;

    private ImageView collectImageView;
    private TextView personTextView;

    /**
     * Set only through setPositionData. The click handlers read it when the tap happens, so they
     * use the latest data.
     */
    private JobGetPositionDataResponseData positionData;

    public JobPositionActionComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {

        FlexboxLayout rootView = new FlexboxLayout(getContext());
        rootView.setLayoutParams(new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        rootView.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        FlexboxLayout collectionContainer = new FlexboxLayout(getContext());
        collectionContainer.setFlexDirection(FlexDirection.COLUMN);
        collectionContainer.setJustifyContent(JustifyContent.CENTER);
        collectionContainer.setAlignItems(AlignItems.CENTER);

        this.collectImageView = new ImageView(getContext());
        this.collectImageView.setImageResource(R.drawable.job_collection_off);

        TextView textView = new TextView(getContext());
        textView.setText("收藏");

        // Tapping the label runs only this handler and not the container's, because a clickable
        // child consumes the touch. Both handlers run the same check, so either tap has the same
        // result.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "0" (not collected) the tap asks to collect; any other value asks to
                // cancel.
                if (positionData.IsCollect.equals("0")) {
                    eventListener.onSubmitCollect(v, positionData.jobId);
                } else {
                    eventListener.onCancelCollect(v, positionData.jobId);
                }
            }
        });

        collectionContainer.addView(this.collectImageView);
        collectionContainer.addView(textView);

        collectionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionData.IsCollect.equals("0")) {
                    eventListener.onSubmitCollect(v, positionData.jobId);
                } else {
                    eventListener.onCancelCollect(v, positionData.jobId);
                }
            }
        });

        View separator = new View(getContext());
        separator.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorGray));

        FlexboxLayout statusContainer = new FlexboxLayout(getContext());
        statusContainer.setFlexDirection(FlexDirection.COLUMN);
        statusContainer.setJustifyContent(JustifyContent.CENTER);
        statusContainer.setAlignItems(AlignItems.CENTER);

        ImageView myImageView = new ImageView(getContext());
        myImageView.setImageResource(R.drawable.home_tabbar_my_off);

        this.personTextView = new TextView(getContext());
        // setPositionData replaces this text with the real applyCount.
        this.personTextView.setText("5人应聘");

        statusContainer.addView(myImageView);
        statusContainer.addView(this.personTextView);

        Button button = new Button(getContext());
        button.setText("投递简历");
        button.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
        // The drawable set just below replaces this plain colour background.
        button.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorPrimary));

        Drawable buttonBg = ShapeUtil.SolidLineBorder(
                AppUtil.getResources().getColor(R.color.colorPrimary),
                0,
                1,
                AppUtil.getResources().getColor(R.color.colorPrimary)
        );

        button.setBackground(buttonBg);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onApply(v, positionData.jobId);
            }
        });

        // The addView order sets the left-to-right order, since a FlexboxLayout lays its children
        // out in a row by default.
        rootView.addView(collectionContainer);
        rootView.addView(separator);
        rootView.addView(statusContainer);
        rootView.addView(button);


        setRootView(rootView);

        // The layout params are read only after each view has been added. Views made in code have
        // none until addView gives them the parent's default FlexboxLayout.LayoutParams, so these
        // casts depend on that order.
        FlexboxLayout.LayoutParams collectLayoutParams = (FlexboxLayout.LayoutParams) collectionContainer.getLayoutParams();
        collectLayoutParams.height = dp2px(56);
        collectLayoutParams.width = dp2px(80);

        FlexboxLayout.LayoutParams statusLayoutParams = (FlexboxLayout.LayoutParams) statusContainer.getLayoutParams();
        statusLayoutParams.height = dp2px(56);
        statusLayoutParams.width = dp2px(80);

        FlexboxLayout.LayoutParams sepLayoutParams = (FlexboxLayout.LayoutParams) separator.getLayoutParams();
        sepLayoutParams.width = dp2px(0.5F);
        sepLayoutParams.height = dp2px(56);

        FlexboxLayout.LayoutParams buttonLayoutParams = (FlexboxLayout.LayoutParams) button.getLayoutParams();
        // The button takes whatever width is left after the two 80dp blocks and the 0.5dp
        // separator. On a 360dp-wide bar that leaves 199.5dp.
        buttonLayoutParams.setFlexGrow(1);
    }


    public JobGetPositionDataResponseData getPositionData() {
        return positionData;
    }

    public void setPositionData(JobGetPositionDataResponseData positionData) {
        this.positionData = positionData;
        // For example, an applyCount of 12 shows as 12人应聘.
        this.personTextView.setText(this.positionData.applyCount + "人应聘");

        // Uses the same "0" test as the click handlers, so the icon matches the action a tap
        // sends.
        if (this.positionData.IsCollect.equals("0")) {
            this.collectImageView.setImageResource(R.drawable.job_collection_off);
        } else {
            this.collectImageView.setImageResource(R.drawable.job_collection_on);
        }
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Each callback gets the tapped view and the jobId of the current positionData.
     */
    public interface EventListener {
        void onSubmitCollect(View v, String jobId);
        void onCancelCollect(View v, String jobId);
        void onApply(View v, String jobId);
    }
}
