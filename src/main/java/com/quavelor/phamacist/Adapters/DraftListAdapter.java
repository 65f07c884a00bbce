/*
 * Shows a list of drafts in a RecyclerView, one row layout per DraftListItemModel, filling the
 * title, date, status and underline from each model. The caller supplies rows through setItems and
 * a click callback through setEventListener. onCreateViewHolder inflates a row and caches its
 * views in ItemViewHolder. onBindViewHolder copies a model into those views and wires the row's
 * view button to the listener.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavelor.phamacist.Models.DraftListItemModel;
import com.quavelor.phamacist.R;

import java.util.List;

public class DraftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DraftListItemModel> items;

    /**
     * Swaps in the whole list and asks the RecyclerView to rebind every row, so no per-item change
     * animations run.
     */
    public void setItems(List<DraftListItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private EventListener eventListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.com_draft_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        DraftListItemModel item = items.get(position);
        itemViewHolder.tvTitle.setText(item.getTitle());
        itemViewHolder.tvDate.setText(item.getDate());
        itemViewHolder.tvStatus.setText(item.getStatus());
        // GONE removes the underline's space from the row, so rows without an underline are
        // shorter.
        itemViewHolder.vUnderline.setVisibility(item.isUnderline() ? View.VISIBLE : View.GONE);

        // The listener field is read when the button is clicked, not when the row is bound, so a
        // listener set after binding still receives the click. The position passed on is the one
        // this row had when it was last bound.
        itemViewHolder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onView(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Hands the clicked view and its adapter position to the owner, which maps the position back
     * to its own list.
     */
    public interface EventListener {
        void onView(View view, int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvStatus;
        Button btnView;
        View vUnderline;

        public ItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.com_draft_list_item_tv_title);
            tvDate = (TextView) view.findViewById(R.id.com_draft_list_item_tv_date);
            tvStatus = (TextView) view.findViewById(R.id.com_draft_list_item_tv_status);
            btnView = (Button) view.findViewById(R.id.com_draft_list_item_btn_view);
            vUnderline = (View) view.findViewById(R.id.com_draft_list_item_v_underline);
        }
    }
}
