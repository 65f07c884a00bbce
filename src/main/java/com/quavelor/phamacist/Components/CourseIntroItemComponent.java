/*
 * One label-and-value row: it inflates a layout, keeps its title and description TextViews, and
 * fills them through setTitle() and setDesc(). Both setters need render() to have found the views
 * first.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class CourseIntroItemComponent extends BaseComponent<ConstraintLayout> {

    private TextView titleTextView;
    private TextView descTextView;

    public CourseIntroItemComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_course_intro_item, null);
        titleTextView = rootView.findViewById(R.id.com_course_intro_item_tv_title);
        descTextView = rootView.findViewById(R.id.com_course_intro_item_tv_desc);
        // Full width and wrap-content height for the row.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setRootView(rootView);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Swapping the reference redirects later setTitle() calls to the new view, while the inflated
     * view stays in the layout.
     */
    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public TextView getDescTextView() {
        return descTextView;
    }

    public void setDescTextView(TextView descTextView) {
        this.descTextView = descTextView;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }
}
