/*
 * Shows job search results in a RecyclerView, one row layout per JobSearchItemModel, with the
 * whole row as the click target. onBindViewHolder copies the name, company, salary and status as
 * given. It adds a fixed suffix to the head count and joins place, requirement and education into
 * one line. Taps go to the ItemClickListener with the row's position.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavelor.phamacist.Models.JobSearchItemModel;
import com.quavelor.phamacist.R;

import java.util.List;

public class JobSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public JobSearchListAdapter(List<JobSearchItemModel> items) {
        this.items = items;
    }

    private List<JobSearchItemModel> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.com_job_search_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        JobSearchItemModel item = items.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tvName.setText(item.getName());
        // The head count is turned into text by string concatenation and followed by a fixed unit
        // character.
        itemHolder.tvPerson.setText(item.getPerson() + "人");
        itemHolder.tvCompany.setText(item.getCompany());
        itemHolder.tvSalary.setText(item.getSalary());
        itemHolder.tvStatus.setText(item.getStatus());
        // Each of the three parts is replaced by the same fixed placeholder label when it is
        // exactly the empty string, and the parts are joined with "|". For example, place "East",
        // requirement "" and education "Degree" give East|P|Degree, where P is that placeholder
        // label.
        String require = "".equals(item.getPlace()) ? "不限" : item.getPlace();
        require += "|" + ("".equals(item.getRequire()) ? "不限" : item.getRequire());
        require += "|" + ("".equals(item.getEducation()) ? "不限" : item.getEducation());
        itemHolder.tvRequire.setText(require);

        // The position passed on is the one captured at bind time.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The owner implements both callbacks; this adapter's row listener calls onItemClick.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only replaces the reference without notifying the RecyclerView, so the caller has to trigger
     * the refresh.
     */
    public void setItems(List<JobSearchItemModel> items) {
        this.items = items;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPerson;
        TextView tvCompany;
        TextView tvSalary;
        TextView tvStatus;
        TextView tvRequire;

        public ItemViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.com_job_search_item_tv_name);
            tvPerson = (TextView) view.findViewById(R.id.com_job_search_item_tv_person);
            tvCompany = (TextView) view.findViewById(R.id.com_job_search_item_tv_company);
            tvSalary = (TextView) view.findViewById(R.id.com_job_search_item_tv_salary);
            tvStatus = (TextView) view.findViewById(R.id.com_job_search_item_tv_status);
            tvRequire = (TextView) view.findViewById(R.id.com_job_search_item_tv_require);
        }
    }
}
