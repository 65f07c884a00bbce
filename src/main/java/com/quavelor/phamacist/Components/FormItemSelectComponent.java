/*
 * Builds a white single-line selectable row: a title at the start, a detail text starting at a
 * fixed 120dp offset, an arrow icon at the end and a 0.5dp bottom border inset 16dp from the
 * start, all placed by one ConstraintSet. render gives each view a generated id, adds it to the
 * root and then applies the constraints. setTitle and setDetail write into those views, so they
 * depend on render having run.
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

public class FormItemSelectComponent extends BaseComponent<ConstraintLayout> {
    private TextView titleTextView;
    private TextView detailTextView;
    private ImageView arrowImageView;
    private View bottomBorder;

    public FormItemSelectComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        setRootView(new ConstraintLayout(getContext()));
        getRootView().setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        ConstraintSet set = new ConstraintSet();

        this.titleTextView = new TextView(getContext());
        // Ids are required because the ConstraintSet refers to views only by id.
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

        // The views are added before applyTo, which only constrains children already in the
        // layout.
        getRootView().addView(titleTextView);
        getRootView().addView(detailTextView);
        getRootView().addView(arrowImageView);
        getRootView().addView(bottomBorder);

        // A target of 0 is ConstraintSet.PARENT_ID. With top and bottom both on the parent, the
        // title is centred, and the 16dp margins above and below make 20dp-tall text give a 52dp
        // row.
        set.connect(titleTextView.getId(), ConstraintSet.TOP, 0 ,ConstraintSet.TOP, dp2px(16));
        set.connect(titleTextView.getId(), ConstraintSet.START, 0 , ConstraintSet.START, dp2px(16));
        set.connect(titleTextView.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(16));

        set.connect(detailTextView.getId(), ConstraintSet.TOP, 0 ,ConstraintSet.TOP, dp2px(16));
        // The detail starts 120dp from the parent start whatever the title's width, so the title
        // does not push it. A title wider than 104dp (120 less its 16dp inset) reaches into the
        // detail's area.
        set.connect(detailTextView.getId(), ConstraintSet.START, 0 , ConstraintSet.START, dp2px(120));
        set.connect(detailTextView.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(16));

        // The arrow is centred vertically with the same 16dp margins and sits 16dp from the end.
        set.connect(arrowImageView.getId(), ConstraintSet.TOP, 0 ,ConstraintSet.TOP, dp2px(16));
        set.connect(arrowImageView.getId(), ConstraintSet.END, 0 , ConstraintSet.END, dp2px(16));
        set.connect(arrowImageView.getId(), ConstraintSet.BOTTOM, 0 ,ConstraintSet.BOTTOM, dp2px(16));

        // The border is anchored to the bottom with a 0.5dp margin, inset 16dp at the start and
        // flush with the end.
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

    /**
     * Both text setters need render to have run, because the views are null before it.
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setDetail(String detail) {
        detailTextView.setText(detail);
    }
}
