/*
 * Builds a multi-select list screen whose content and title depend on the router's current target
 * URL: job types in two levels, work areas in three levels, or company natures in one flat level.
 * onCreateView gets the activity-scoped JobStore, sets up the title bar, then adds a list
 * constrained below it. getItems flattens the store's base data into one list, with each parent
 * followed by its children, and marks entries already saved in the resume request. Tapping a
 * selectable row toggles it, up to five selections. The confirm text writes the selections back
 * into the request as comma-separated "id|title" pairs and navigates back.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseJobType;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseKeyValue;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseWorkArea;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SuperSelectViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    /**
     * Flat list of every row shown, in display order; the list delegate indexes into it directly,
     * so adapter position i is always items.get(i).
     */
    private List<ItemModel> items;
    /**
     * Supplies BaseData for building rows and SubmitResumeData for reading and writing selections;
     * both are read through getValue() with no null check, so they must already hold values when
     * this screen opens.
     */
    private JobStore job;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Scoped to the activity, so this is the same JobStore instance other screens of the
        // activity use, and the confirm action's changes persist after navigating back.
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);

        // Must run before setupSuperList, which anchors the list's top edge to titleBar.getId().
        setupTitleBar();
        setupSuperList();

    }

    private void setupSuperList() {

        SuperListComponent list = new SuperListComponent(getContext());
        // ConstraintSet works on view ids, so the dynamically created list needs a unique one
        // before it is constrained.
        list.setId(IdUtil.generateViewId());

        getRootView().addView(list.getRootView());

        // Copies the root's existing constraints, then pins the list below the title bar and to
        // the parent's other three edges; a size of 0 means match constraints, so the list fills
        // the remaining space.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(list.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(list.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(list.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(list.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(list.getId(), 0);
        constraintSet.constrainWidth(list.getId(), 0);
        constraintSet.applyTo(getRootView());

        // Fills the items field, which every delegate method below reads; it has to run before the
        // delegate and setItems use it.
        getItems();

        list.setDelegate(new SuperListDelegate() {
            @Override
            public int getItemViewType(int i) {
                // The view type is the row's hierarchy level (1, 2 or 3), which lets
                // createViewHolder style header rows differently from selectable ones.
                return items.get(i).getLevel();
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int i) {

                TextView title = holder.itemView.findViewById(R.id.com_super_select_item1_tv_title);
                ImageView icon = holder.itemView.findViewById(R.id.com_super_select_item1_iv_icon);
                ItemModel item = items.get(i);
                title.setText(item.title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only leaf rows can be selected: level 2 for job types and level 3 for
                        // work areas. Company nature rows skip both checks.
                        if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/jobtype")) {
                            if(item.getLevel() != 2) {
                                return;
                            }
                        } else if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/workarea")) {
                            if(item.getLevel() != 3) {
                                return;
                            }
                        }

                        // Counted before the toggle, so it reflects the state before this tap.
                        List<ItemModel> itemsSelected = getItemsSelected();

                        if(item.isSelected()) {
                            item.setSelected(false);
                            // Passes the same list again so the component rebinds and the checkbox
                            // icons redraw.
                            list.setItems(items);
                        } else if(!item.isSelected()) {
                            // Selection is capped at five and deselecting is always allowed. With
                            // 4 selected, a tap adds the fifth; with 5 selected, a tap on an
                            // unselected row does nothing.
                            if(itemsSelected.size() < 5) {
                                item.setSelected(true);
                                list.setItems(items);
                            }
                        }
                    }
                });

                // Set on every bind because holders are recycled and may still show the icon from
                // a previous row.
                if(item.isSelected()) {
                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                } else {
                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                }
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_super_select_item1, parent, false);

                // Header rows get no checkbox and a primary-color title: level 1 for job types,
                // levels 1 and 2 for work areas. Because the view type equals the level,
                // RecyclerView never recycles a header holder into a leaf row.
                if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/jobtype")) {
                    if(viewType == 1) {       // 1级分类
                        view.findViewById(R.id.com_super_select_item1_iv_icon).setVisibility(View.GONE);
                        TextView textview = view.findViewById(R.id.com_super_select_item1_tv_title);
                        textview.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                    }
                } else if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/workarea")) {
                    if(viewType == 1 || viewType == 2) {       // 1级、2级分类
                        view.findViewById(R.id.com_super_select_item1_iv_icon).setVisibility(View.GONE);
                        TextView textview = view.findViewById(R.id.com_super_select_item1_tv_title);
                        textview.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                    }
                }

                return new SuperListItemViewHolder(view);
            }

            @Override
            public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace space) {
                // Rows get zero offsets everywhere; only the special offset on the next line adds
                // spacing.
                space.setDefaultOffset(0, 0, 0, 0);
                space.addSpecialItemOffset(0, dp2px(10), 0, 0, 0);     // 头部间隔
                recyclerView.addItemDecoration(space);
            }
        });

        list.setItems(items);

    }

    private List<ItemModel> getItems() {

        // Rebuilt from scratch, so selection state comes only from the data stored in the resume
        // request.
        items = new ArrayList<>();

        // 期望职位
        if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/jobtype")) {

            // Depth-first flattening: parents A and B with children a1, a2 and b1 give the order
            // A, a1, a2, B, b1.
            List<ItemModel> items1 = getItemsByPid("-1", "1");
            for (ItemModel item : items1) {
                item.setLevel(1);
                items.add(item);

                List<ItemModel> items2 = getItemsByPid(item.getId(), "2");
                for (ItemModel item2 : items2) {
                    item2.setLevel(2);
                    items.add(item2);
                }
            }

            // 编辑时的选中状态
            String jobType = job.SubmitResumeData.getValue().getJobType();
            // The stored value has the format the confirm action writes: comma-separated
            // "id|title" entries, of which only the id before "|" is matched. For example,
            // "12|X,15|Y" marks the rows with ids 12 and 15.
            if(jobType != null && jobType != "") {
                String[] selectJobType = jobType.split(",");

                for(String jobTypeItem : selectJobType) {
                    String id = jobTypeItem.split("\\|")[0];

                    // Every row with a matching id is marked, whatever its level; ids with no
                    // matching row are ignored.
                    for(ItemModel item : items) {
                        if(item.getId().equals(id)) {
                            item.setSelected(true);
                        }
                    }
                }
            }
        }

        // 期望工作地
        else if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/workarea")) {

            // Same flattening as above, one level deeper: each level-2 row is followed immediately
            // by its level-3 children.
            List<ItemModel> items1 = getItemsByPid("33", "1");
            for (ItemModel item : items1) {
                item.setLevel(1);
                items.add(item);

                List<ItemModel> items2 = getItemsByPid(item.getId(), "2");
                for (ItemModel item2 : items2) {
                    item2.setLevel(2);
                    items.add(item2);

                    List<ItemModel> items3 = getItemsByPid(item2.getId(), "3");
                    for (ItemModel item3 : items3) {
                        item3.setLevel(3);
                        items.add(item3);
                    }
                }
            }

            // 编辑时的选中状态
            String workArea = job.SubmitResumeData.getValue().getWorkArea();
            if(workArea != null && workArea != "") {
                String[] selectWorkArea = workArea.split(",");

                for(String workAreaItem : selectWorkArea) {
                    String id = workAreaItem.split("\\|")[0];

                    for(ItemModel item : items) {
                        if(item.getId().equals(id)) {
                            item.setSelected(true);
                        }
                    }
                }
            }
        }

        // 应聘单位性质
        else if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/compnature")) {

            // getItemsByPid ignores pid and grade on this route and returns every company nature,
            // so the arguments are empty.
            List<ItemModel> items1 = getItemsByPid("", "");
            for (ItemModel item : items1) {
                item.setLevel(1);
                items.add(item);
            }

            // 编辑时的选中状态
            String companyNature = job.SubmitResumeData.getValue().getCompanyNature();
            if(companyNature != null && companyNature != "") {
                String[] selectCompanyNature = companyNature.split(",");

                for(String companyNatureItem : selectCompanyNature) {
                    String id = companyNatureItem.split("\\|")[0];

                    for(ItemModel item : items) {
                        if(item.getId().equals(id)) {
                            item.setSelected(true);
                        }
                    }
                }
            }
        }

        return null;

    }


    /**
     * Returns the selected rows in display order, which also sets the order of entries in the
     * saved string.
     */
    private List<ItemModel> getItemsSelected() {

        List<ItemModel> results = new ArrayList<>();

        for(ItemModel item : items) {
            if(item.isSelected()) {
                results.add(item);
            }
        }

        return results;
    }

    /**
     * Filters the base data for the current route. Job types must match belong and grade, work
     * areas must match ParentID and kind, and company natures are all taken. Each result is a new
     * unselected ItemModel whose level is left at 0 for the caller to set. The local list shadows
     * the items field, which is not touched here.
     */
    private List<ItemModel> getItemsByPid(String pid, String grade) {

        List<ItemModel> items = new ArrayList<>();

        // 期望职位
        if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/jobtype")) {
            List<JobGetBaseDataResponseJobType> jobType = job.BaseData.getValue().jobType;

            for(JobGetBaseDataResponseJobType item : jobType) {
                if(item.belong.equals(pid) && item.grade.equals(grade)) {
                    ItemModel item2 = new ItemModel();
                    item2.setId(item.id);
                    item2.setTitle(item.description);
                    item2.setSelected(false);
                    items.add(item2);
                }
            }
        }

        // 期望工作地
        else if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/workarea")) {
            List<JobGetBaseDataResponseWorkArea> workArea = job.BaseData.getValue().workArea;

            for(JobGetBaseDataResponseWorkArea item : workArea) {
                if(item.ParentID.equals(pid) && item.kind.equals(grade)) {
                    ItemModel item2 = new ItemModel();
                    item2.setId(item.ID);
                    item2.setTitle(item.name);
                    item2.setSelected(false);
                    items.add(item2);
                }
            }
        }

        // 应聘单位性质
        else if(AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/compnature")) {
            List<JobGetBaseDataResponseKeyValue> companyNature = job.BaseData.getValue().companyNature;

            for(JobGetBaseDataResponseKeyValue item : companyNature) {
                ItemModel item2 = new ItemModel();
                item2.setId(item.key);
                item2.setTitle(item.value);
                item2.setSelected(false);
                items.add(item2);
            }
        }

        return items;

    }

    private void setupTitleBar() {

        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);

        if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/jobtype")) {   // 期望职位
            titleBar.getCenterTextView().setText("欲应聘岗位");
        } else  if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/workarea")) {   // 期望工作地
            titleBar.getCenterTextView().setText("要求工作地区");
        } else  if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/compnature")) {   // 应聘单位性质
            titleBar.getCenterTextView().setText("应聘单位性质");
        }

        // The right-hand text acts as the confirm button; the left button only navigates back.
        titleBar.getRightTextView().setText("确认");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Two selections 1|A and 2|B build "1|A,2|B,", and cutting at the last comma
                    // gives "1|A,2|B". With no selections the text stays empty, which clears the
                    // field.
                    List<ItemModel> results = getItemsSelected();
                    String text = "";

                    StringBuilder sb = new StringBuilder();
                    for(ItemModel select : results) {
                        sb.append(select.id).append("|").append(select.title).append(",");
                    }
                    // 去掉末尾的逗号
                    if (sb.length() > 0) {
                        text = sb.toString().substring(0, sb.toString().lastIndexOf(","));
                    }
                    // The object held by the LiveData is changed in place without setValue, so the
                    // store's observers are not notified of the change.
                    JobSubmitResumeDataRequest data = job.SubmitResumeData.getValue();
                    if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/jobtype")) {           // 期望职位
                        data.setJobType(text);

                    } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/workarea")) {   // 期望工作地
                        data.setWorkArea(text);

                    } else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/select/compnature")) { // 应聘单位性质
                        data.setCompanyNature(text);

                    }

                    AppUtil.getRouter().back();
                }
            }
        });

    }

    /**
     * One row: the id and title come from the base data, level is set by getItems, and selected is
     * toggled by taps and read when confirming.
     */
    private class ItemModel {

        private String id;
        private String title;
        private int level;
        private boolean selected;
        private List<ItemModel> childs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Created lazily on first access, so callers never get null.
         */
        public List<ItemModel> getChilds() {

            if (childs == null) {
                childs = new ArrayList<>();
            }

            return childs;
        }

        public void setChilds(List<ItemModel> childs) {
            this.childs = childs;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
