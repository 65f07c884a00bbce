/*
 * Shows a fixed three-row menu of application actions. Each row has a title and an action button,
 * and button clicks and long presses are forwarded to an ItemClickListener. The rows are built in
 * the constructor and never change. Each button carries its row index as its tag, which is how the
 * listener tells the rows apart. Rows 1 and 2 get their own colour schemes, while row 0 keeps the
 * layout's original backgrounds, which the holder captures when it is created.
 */
package com.quavelor.phamacist.Adapters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavelor.phamacist.Models.ApplyHomeListItemModel;
import com.quavelor.phamacist.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ApplyHomeListItemModel> items;
    private ItemClickListener itemClickListener;

    /**
     * The order of these entries matters, because onBindViewHolder styles rows by index: the
     * second entry (position 1) is styled blue and the third (position 2) yellow. Inserting or
     * reordering entries shifts those colours onto different rows.
     */
    public ApplyHomeListAdapter() {
        items = new ArrayList<>();
        items.add(new ApplyHomeListItemModel("继续学习报名缴费", "我要报名缴费"));
        items.add(new ApplyHomeListItemModel("单独会员费缴纳", "我要缴费"));
        items.add(new ApplyHomeListItemModel("外省学分转入登记", "我要登记"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_apply_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tvTitle.setText(items.get(position).getTitle());
        itemHolder.btnAction.setText(items.get(position).getBtnText());
        // The tag is the Integer position, which lets click and long-click receivers find out
        // through view.getTag() which of the three entries was pressed.
        itemHolder.btnAction.setTag(position);
        itemHolder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view);
            }
        });

        itemHolder.btnAction.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onItemLongClick(view);
                // Returning true consumes the long press, so a normal click is not also fired when
                // the finger lifts.
                return true;
            }
        });

        // The row view carries the same position tag as its button.
        itemHolder.itemView.setTag(position);

        if (position == 1) {
            itemHolder.vUnderline.setBackgroundColor(Color.parseColor("#E7F1F8"));
            itemHolder.btnAction.setBackgroundResource(R.drawable.apply_btn_bg_blue);
        } else if (position == 2) {
            itemHolder.vUnderline.setBackgroundColor(Color.parseColor("#F1D073"));
            itemHolder.btnAction.setBackgroundResource(R.drawable.apply_btn_bg_yellow);
        } else {
            itemHolder.vUnderline.setBackground(itemHolder.defaultUnderlineBg);
            itemHolder.btnAction.setBackground(itemHolder.defaultBtnBg);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View vUnderline;
        Button btnAction;
        /**
         * These are snapshots of the layout's own backgrounds, taken before any bind changes them,
         * so the default branch in onBindViewHolder can put them back.
         */
        Drawable defaultUnderlineBg;
        Drawable defaultBtnBg;

        public ItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.com_apply_item_tv_title);
            vUnderline = view.findViewById(R.id.com_apply_item_v_underline);
            btnAction = view.findViewById(R.id.com_apply_item_btn_action);
            defaultUnderlineBg = vUnderline.getBackground();
            defaultBtnBg = btnAction.getBackground();
        }
    }

    public interface ItemClickListener {
        public void onItemClick(View view);

        public void onItemLongClick(View view);
    }

}
