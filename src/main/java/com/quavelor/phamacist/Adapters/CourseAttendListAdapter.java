/*
 * Lists course enrolment periods, each with select, study and exam buttons whose look and
 * clickability depend on two flags of the item: selected and finished. onBindViewHolder derives
 * each button's state from those flags. It paints enabled buttons in the primary colour and
 * disabled ones in gray, each with an outline drawable. Clicks on enabled buttons go to the
 * EventListener as an action string ("select", "study" or "exam") plus the row position. Status
 * labels and the credit, year and date texts are filled from the same item. Data comes in through
 * setItems; before that the list is null and the count is zero.
 */
package com.quavelor.phamacist.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Models.CourseAttendItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

import java.util.List;

public class CourseAttendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CourseAttendItem> items;
    private EventListener eventListener;

    public CourseAttendListAdapter() {
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row recomputes its button
     * states from the new flags.
     */
    public void setItems(List<CourseAttendItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_course_attend_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The item is final so the click handlers below can read its flags at the moment of the
        // click.
        final CourseAttendItem item = items.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // 选课按钮
        itemHolder.btnSelect.setText(item.isSelected() && !item.isFinished() ? "重选" : "选课");
        // The select button is enabled whenever the course is not finished, whether or not it is
        // already selected, so a selected course can be chosen again.
        if (!item.isFinished()) {
            itemHolder.btnSelect.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
            // A new drawable is built on every bind from white, two dp2px-converted sizes (15 and
            // 0.5) and the state colour. Only the final colour argument differs between the
            // enabled and disabled branches.
            itemHolder.btnSelect.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),
                    DensityUtil.dp2px(AppUtil.getContext(), 15), DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorPrimary)));
        } else {
            itemHolder.btnSelect.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
            itemHolder.btnSelect.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),
                    DensityUtil.dp2px(AppUtil.getContext(), 15), DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorGray)));
        }
        itemHolder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard repeats the visual rule: a gray button still receives clicks but
                // forwards nothing.
                if (item.isFinished()) {
                    return;
                }

                eventListener.onItemClick(view, "select", position);
            }
        });


        // 进入学习按钮
        if (item.isSelected()) {
            itemHolder.btnStudy.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
            itemHolder.btnStudy.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),
                    DensityUtil.dp2px(AppUtil.getContext(), 15), DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorPrimary)));
        } else {
            itemHolder.btnStudy.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
            itemHolder.btnStudy.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),
                    DensityUtil.dp2px(AppUtil.getContext(), 15), DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorGray)));
        }
        itemHolder.btnStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard matches the rule that colours the button above, so the button's look
                // and what it does always agree.
                if (!item.isSelected()) {
                    return;
                }

                eventListener.onItemClick(view, "study", position);
            }
        });


        // 参加考试
        if (item.isSelected() && !item.isFinished()) {
            itemHolder.btnExam.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
            itemHolder.btnExam.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),
                    DensityUtil.dp2px(AppUtil.getContext(), 15), DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorPrimary)));
        } else {
            itemHolder.btnExam.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
            itemHolder.btnExam.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite),
                    DensityUtil.dp2px(AppUtil.getContext(), 15), DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorGray)));
        }
        itemHolder.btnExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same two-flag check as the colouring, applied again at click time.
                if (!item.isSelected() || item.isFinished()) {
                    return;
                }

                eventListener.onItemClick(view, "exam", position);
            }
        });


        // 已选课
        itemHolder.tvSelected.setText(item.isSelected() ? "已选课" : "未选课");
        itemHolder.tvSelected.setTextColor(item.isSelected() ? AppUtil.getResources().getColor(R.color.colorPrimary) : AppUtil.getResources().getColor(R.color.colorOranage));

        // 已通过
        itemHolder.tvFinished.setText(item.isFinished() ? "已通过" : "未通过");
        itemHolder.tvFinished.setTextColor(item.isFinished() ? AppUtil.getResources().getColor(R.color.colorPrimary) : AppUtil.getResources().getColor(R.color.colorOranage));

        // 文字数据
        itemHolder.tvCurrentCredit.setText(item.getCurrentCredits());
        itemHolder.tvSelectedCredit.setText(item.getSelectedCredits());
        itemHolder.tvYear.setText(item.getYear());
        itemHolder.tvDate.setText(item.getAttendTime());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The callback this adapter actually invokes. The action string tells the receiver which of
     * the three buttons fired.
     */
    public interface EventListener {
        public void onItemClick(View view, String action, int pos);
    }

    public interface ItemClickListener {
        public void onItemClick(View view, String action, int pos);

        public void onItemLongClick(View view, String action);
    }

    /**
     * Looks up every child view of one inflated row once, so repeated binds only change text,
     * colours and backgrounds.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public View container;
        public Button btnSelect;
        public Button btnExam;
        public Button btnStudy;
        public TextView tvCurrentCredit;
        public TextView tvSelectedCredit;
        public TextView tvSelected;
        public TextView tvFinished;
        public TextView tvSlash;
        public TextView tvYear;
        public TextView tvDate;

        public ItemViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.com_course_attend_item_iv_date);
            container = view.findViewById(R.id.component_class_home_item_container);
            btnSelect = view.findViewById(R.id.com_course_attend_item_btn_select);
            btnExam = view.findViewById(R.id.com_course_attent_item_btn_exam);
            btnStudy = view.findViewById(R.id.com_course_attend_item_btn_study);
            tvCurrentCredit = view.findViewById(R.id.com_course_attend_item_tv_credit_current);
            tvSelectedCredit = view.findViewById(R.id.com_course_attend_item_tv_credit_selected);
            tvSelected = view.findViewById(R.id.com_course_attend_item_tv_select);
            tvFinished = view.findViewById(R.id.com_course_attend_item_tv_finish);
            tvSlash = view.findViewById(R.id.com_course_attend_item_tv_status_slash);
            tvYear = view.findViewById(R.id.com_course_attend_item_tv_year);
            tvDate = view.findViewById(R.id.com_course_attend_item_tv_date);
        }
    }


}
