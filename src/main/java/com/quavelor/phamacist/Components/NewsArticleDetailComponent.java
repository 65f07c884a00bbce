/*
 * Inflates the article header layout and keeps its four text views for title, source, publish time
 * and view count, so a caller fills them through the getters after render. The inflated
 * ConstraintLayout itself becomes the root.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavelor.phamacist.R;

/**
 * 资讯文章详情组合器
 */
public class NewsArticleDetailComponent extends BaseComponent<ConstraintLayout> {
    private TextView titleTextView;
    private TextView sourceTextView;
    private TextView publishTimeTextView;
    private TextView viewCountTextView;

    public NewsArticleDetailComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Inflated with a null parent, so the root's own layout_ attributes from the XML are not
        // applied.
        ConstraintLayout headerView = (ConstraintLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.com_news_article, null);
        // findViewById returns null for an id not in the layout, and the matching getter would
        // then return null.
        this.titleTextView = (TextView) headerView.findViewById(R.id.com_news_article_detail_header_tv_title);
        this.sourceTextView = (TextView) headerView.findViewById(R.id.com_news_article_detail_header_tv_source);
        this.publishTimeTextView = (TextView) headerView.findViewById(R.id.com_news_article_detail_header_tv_publish_time);
        this.viewCountTextView = (TextView) headerView.findViewById(R.id.com_news_article_detail_header_tv_view_count);
        this.setRootView(headerView);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * These setters swap only the stored reference; the view inside the inflated layout is not
     * replaced, so a TextView passed here does not become part of this header.
     */
    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public TextView getSourceTextView() {
        return sourceTextView;
    }

    public void setSourceTextView(TextView sourceTextView) {
        this.sourceTextView = sourceTextView;
    }

    public TextView getPublishTimeTextView() {
        return publishTimeTextView;
    }

    public void setPublishTimeTextView(TextView publishTimeTextView) {
        this.publishTimeTextView = publishTimeTextView;
    }

    public TextView getViewCountTextView() {
        return viewCountTextView;
    }

    public void setViewCountTextView(TextView viewCountTextView) {
        this.viewCountTextView = viewCountTextView;
    }
}
