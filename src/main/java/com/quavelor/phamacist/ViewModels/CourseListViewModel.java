/*
 * Builds a course list screen whose title bar, layout and first data load depend on the router's
 * target URL. The select route adds a type/status filter bar, a credits badge and a confirm
 * action; the exam and study routes list the user's chosen courses. All data lives in a
 * CourseStore shared at activity scope: the view starts loads through the store's callbacks and
 * redraws from the store's CourseList LiveData. The title bar must be set up before the list,
 * because the list and filter bar constraints read the title bar's id.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.CourseListAdapter;
import com.quavelor.phamacist.Components.CommonFilterParamComponent;
import com.quavelor.phamacist.Components.CommonFilterSelectComponent;
import com.quavelor.phamacist.Components.CourseListComponent;
import com.quavelor.phamacist.Models.CourseItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.CourseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.CommandUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.List;

/**
 * Builds its views in code inside the root view, which ConstraintSet.clone accepts, so every added
 * child is placed with a ConstraintSet built from the current layout.
 */
public class CourseListViewModel extends BaseViewModel {
    /**
     * One of two title bars declared in the layout, picked by route; its id is the top anchor for
     * the filter bar or the list.
     */
    private CommonTitleBar titleBar;

    /**
     * Code of the last confirmed type panel entry, "" for the all-types entry and null before any
     * confirm; every filtered reload and search sends it together with status.
     */
    private String type;
    /**
     * Code of the last confirmed status panel entry, with the same empty and null cases as type.
     */
    private String status;

    /**
     * Both panels are created on the first tap of their header and then reused, so a panel keeps
     * its state between openings.
     */
    private CommonFilterParamComponent categoryFilter;
    private CommonFilterParamComponent statusFilter;
    /**
     * Fetched from the activity's ViewModelProvider, so other screens of the same activity share
     * these LiveData values.
     */
    private CourseStore course;
    /**
     * Exists only on the select route; the other routes never create it.
     */
    private CommonFilterSelectComponent filter;
    /**
     * Exists only on the select route; the CourseList observer updates it with the credit total.
     */
    private TextView tvSelected;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The store has to be in place before setupSuperList, whose listeners and observer all
        // read it.
        course = ViewModelProviders.of(getActivity()).get(CourseStore.class);

        setupTitleBar();

