/*
 * Inflates one quiz answer row with an option label, a title and a selection dot, drawn on a white
 * rounded background whose thin border colour marks selection. render sets the root view before
 * reading it for the background, and must run before any setter. setSelected swaps both the dot
 * drawable and the border, so the two agree after each call.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.ShapeUtil;

public class QuizAnswerComponent extends BaseComponent<ConstraintLayout> {
    private TextView optionTextView;
    private TextView titleTextView;
    private ImageView selectImageView;

    public QuizAnswerComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.com_quiz_paper_answer, null);
        setRootView(root);
        optionTextView = root.findViewById(R.id.com_quiz_paper_answer_tv_option);
        titleTextView = root.findViewById(R.id.com_quiz_paper_answer_tv_title);
        selectImageView = root.findViewById(R.id.com_quiz_paper_answer_iv_select);
        // Starts in the unselected look: 5dp corners and a 0.5dp grey (#cccccc) border, matching
        // the false branch of setSelected.
        getRootView().setBackground(ShapeUtil.SolidLineBorder(Color.parseColor("#ffffff"), dp2px(5), dp2px(0.5f), Color.parseColor("#cccccc")));
    }

    public void setOption(String option){
        this.optionTextView.setText(option);
    }

    public void setTitle(String title){
        this.titleTextView.setText(title);
    }

    public void setSelected(boolean selected){
        // Both branches keep the same fill, radius and stroke width; only the dot drawable and the
        // border colour (#1887FA when selected, #cccccc otherwise) change.
        if(selected){
            selectImageView.setImageResource(R.drawable.shape_common_dot_on);
            getRootView().setBackground(ShapeUtil.SolidLineBorder(Color.parseColor("#ffffff"), dp2px(5), dp2px(0.5f), Color.parseColor("#1887FA")));
        }else{
            selectImageView.setImageResource(R.drawable.shape_common_dot_off);
            getRootView().setBackground(ShapeUtil.SolidLineBorder(Color.parseColor("#ffffff"), dp2px(5), dp2px(0.5f), Color.parseColor("#cccccc")));
        }
    }

    public TextView getOptionTextView() {
        return optionTextView;
    }

    /**
     * These setters only swap the stored reference; the layout keeps the views inflated in render,
     * and later setOption, setTitle or setSelected calls act on the new reference.
     */
    public void setOptionTextView(TextView optionTextView) {
        this.optionTextView = optionTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public ImageView getSelectImageView() {
        return selectImageView;
    }

    public void setSelectImageView(ImageView selectImageView) {
        this.selectImageView = selectImageView;
    }
}
