/*
 * Shows a course's details in one of two forms, chosen by the router's target url: an introduction
 * for "course/detail/intro", or a study view with a video for "course/detail/study". setupTitleBar
 * runs before setupSuperList because the list is constrained below the title bar, and both read
 * getToUrl to pick their branch. In each branch, a SuperListComponent whose delegate reports a
 * single item wraps one intro or study component. An observer on the store's CourseDetail fills
 * that component. For any other url, only the title bar is shown.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.CourseIntroComponent;
import com.quavelor.phamacist.Components.CourseStudyComponent;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.CourseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

// 课程详情页面view model
public class CourseDetailViewModel extends BaseViewModel {
    // region property
    private CommonTitleBar titleBar;
    /**
     * Activity-scoped store whose CourseDetail supplies all content on this page.
     */
    private CourseStore course;
    // endregion

    // region lifecycle
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.course = ViewModelProviders.of(this.getActivity()).get(CourseStore.class);

        this.setupTitleBar();

        this.setupSuperList();
    }
    // endregion

    // region private function
    // 初始化列表视图
    private void setupSuperList() {
        // 视图路径为课程介绍页面
        if ("course/detail/intro".equals(AppUtil.getRouter().getToUrl())) {
            // A single component is built up front. The list shows it as its only row, and the
            // CourseDetail observer writes into it directly rather than through binding.
            CourseIntroComponent intro = new CourseIntroComponent(this.getContext());

            SuperListComponent superList = new SuperListComponent(this.getContext());
            // The delegate describes a one-row list with one view type and no item spacing.
            // bindViewHolder is empty because the row's content comes from the observer.
            superList.setDelegate(new SuperListDelegate() {
                @Override
                public void addItemSpace(RecyclerView list, RecyclerViewItemSpace itemSpace) {}

                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    // Each call wraps the same root view, which matches getItemCount returning 1.
                    return new SuperListItemViewHolder(intro.getRootView());
                }

                @Override
                public int getItemViewType(int position) {
                    return 0;
                }

                @Override
                public int getItemCount() {
                    return 1;
                }

                // Nothing to bind here; the fields are set by the CourseDetail observer below.
                @Override
                public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {}
            });
            // The id is set on the component, and the constraints below refer to it through
            // superList.getId().
            superList.setId(IdUtil.generateViewId());
            this.getRootView().addView(superList.getRootView());
            ConstraintSet superListConstraints = new ConstraintSet();
            superListConstraints.clone(this.getRootView());
            // Ties the list's top to the title bar's bottom, which needs the title bar already
            // found.
            superListConstraints.connect(superList.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
            superListConstraints.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            superListConstraints.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            superListConstraints.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            // Height and width fill the area between the connected edges: below the title bar to
            // the bottom, and full width.
            superListConstraints.constrainHeight(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
            superListConstraints.constrainWidth(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
            superListConstraints.applyTo(this.getRootView());

            // 当课程详情变化时, 刷新课程介绍
            observeWhileAttached(course.CourseDetail, courseDetail -> {
                // Every CourseDetail emission overwrites all the intro fields with the new
                // course's values.
                intro.setCourseName(courseDetail.getCourseName());
                intro.setCourseType(courseDetail.getCourseType());
                intro.setCourseCredit(courseDetail.getCourseCredit());
                // Html.fromHtml turns the HTML intro into styled text, and String.valueOf keeps
                // only its plain characters; the teacher intro below is converted the same way.
                intro.setCourseIntro(String.valueOf(Html.fromHtml(courseDetail.getCourseIntro())));
                intro.setTeacherName(courseDetail.getTeacherName());
                intro.setTeacherIntro(String.valueOf(Html.fromHtml(courseDetail.getTeacherIntro())));
            });
        }
        // 视图路径为课程学习页面
        else if ("course/detail/study".equals(AppUtil.getRouter().getToUrl())) {
            // The study form shows the same course text as the intro, plus a video.
            CourseStudyComponent study = new CourseStudyComponent(this.getContext());

            SuperListComponent superList = new SuperListComponent(this.getContext());
            superList.setDelegate(new SuperListDelegate() {
                @Override
                public void addItemSpace(RecyclerView list, RecyclerViewItemSpace itemSpace) {

                }

                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    // As in the intro branch, the single row always wraps the one study component
                    // built above.
                    return new SuperListItemViewHolder(study.getRootView());
                }

                @Override
                public int getItemViewType(int position) {
                    return 0;
                }

                @Override
                public int getItemCount() {
                    return 1;
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {}
            });
            // The layout steps match the intro branch: a fresh id, added to the root, and filling
            // the space below the title bar.
            superList.setId(IdUtil.generateViewId());
            this.getRootView().addView(superList.getRootView());
            ConstraintSet superListConstraints = new ConstraintSet();
            superListConstraints.clone(this.getRootView());
            superListConstraints.connect(superList.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
            superListConstraints.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            superListConstraints.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            superListConstraints.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            superListConstraints.constrainHeight(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
            superListConstraints.constrainWidth(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
            superListConstraints.applyTo(this.getRootView());

            observeWhileAttached(course.CourseDetail, courseDetail -> {
                // Fills the same six text fields as the intro view, then the video's preview
                // image, error message, name and url.
                study.setCourseName(courseDetail.getCourseName());
                study.setCourseType(courseDetail.getCourseType());
                study.setCourseCredit(courseDetail.getCourseCredit());
                study.setCourseIntro(String.valueOf(Html.fromHtml(courseDetail.getCourseIntro())));
                study.setTeacherName(courseDetail.getTeacherName());
                study.setTeacherIntro(String.valueOf(Html.fromHtml(courseDetail.getTeacherIntro())));
                study.setVideoImg(courseDetail.getVideoImg());
                study.setErrMsg(courseDetail.getVideoErrMsg());
                // The video is given its name and url together in one call.
                study.setVideo(courseDetail.getVideoName(), courseDetail.getVideoUrl());
            });
        }
    }

    // 初始化导航
    private void setupTitleBar() {
        // Same title bar variant as the contact page, with a back button.
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);

        // The intro page gets a title and the study page an empty one; for any other url the title
        // text is left as it was.
        if ("course/detail/intro".equals(AppUtil.getRouter().getToUrl())) {
            this.titleBar.getCenterTextView().setText("课程介绍");
        } else if ("course/detail/study".equals(AppUtil.getRouter().getToUrl())) {
            this.titleBar.getCenterTextView().setText("");
        }
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 点击返回按钮, 回到上一个页面
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    // The left button returns to the previous page through the router.
                    AppUtil.getRouter().back();
                    AppUtil.getRouter().getToUrl().equals("course/detail/study");
                }
            }
        });
    }
    // endregion
}
