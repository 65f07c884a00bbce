/*
 * Inflates a prebuilt row layout with an icon, a title, a trailing arrow and a divider, and keeps
 * references to those four views so callers can fill or restyle them after render. Every getter
 * returns null until render has run.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class FormActionItemComponent extends BaseComponent<ConstraintLayout> {
    private ImageView iconImageView;
    private ImageView arrowImageView;
    private TextView titleTextView;
    private View dividerView;

    public FormActionItemComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied. The container that later receives this root view decides its size.
        ConstraintLayout rootView = (ConstraintLayout)LayoutInflater
                .from(getContext())
                .inflate(R.layout.com_form_action_item, null);
        this.iconImageView = rootView.findViewById(R.id.com_super_action_item1_iv_icon);
        this.arrowImageView = rootView.findViewById(R.id.com_super_action_item1_iv_arrow);
        this.titleTextView = rootView.findViewById(R.id.com_super_action_item1_tv_title);
        this.dividerView = rootView.findViewById(R.id.com_super_action_item1_v_divider);
        setRootView(rootView);
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    /**
     * These setters only swap the stored reference. The view already in the inflated hierarchy
     * stays in place, and the replacement is not added to the layout by this call.
     */
    public void setIconImageView(ImageView iconImageView) {
        this.iconImageView = iconImageView;
    }

    public ImageView getArrowImageView() {
        return arrowImageView;
    }

    public void setArrowImageView(ImageView arrowImageView) {
        this.arrowImageView = arrowImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public View getDividerView() {
        return dividerView;
    }

    public void setDividerView(View dividerView) {
        this.dividerView = dividerView;
    }
}
