/*
 * Shows a list of action rows in a RecyclerView, where each row has an icon, a title, an arrow and
 * a divider, and each part can be shown or hidden through its model's flags. The list is passed in
 * once through the constructor and read by position on every bind. A listener registered through
 * setClickListener receives each row tap. The tapped row's URL is put on the clicked view as its
 * tag, so the receiver can read it from view.getTag() without knowing the position.
 */
package com.quavelor.phamacist.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Models.ActionListItemModel;
import com.quavelor.phamacist.R;

import java.util.List;

public class ActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference as passed to the constructor. getItemCount calls size() on it directly,
     * so it must not be null.
     */
    private List<ActionListItemModel> items;
    private ItemClickListener clickListener;

    public interface ItemClickListener {
        public void onItemClick(View view);

        public void onItemLongClick(View view);
    }

    public ActionListAdapter(List<ActionListItemModel> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_form_action_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ActionListItemModel item = items.get(position);

        itemHolder.ivIcon.setImageResource(item.getIcon());
        // GONE rather than INVISIBLE, so hidden parts take no layout space. Every flag is applied
        // again on each bind because a recycled holder would otherwise keep the previous row's
        // visibility.
        itemHolder.ivIcon.setVisibility(item.isShowIcon() ? View.VISIBLE : View.GONE);

        itemHolder.tvTitle.setText(item.getTitle());
        itemHolder.tvTitle.setVisibility(item.isShowTitle() ? View.VISIBLE : View.GONE);

        itemHolder.ivArrow.setVisibility(item.isShowArrow() ? View.VISIBLE : View.GONE);

        itemHolder.vUnderline.setVisibility(item.isShowUnderline() ? View.VISIBLE : View.GONE);

        // A fresh listener is attached on each bind so the closure captures this row's model. The
        // URL is written to the view's tag just before dispatch, so onItemClick always sees the
        // URL of the row that was tapped.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(item.getUrl());
                clickListener.onItemClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Must be set before the first tap, because the click handler calls it without checking for
     * null.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not have to search the
     * view tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        ImageView ivArrow;
        View vUnderline;

        public ItemViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.com_super_action_item1_iv_icon);
            tvTitle = view.findViewById(R.id.com_super_action_item1_tv_title);
            ivArrow = view.findViewById(R.id.com_super_action_item1_iv_arrow);
            vUnderline = view.findViewById(R.id.com_super_action_item1_v_divider);
        }
    }
}
