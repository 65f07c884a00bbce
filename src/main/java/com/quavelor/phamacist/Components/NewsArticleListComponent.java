/*
 * Shows the news feed: a SmartRefreshLayout around a RecyclerView whose NewsListAdapter takes
 * slider and article lists separately. Refresh, load-more and article clicks go to one
 * EventListener. Unlike the job list, render starts no refresh, so the owner calls refresh() to
 * trigger the first load, then supplies data with setArticleItems and setSliderItems.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavelor.phamacist.Adapters.NewsListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.NewsArticleItemModel;
import com.quavelor.phamacist.Models.NewsSliderItemModel;

import java.util.List;

/**
 * 资讯列表组合器
 */
public class NewsArticleListComponent extends BaseComponent<SmartRefreshLayout>{

    private RecyclerView recyclerView;
    private NewsListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private EventListener eventListener;

    public NewsArticleListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        this.recyclerView = new RecyclerView(this.getContext());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        RecyclerViewItemSpace space = new RecyclerViewItemSpace();
        // Every item gets a default 10 dp offset in the third position of the set, while item 0
        // gets its own set with 10 dp in the fourth position instead.
        space.setDefaultOffset(0,0,this.dp2px(10),0);
        space.addSpecialItemOffset(0,0,0,this.dp2px(10),0);
        recyclerView.addItemDecoration(space);
        this.adapter = new NewsListAdapter();
        // The listener field is read when a click arrives, so setEventListener may run after
        // render but must run before the first click. Clicks report the article id, not a
        // position.
        this.adapter.setItemClickListener(new NewsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, String articleId) {
                eventListener.onItemClick(view, articleId);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        this.recyclerView.setAdapter(this.adapter);

        this.refreshLayout = new SmartRefreshLayout(this.getContext());
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                eventListener.onRefresh(refreshLayout);
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout1) {
                // The parameter here is refreshLayout1, so refreshLayout means the component's
                // field, the same layout this listener was registered on.
                eventListener.onLoadMore(refreshLayout);
            }
        });
        this.refreshLayout.setRefreshHeader(new ClassicsHeader(this.getContext()));
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(this.getContext()));
        this.refreshLayout.addView(this.recyclerView);
        this.setRootView(this.refreshLayout);
    }

    /**
     * Both setters only forward to the adapter; this component keeps no copy of the data.
     */
    public void setArticleItems(List<NewsArticleItemModel> items){
        this.adapter.setArticleItems(items);
    }

    public void setSliderItems(List<NewsSliderItemModel> items){
        this.adapter.setSliderItems(items);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * autoRefresh shows the header and fires onRefresh, which reaches the EventListener, so the
     * listener must already be set.
     */
    public void refresh(){
        this.refreshLayout.autoRefresh();
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public NewsListAdapter getNewsListAdapter(){
        return this.adapter;
    }

    public interface EventListener {
        void onRefresh(RefreshLayout refreshLayout);
        void onLoadMore(RefreshLayout refreshLayout);
        void onItemClick(View view, String articleId);
    }
}
