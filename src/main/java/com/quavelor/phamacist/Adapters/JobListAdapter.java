/*
 * Shows job entries in a RecyclerView, each row with up to four action buttons whose visibility
 * comes from the JobItemModel flags. Every button reports to one ItemClickListener with an action
 * code and the row's position, so the owner tells the buttons apart by that code rather than by
 * view. The list comes from the constructor or setItems. The click handlers call the listener
 * directly, so it has to be set before any button is clicked.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavelor.phamacist.Models.JobItemModel;
import com.quavelor.phamacist.R;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Action codes passed as the second argument of onItemClick; each button sends exactly one of
     * them.
     */
    public static int ACTION_VIEW = 0;
    public static int ACTION_CANCEL = 1;
    public static int ACTION_INVITE = 2;
    public static int ACTION_INTENT = 3;

    private List<JobItemModel> items;

    public JobListAdapter(List<JobItemModel> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.com_job_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With a null or empty list the bind does nothing, and the recycled row keeps whatever it
        // showed before.
        if (items == null || items.size() == 0)
            return;

        JobItemModel item = items.get(position);

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // GONE lets the remaining buttons close up, so a row may show any mix of the four, from
        // none to all.
        itemViewHolder.btnView.setVisibility(item.isShowView() ?
                View.VISIBLE : View.GONE);
        itemViewHolder.btnCancel.setVisibility(item.isShowCancel() ?
                View.VISIBLE : View.GONE);
        itemViewHolder.btnInvite.setVisibility(item.isShowInvite() ?
                View.VISIBLE : View.GONE);
        itemViewHolder.btnIntent.setVisibility(item.isShowIntent() ?
                View.VISIBLE : View.GONE);
        // Only the job title can be hidden; company and time are always shown.
        itemViewHolder.tvJob.setVisibility(item.isShowJob() ?
                View.VISIBLE : View.GONE);

        itemViewHolder.tvJob.setText(item.getJob());
        itemViewHolder.tvCompany.setText(item.getCompany());
        itemViewHolder.tvTime.setText(item.getTime());

        // Listeners are replaced on every bind, so a recycled holder reports the action and
        // position of the row it shows now, not of the row it showed before.
        itemViewHolder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, ACTION_VIEW, position);
            }
        });

        itemViewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, ACTION_CANCEL, position);
            }
        });
        itemViewHolder.btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, ACTION_INVITE, position);
            }
        });
        itemViewHolder.btnIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, ACTION_INTENT, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        Button btnView;
        Button btnCancel;
        Button btnIntent;
        Button btnInvite;
        TextView tvJob;
        TextView tvCompany;
        TextView tvTime;

        public ItemViewHolder(View view) {
            super(view);
            btnView = (Button) view.findViewById(R.id.com_job_item_btn_view);
            btnCancel = (Button) view.findViewById(R.id.com_job_item_btn_cancel);
            btnIntent = (Button) view.findViewById(R.id.com_job_item_btn_intent);
            btnInvite = (Button) view.findViewById(R.id.com_job_item_btn_invite);
            tvTime = (TextView) view.findViewById(R.id.com_job_item_tv_time);
            tvJob = (TextView) view.findViewById(R.id.com_job_item_tv_job);
            tvCompany = (TextView) view.findViewById(R.id.com_job_item_tv_company);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int action, int position);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so rows on screen change only
     * when the caller calls a notify method.
     */
    public void setItems(List<JobItemModel> items) {
        this.items = items;
    }
}
