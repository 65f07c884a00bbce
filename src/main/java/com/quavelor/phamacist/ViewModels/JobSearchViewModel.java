/*
 * Shows a job search screen: a title bar with a search box, a paged pull-to-refresh job list, and
 * a filter panel that can be toggled over the list. Data lives in an activity-scoped JobStore. The
 * list is redrawn from the store's SearchData whenever it emits, and search text and filter
 * choices are written into the store before a refresh is triggered. The filter panel is built
 * lazily on first opening from the store's BaseData, then kept and only hidden or shown.
 * onCreateView must set up the title bar before the list, because the list and the panel are
 * constrained to sit below the title bar.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.SeekBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.JobSearchListComponent;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseJobType;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseKeyValue;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseWorkArea;
import com.quavelor.phamacist.Dtos.JobGetSearchDataResponseDataItem;
import com.quavelor.phamacist.Models.JobFilterItemModel;
import com.quavelor.phamacist.Models.JobFilterListModel;
import com.quavelor.phamacist.Models.JobFilterParamModel;
import com.quavelor.phamacist.Models.JobSearchItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its views into the ConstraintLayout root from BaseViewModel in code, positioning each
 * added view with a ConstraintSet.
 */
public class JobSearchViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private JobSearchListComponent jobList;
    private SuperListComponent<JobFilterItemModel> filterList;
    /**
     * Obtained in onCreateView and used by every load, search and filter action. SearchData,
     * BaseData, FilterData and SearchText are read or written through it.
     */
    private JobStore job;

    /**
     * Replaced with a fresh list on each SearchData emission; click positions from jobList index
     * straight into it, so it must match what jobList was last given.
     */
    private List<JobSearchItemModel> searchItems;

    /**
     * Built once, on the first showFilter, and never rebuilt, so selections and the salary range
     * survive hiding and reopening the panel. On confirm it is handed to the store as FilterData.
     */
    private JobFilterListModel filterItems;

    /**
     * The salary range last chosen on the slider, in thousands. Binding restores the slider from it.
     */
    private int salaryMin = 0;
    private int salaryMax = 100;

    /**
     * Zero-based page index sent to loadSearchData. Refresh resets it to 0. Load-more increments
     * it before the request and decrements it again on error or failure, so the next load-more
     * retries the same page.
     */
    private int currentPage;
    /**
     * Page size sent with every loadSearchData call.
     */
    private int pageCount = 10;

    /**
     * Mirrors whether the filter panel is visible, and lets the title bar's right button toggle
     * between showFilter and hideFilter.
     */
    private boolean showFilter = false;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);

        // Scoping to the activity means every fragment in the same activity that asks for JobStore
        // receives this same instance, so loaded data outlives this screen.
        job = ViewModelProviders.of(this.getActivity()).get(JobStore.class);

        this.setupTitleBar();
        // Must run after setupTitleBar: the list's top is connected to titleBar.getId(), and
        // titleBar is still null before that call.
        this.setupSuperList();
    }

    /**
     * Adds the job list below the title bar, forwards item clicks, refreshes and load-mores to the
     * store, and redraws the list from SearchData.
     */
    private void setupSuperList() {
        jobList = new JobSearchListComponent(this.getContext());
        // ConstraintSet works only with view ids, so a code-created view needs a generated id
        // before it is connected.
        jobList.setId(IdUtil.generateViewId());
        this.getRootView().addView(jobList.getRootView());
        ConstraintSet constraint = new ConstraintSet();
        // Cloning copies the constraints of views already in the root, so applyTo keeps the
        // existing layout and adds only the new connections.
        constraint.clone(this.getRootView());
        constraint.connect(jobList.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraint.connect(jobList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraint.connect(jobList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraint.connect(jobList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match constraints, so the list stretches from the title bar's bottom
        // to the parent's bottom and across the full width.
        constraint.constrainHeight(jobList.getId(), 0);
        constraint.constrainWidth(jobList.getId(), 0);
        constraint.applyTo(this.getRootView());
        jobList.setEventListener(new JobSearchListComponent.EventListener() {
            @Override
            public void onItemClick(View sender, int position) {
                // The position is relative to searchItems, which is the same list most recently
                // passed to jobList.setItems.
                JobSearchItemModel item = searchItems.get(position);
                showLoading("加载中");
                job.loadPositionData(item.getJobId(), new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Navigation happens only after the position data has loaded, so the
                        // pushed screen opens with data already in the store; the loading
                        // indicator is dismissed after the push.
                        AppUtil.getRouter().pushFragment("job/position/info");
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
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, for example after a new search
                // text or filter is applied.
                currentPage = 0;
                job.loadSearchData(currentPage, pageCount, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        refreshLayout.finishRefresh();
                    }
                    @Override
                    public void onError(String msg) {
                        refreshLayout.finishRefresh();
                        showError(msg);
                    }
                    @Override
                    public void onFailed() {
                        refreshLayout.finishRefresh();
                        showError("加载失败, 请重试");
                    }
                });
            }
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // With pageCount 10, the first load-more after a refresh asks for page 1; if it
                // fails, currentPage drops back to 0.
                currentPage++;
                job.loadSearchData(currentPage, pageCount, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        refreshLayout.finishLoadMore();
                    }
                    @Override
                    public void onError(String msg) {
                        currentPage--;
                        refreshLayout.finishLoadMore();
                        showError(msg);
                    }
                    @Override
                    public void onFailed() {
                        currentPage--;
                        refreshLayout.finishLoadMore();
                        showError("加载失败, 请重试");
                    }
                });
            }
        });

        // Each emission rebuilds searchItems from scratch by copying the DTO fields into item
        // models, then hands the whole list to jobList.
        observeWhileAttached(job.SearchData, jobGetSearchDataResponseDataItems -> {
            searchItems = new ArrayList<>();
            for (JobGetSearchDataResponseDataItem data : jobGetSearchDataResponseDataItems) {
                JobSearchItemModel item = new JobSearchItemModel();
                item.setJobId(data.jobId);
                item.setName(data.name);
                item.setRequire(data.pfRequire);
                item.setEducation(data.educationRequire);
                item.setStatus(data.status);
                item.setPerson(data.personNum);
                item.setCompany(data.dataCompanyName);
                item.setPlace(data.workArea);
                item.setSalary(data.salaryRange);

                searchItems.add(item);
            }
            jobList.setItems(searchItems);
        });
    }

    /**
     * Bottom bar with cancel, reset and confirm buttons. It is created together with filterList,
     * and both are added once and then only shown or hidden.
     */
    private View    filterAction;
    /**
     * Builds the filter model and views on first use, then makes both views visible.
     */
    private void showFilter() {
        if (filterItems == null) {
            filterItems = new JobFilterListModel();
            // The first opening requires BaseData to already hold a value, because its lists are
            // iterated directly.
            JobGetBaseDataResponseData baseData = this.job.BaseData.getValue();
            // Rows with category 3 and an empty key are section headings only. One heading is
            // placed before the job type groups and one before the area groups.
            filterItems.addItems(new JobFilterItemModel("", "岗位", 3, new ArrayList<>()));
            for (JobGetBaseDataResponseJobType type : baseData.jobType) {
                // Job types form a two-level tree: entries whose belong is "-1" become groups, and
                // the inner scan collects entries whose belong equals the group's id. For example,
                // a type with id "5" and belong "-1" becomes a group, and every type with belong
                // "5" becomes a button in it. The tree is scanned once per group.
                if (!type.belong.equals("-1")) {
                    continue;
                }
                JobFilterItemModel filterItem = new JobFilterItemModel("jobType", type.description, 2, new ArrayList<>());
                for (JobGetBaseDataResponseJobType subType : baseData.jobType) {
                    if (!subType.belong.equals(type.id)) {
                        continue;
                    }
                    JobFilterParamModel param = new JobFilterParamModel(subType.id, subType.description);
                    filterItem.addParam(param);
                }
                filterItems.addItems(filterItem);
            }
            filterItems.addItems(new JobFilterItemModel("", "地区", 3, new ArrayList<>()));
            for (JobGetBaseDataResponseWorkArea area : baseData.workArea) {
                // Areas are grouped the same way: entries with kind "2" become groups, and their
                // buttons are the entries whose ParentID equals the group's ID.
                if (!area.kind.equals("2")) {
                    continue;
                }
                JobFilterItemModel filterItem = new JobFilterItemModel("workArea", area.name, 2, new ArrayList<>());
                for (JobGetBaseDataResponseWorkArea areaItem : baseData.workArea) {
                    if (!areaItem.ParentID.equals(area.ID)) {
                        continue;
                    }
                    JobFilterParamModel param = new JobFilterParamModel(areaItem.ID, areaItem.name);
                    filterItem.addParam(param);
                }
                filterItems.addItems(filterItem);
            }

            // Education and zcLevel are flat category-1 rows with no collapse toggle, so every
            // param is marked visible up front.
            JobFilterItemModel filterItem = new JobFilterItemModel("education", "学历", 1, new ArrayList<>());
            for (JobGetBaseDataResponseKeyValue data : baseData.education) {
                JobFilterParamModel param = new JobFilterParamModel(data.key, data.value);
                param.setVisible(true);
                filterItem.addParam(param);
            }
            filterItems.addItems(filterItem);
            filterItem = new JobFilterItemModel("zcLevel", "职称", 1, new ArrayList<>());
            for (JobGetBaseDataResponseKeyValue data : baseData.zcLevel) {
                JobFilterParamModel param = new JobFilterParamModel(data.key, data.value);
                param.setVisible(true);
                filterItem.addParam(param);
            }
            filterItems.addItems(filterItem);

            // The salary row carries no params; its values come from the slider and are stored
            // through setSalaryBegin and setSalaryEnd on filterItems.
            filterItem = new JobFilterItemModel("salary", "薪资", 4, new ArrayList<>());
            filterItems.addItems(filterItem);
        }
        // Both views are created together, so once one exists the other does too, and later calls
        // skip straight to showing them.
        if (this.filterList == null && this.filterAction == null) {
            this.filterList = new SuperListComponent<>(this.getContext());
            this.filterList.setDelegate(new SuperListDelegate() {
                @Override
                public int getItemCount() {
                    return filterItems.getItems().size();
                }
                @Override
                public int getItemViewType(int position) {
                    // The row's category doubles as the RecyclerView view type, so
                    // createViewHolder and bindViewHolder agree on the layout.
                    return filterItems.getItems().get(position).getCategory();
                }
                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    // Categories 2, 3 and 4 have their own layouts; any other value, including 1,
                    // falls back to the item1 layout.
                    if (viewType == 2) {
                        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_common_filter_item2, parent, false);
                        return new SuperListItemViewHolder(item);
                    }
                    if (viewType == 3) {
                        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_common_filter_item3, parent, false);
                        return new SuperListItemViewHolder(item);
                    }
                    if (viewType == 4) {
                        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_common_filter_item4, parent, false);
                        return new SuperListItemViewHolder(item);
                    }
                    View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_common_filter_item1, parent, false);
                    return new SuperListItemViewHolder(item);
                }
                @Override
                public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    JobFilterItemModel filterItem = filterItems.getItems().get(position);
                    // The slider works in thousands: range 0 to 100 maps to a salary of 0 to
                    // 100000. Each bind restores both the slider and filterItems to the last chosen range.
                    if (filterItem.getCategory() == 4) {
                        TextView tv_title = holder.itemView.findViewById(R.id.com_common_filter_item4_tv_title);
                        tv_title.setText(filterItem.getName());
                        RangeSeekBar sb_value = (RangeSeekBar) holder.itemView.findViewById(R.id.com_common_filter_item4_sb_seekbar);
                        // The values are captured once per bind, so a later change to salaryMin or
                        // salaryMax does not alter what this bind writes.
                        final int begin = salaryMin;
                        final int end = salaryMax;
                        sb_value.setRange(0, 100, 1);
                        sb_value.setValue(begin, end);
                        // At the ends the labels differ from the listener's format: the left end
                        // shows "0" with no unit, and the right end shows "100K" here but "100k"
                        // once dragged.
                        sb_value.getLeftSeekBar().setIndicatorText(begin == 0 ? "0" : String.valueOf(begin) + "k");
                        sb_value.getRightSeekBar().setIndicatorText(end == 100 ? "100K" : String.valueOf(end) + "k");
                        filterItems.setSalaryBegin(begin * 1000);
                        filterItems.setSalaryEnd(end * 1000);
                        // Set after setRange and setValue, so the slider has already been
                        // positioned before this listener is attached.
                        sb_value.setOnRangeChangedListener(new OnRangeChangedListener() {
                            @Override
                            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                                SeekBar left = view.getLeftSeekBar();
                                // With a step of 1 the values are whole numbers, and the cast
                                // truncates. For example, min 12.0 becomes 12, shows "12k", and
                                // stores a salaryBegin of 12000.
                                int iMin = (int)min;
                                left.setIndicatorText(iMin == 0 ? "0" : String.valueOf(iMin) + "k");
                                SeekBar right = view.getRightSeekBar();
                                int iMax = (int)max;
                                right.setIndicatorText(String.valueOf(iMax) + "k");
                                filterItems.setSalaryBegin(iMin * 1000);
                                filterItems.setSalaryEnd(iMax * 1000);
                                // Keeping the range in fields lets every rebind caused by setItems
                                // restore the slider instead of resetting it.
                                salaryMin = iMin;
                                salaryMax = iMax;
                            }
                            @Override
                            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {}
                            @Override
                            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {}
                        });
                    }
                    if (filterItem.getCategory() == 3) {
                        TextView tv_title = holder.itemView.findViewById(R.id.com_common_filter_item3_tv_title);
                        tv_title.setText(filterItem.getName());
                    }
                    if (filterItem.getCategory() == 2) {
                        TextView tv_title = holder.itemView.findViewById(R.id.com_common_filter_item2_tv_title);
                        FlexboxLayout fb_wrapper = holder.itemView.findViewById(R.id.com_common_filter_item2_fb_wrapper);
                        final ImageView iv_show = holder.itemView.findViewById(R.id.com_common_filter_item2_iv_show);
                        // A recycled holder still contains the buttons from its previous bind, so
                        // they are cleared before buttons are added again.
                        fb_wrapper.removeAllViews();
                        tv_title.setText(filterItem.getName());
                        // Clicking either the title or the arrow flips isShow, calls showAll or
                        // hideAll on the item, and then rebinds every row through setItems so the
                        // new state is drawn.
                        View.OnClickListener toggleShow = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!filterItem.isShow()) {
                                    filterItem.setShow(true);
                                    filterItem.showAll();
                                    filterList.setItems(filterItems.getItems());
                                    return;
                                }
                                filterItem.setShow(false);
                                filterItem.hideAll();
                                filterList.setItems(filterItems.getItems());
                            }
                        };
                        // A collapsed group hides its buttons and uses the plain font color with
                        // the closed arrow. An expanded group uses the primary color with the open
                        // arrow.
                        if (!filterItem.isShow()) {
                            fb_wrapper.setVisibility(View.GONE);
                            tv_title.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
                            iv_show.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.class_dropdown_off));
                        } else {
                            fb_wrapper.setVisibility(View.VISIBLE);
                            tv_title.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                            iv_show.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.class_dropdown_on));
                        }
                        tv_title.setOnClickListener(toggleShow);
                        iv_show.setOnClickListener(toggleShow);
                        // One button per param. A selected param is drawn filled with the primary
                        // color and white text; an unselected one is drawn white with a 1dp
                        // primary border.
                        for (final JobFilterParamModel param : filterItem.getParams()) {
                            Button btn_param = new Button(getContext());
                            btn_param.setText(param.getName());
                            btn_param.setTextSize(sp2px(6));
                            if (param.isSelected()) {
                                btn_param.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
                                btn_param.setBackground(
                                        ShapeUtil.SolidLineBorder(
                                                AppUtil.getResources().getColor(R.color.colorPrimary), 0, 0,
                                                AppUtil.getResources().getColor(R.color.colorPrimary)
                                        )
                                );
                            } else {
                                btn_param.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                                btn_param.setBackground(
                                        ShapeUtil.SolidLineBorder(
                                                AppUtil.getResources().getColor(R.color.colorWhite), 0, dp2px(1),
                                                AppUtil.getResources().getColor(R.color.colorPrimary)
                                        )
                                );
                            }
                            btn_param.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Selection toggles independently per button, so several
                                    // values in a group can be chosen. The whole list is rebound
                                    // to redraw the colors.
                                    param.setSelected(!param.isSelected());
                                    filterList.setItems(filterItems.getItems());
                                }
                            });
                            // The button has no layout params until it is added, at which point
                            // FlexboxLayout supplies FlexboxLayout.LayoutParams. The cast below
                            // relies on that order.
                            fb_wrapper.addView(btn_param);
                            ((FlexboxLayout.LayoutParams) btn_param.getLayoutParams()).height = sp2px(32);
                            btn_param.setPadding(dp2px(10), 0, dp2px(10), 0);
                            ((FlexboxLayout.LayoutParams) btn_param.getLayoutParams()).setMargins(
                                    0, 0, dp2px(10), dp2px(10)
                            );
                        }
                    }
                    // Same button construction as category 2, but without a title toggle or
                    // collapsing, so the buttons are always shown.
                    if (filterItem.getCategory() == 1) {
                        TextView tv_title = holder.itemView.findViewById(R.id.com_common_filter_item1_tv_title);
                        FlexboxLayout fb_wrapper = holder.itemView.findViewById(R.id.com_common_filter_item1_fb_wrapper);
                        fb_wrapper.removeAllViews();
                        tv_title.setText(filterItem.getName());
                        for (final JobFilterParamModel param : filterItem.getParams()) {
                            Button btn_param = new Button(getContext());
                            btn_param.setText(param.getName());
                            btn_param.setTextSize(sp2px(6));
                            if (param.isSelected()) {
                                btn_param.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
                                btn_param.setBackground(
                                        ShapeUtil.SolidLineBorder(
                                                AppUtil.getResources().getColor(R.color.colorPrimary), 0, 0,
                                                AppUtil.getResources().getColor(R.color.colorPrimary)
                                        )
                                );
                            } else {
                                btn_param.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                                btn_param.setBackground(
                                        ShapeUtil.SolidLineBorder(
                                                AppUtil.getResources().getColor(R.color.colorWhite), 0, dp2px(1),
                                                AppUtil.getResources().getColor(R.color.colorPrimary)
                                        )
                                );
                            }
                            btn_param.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    param.setSelected(!param.isSelected());
                                    filterList.setItems(filterItems.getItems());
                                }
                            });
                            fb_wrapper.addView(btn_param);
                            ((FlexboxLayout.LayoutParams) btn_param.getLayoutParams()).height = sp2px(32);
                            btn_param.setPadding(dp2px(10), 0, dp2px(10), 0);
                            ((FlexboxLayout.LayoutParams) btn_param.getLayoutParams()).setMargins(
                                    0, 0, dp2px(10), dp2px(10)
                            );
                        }
                    }
                }
                @Override
                public void addItemSpace(RecyclerView parent, RecyclerViewItemSpace self) {}
            });
            this.filterList.setItems(filterItems.getItems());
            // Inflated without a parent, so its placement comes entirely from the constraints
            // applied below.
            this.filterAction = LayoutInflater.from(this.getContext()).inflate(R.layout.com_common_filter_query, null);
            this.filterList.setId(IdUtil.generateViewId());
            this.filterAction.setId(IdUtil.generateViewId());
            // Both views are added after jobList, so under default child drawing order they are
            // drawn over the job list.
            this.getRootView().addView(filterAction);
            this.getRootView().addView(filterList.getRootView());
            ConstraintSet constraint = new ConstraintSet();
            constraint.clone(this.getRootView());
            constraint.connect(filterList.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            constraint.connect(filterList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraint.connect(filterList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            // The filter list fills the space from the title bar down to the top of the action
            // bar, and the action bar wraps its content at the bottom edge.
            constraint.connect(filterList.getId(), ConstraintSet.BOTTOM, filterAction.getId(), ConstraintSet.TOP, 0);
            constraint.constrainHeight(filterList.getId(), 0);
            constraint.constrainWidth(filterList.getId(), 0);
            constraint.connect(filterAction.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraint.connect(filterAction.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            constraint.connect(filterAction.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraint.constrainHeight(filterAction.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
            constraint.constrainWidth(filterAction.getId(), 0);
            constraint.applyTo(this.getRootView());
            ImageButton ib_cancel = this.filterAction.findViewById(R.id.com_common_filter_query_ib_cancel);
            Button btn_confirm = this.filterAction.findViewById(R.id.com_common_filter_query_btn_confirm);
            Button btn_reset = this.filterAction.findViewById(R.id.com_common_filter_query_btn_reset);
            ib_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only hides the panel; choices stay in filterItems and are not sent to
                    // the store.
                    hideFilter();
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm publishes filterItems to FilterData, then requests a list refresh so
                    // results reload with the new filter from the first page.
                    hideFilter();
                    job.FilterData.setValue(filterItems);
                    jobList.getRefreshLayout().autoRefresh();
                }
            });
            btn_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears selections and restores the slider fields. The rebind then redraws
                    // the slider at 0 to 100 and writes a salary range of 0 to 100000 back into
                    // filterItems.
                    filterItems.resetAll();
                    salaryMin = 0;
                    salaryMax = 100;
                    filterList.setItems(filterItems.getItems());
                }
            });
        }
        this.filterAction.setVisibility(View.VISIBLE);
        this.filterList.getRootView().setVisibility(View.VISIBLE);
        this.showFilter = true;
    }

    /**
     * The null checks let this run before showFilter has ever created the views. The views stay
     * attached and are only hidden, so reopening reuses them.
     */
    private void hideFilter() {
        if (this.filterList != null) {
            ((RecyclerView) this.filterList.getRootView()).setVisibility(View.GONE);
        }
        if (this.filterAction != null) {
            this.filterAction.setVisibility(View.GONE);
        }
        this.showFilter = false;
    }

    private void setupTitleBar() {
        // The title bar comes from the root's inflated layout; its id is later used as the top
        // anchor for both the job list and the filter list.
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_search_img);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterSearchEditText().setHint("搜索职位/公司");
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View sender, int action, String confirmString) {
                // 2: left button, 4: right button, 6: search submitted
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    // The right button toggles the filter panel according to the showFilter flag.
                    if (!showFilter) {
                        showFilter();
                    } else {
                        hideFilter();
                    }
                }
                if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT) {
                    // The search text is stored in the store before the refresh, so the reload
                    // uses it; the soft keyboard is then dismissed.
                    String searchKey = titleBar.getSearchKey();
                    job.SearchText.setValue(searchKey);
                    jobList.getRefreshLayout().autoRefresh();
                    ScreenUtil.hideSoftKeyboard(getActivity(), getContext(), titleBar.getCenterSearchEditText());
                }
            }
        });

    }
}