        // Runs after setupTitleBar because the constraints built here connect to titleBar.getId().
        setupSuperList();
    }

    /**
     * Creates the list component, wires its item events, lays it out for the current route, starts
     * the first load and binds the list to the store's CourseList.
     */
    private void setupSuperList() {
        CourseListComponent courseListComponent = new CourseListComponent(getContext());
        // The string argument names the button tapped inside an item: "intro", "study" or "exam";
        // any other value only records the item in the store.
        courseListComponent.getAdapter().setItemClickListener(new CourseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, String s, int position) {
                // The position indexes the store's current list, the same list the observer last
                // handed to the adapter.
                CourseItemModel courseItem = course.CourseList.getValue().get(position);
                String courseId = courseItem.getId();
                // The load calls below take no course argument, so the chosen course reaches the
                // store only through CourseItem and CourseId, written before each load starts.
                course.CourseItem.setValue(courseItem);
                course.CourseId.setValue(courseId);

                if ("intro".equals(s)) {
                    // 课程介绍
                    showLoading("加载中");

                    // Intro and study both call loadCourseDetail and differ only in the mode
                    // constant; success just hides the loading dialog.
                    course.loadCourseDetail(CourseStore.COURSE_DETAIL_INTRO, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                        }

                        @Override
                        public void onError(String msg) {
                            // onError shows the message passed back by the store, while onFailed
                            // shows a fixed retry message.
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                        }
                    });
                } else if ("study".equals(s)) {
                    // 开始学习
                    course.loadCourseDetail(CourseStore.COURSE_DETAIL_STUDY, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                        }

                        @Override
                        public void onError(String msg) {
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                        }
                    });
                } else if ("exam".equals(s)) {
                    // 考试进入
                    showLoading("加载中");
                    // The exam button loads the exam questions for the course just recorded in the
                    // store.
                    course.loadExamQuestions(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                        }

                        @Override
                        public void onError(String msg) {
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }

            @Override
            public void onItemSelect(View view, String s, int position, boolean selected) {
                // Both flags are set to the same value, so the credit sum, which counts either
                // flag, and the confirm check, which reads only isChecked, agree.
                List<CourseItemModel> courseItems = course.CourseList.getValue();
                courseItems.get(position).setSelected(selected);
                courseItems.get(position).setChecked(selected);
                // Setting the same list object again still makes LiveData notify its observers,
                // which redraws the list and recounts the credits badge.
                course.CourseList.setValue(courseItems);
            }
        });

        // Select route: a filter bar sits between the title bar and the list, and each header
        // opens its own option panel.
        if ("course/list/select".equals(AppUtil.getRouter().getToUrl())) {
            filter = new CommonFilterSelectComponent(getContext());

            // These default titles come back whenever the "all" entry, with an empty code, is
            // confirmed.
            filter.getItem1().getTitleTextView().setText("类型");
            filter.getItem2().getTitleTextView().setText("状态");
            // Every view added in code needs an id before a ConstraintSet can refer to it.
            filter.setId(IdUtil.generateViewId());
            filter.getRootView().setBackgroundColor(getResources().getColor(R.color.colorWhite));

            courseListComponent.setId(IdUtil.generateViewId());

            filter.setListener(new CommonFilterSelectComponent.CourseFilterListener() {
                @Override
                public void onItem1Selected(View view) {
                    if (categoryFilter == null) {
                        categoryFilter = new CommonFilterParamComponent(getContext());

                        // The empty code is the "all" entry; the third argument is true only for
                        // this first entry.
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("", "全部类型", true));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("必修", "必修", false));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("选修", "选修", false));

                        categoryFilter.SetupFilterList();
                    }

                    // The panel is added to the root only while it is missing, so repeated taps
                    // add it once and afterwards only toggle its visibility.
                    if (getRootView().findViewById(categoryFilter.getId()) == null) {
                        getRootView().addView(categoryFilter.getRootView());

                        // The panel is pinned from the filter bar's bottom to the parent's bottom,
                        // and its zero width and height stretch it to those constraints, covering
                        // the list.
                        ConstraintSet set = new ConstraintSet();
                        set.clone(getRootView());
                        set.connect(categoryFilter.getId(), ConstraintSet.TOP, filter.getId(), ConstraintSet.BOTTOM, 0);
                        set.connect(categoryFilter.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                        set.connect(categoryFilter.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                        set.connect(categoryFilter.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                        set.constrainHeight(categoryFilter.getId(), 0);
                        set.constrainWidth(categoryFilter.getId(), 0);

                        set.applyTo(getRootView());
                    }

                    // Tapping the same header while its panel is open hides the panel.
                    if (categoryFilter.getRootView().getVisibility() == View.VISIBLE) {
                        categoryFilter.getRootView().setVisibility(View.GONE);
                    } else {
                        categoryFilter.getRootView().setVisibility(View.VISIBLE);
                    }

                    // Returning true swallows every touch on the list while a panel is open;
                    // cancel and confirm install a listener that returns false, which lets touches
                    // through again.
                    courseListComponent.getRootView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });

                    // The listener is replaced on every header tap; each one closes the panel and
                    // resets the filter bar's active state before anything else.
                    categoryFilter.setEventListener(new CommonFilterParamComponent.EventListener() {
                        @Override
                        public void onCancel(View view) {
                            categoryFilter.getRootView().setVisibility(View.GONE);
                            courseListComponent.getRootView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    return false;
                                }
                            });
                            filter.setInActive();
                        }

                        @Override
                        public void onConfirm(View component, String code, String text) {
                            categoryFilter.getRootView().setVisibility(View.GONE);
                            courseListComponent.getRootView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    return false;
                                }
                            });
                            filter.setInActive();

                            // type is stored before the request so this reload pairs the new type
                            // with the status already chosen.
                            type = code;
                            showLoading("加载中");
                            course.loadCourseList(CourseStore.COURSE_LIST_SELECT, type, status, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // The header text changes only after a successful load: an
                                    // empty code brings back the default title, any other code
                                    // shows the confirmed entry's text.
                                    if (!code.equals("")) {
                                        filter.getItem1().getTitleTextView().setText(text);
                                    } else {
                                        filter.getItem1().getTitleTextView().setText("类型");
                                    }
                                    hideLoading();
                                }

                                @Override
                                public void onError(String msg) {
                                    showError(msg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onItem2Selected(View view) {
                    // The status panel follows the same lazy, add-once and toggle steps as the
                    // type panel, with codes "1" to "4" and "" for all statuses.
                    if (statusFilter == null) {
                        statusFilter = new CommonFilterParamComponent(getContext());

                        statusFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("", "全部状态", true));
                        statusFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("1", "从未被选择", false));
                        statusFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("2", "本年已选", false));
                        statusFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("3", "其他年份已选", false));
                        // Only the last entry passes the two extra integer arguments.
                        statusFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("4", "本年其他报名项已选", false, 6, 3));

                        statusFilter.SetupFilterList();
                    }

                    // Added once, like the type panel, and given the same stretch constraints
                    // below the filter bar.
                    if (getRootView().findViewById(statusFilter.getId()) == null) {
                        getRootView().addView(statusFilter.getRootView());

                        ConstraintSet set = new ConstraintSet();
                        set.clone(getRootView());
                        set.connect(statusFilter.getId(), ConstraintSet.TOP, filter.getId(), ConstraintSet.BOTTOM, 0);
                        set.connect(statusFilter.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                        set.connect(statusFilter.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                        set.connect(statusFilter.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                        set.constrainHeight(statusFilter.getId(), 0);
                        set.constrainWidth(statusFilter.getId(), 0);

                        set.applyTo(getRootView());
                    }

                    if (statusFilter.getRootView().getVisibility() == View.VISIBLE) {
                        statusFilter.getRootView().setVisibility(View.GONE);
                    } else {
                        statusFilter.getRootView().setVisibility(View.VISIBLE);
                    }

                    // Swallows touches on the list while the status panel is open, as for the type
                    // panel.
                    courseListComponent.getRootView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });

                    statusFilter.setEventListener(new CommonFilterParamComponent.EventListener() {
                        @Override
                        public void onCancel(View view) {
                            statusFilter.getRootView().setVisibility(View.GONE);
                            courseListComponent.getRootView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    return false;
                                }
                            });
                            filter.setInActive();
                        }

                        @Override
                        public void onConfirm(View v, String code, String text) {
                            statusFilter.getRootView().setVisibility(View.GONE);
                            courseListComponent.getRootView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    return false;
                                }
                            });
                            // status is stored before the reload, which sends it along with the
                            // type chosen earlier.
                            status = code;
                            showLoading("加载中");
                            filter.setInActive();
                            course.loadCourseList(CourseStore.COURSE_LIST_SELECT, type, status, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // Same header rule as the type panel: an empty code brings
                                    // back the default title.
                                    if (!code.equals("")) {
                                        filter.getItem2().getTitleTextView().setText(text);
                                    } else {
                                        filter.getItem2().getTitleTextView().setText("状态");
                                    }
                                    hideLoading();
                                }

                                @Override
                                public void onError(String msg) {
                                    showError(msg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });
                }
            });

            // The constraints below and the panel constraints built later on header taps all read
            // filter.getId() after this call, so they use this id.
            filter.setId(IdUtil.generateViewId());
            // The list is added before the filter bar, so the bar is drawn on top of it where they
            // meet.
            getRootView().addView(courseListComponent.getRootView());
            getRootView().addView(filter.getRootView());

            ConstraintSet set = new ConstraintSet();
            set.clone(getRootView());
            // The filter bar hangs under the title bar, spans the full width through its zero
            // width and left and right constraints, and wraps its own height.
            set.connect(filter.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(filter.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(filter.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.constrainHeight(filter.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(filter.getId(), 0);

            // The list fills the space from the filter bar's bottom to the parent's bottom.
            set.connect(courseListComponent.getId(), ConstraintSet.TOP, filter.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(courseListComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(courseListComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(courseListComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set.constrainHeight(courseListComponent.getId(), 0);
            set.constrainWidth(courseListComponent.getId(), 0);

            set.applyTo(getRootView());
        } else {
            // On any other route there is no filter bar, so the list hangs directly under the
            // title bar.
            courseListComponent.setId(IdUtil.generateViewId());
            getRootView().addView(courseListComponent.getRootView());

            ConstraintSet set = new ConstraintSet();
            set.clone(getRootView());
            set.connect(courseListComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(courseListComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(courseListComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(courseListComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set.constrainHeight(courseListComponent.getId(), 0);
            set.constrainWidth(courseListComponent.getId(), 0);

            set.applyTo(getRootView());
        }

        if ("course/list/select".equals(AppUtil.getRouter().getToUrl())) {
            // The credits badge exists only on the select route and starts at zero until the first
            // list arrives.
            tvSelected = new TextView(getContext());
            tvSelected.setText("已选择: 0分");
            tvSelected.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
            tvSelected.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorPrimary));
            tvSelected.setPadding(dp2px(16f), dp2px(8f), dp2px(16f), dp2px(8f));
            tvSelected.setId(IdUtil.generateViewId());
            getRootView().addView(tvSelected);

            ConstraintSet set = new ConstraintSet();
            set.clone(getRootView());
            // The badge starts at the filter bar's bottom, and because its left and right sides
            // are tied to the parent at wrap width, it is centred horizontally over the top of the
            // list.
            set.connect(tvSelected.getId(), ConstraintSet.TOP, filter.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(tvSelected.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(tvSelected.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.constrainHeight(tvSelected.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(tvSelected.getId(), ConstraintSet.WRAP_CONTENT);

            set.applyTo(getRootView());

            showLoading("加载中");
            // The first select load passes empty type and status, the same codes as the "all"
            // panel entries.
            course.loadCourseList(CourseStore.COURSE_LIST_SELECT, "", "", new BaseStore.CallBack() {
                @Override
                public void onSuccess() {
                    hideLoading();
                }

                @Override
                public void onError(String msg) {
                    showError(msg);
                }

                @Override
                public void onFailed() {
                    showError("加载失败, 请重试");
                }
            });
        } else if ("course/list/exam".equals(AppUtil.getRouter().getToUrl())) {
            showLoading("加载中");
            // The exam and study routes load only selected courses through loadCourseSelected,
            // differing by the list constant; any other route starts no load here.
            course.loadCourseSelected(CourseStore.COURSE_LIST_EXAM, new BaseStore.CallBack() {
                @Override
                public void onSuccess() {
                    hideLoading();
                }

                @Override
                public void onError(String msg) {
                    showError(msg);
                }

                @Override
                public void onFailed() {
                    showError("加载失败, 请重试");
                }
            });
        } else if ("course/list/study".equals(AppUtil.getRouter().getToUrl())) {
            showLoading("加载中");
            course.loadCourseSelected(CourseStore.COURSE_LIST_STUDY, new BaseStore.CallBack() {
                @Override
                public void onSuccess() {
                    hideLoading();
                }

                @Override
                public void onError(String msg) {
                    showError(msg);
                }

                @Override
                public void onFailed() {
                    showError("加载失败, 请重试");
                }
            });
        }

        // binding
        observeWhileAttached(course.CourseList, courseItems -> {
            // Every value posted to CourseList replaces the adapter's items, whether it comes from
            // a load, an item select or a search.
            courseListComponent.setItems(courseItems);
            // for selected credits
            if ("course/list/select".equals(AppUtil.getRouter().getToUrl())) {
                // The total adds getCredits, parsed as an integer, for each item that is checked
                // or selected; with credits "2", "3" and "1" and the first and last items checked,
                // credits is 3 and the badge shows 3. A credits string that is not a number makes
                // Integer.valueOf throw NumberFormatException inside the observer.
                int credits = 0;

                for (CourseItemModel item : courseItems) {
                    if (item.isChecked() || item.getSelected()) {
                        credits += Integer.valueOf(item.getCredits());
                    }
                }

                // tvSelected is null on every route except the select route.
                if (this.tvSelected != null) {
                    this.tvSelected.setText("已选: " + credits + "分");
                }
            }
        });
    }

    /**
     * Picks one of two title bar views from the layout by route and makes it visible: the search
     * variant for the select route, the plain text variant otherwise.
     */
    private void setupTitleBar() {
        if ("course/list/select".equals(AppUtil.getRouter().getToUrl())) {
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_search_txt);
            titleBar.setVisibility(View.VISIBLE);

            titleBar.getCenterSearchEditText().setHint("课程名称");
            // The right text is the confirm button handled by the title bar listener below.
            titleBar.getRightTextView().setText("确认");
        } else {
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
            titleBar.setVisibility(View.VISIBLE);

            if ("course/list/exam".equals(AppUtil.getRouter().getToUrl())) {
                // Only the exam and study routes set a centre title; other routes keep the
                // layout's text.
                titleBar.getCenterTextView().setText("考试");
            } else if ("course/list/study".equals(AppUtil.getRouter().getToUrl())) {
                titleBar.getCenterTextView().setText("学习");
            }
        }

        // One listener handles the back button, the right-text confirm and the search submit.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    // Back works only while CommandName is empty: it stores the refresh command in
                    // the shared store and then routes back. Once CommandName holds a value, a
                    // back tap does nothing.
                    if (course.CommandName.getValue() == null) {
                        course.CommandName.setValue(CommandUtil.COURSE_ATTEND_REFRESH);
                        AppUtil.getRouter().back();
                    }
                } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // confirm
                    if ("course/list/select".equals(AppUtil.getRouter().getToUrl())) {
                        // Confirm needs at least one item with isChecked set; it applies only on
                        // the select route, and on other routes the tap has no effect.
                        boolean checked = false;

                        for (CourseItemModel item : course.CourseList.getValue()) {
                            if (item.isChecked()) {
                                checked = true;
                                break;
                            }
                        }

                        if (!checked) {
                            showError("至少选择一门课程");
                            return;
                        }

                        showLoading("正在提交");
                        // submitCourseSelected receives no list here, so what it submits comes
                        // from the store's own state; on success the dialog's button hides the
                        // dialog and routes back.
                        course.submitCourseSelected(new BaseStore.CallBack() {
                            @Override
                            public void onSuccess() {
                                hideLoading();
                                showSuccess("提交成功", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.hide();
                                        AppUtil.getRouter().back();
                                    }
                                });
                            }

                            @Override
                            public void onError(String msg) {
                                showError(msg);
                            }

                            @Override
                            public void onFailed() {
                                showError("提交失败, 请重试");
                            }
                        });
                    }
                } else if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT) {
                    // Logs the key at verbose level under a fixed tag.
                    Log.v("coursetest", titleBar.getSearchKey());
                    // The search key is not an argument of loadCourseList; it is handed over only
                    // by writing AttendSearchText before the reload.
                    course.AttendSearchText.setValue(titleBar.getSearchKey());

                    showLoading("加载中");
                    // This reload sends the type and status fields kept from the filter panels.
                    course.loadCourseList(CourseStore.COURSE_LIST_SELECT, type, status, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                        }

                        @Override
                        public void onError(String msg) {
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                        }
                    });

                    // The keyboard is hidden right after the reload starts, without waiting for
                    // its result.
                    ScreenUtil.hideSoftKeyboard(getActivity(), getContext(), titleBar.getCenterSearchEditText());
                }
            }
        });
    }
}
