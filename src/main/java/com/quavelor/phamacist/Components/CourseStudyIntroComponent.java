/*
 * Inflates the course intro layout and keeps references to its six text views: course name, type,
 * credit, intro, teacher name and teacher intro. Each setter writes one string into one view, so
 * none of them can run before render has looked the views up.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class CourseStudyIntroComponent extends BaseComponent<ConstraintLayout> {

    private TextView courseNameTextView;
    private TextView courseTypeTextView;
    private TextView courseCreditTextView;
    private TextView courseIntroTextView;
    private TextView teacherNameTextView;
    private TextView teacherIntroTextView;

    public CourseStudyIntroComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Inflating with a null parent means the root's layout_* attributes from XML are not
        // applied; the parent that adds this view decides its layout params.
        ConstraintLayout container = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_course_study_intro, null);
        // 绑定参数
        courseNameTextView = container.findViewById(R.id.com_course_study_intro_tv_course_name);
        courseTypeTextView = container.findViewById(R.id.com_course_study_intro_tv_course_type);
        courseCreditTextView = container.findViewById(R.id.com_course_study_intro_tv_course_credit);
        courseIntroTextView = container.findViewById(R.id.com_course_study_intro_tv_course_intro);
        teacherNameTextView = container.findViewById(R.id.com_course_study_intro_tv_teacher_name);
        teacherIntroTextView = container.findViewById(R.id.com_course_study_intro_tv_teacher_intro);
        // Hands the inflated tree to BaseComponent as this component's root view.
        setRootView(container);
    }


    /**
     * Throws NullPointerException if called before render, because the view field is still null;
     * the same holds for every setter below.
     */
    public void setCourseName(String courseName) {
        this.courseNameTextView.setText(courseName);
    }

    public void setCourseType(String courseType) {
        this.courseTypeTextView.setText(courseType);
    }

    public void setCourseCredit(String courseCredit) {
        this.courseCreditTextView.setText(courseCredit);
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntroTextView.setText(courseIntro);
    }

    public void setTeacherName(String teacherName) {
        this.teacherNameTextView.setText(teacherName);
    }


    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntroTextView.setText(teacherIntro);
    }
}
