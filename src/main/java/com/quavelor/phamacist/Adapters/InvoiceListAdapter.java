/*
 * Lists invoice headers in a RecyclerView, one row layout per InvoiceItemModel, and reports row
 * taps to an EventListener. The model's string type decides which text views show: "0" shows the
 * personal name, and "1" shows the company name with its tax number. The type label switches
 * between two fixed strings. setItems replaces the list and triggers a full rebind.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Models.InvoiceItemModel;
import com.quavelor.phamacist.R;

import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<InvoiceItemModel> items;
    private EventListener eventListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.com_invoice_list_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        InvoiceItemModel item = items.get(position);
        // Type strings are compared exactly, so a type other than "0" or "1" hides the name,
        // company and tax views alike, while the type label still shows the non-"0" text.
        itemViewHolder.tvUserName.setVisibility(item.getType().equals("0") ? View.VISIBLE : View.GONE);
        itemViewHolder.tvCorpName.setVisibility(item.getType().equals("1") ? View.VISIBLE : View.GONE);
        itemViewHolder.tvTaxNumber.setVisibility(item.getType().equals("1") ? View.VISIBLE : View.GONE);
        itemViewHolder.ivDefault.setVisibility(item.getIsDefault().equals("1") ? View.VISIBLE : View.GONE);
        // The same title goes into both name views; only the one left visible above is seen.
        itemViewHolder.tvUserName.setText(item.getTitle());
        itemViewHolder.tvCorpName.setText(item.getTitle());
        itemViewHolder.tvTaxNumber.setText(item.getTaxNumber());
        itemViewHolder.tvType.setText(item.getType().equals("0") ? "个人" : "公司");
        // The whole row is the click target, and the position reported is the one captured at this
        // bind.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onItemClick(v, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Until setItems is first called the list is null, and the adapter reports no rows instead
        // of reading it.
        if (items == null)
            return 0;
        return items.size();
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setItems(List<InvoiceItemModel> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public interface EventListener {
        void onItemClick(View view, int position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvCorpName;
        TextView tvTaxNumber;
        TextView tvType;
        ImageView ivDefault;

        public ItemViewHolder(View view) {
            super(view);
            tvUserName = (TextView) view.findViewById(R.id.com_invoice_list_item_tv_user_name);
            tvCorpName = (TextView) view.findViewById(R.id.com_invoice_list_item_tv_corp_name);
            tvTaxNumber = (TextView) view.findViewById(R.id.com_invoice_list_item_tv_tax_number);
            tvType = (TextView) view.findViewById(R.id.com_invoice_list_item_tv_type);
            ivDefault = (ImageView) view.findViewById(R.id.com_invoice_list_item_iv_default);
        }
    }
}
