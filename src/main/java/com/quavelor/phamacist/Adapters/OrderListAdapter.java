/*
 * Shows a list of orders in a RecyclerView, with one layout per order row. Each bind fills in the
 * title, price and quantity and rebuilds a column of text lines, one per entry in the order's item
 * list. Delete and pay buttons appear only for orders whose status is "0". Button taps report the
 * row position to the EventListener.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Models.OrderItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {
    private List<OrderItemModel> items;
    private EventListener eventListener;

    /**
     * 设置数据集
     */
    public void setItems(List<OrderItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 构建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_order_list_item, parent, false);
        return new OrderListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is reached only when getItemCount is above zero, so items is non-null here.
        final OrderItemModel item = items.get(position);
        OrderListItemViewHolder itemHolder = (OrderListItemViewHolder) holder;

        itemHolder.tvType.setText(item.getTitle());
        itemHolder.tvAmount.setText("￥" + item.getAmount());
        // A quantity of 3 is shown as "共3件商品".
        itemHolder.tvQuantity.setText("共" + item.getQuantity() + "件商品");

        //设置订单项目
        itemHolder.flItems.setFlexDirection(FlexDirection.COLUMN);
        // Holders are recycled, so the previous order's lines must be removed first; without this,
        // lines from earlier orders would pile up.
        itemHolder.flItems.removeAllViews();

        for (String orderItem : item.getItems()) {
            TextView tvItem = new TextView(AppUtil.getContext());
            tvItem.setText(orderItem);
            // The margins are set after addView because the TextView gets its layout params from
            // the FlexboxLayout when it is added. They give a 24dp left indent and an 8dp gap
            // above each line.
            itemHolder.flItems.addView(tvItem);
            ((FlexboxLayout.LayoutParams) tvItem.getLayoutParams()).setMargins(DensityUtil.dp2px(AppUtil.getContext(), 24f), DensityUtil.dp2px(AppUtil.getContext(), 8f), 0, 0);
        }

        // The status must be non-null because equals is called on it; delete and pay use the same
        // test, so they are shown or hidden together.
        itemHolder.btnDelete.setVisibility(item.getOrderStatus().equals("0") ? View.VISIBLE : View.GONE);
        itemHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    // The position is captured at bind time and passed as is; the listener is
                    // expected to map it back to items.
                    eventListener.onItemDelete(view, position);
                }
            }
        });

        itemHolder.btnPay.setVisibility(item.getOrderStatus().equals("0") ? View.VISIBLE : View.GONE);
        itemHolder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the delete handler, this calls eventListener without a null check, so a
                // listener must be set before a pay button can be tapped.
                eventListener.onItemPay(view, position);
            }
        });
    }

    /**
     * 根据数据个数判断item个数
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    /**
     * ViewHolder声明
     */
    public class OrderListItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvQuantity;
        TextView tvAmount;
        FlexboxLayout flItems;
        ImageView btnDelete;
        Button btnPay;


        public OrderListItemViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.com_order_list_item_tv_type);
            tvQuantity = view.findViewById(R.id.com_order_list_item_tv_quantity);
            tvAmount = view.findViewById(R.id.com_order_list_item_tv_amount);
            flItems = view.findViewById(R.id.com_order_list_item_fl_items);
            btnDelete = view.findViewById(R.id.com_order_list_item_iv_delete);
            btnPay = view.findViewById(R.id.com_order_list_item_btn_pay);
        }
    }

    /**
     * 事件回调接口
     */
    public interface EventListener {
        void onItemDelete(View view, int position);
        void onItemPay(View view, int postion);
    }

    /**
     * 获取EventListener
     */
    public EventListener getEventListener() {
        return eventListener;
    }

    /**
     * 设置EventListener
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
