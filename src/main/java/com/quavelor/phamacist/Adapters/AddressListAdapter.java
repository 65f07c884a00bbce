/*
 * Shows address entries (name, phone, address and a default marker) in a RecyclerView and reports
 * row taps back with their position. Items arrive through setItems, which replaces the list and
 * refreshes the whole view. Until the first setItems call the list is null, getItemCount reports
 * zero, and nothing is bound. The EventListener registered through setEventListener receives every
 * row tap.
 */
package com.quavelor.phamacist.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Models.AddressItemModel;
import com.quavelor.phamacist.R;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {
    private List<AddressItemModel> items;

    /**
     * Replaces the list reference wholesale and then calls notifyDataSetChanged, so every visible
     * row is rebound. No per-item change notifications are sent.
     */
    public void setItems(List<AddressItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private EventListener eventListener;

    public AddressListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_address_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        AddressItemModel model = items.get(position);
        itemHolder.tvName.setText(model.getUserName());
        itemHolder.tvMobile.setText(model.getPhoneNumber());
        itemHolder.tvAddress.setText(model.getAddress());
        // The default flag is compared as a string: only exactly "1" shows the marker, and any
        // other value such as "0" hides it. getIsDefault must not return null, because equals is
        // called on its result.
        itemHolder.ivDefault.setVisibility(model.getIsDefault().equals("1") ? View.VISIBLE : View.GONE);

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound. This stays in step with
                // the list because each setItems call rebinds every row.
                eventListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check covers the period before the first setItems call.
        return items == null ? 0 : items.size();
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        public void onItemClick(View view, int pos);
    }

    /**
     * Caches the four child views of one inflated row for use in onBindViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvAddress;
        TextView tvMobile;
        ImageView ivDefault;

        public ItemViewHolder(View view) {

            super(view);
            tvName = view.findViewById(R.id.com_address_list_item_tv_name);
            tvAddress = view.findViewById(R.id.com_address_list_item_tv_address);
            tvMobile = view.findViewById(R.id.com_address_list_item_tv_mobile);
            ivDefault = view.findViewById(R.id.com_address_list_item_iv_default);
        }
    }


}
