/*
 * Shows a selectable book list with cover image, author, editor, publisher, publish time, price
 * and a per-book quantity stepper that appears only once a book is checked. The adapter keeps no
 * selection or quantity logic of its own: each bind reads item.selected and item.quantity. Taps on
 * the checkbox, the cover and the minus and plus buttons go to the EventListener with the row
 * position, so the owner can change the item and refresh through setItems. Until setItems is
 * called the list is null and the count is zero.
 */
package com.quavelor.phamacist.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Dtos.UserGetBookListDataResponseDataItem;
import com.quavelor.phamacist.Loaders.GlideImageLoader;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter {
    private List<UserGetBookListDataResponseDataItem> items;

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so each visible row is rebound with
     * its current selected and quantity values.
     */
    public void setItems(List<UserGetBookListDataResponseDataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private EventListener eventListener;

    public BookListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_book_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Reset on every bind, so a recycled row always starts with a white background.
        holder.itemView.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        final UserGetBookListDataResponseDataItem item = items.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tvName.setText(item.name);
        // Each label prefix is joined with the raw field through string concatenation, so a null
        // field is shown as the text "null".
        itemHolder.tvAuthor.setText("作者: " + item.author);
        itemHolder.tvEditor.setText("主编: " + item.editor);
        itemHolder.tvPublisher.setText("出版社: " + item.publisher);
        itemHolder.tvPublishTime.setText("时间: " + item.publishTime);
        // The price is appended after the currency sign as it is, with no rounding or formatting;
        // for example, a price of 38.5 is shown as ￥38.5.
        itemHolder.tvPrice.setText("￥" + item.price);

        // 是否选中
        if (!item.selected) {
            // An unchecked book shows the empty checkbox and hides all three stepper parts. The
            // checked branch below shows them again, which recycled rows need.
            itemHolder.ivCheckbox.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.class_checkbox_off));
            itemHolder.ivAdd.setVisibility(View.GONE);
            itemHolder.ivSub.setVisibility(View.GONE);
            itemHolder.tvQuantity.setVisibility(View.GONE);
        } else {
            itemHolder.ivCheckbox.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.class_checkbox_on));
            itemHolder.ivAdd.setVisibility(View.VISIBLE);
            itemHolder.ivSub.setVisibility(View.VISIBLE);
            itemHolder.tvQuantity.setVisibility(View.VISIBLE);
        }

        // 购买数量
        itemHolder.tvQuantity.setText(String.valueOf(item.quantity));
        // The minus button shows its active image only when the quantity is above 1; for example,
        // quantity 2 gives the "on" image and quantity 1 the "off" image. Only the image changes:
        // the minus click is still forwarded at quantity 1, so the listener decides whether to
        // decrement.
        if (item.quantity > 1) {
            itemHolder.ivSub.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.book_btn_sub_on));
        } else {
            itemHolder.ivSub.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.book_btn_sub_off));
        }

        // The minus and plus handlers capture the position at bind time. This stays valid because
        // setItems rebinds every row.
        itemHolder.ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onSubQuantity(view, position);
            }
        });

        itemHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onAddQuantity(view, position);
            }
        });

        // A new loader is created on each bind and loads the cover into the recycled ImageView
        // using the application context from AppUtil.
        new GlideImageLoader().displayImage(AppUtil.getContext(), item.photo, itemHolder.ivPhoto);

        // The checkbox reports onItemClick (used for selection), while the cover reports
        // onViewDetail, so the two taps can lead to different actions.
        itemHolder.ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onItemClick(view, position);
            }
        });

        itemHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onViewDetail(view, position);
            }
        });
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

    public interface EventListener {
        void onItemClick(View view, int pos);

        void onViewDetail(View view, int pos);

        void onSubQuantity(View view, int pos);

        void onAddQuantity(View view, int pos);
    }

    /**
     * Holds the eleven child views of one inflated row, looked up once, so binding only sets their
     * content.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvEditor;
        TextView tvAuthor;
        TextView tvPublisher;
        TextView tvPublishTime;
        TextView tvPrice;
        ImageView ivPhoto;
        ImageView ivCheckbox;
        ImageView ivSub;
        ImageView ivAdd;
        TextView tvQuantity;

        public ItemViewHolder(View view) {

            super(view);
            tvName = view.findViewById(R.id.com_book_list_item_tv_name);
            tvEditor = view.findViewById(R.id.com_book_list_item_tv_editor);
            tvAuthor = view.findViewById(R.id.com_book_list_item_tv_auther);
            tvPublisher = view.findViewById(R.id.com_book_list_item_tv_publisher);
            tvPublishTime = view.findViewById(R.id.com_book_list_item_tv_publish_time);
            tvPrice = view.findViewById(R.id.com_book_list_item_tv_price);
            ivPhoto = view.findViewById(R.id.com_book_list_item_iv_photo);
            ivCheckbox = view.findViewById(R.id.com_book_list_item_iv_check_box);
            ivSub = view.findViewById(R.id.com_book_list_item_iv_sub);
            ivAdd = view.findViewById(R.id.com_book_list_item_iv_add);
            tvQuantity = view.findViewById(R.id.com_book_list_item_tv_quantity);
        }
    }


}
