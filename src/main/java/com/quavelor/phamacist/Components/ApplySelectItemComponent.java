/*
 * Inflates a card layout and keeps references to its title text, underline and action button. The
 * setters for title, button background, button text and underline colour write straight to those
 * views, so a parent can restyle a card after constructing it.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class ApplySelectItemComponent extends BaseComponent<ConstraintLayout> {
    private TextView titleTextView;
    private View underlineView;
    private Button actionButton;

    public ApplySelectItemComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Inflating with a null parent leaves the root without LayoutParams until it is added, at
        // which point the parent generates its own default type, which callers then cast.
        ConstraintLayout box = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_apply_item, null);
        titleTextView = box.findViewById(R.id.com_apply_item_tv_title);
        underlineView = box.findViewById(R.id.com_apply_item_v_underline);
        actionButton = box.findViewById(R.id.com_apply_item_btn_action);
        this.setRootView(box);
    }

    /**
     * These writers need the views found in render; the constructor runs render first, so they are
     * usable once the instance exists.
     */
    public void setTitle(String text) {
        titleTextView.setText(text);
    }

    public void setButtonBackground(Drawable drawable) {
        actionButton.setBackground(drawable);
    }

    public void setButtonText(String text) {
        actionButton.setText(text);
    }

    public void setUnderLineColor(int color) {
        underlineView.setBackgroundColor(color);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * The view setters only replace the stored reference; the inflated layout still holds the
     * original view.
     */
    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public View getUnderlineView() {
        return underlineView;
    }

    public void setUnderlineView(View underlineView) {
        this.underlineView = underlineView;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public void setActionButton(Button actionButton) {
        this.actionButton = actionButton;
    }
}
