/*
 * Builds the news home screen: a search title bar, a five-tab strip under it, and a
 * pull-to-refresh article list filling the rest. Paging and filter state lives in NewsStore.
 * ArticleType comes from the selected tab, ArticlePage is the page index, ArticleNoMore gates
 * load-more, and ArticleSearchText holds the search term. Tab changes and searches call
 * articleList.refresh(). The list component reports refresh, load-more and item taps through an
 * EventListener, which calls news.loadNewsList or news.loadNewsDetail and then finishes the
 * gesture or opens a detail route. Setup order matters because the tab strip is anchored to the
 * title bar and the list to the tab strip.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.NewsArticleListComponent;
import com.quavelor.phamacist.Dialogs.NewsInfoMoreDialog;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.NewsStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class NewsInfoViewModel extends BaseViewModel {

    private NewsStore news;

    private NavigationTabStrip navTab;
    private SmartRefreshLayout smartRefreshLayout;
    private CommonTitleBar titleBar;
    private NewsArticleListComponent articleList;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        news = ViewModelProviders.of(getActivity()).get(NewsStore.class);
        // Cleared each time the view is built, so a "no more" flag left from an earlier visit does
        // not carry over.
        news.ArticleNoMore.setValue(false);

        setupTitleBar();
        setupTabBar();
        setupRecyclerView();
    }

    private void setupTabBar() {
        navTab = new NavigationTabStrip(getContext());
        // Tab order fixes the ArticleType values: onEndTabSelected maps indexes 0 to 4 onto
        // "index1" to "index5".
        navTab.setTitles("热门", "教育培训", "诚信档案", "协会动态", "药监新闻");
        navTab.setTabIndex(0, true);
        navTab.setTitleSize(dp2px(14));
        navTab.setStripColor(Color.RED);
        navTab.setStripWeight(4);
        navTab.setStripFactor(2);
        navTab.setStripType(NavigationTabStrip.StripType.LINE);
        navTab.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        navTab.setCornersRadius(3);
        navTab.setAnimationDuration(300);
        navTab.setInactiveColor(getResources().getColor(R.color.colorBlack));
        navTab.setActiveColor(getResources().getColor(R.color.colorRed));
        navTab.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        navTab.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                // Example: the third tab, "诚信档案" (integrity records), has index 2 and gives
                // "index3". onItemClick checks for that value to open "news/record" instead of
                // "news/detail".
                news.ArticleType.setValue("index" + (index + 1));
                news.ArticlePage.setValue(0);
                // Page 0, null items and a cleared no-more flag put the store back at the start of
                // a list. The ArticleItems observer skips null, so the old rows stay visible until
                // new ones arrive.
                news.ArticleItems.setValue(null);
                news.ArticleNoMore.setValue(false);
                // Only the third tab puts the adapter in record mode, in line with the
                // "news/record" route used for that tab's items.
                if (index == 2) {
                    articleList.getNewsListAdapter().setRecord(true);
                } else {
                    articleList.getNewsListAdapter().setRecord(false);
                }
                articleList.refresh();
            }
        });
        navTab.setId(IdUtil.generateViewId());
        getRootView().addView(navTab);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(((ConstraintLayout) getRootView()));
        // Leaves a 5dp gap below the title bar. The strip's height is fixed at 50dp below.
        constraintSet.connect(navTab.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, dp2px(5));
        constraintSet.connect(navTab.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(navTab.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.constrainHeight(navTab.getId(), dp2px(50));
        constraintSet.constrainWidth(navTab.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(((ConstraintLayout) getRootView()));
    }

    private void setupRecyclerView() {
        articleList = new NewsArticleListComponent(getContext());
        // The component's root view is the SmartRefreshLayout itself, and that view is what this
        // screen adds and constrains.
        smartRefreshLayout = (SmartRefreshLayout)articleList.getRootView();
        articleList.setEventListener(new NewsArticleListComponent.EventListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 0 and clears the list and the no-more flag.
                // Load-more is then re-enabled from that flag, which is now false.
                news.ArticlePage.setValue(0);
                news.ArticleItems.setValue(null);
                news.ArticleNoMore.setValue(false);
                articleList.getRefreshLayout().setEnableLoadMore(!news.ArticleNoMore.getValue());
                news.loadNewsList(new BaseStore.CallBack() {
                    @Override
                    public void onFailed() {
                        refreshLayout.finishRefresh();
                        showError("加载失败，请重试");
                    }

                    @Override
                    public void onSuccess() {
                        // After a successful refresh, the list jumps back to its first row.
                        articleList.getRecyclerView().scrollToPosition(0);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String error) {
                        refreshLayout.finishRefresh();
                        showError(error);
                    }
                });
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // An unset page counts as 0, so the first load-more asks for page 1.
                int page = 0;
                if (news.ArticlePage.getValue() != null) {
                    page = news.ArticlePage.getValue();
                }
                news.ArticlePage.setValue(page + 1);
                // Kept so a failed load can undo the increment. Example: page 2 becomes 3 before
                // the call; onFailed or onError sets it back to 2, so the next attempt asks for 3
                // again.
                final int prevPage = page;
                news.loadNewsList(new BaseStore.CallBack() {
                    @Override
                    public void onFailed() {
                        news.ArticlePage.setValue(prevPage);
                        refreshLayout.finishLoadMore();
                        showError("加载失败，请重试");
                    }

                    @Override
                    public void onSuccess() {
                        // Load-more stays enabled until the store sets ArticleNoMore to true.
                        articleList.getRefreshLayout().setEnableLoadMore(!news.ArticleNoMore.getValue());
                        refreshLayout.finishLoadMore();
                        hideLoading();
                    }

                    @Override
                    public void onError(String error) {
                        news.ArticlePage.setValue(prevPage);
                        refreshLayout.finishLoadMore();
                        showError(error);
                    }
                });
            }

            @Override
            public void onItemClick(View view, String articleId) {
                // Navigation happens only in onSuccess, after the detail has loaded. Failures show
                // an error text in place of the loader.
                showLoading("加载中");
                news.loadNewsDetail(articleId, new BaseStore.CallBack() {
                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }

                    @Override
                    public void onSuccess() {
                        // "index3" is the ArticleType set by the third tab. The null check covers
                        // the case where no tab was selected since the store was created.
                        if (news.ArticleType.getValue() != null && news.ArticleType.getValue().equals("index3")) {
                            AppUtil.getRouter().pushFragment("news/record");
                        } else {
                            AppUtil.getRouter().pushFragment("news/detail");
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(String error) {
                        showError(error);
                    }
                });
            }
        });
        // Null is ignored, so resetting ArticleItems to null before a reload does not blank the
        // current list.
        observeWhileAttached(news.ArticleItems, items -> {
            if (items == null) {
                return;
            }
            articleList.setArticleItems(items);
        });
        // Unlike article items, a null slider list is passed to the component as null.
        observeWhileAttached(news.SliderItems, items -> {
            if (items == null) {
                articleList.setSliderItems(null);
            } else {
                articleList.setSliderItems(items);
            }
        });
        observeWhileAttached(news.ArticleNeedRefresh, refresh -> {
            // Only true triggers a refresh. The value is unboxed, so a null would not pass through
            // here. It goes back to false, so the list is not refreshed again each time the home
            // screen returns and the observer is added back.
            if (refresh) {
                articleList.refresh();
                news.ArticleNeedRefresh.setValue(false);
            }
        });

        smartRefreshLayout.setId(IdUtil.generateViewId());

        getRootView().addView(smartRefreshLayout.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) getRootView());
        // The list starts at the tab strip's bottom, so setupTabBar must have run first.
        constraintSet.connect(smartRefreshLayout.getId(), ConstraintSet.TOP, navTab.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(smartRefreshLayout.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(smartRefreshLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(smartRefreshLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(smartRefreshLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(smartRefreshLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo((ConstraintLayout)getRootView());

    }

    private void setupTitleBar() {
        // This screen uses the search variant of the shared title bar, looked up by its own id.
        titleBar = ((CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_none_search_img));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        // ConstraintSet.WRAP_CONTENT has the same value as the layout params constant, so the
        // title bar takes the height of its contents.
        params.height = ConstraintSet.WRAP_CONTENT;

        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterSearchEditText().setHint("搜索新闻");
        titleBar.getRightImageButton().setImageDrawable(getResources().getDrawable(R.drawable.common_nav_more));
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The right button opens the "more" dialog on the router's fragment manager.
                if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    new NewsInfoMoreDialog()
                            .show(AppUtil.getRouter().getFragmentManager(), "news_info_more_dialog");

                }
                // Clearing the search box empties ArticleSearchText and reloads the list with an
                // empty search term.
                if (action == CommonTitleBar.ACTION_SEARCH_DELETE) {
                    news.ArticleSearchText.setValue("");
                    articleList.refresh();
                }
                // search submitted from the keyboard
                if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT) {
                    // The term is stored in the store before the refresh call. The soft keyboard
                    // is closed after the reload starts.
                    String searchText = titleBar.getSearchKey();
                    news.ArticleSearchText.setValue(searchText);
                    articleList.refresh();
                    ScreenUtil.hideSoftKeyboard(getActivity(), getContext(), titleBar.getCenterSearchEditText());
                }
            }
        });
    }

}
