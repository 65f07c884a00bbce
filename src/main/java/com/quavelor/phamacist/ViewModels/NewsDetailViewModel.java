/*
 * Shows one news article: a header component with title, source, publish time and view count, and
 * under it a web view component that renders the article's HTML body. Both are filled by an
 * observer on news.ArticleDetail. This screen sends no request of its own and shows whatever that
 * store value holds. The header takes its natural height under the title bar, and the web view
 * fills the rest down to the bottom of the screen.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.CommonWebViewComponent;
import com.quavelor.phamacist.Components.NewsArticleDetailComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.NewsStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class NewsDetailViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;

    private NewsStore news;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        news = ViewModelProviders.of(getActivity()).get(NewsStore.class);
        setupTitleBar();

        // Both components are created before the observer so the lambda can capture them. They
        // join the layout further down.
        NewsArticleDetailComponent articleDetailComponent = new NewsArticleDetailComponent(getContext());
        CommonWebViewComponent webViewComponent = new CommonWebViewComponent(getContext());

        // Each emission overwrites all five fields at once, so the header and the body always come
        // from the same model.
        observeWhileAttached(news.ArticleDetail, model -> {
            articleDetailComponent.getTitleTextView().setText(model.getTitle());
            articleDetailComponent.getSourceTextView().setText(model.getSource());
            articleDetailComponent.getPublishTimeTextView().setText(model.getPublishTime());
            articleDetailComponent.getViewCountTextView().setText(model.getViewCount());
            webViewComponent.setHtml(model.getContent());
        });

        // The ConstraintSet below refers to these views only by id, so ids must be set first.
        articleDetailComponent.setId(IdUtil.generateViewId());
        webViewComponent.setId(IdUtil.generateViewId());

        getRootView().addView(articleDetailComponent.getRootView());
        getRootView().addView(webViewComponent.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(articleDetailComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(articleDetailComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(articleDetailComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        // WRAP_CONTENT keeps the header at its content height. The web view's top is tied to the
        // header's bottom, so it moves when the header grows.
        constraintSet.constrainHeight(articleDetailComponent.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainWidth(articleDetailComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.connect(webViewComponent.getId(), ConstraintSet.TOP, articleDetailComponent.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(webViewComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(webViewComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(webViewComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // The web view's top and bottom are both connected, so MATCH_CONSTRAINT gives it all the
        // height between the header and the parent's bottom.
        constraintSet.constrainHeight(webViewComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(webViewComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(getRootView());
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("");
        // Any title bar action goes back, not only the left button. No back icon is set on this
        // title bar.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                AppUtil.getRouter().back();
            }
        });
    }

}
