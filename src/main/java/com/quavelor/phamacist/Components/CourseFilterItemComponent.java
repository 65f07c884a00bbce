/*
 * A single filter tab: an inflated layout whose title and dropdown arrow switch together between a
 * highlighted look and a normal look. The active flag starts false and is flipped only by
 * setActive(), which needs the views found in render().
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

public class CourseFilterItemComponent extends BaseComponent<ConstraintLayout> {

    private TextView titleTextView;
    private ImageView arrowImageView;

    /**
     * Mirrors which look is shown. CommonFilterSelectComponent reads it to decide whether to
     * toggle a tab off.
     */
    private boolean active;
    public CourseFilterItemComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_course_filter_item, null);

        titleTextView = rootView.findViewById(R.id.com_course_filter_item_tv_title);
        arrowImageView = rootView.findViewById(R.id.com_course_filter_item_iv_arrow);
        setRootView(rootView);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Replaces only the stored reference, so setActive() then recolours the new view instead of
     * the inflated one.
     */
    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public ImageView getArrowImageView() {
        return arrowImageView;
    }

    public void setArrowImageView(ImageView arrowImageView) {
        this.arrowImageView = arrowImageView;
    }

    /**
     * Toggles rather than sets. From inactive it turns the title primary-coloured and shows the
     * "on" arrow; from active it restores colorFont1 and the "off" arrow.
     */
    public void setActive(){
        if (!active){
            titleTextView.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
            arrowImageView.setImageResource(R.drawable.class_dropdown_on);
            active = true;
        }else {
            titleTextView.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
            arrowImageView.setImageResource(R.drawable.class_dropdown_off);
            active = false;
        }
    }
    public boolean isActive(){
        return active;
    }
}
