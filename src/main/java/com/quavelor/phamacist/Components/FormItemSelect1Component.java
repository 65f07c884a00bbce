/*
 * Builds a white two-line selectable row: a title stacked over a detail text at the start, an
 * arrow icon at the end and a 0.5dp bottom border inset 16dp from the start. render creates the
 * views, assigns generated ids, adds them to the root and then applies one ConstraintSet. The text
 * and color setters at the end write into those views, so render must come first.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class FormItemSelect1Component extends BaseComponent<ConstraintLayout> {
    private TextView titleTextView;
    private TextView detailTextView;
    private ImageView arrowImageView;
    private View bottomBorder;

    public FormItemSelect1Component(Context context) {
        super(context);
    }

    @Override
    public void render() {
        setRootView(new ConstraintLayout(getContext()));
        getRootView().setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        ConstraintSet set = new ConstraintSet();

        this.titleTextView = new TextView(getContext());
        // Each view needs an id before the ConstraintSet can refer to it.
        this.titleTextView.setId(IdUtil.generateViewId());
        setTitleTextView(titleTextView);
        this.detailTextView = new TextView(getContext());
        this.detailTextView.setId(IdUtil.generateViewId());
        setDetailTextView(detailTextView);
        this.arrowImageView = new ImageView(getContext());
        this.arrowImageView.setId(IdUtil.generateViewId());
        this.arrowImageView.setImageResource(R.drawable.apply_btn_next);
        setArrowImageView(arrowImageView);
        this.bottomBorder = new View(getContext());
        this.bottomBorder.setId(IdUtil.generateViewId());

        // All four views must be children before applyTo, which only constrains views it finds in
        // the layout.
        getRootView().addView(titleTextView);
        getRootView().addView(detailTextView);
        getRootView().addView(arrowImageView);
        getRootView().addView(bottomBorder);

        // A target id of 0 is ConstraintSet.PARENT_ID.
        set.connect(titleTextView.getId(), ConstraintSet.TOP, 0 ,ConstraintSet.TOP, dp2px(8));
        set.connect(titleTextView.getId(), ConstraintSet.START, 0 , ConstraintSet.START, dp2px(16));
        // The title's bottom and the detail's top point at each other, which forms a vertical
        // chain between the parent's top and bottom. The two texts stack 2dp + 2dp = 4dp apart, so
        // two 20dp lines give a row of 8 + 20 + 4 + 20 + 8 = 60dp.
        set.connect(titleTextView.getId(), ConstraintSet.BOTTOM, detailTextView.getId() ,ConstraintSet.TOP, dp2px(2));

        set.connect(detailTextView.getId(), ConstraintSet.TOP, titleTextView.getId() ,ConstraintSet.BOTTOM, dp2px(2));
        // The detail shares the title's 16dp start inset, so both lines align at the start.
        set.connect(detailTextView.getId(), ConstraintSet.START, 0 , ConstraintSet.START, dp2px(16));
        set.connect(detailTextView.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(8));

        // With top and bottom both tied to the parent, the arrow is centred vertically across both
        // lines and sits 16dp from the end.
        set.connect(arrowImageView.getId(), ConstraintSet.TOP, 0 ,ConstraintSet.TOP, dp2px(8));
        set.connect(arrowImageView.getId(), ConstraintSet.END, 0 , ConstraintSet.END, dp2px(16));
        set.connect(arrowImageView.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(8));

        // The border is anchored to the bottom with a 0.5dp margin, inset 16dp at the start and
        // flush at the end.
        set.connect(bottomBorder.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(0.5f));
        set.connect(bottomBorder.getId(), ConstraintSet.START, 0 , ConstraintSet.START, dp2px(16));
        set.connect(bottomBorder.getId(), ConstraintSet.END, 0 ,ConstraintSet.END, dp2px(0));

        set.constrainWidth(titleTextView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(titleTextView.getId(), ConstraintSet.WRAP_CONTENT);

        set.constrainWidth(detailTextView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(detailTextView.getId(), ConstraintSet.WRAP_CONTENT);

        set.constrainWidth(arrowImageView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(arrowImageView.getId(), ConstraintSet.WRAP_CONTENT);

        // A width of 0 is match-constraint, so the border stretches between its start and end
        // anchors.
        set.constrainWidth(bottomBorder.getId(), 0);
        set.constrainHeight(bottomBorder.getId(), dp2px(0.5f));

        set.applyTo(getRootView());

        // The row fills its container's width and wraps its height.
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

    public ImageView getArrowImageView() {
        return arrowImageView;
    }

    public void setArrowImageView(ImageView arrowImageView) {
        this.arrowImageView = arrowImageView;
    }

    public View getBottomBorder() {
        return bottomBorder;
    }

    public void setBottomBorder(View bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    /**
     * Takes a color resource id, which is resolved through the app resources. A raw ARGB value is
     * not a valid id, and getColor throws Resources.NotFoundException for it.
     */
    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(AppUtil.getResources().getColor(color));
    }

    public void setDetailText(String detail) {
        detailTextView.setText(detail);
    }

    /**
     * Follows the same resource-id rule as setTitleTextColor.
     */
    public void setDetailTextColor(int color) {
        detailTextView.setTextColor(AppUtil.getResources().getColor(color));
    }
}
