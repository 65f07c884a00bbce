/*
 * Shows orders in a RecyclerView that is itself the root, with no pull-to-refresh. Delete and pay
 * actions raised by the adapter are forwarded with the item index to one EventListener, and
 * setItems hands the list straight to the adapter.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.OrderListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.OrderItemModel;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.List;

/**
 * 订单列表组合器
 */
public class OrderListComponent extends BaseComponent<RecyclerView>{
    private RecyclerView recyclerView;
    private OrderListAdapter adapter;
    private EventListener eventListener;

    public OrderListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        this.recyclerView = new RecyclerView(this.getContext());
        // Fixed height of screen height minus 118 dp; if dp2px(118) gives 354 px on a 1920 px
        // screen, the list is 1566 px tall.
        int height = ScreenUtil.getScreenHeightPixels(this.getContext()) - this.dp2px(118);
        this.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        RecyclerViewItemSpace space = new RecyclerViewItemSpace();
        space.setDefaultOffset(0,0,this.dp2px(10),0);
        space.addSpecialItemOffset(0, this.dp2px(10),0, this.dp2px(10),0);
        this.recyclerView.addItemDecoration(space);
        this.adapter = new OrderListAdapter();
        this.recyclerView.setAdapter(this.adapter);

        // The adapter's listener reads the field at call time, so the owner's listener can be set
        // after render but must be set before any delete or pay tap.
        this.adapter.setEventListener(new OrderListAdapter.EventListener() {
            @Override
            public void onItemDelete(View view, int index) {
                eventListener.onItemDelete(view, index);
            }

            @Override
            public void onItemPay(View view, int index) {
                eventListener.onItemPay(view, index);
            }
        });
        this.setRootView(this.recyclerView);
    }

    /**
     * render must have run first, since the adapter is created there.
     */
    public void setItems(List<OrderItemModel> items){
        adapter.setItems(items);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onItemDelete(View view, int index);
        void onItemPay(View view, int index);
    }
}
