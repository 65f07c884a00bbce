/*
 * Builds a vertical course-study screen: a 200dp video player, a hidden 200dp error panel, a
 * hidden 200dp cover image and a course-intro block below them. The course and teacher setters
 * pass straight through to the embedded CourseStudyIntroComponent, so they rely on render having
 * created it, as setVideo relies on the player. setVideo configures the player and installs an
 * error handler that hides the player and shows the error panel in its place, with the text from
 * errMsg read at the moment the error happens.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.PowerUp.JzvdStdPowerUp;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;

public class CourseStudyComponent extends BaseComponent<FlexboxLayout> {

    /**
     * Child component for the text section; created in render and the target of every course and
     * teacher setter.
     */
    private CourseStudyIntroComponent intro;

    private TextView tvError;
    /**
     * Message shown in tvError when playback fails; it is read at failure time, so setting it any
     * time before an error is enough.
     */
    private String errMsg;

    private JzvdStdPowerUp jzvdStd;
    private String videoName;
    private String videoImg;
    private String videoUrl;
    private ImageView iv;

    public CourseStudyComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout container = new FlexboxLayout(getContext());
        container.setFlexDirection(FlexDirection.COLUMN);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 视频
        jzvdStd = new JzvdStdPowerUp(getContext());
        AppUtil.setJzvdStd(jzvdStd);

        // Player, error panel and cover share the same 200dp height, so the error panel can
        // replace the player without shifting the intro below.
        jzvdStd.setLayoutParams(new FrameLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, dp2px(200)));
        container.addView(jzvdStd);

        tvError = new TextView(getContext());
        tvError.setLayoutParams(new FrameLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, dp2px(200)));
        tvError.setBackgroundColor(getContext().getResources().getColor(R.color.colorBlack));
        tvError.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        tvError.setGravity(Gravity.CENTER);
        tvError.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        // Stays hidden until the player's error listener swaps it in.
        tvError.setVisibility(View.GONE);
        container.addView(tvError);

        // 封面
        iv = new ImageView(getContext());
        iv.setId(IdUtil.generateViewId());
        container.addView(iv);
        ((FlexboxLayout.LayoutParams) iv.getLayoutParams()).setWidth(FlexboxLayout.LayoutParams.MATCH_PARENT);
        ((FlexboxLayout.LayoutParams) iv.getLayoutParams()).setHeight(dp2px(200));
        iv.setVisibility(View.GONE);


        // 学习介绍
        intro = new CourseStudyIntroComponent(getContext());
        container.addView(intro.getRootView());


        setRootView(container);
    }

    public void setCourseName(String courseName) {
        intro.setCourseName(courseName);
    }

    public void setCourseType(String courseType) {
        intro.setCourseType(courseType);
    }

    public void setCourseCredit(String courseCredit) {
        intro.setCourseCredit(courseCredit);
    }

    public void setCourseIntro(String courseIntro) {
        intro.setCourseIntro(courseIntro);
    }

    public void setTeacherName(String teacherName) {
        intro.setTeacherName(teacherName);
    }

    public void setTeacherIntro(String teacherIntro) {
        intro.setTeacherIntro(teacherIntro);
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideo(String name, String url) {
        jzvdStd.setUp(url, name, Jzvd.SCREEN_WINDOW_NORMAL);
        // The Wi-Fi tip flag is the inverse of the stored NEED_WIFI preference: when the
        // preference is false, the player treats the tip as already shown.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = !MMKVUtil.getBoolean(MMKVUtil.KEYS.NEED_WIFI);
        // Clearing the saved progress for this url makes the player start the video from the
        // beginning instead of resuming it.
        Jzvd.clearSavedProgress(this.getContext(), url);
        // On error the player is taken out of the layout (GONE) and the error panel takes its
        // slot.
        jzvdStd.setOnErrorListener(() -> {
            jzvdStd.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getErrMsg());
        });
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
