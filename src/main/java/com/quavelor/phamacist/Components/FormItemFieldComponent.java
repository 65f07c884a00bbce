/*
 * Builds a white single-line form row in code, with a title pinned to the start, a detail text
 * pinned to the end and a 0.5dp bottom border inset 16dp from the start, all placed by one
 * ConstraintSet. render creates the views, gives each a generated id, adds them to the root and
 * only then applies the constraints. The convenience setters at the end write into those views, so
 * they need render to have run first.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class FormItemFieldComponent extends BaseComponent<ConstraintLayout> {
    private TextView titleTextView;
    private TextView detailTextView;
    private View bottomBorder;

    public FormItemFieldComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        setRootView(new ConstraintLayout(getContext()));
        getRootView().setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        ConstraintSet set = new ConstraintSet();

        this.titleTextView = new TextView(getContext());
        // Each view needs its id before the ConstraintSet is built, because the set addresses
        // views only by id.
        this.titleTextView.setId(IdUtil.generateViewId());
        setTitleTextView(titleTextView);
        this.detailTextView = new TextView(getContext());
        this.detailTextView.setId(IdUtil.generateViewId());
        setDetailTextView(detailTextView);
        this.bottomBorder = new View(getContext());
        this.bottomBorder.setId(IdUtil.generateViewId());

        // The views are added before applyTo because a ConstraintSet only updates children already
        // present in the layout.
        getRootView().addView(titleTextView);
        getRootView().addView(detailTextView);
        getRootView().addView(bottomBorder);


        // A target id of 0 is ConstraintSet.PARENT_ID. With top and bottom both tied to the
        // parent, the title is centred vertically, and the wrap-content row is as tall as the
        // taller text plus 8dp above and below. For example, 20dp-tall text gives a 36dp row.
        set.connect(titleTextView.getId(), ConstraintSet.TOP, 0 ,ConstraintSet.TOP, dp2px(8));
        set.connect(titleTextView.getId(), ConstraintSet.START, 0 , ConstraintSet.START, dp2px(16));
        set.connect(titleTextView.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(8));

        set.connect(detailTextView.getId(), ConstraintSet.TOP, 0 ,ConstraintSet.TOP, dp2px(8));
        // The detail aligns to the end with a 16dp margin, so the title and the detail sit on
        // opposite sides of the same line.
        set.connect(detailTextView.getId(), ConstraintSet.END, 0 , ConstraintSet.END, dp2px(16));
        set.connect(detailTextView.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(8));

        // The border is anchored to the bottom with a 0.5dp margin, inset 16dp at the start and
        // flush with the parent's end.
        set.connect(bottomBorder.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(0.5f));
        set.connect(bottomBorder.getId(), ConstraintSet.START, 0 , ConstraintSet.START, dp2px(16));
        set.connect(bottomBorder.getId(), ConstraintSet.END, 0 ,ConstraintSet.END, dp2px(0));

        set.constrainWidth(titleTextView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(titleTextView.getId(), ConstraintSet.WRAP_CONTENT);

        set.constrainWidth(detailTextView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(detailTextView.getId(), ConstraintSet.WRAP_CONTENT);

        // A width of 0 is match-constraint, so the border stretches between its start and end
        // anchors instead of measuring itself.
        set.constrainWidth(bottomBorder.getId(), 0);
        set.constrainHeight(bottomBorder.getId(), dp2px(0.5f));

        set.applyTo(getRootView());

        // FrameLayout params make the row fill its container's width and wrap its height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getRootView().setLayoutParams(layoutParams);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }

    public void setDetailTextView(TextView detailTextView) {
        this.detailTextView = detailTextView;
    }

    public View getBottomBorder() {
        return bottomBorder;
    }

    public void setBottomBorder(View bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    /**
     * Takes a color resource id, not a color value, because it is resolved through the app
     * resources. An int that is not a color resource id makes getColor throw
     * Resources.NotFoundException.
     */
    public void setBottomBorderColor(int color) {
        bottomBorder.setBackgroundColor(AppUtil.getResources().getColor(color));
    }

    /**
     * Follows the same resource-id rule as setBottomBorderColor.
     */
    public void setDetailTextColor(int color) {
        detailTextView.setTextColor(AppUtil.getResources().getColor(color));
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setDetail(String detail) {
        detailTextView.setText(detail);
    }
}
