/*
 * Lists the years of courses the logged-in user attends and opens a course list page for the
 * tapped year. onCreateView gets the activity-scoped CourseStore, builds the title bar, then
 * builds the list constrained below it. The list shows the store's AttendList. Reloading is driven
 * by a command: when CommandName becomes the attend-refresh command and the stored login flag is
 * true, the store loads the list and the command is set back to null when the load finishes. A tap
 * clears the store's course list and search text, stores the chosen year's id and year, and then
 * pushes one of three list pages.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.CourseAttendListAdapter;
import com.quavelor.phamacist.Components.CourseAttendListComponent;
import com.quavelor.phamacist.Models.CourseItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.CourseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.CommandUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;

import java.util.ArrayList;

// 继续学习页面（参加的年度）
public class CourseAttendViewModel extends BaseViewModel {
    // region property
    private CommonTitleBar titleBar;
    /**
     * Activity-scoped store shared with the course pages opened from here; it holds AttendList,
     * CommandName and the selection fields written on tap.
     */
    CourseStore course;
    // endregion

    // region lifecycle
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.course = ViewModelProviders.of(this.getActivity()).get(CourseStore.class);

        // 初始化标题栏
        this.setupTitleBar();

        // 初始化列表
        this.setupRecyclerView();
    }

    /**
     * 从页面隐藏重新回到页面后执行
     */
    @Override
    public void onResume() {
        // Nothing extra happens on resume; the list reloads only through a CommandName change.
        super.onResume();
    }
    // endregion

    // region private function
    // 初始化列表
    private void setupRecyclerView() {
        CourseAttendListComponent courseListComponent = new CourseAttendListComponent(this.getContext());
        // The id is set on the component's root view, because that is the view added to the layout
        // and named in the constraints.
        courseListComponent.getRootView().setId(IdUtil.generateViewId());
        this.getRootView().addView(courseListComponent.getRootView());
        ConstraintSet courseListComponentConstraints = new ConstraintSet();
        // Cloning keeps the title bar's existing constraints when applyTo runs below.
        courseListComponentConstraints.clone(getRootView());
        courseListComponentConstraints.connect(courseListComponent.getRootView().getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        courseListComponentConstraints.connect(courseListComponent.getRootView().getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        courseListComponentConstraints.connect(courseListComponent.getRootView().getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        courseListComponentConstraints.connect(courseListComponent.getRootView().getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        courseListComponentConstraints.constrainHeight(courseListComponent.getRootView().getId(), ConstraintSet.MATCH_CONSTRAINT);
        courseListComponentConstraints.constrainWidth(courseListComponent.getRootView().getId(), ConstraintSet.MATCH_CONSTRAINT);
        courseListComponentConstraints.applyTo(this.getRootView());

        // A null value means the list has not loaded yet, so the component keeps whatever items it
        // had.
        observeWhileAttached(course.AttendList, list -> {
            // 等待列表加载完成
            if (list == null) return;
            courseListComponent.setItems(list);
        });

        // region 发送命令（刷新登录用户的年度课程列表）
        observeWhileAttached(course.CommandName, name -> {
            // 等待开始运行命令
            if (name == null) return;

            // 刷新登录用户的年度课程列表
            if (name.equals(CommandUtil.COURSE_ATTEND_REFRESH)) {
                // 如果用户已经登录
                if (MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)) {
                    // 加载年度课程列表
                    this.showLoading("加载中");
                    // This runs only when the command equals COURSE_ATTEND_REFRESH and the login
                    // flag stored in MMKV is true. If the user is not logged in, nothing loads and
                    // CommandName keeps its value.
                    course.loadAttendList(new BaseStore.CallBack() {
                        // After a successful load, the store has updated AttendList, which the
                        // observer above passes to the component. Here the command is cleared to
                        // null, which the command observer skips, and the loading indicator is
                        // hidden.
                        @Override
                        public void onSuccess() {
                            // 重置命令名称
                            CourseAttendViewModel.this.course.CommandName.setValue(null);
                            // 隐藏加载动画
                            CourseAttendViewModel.this.hideLoading();
                        }

                        // Shows the message the store passes with the error, then clears the
                        // command.
                        @Override
                        public void onError(String message) {
                            // 显示错误信息
                            CourseAttendViewModel.this.showError(message);
                            // 重置命令名称
                            CourseAttendViewModel.this.course.CommandName.setValue(null);
                        }

                        // This failure carries no message, so a fixed retry prompt is shown before
                        // clearing the command.
                        @Override
                        public void onFailed() {
                            // 显示错误信息
                            CourseAttendViewModel.this.showError("加载失败, 请重试");
                            // 重置命令名称
                            CourseAttendViewModel.this.course.CommandName.setValue(null);
                        }
                    });
                }
            }
        });
        // endregion

        courseListComponent.setEventListener(new CourseAttendListAdapter.EventListener() {
            // 点击列表项
            @Override
            public void onItemClick(View itemView, String name, int position) {
                // 设置年度课程ID和年份
                ArrayList<CourseItemModel> list = new ArrayList<>();
                // An empty list replaces the store's CourseList, and the search text is cleared,
                // so the next page starts without the previous selection's courses or filter.
                CourseAttendViewModel.this.course.CourseList.setValue(list);
                CourseAttendViewModel.this.course.AttendSearchText.setValue(null);
                // The tapped position indexes into the store's AttendList, the same list given to
                // the component, so that list must still hold the tapped entry.
                String attendId = CourseAttendViewModel.this.course.AttendList.getValue().get(position).getId();
                CourseAttendViewModel.this.course.AttendId.setValue(attendId);
                String attendYear = CourseAttendViewModel.this.course.AttendList.getValue().get(position).getYear();
                // The tapped entry's id and year are written to the store, where the opened list
                // page can read them.
                CourseAttendViewModel.this.course.ForYear.setValue(attendYear);

                // 到达课程列表页面
                if ("select".equals(name)) {
                    // The name from the adapter picks the route. Any name other than select, exam
                    // or study updates the store but opens no page.
                    AppUtil.getRouter().pushFragment("course/list/select");
                } else if ("exam".equals(name)) {
                    AppUtil.getRouter().pushFragment("course/list/exam");
                } else if ("study".equals(name)) {
                    AppUtil.getRouter().pushFragment("course/list/study");
                }
            }
        });
    }

    // 设置导航
    private void setupTitleBar() {
        // This title bar variant gets only a center title; no listener is set here, so it has no
        // back handling.
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_none_text_none);
        this.titleBar.setVisibility(View.VISIBLE);

        this.titleBar.getCenterTextView().setText("继续学习");
    }
    // endregion
}
