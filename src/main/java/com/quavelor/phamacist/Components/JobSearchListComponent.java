/*
 * Shows a pull-to-refresh job list: a SmartRefreshLayout wrapping a RecyclerView whose adapter
 * starts with the component's own item list. Refresh, load-more and item clicks are all forwarded
 * to one EventListener. render ends with autoRefresh, so the listener must be set before that
 * refresh calls back. The owner answers a refresh by loading data and calling setItems, which
 * hands the new list to the adapter and redraws.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavelor.phamacist.Adapters.JobSearchListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.JobSearchItemModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位列表组合器
 */
public class JobSearchListComponent extends BaseComponent<SmartRefreshLayout>{
    private RecyclerView recyclerView;
    private JobSearchListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private List<JobSearchItemModel> items;
    private EventListener eventListener;

    public JobSearchListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        items = new ArrayList<>();
        recyclerView = new RecyclerView(getContext());
        // The list and the refresh layout both get a fixed height of screen height minus 68 dp; if
        // dp2px(68) gives 204 px on a 1920 px screen, the height is 1716 px.
        int height = ScreenUtil.getScreenHeightPixels(getContext()) - this.dp2px(68);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewItemSpace space = new RecyclerViewItemSpace();
        space.setDefaultOffset(DensityUtil.dp2px(getContext(),10),0, 0,0);
        space.addSpecialItemOffset(items.size() - 1, this.dp2px(10),0, this.dp2px(10),this.dp2px(10));
        recyclerView.addItemDecoration(space);
        // The adapter starts with the same list object held in items; setItems later replaces both
        // references together.
        adapter = new JobSearchListAdapter(items);
        recyclerView.setAdapter(adapter);

        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes the component's own refresh layout rather than the callback argument, so
                // the listener finishes refresh or load-more on this layout.
                eventListener.onRefresh(JobSearchListComponent.this.refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                eventListener.onLoadMore(JobSearchListComponent.this.refreshLayout);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.addView(recyclerView);
        this.setRootView(refreshLayout);
        refreshLayout.autoRefresh();
    }

    /**
     * Replaces the list on both the component and the adapter, then redraws every row with
     * notifyDataSetChanged. The click listener is reinstalled on each call; short clicks reach the
     * EventListener, while long clicks do nothing.
     */
    public void setItems(List<JobSearchItemModel> items) {
        this.items = items;
        adapter.setItems(items);
        adapter.setItemClickListener(new JobSearchListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                eventListener.onItemClick(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter.notifyDataSetChanged();
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public JobSearchListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Lets the owner end the refresh or load-more that the callbacks started.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    /**
     * Callbacks the owner implements; the refresh layout passed in is the one to finish, and
     * position is what the adapter reports for the clicked row.
     */
    public interface EventListener {
        void onRefresh(RefreshLayout refreshLayout);
        void onLoadMore(RefreshLayout refreshLayout);
        void onItemClick(View view, int position);
    }
}
