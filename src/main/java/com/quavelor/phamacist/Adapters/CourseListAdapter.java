/*
 * Renders each course model as a row with an id-prefixed title, type, credits and an optional
 * pass/fail label, plus a checkbox and three action buttons whose visibility comes from per-item
 * flags. onCreateViewHolder inflates the same row layout for every position, and onBindViewHolder
 * fills it from the model at that position. The adapter does not act on clicks itself. Each click
 * is forwarded through one ItemClickListener with an action string ("select", "intro", "exam" or
 * "study") and the position from bind time, so a listener must be set before rows are tapped.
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

import com.quavelor.phamacist.Models.CourseItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in onBindViewHolder and sized in getItemCount, neither of which checks for
     * null, so a list must be supplied before the adapter is attached.
     */
    private List<CourseItemModel> items;

    /**
     * Caches the row's child views once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvType;
        TextView tvCredit;
        TextView tvStatus;
        ImageView ivCheckBox;
        Button btnIntro;
        Button btnExam;
        Button btnStudy;

        public ItemViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.com_course_list_item_tv_titlle);
            tvType = view.findViewById(R.id.com_course_list_item_tv_type);
            tvCredit = view.findViewById(R.id.com_course_list_item_tv_credit);
            tvStatus = view.findViewById(R.id.com_course_list_item_tv_status);
            ivCheckBox = view.findViewById(R.id.com_course_list_item_iv_checkbox);
            btnIntro = view.findViewById(R.id.com_course_list_item_btn_intro);
            btnExam = view.findViewById(R.id.com_course_list_item_btn_exam);
            btnStudy = view.findViewById(R.id.com_course_list_item_btn_study);
        }
    }

    public CourseListAdapter(List<CourseItemModel> items) {
        this.items = items;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller has to
     * refresh the adapter for the new list to show.
     */
    public void setItems(List<CourseItemModel> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.com_course_list_item, parent, false);
        holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CourseItemModel item = items.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // The title joins id and title with a dot, e.g. id 3 and title "Pharmacology" give
        // "3.Pharmacology"; credits get the 分 suffix, so 2 becomes "2分".
        itemViewHolder.tvTitle.setText(item.getId() + "." + item.getTitle());
        itemViewHolder.tvType.setText(item.getType());
        itemViewHolder.tvCredit.setText(item.getCredits() + "分");

        //展示是否通过设置
        if (!item.isShowStatus()) {
            // Both branches set visibility because a recycled row keeps whatever state the
            // previous item left on it.
            itemViewHolder.tvStatus.setVisibility(View.GONE);
        } else {
            itemViewHolder.tvStatus.setVisibility(View.VISIBLE);
            // Passed items show 已通过 in the primary color, others show 未通过 in the orange color.
            itemViewHolder.tvStatus.setText(item.isPassed() ? "已通过" : "未通过");
            itemViewHolder.tvStatus.setTextColor(item.isPassed() ? AppUtil.getResources().getColor(R.color.colorPrimary) : AppUtil.getResources().getColor(R.color.colorOranage));
        }

        //显示勾选框
        if (item.isShowCheckBox()) {
            itemViewHolder.ivCheckBox.setVisibility(View.VISIBLE);
            // A selected item is forced to checked, and nothing here clears it, so its checkbox
            // stays on for as long as getSelected returns true, whatever later clicks report.
            if (item.getSelected()) {
                item.setChecked(true);
            }
            if (item.isChecked()) {
                itemViewHolder.ivCheckBox.setImageResource(R.drawable.class_checkbox_on);
            } else {
                itemViewHolder.ivCheckBox.setImageResource(R.drawable.class_checkbox_off);
            }

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the requested new state, the inverse of the current one, without
                    // changing the model; the listener must update isChecked and rebind for the
                    // icon to change.
                    itemClickListener.onItemSelect(v, "select", position, !item.isChecked());
                }
            });
        } else {
            itemViewHolder.ivCheckBox.setVisibility(View.GONE);
            // Drops a handler left on this recycled row by a checkbox item, so tapping a
            // non-selectable row does nothing.
            itemViewHolder.itemView.setOnClickListener(null);
        }

        //勾选框设置
        itemViewHolder.ivCheckBox.setVisibility(item.isShowCheckBox() ? View.VISIBLE : View.GONE);

        //课程简介按钮
        itemViewHolder.btnIntro.setVisibility(item.isShowIntro() ? View.VISIBLE : View.GONE);
        itemViewHolder.btnIntro.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        // Background is built from white, 15dp and 0.5dp converted to pixels, and the primary
        // color; the study button and the unpassed exam button use the same arguments.
        itemViewHolder.btnIntro.setBackground(
                ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), DensityUtil.dp2px(AppUtil.getContext(), 15),
                        DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorPrimary)));
        itemViewHolder.btnIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, "intro", position);
            }
        });

        //参加考试按钮
        itemViewHolder.btnExam.setVisibility(item.isShowExam() ? View.VISIBLE : View.GONE);
        // Passed courses get the gray variant of the same outline, and the click handler below
        // ignores them as well.
        if (item == null || item.isPassed()) {
            itemViewHolder.btnExam.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
            itemViewHolder.btnExam.setBackground(
                    ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), DensityUtil.dp2px(AppUtil.getContext(), 15),
                            DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorGray)));
        } else {
            itemViewHolder.btnExam.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
            itemViewHolder.btnExam.setBackground(
                    ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), DensityUtil.dp2px(AppUtil.getContext(), 15),
                            DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorPrimary)));

        }
        itemViewHolder.btnExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exam clicks on a passed course are dropped, so the listener receives "exam" only
                // for unpassed items.
                if (!item.isPassed())
                    itemClickListener.onItemClick(v, "exam", position);
            }
        });

        //学习资料按钮
        itemViewHolder.btnStudy.setVisibility(item.isShowStudy() ? View.VISIBLE : View.GONE);
        itemViewHolder.btnStudy.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        itemViewHolder.btnStudy.setBackground(
                ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), DensityUtil.dp2px(AppUtil.getContext(), 15),
                        DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorPrimary)));
        itemViewHolder.btnStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, "study", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * onItemClick carries "intro", "exam" or "study" and onItemSelect carries "select" with the
     * proposed checked state; onItemLongClick is not called anywhere in this adapter.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, String action, int position);

        public void onItemLongClick(View view);

        public void onItemSelect(View view, String action, int position, boolean isChecked);
    }

    /**
     * Every click handler above calls this without a null check, so it must be set before any row
     * is tapped.
     */
    private CourseListAdapter.ItemClickListener itemClickListener;

    public void setItemClickListener(CourseListAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
