/*
 * Shows a news list as a RecyclerView with an optional image banner above article rows, or above
 * record rows when isRecord is set. Whether sliderItems is null decides the row layout: when it is
 * non-null, position 0 is the banner and article index equals position minus one. getItemCount,
 * getItemViewType and onBindViewHolder all follow that same rule. Article and record rows pass the
 * clicked article's id to the ItemClickListener. setRecord does not refresh the list, so the row
 * type changes only on the next bind.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.quavelor.phamacist.Loaders.PicassoImageLoader;
import com.quavelor.phamacist.Models.NewsArticleItemModel;
import com.quavelor.phamacist.Models.NewsSliderItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsArticleItemModel> articleItems;
    private List<NewsSliderItemModel> sliderItems;

    private ItemClickListener itemClickListener;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder builds an article row for
     * any code other than BANNER_VIEW and RECORD_VIEW, which includes ITEM_VIEW.
     */
    private int BANNER_VIEW = 1;
    private int ITEM_VIEW = 2;
    private int RECORD_VIEW = 3;

    /**
     * When true, every non-banner row uses the record layout instead of the article layout.
     */
    private boolean isRecord = false;

    /**
     * 设置新闻文章项目
     *
     * @param items 新闻文章项目数组
     */
    public void setArticleItems(List<NewsArticleItemModel> items) {
        // Stores the list reference itself; while it is null getItemCount returns 0 and nothing is
        // bound.
        articleItems = items;
        notifyDataSetChanged();
    }

    /**
     * 设置新闻滚动图片
     *
     * @param items 新闻滚动图片项目
     */
    public void setSliderItems(List<NewsSliderItemModel> items) {
        // Any non-null list, even an empty one, adds a banner row at position 0 and moves every
        // article down one position.
        sliderItems = items;
        notifyDataSetChanged();
    }

    /**
     * 构建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BANNER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_news_home_banner, parent, false);
            Banner banner = view.findViewById(R.id.banner);
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            //设置图片加载器
            banner.setImageLoader(new PicassoImageLoader());
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Stack);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);

            // Style, loader, animation and timing are set once per created holder;
            // onBindViewHolder only supplies images and titles and starts playback.
            return new BannerViewHolder(view);
        } else if (viewType == RECORD_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_news_record_item, parent, false);
            return new RecordViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_news_article_item, parent, false);
            return new NewsArticleItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerViewHolder) {
            if (sliderItems == null) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                // Builds two parallel lists of equal length, one image URL and one fixed title per
                // slider item; for example, 3 slider items give 3 images and 3 titles.
                List<String> images = new ArrayList<>(), descriptions = new ArrayList<>();

                for (NewsSliderItemModel item : sliderItems) {
                    images.add(item.getImgUrl());
                    descriptions.add("文章");
                }

                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                bannerHolder.banner.setImages(images);
                bannerHolder.banner.setBannerTitles(descriptions);
                // start() comes after setImages and setBannerTitles so the banner plays the data
                // it was just given.
                bannerHolder.banner.start();
            }
        }

        if (holder instanceof NewsArticleItemViewHolder) {
            final NewsArticleItemModel newsItem;
            NewsArticleItemViewHolder newsHolder = (NewsArticleItemViewHolder) holder;

            //如果sliderItems为空，表示没有图片滚动区域，无需减1
            if (sliderItems == null) {
                newsItem = articleItems.get(position);
            } else {
                // The banner takes position 0, so position 1 maps to articleItems index 0, and the
                // last position (articleItems.size()) maps to index size - 1.
                newsItem = articleItems.get(position - 1);
            }
            //如果没有图片滚动区域，设置第一个项目距离顶部10dp
            if (position == 0 && (sliderItems == null || sliderItems.size() == 0)) {
                RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) newsHolder.itemView.getLayoutParams());
                // dp2px converts 10dp to pixels for the current screen density.
                params.topMargin = DensityUtil.dp2px(AppUtil.getContext(), 10f);
            } else {
                ((RecyclerView.LayoutParams) newsHolder.itemView.getLayoutParams()).topMargin = 0;
            }
            newsHolder.tvCategory.setText(newsItem.getCategory());
            newsHolder.tvTitle.setText(newsItem.getTitle());
            newsHolder.tvSource.setText(newsItem.getSource());
            newsHolder.tvPublishTime.setText(newsItem.getPublishTime());
            newsHolder.tvViewCount.setText(newsItem.getViewCount());

            //监听item单击事件
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, newsItem.getId());
                }
            });
        }

        if (holder instanceof RecordViewHolder) {
            final NewsArticleItemModel newsItem;

            //如果sliderItems为空，表示没有图片滚动区域，无需减1
            if (sliderItems == null) {
                newsItem = articleItems.get(position);
            } else {
                newsItem = articleItems.get(position - 1);
            }
            // RecordViewHolder keeps no view fields, so the four TextViews are looked up on every
            // bind.
            TextView tvName = holder.itemView.findViewById(R.id.com_news_record_item_tv_name);
            TextView tvCert = holder.itemView.findViewById(R.id.com_news_record_item_tv_cert);
            TextView tvContent = holder.itemView.findViewById(R.id.com_news_record_item_tv_content);
            TextView tvInfo = holder.itemView.findViewById(R.id.com_news_record_item_tv_info);
            tvName.setText(newsItem.getName());
            tvCert.setText("资格证书号: " + newsItem.getCertificateNumber());
            tvContent.setText(newsItem.getHandleOpinion());
            // Joins city and handling time with a separator, for example city "A" and time "T"
            // give "A | T".
            tvInfo.setText(newsItem.getCity() + " | " + newsItem.getHandleTime());
            //如果没有图片滚动区域，设置第一个项目距离顶部10dp
            if (position == 0 && (sliderItems == null || sliderItems.size() == 0)) {
                RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
                params.topMargin = DensityUtil.dp2px(AppUtil.getContext(), 10f);
            } else {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
            }

            //监听item单击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, newsItem.getId());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no slider list every position follows isRecord; with one, only position 0 is the
        // banner.
        if (sliderItems == null) {
            if (isRecord) {
                return RECORD_VIEW;
            } else {
                return ITEM_VIEW;
            }
        } else {
            if (position == 0) {
                return BANNER_VIEW;
            } else {
                if (isRecord) {
                    return RECORD_VIEW;
                } else {
                    return ITEM_VIEW;
                }
            }
        }
    }

    /**
     * 根据数据个数判断item个数
     */
    @Override
    public int getItemCount() {
        if (articleItems == null) {
            return 0;
        }
        // With a slider list the count includes the banner row: 5 articles give 6 positions, and
        // without a slider list they give 5.
        return sliderItems == null ? articleItems.size() : articleItems.size() + 1;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
        }
    }

    static class NewsArticleItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;
        TextView tvTitle;
        TextView tvSource;
        TextView tvPublishTime;
        TextView tvViewCount;

        public NewsArticleItemViewHolder(View view) {
            super(view);

            tvCategory  = view.findViewById(R.id.com_news_article_item_tv_category);
            tvTitle  = view.findViewById(R.id.com_news_article_item_tv_title);
            tvSource = view.findViewById(R.id.com_news_article_item_tv_source);
            tvPublishTime  = view.findViewById(R.id.com_news_article_item_tv_publish_time);
            tvViewCount = view.findViewById(R.id.com_news_article_item_tv_view_count);
        }
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        public RecordViewHolder(View view) {
            super(view);
        }
    }

    /**
     * This adapter only ever calls onItemClick; onItemLongClick is part of the contract but is not
     * invoked here.
     */
    public interface ItemClickListener {
        void onItemClick(View view, String id);
        void onItemLongClick(View view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isRecord() {
        return isRecord;
    }

    /**
     * Only stores the flag; call setArticleItems or notifyDataSetChanged afterwards so that
     * existing rows are rebuilt with the new type.
     */
    public void setRecord(boolean record) {
        isRecord = record;
    }
}
