/*
 * Shows course and teacher details as six title-and-description rows stacked in a vertical
 * FlexboxLayout on a white background. render() creates each CourseIntroItemComponent, gives it a
 * fixed title and adds its root in this order: course name, type, credit, introduction, teacher
 * name, teacher introduction. Each public setter writes only the description of its own row, so
 * all of them require render() first.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;

public class CourseIntroComponent extends BaseComponent<FlexboxLayout> {

    private CourseIntroItemComponent courseNameItem;
    private CourseIntroItemComponent courseTypeItem;
    private CourseIntroItemComponent courseCreditItem;
    private CourseIntroItemComponent courseIntroItem;

    private CourseIntroItemComponent teacherNameItem;
    private CourseIntroItemComponent teacherIntroItem;

    public CourseIntroComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout rootView = new FlexboxLayout(getContext());
        // COLUMN stacks the rows top to bottom instead of using the default row direction.
        rootView.setFlexDirection(FlexDirection.COLUMN);
        // Full width, with the height wrapping the stacked rows.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        courseNameItem = new CourseIntroItemComponent(getContext());
        courseTypeItem = new CourseIntroItemComponent(getContext());
        courseCreditItem = new CourseIntroItemComponent(getContext());
        courseIntroItem = new CourseIntroItemComponent(getContext());

        teacherNameItem = new CourseIntroItemComponent(getContext());
        teacherIntroItem = new CourseIntroItemComponent(getContext());

        // 这里可以改为 用 list 实现

        courseNameItem.setTitle("课程");
        courseTypeItem.setTitle("类型");
        courseCreditItem.setTitle("学分");
        courseIntroItem.setTitle("介绍");

        teacherNameItem.setTitle("老师");
        teacherIntroItem.setTitle("简介");

        // The order of these addView calls sets the on-screen order of the rows.
        rootView.addView(courseNameItem.getRootView());
        rootView.addView(courseTypeItem.getRootView());
        rootView.addView(courseCreditItem.getRootView());
        rootView.addView(courseIntroItem.getRootView());
        rootView.addView(teacherNameItem.getRootView());
        rootView.addView(teacherIntroItem.getRootView());
        rootView.setBackgroundResource(R.color.colorWhite);
        setRootView(rootView);
    }


    /**
     * Forwards to the row's description. The row's title stays as set in render().
     */
    public void setCourseName(String name) {
        courseNameItem.setDesc(name);
    }

    public void setCourseType(String type) {
        courseTypeItem.setDesc(type);
    }

    public void setCourseCredit(String credit) {
        courseCreditItem.setDesc(credit);
    }

    public void setCourseIntro(String intro) {
        courseIntroItem.setDesc(intro);
    }

    public void setTeacherName(String name) {
        teacherNameItem.setDesc(name);
    }

    public void setTeacherIntro(String intro) {
        teacherIntroItem.setDesc(intro);
    }
}
