/*
 * Shows one record from the activity-scoped NewsStore's ArticleDetail as a single detail card in a
 * list below a title bar. onCreateView fetches the store first, then builds the title bar, then
 * the list, because the list is constrained beneath the title bar's id. Each ArticleDetail
 * emission gives the list a new delegate that reports one row and fills its twelve text views from
 * the emitted value. The title bar's left button pops the router back one page.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Models.NewsArticleDetailModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.NewsStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsRecordViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private NewsStore news;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keyed by the activity, so every fragment of the same activity gets this same NewsStore
        // instance; it must be assigned before setupSuperList observes it.
        this.news = ViewModelProviders.of(getActivity()).get(NewsStore.class);

        // Order matters: setupTitleBar assigns titleBar, and setupSuperList reads its id for the
        // list's top constraint, so swapping the calls would throw a NullPointerException.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        SuperListComponent superList = new SuperListComponent<>(getContext());
        // ConstraintSet addresses views by id, so the list needs a generated id before the
        // connects below can target it.
        superList.setId(IdUtil.generateViewId());
        getRootView().addView(superList.getRootView());

        ConstraintSet set = new ConstraintSet();
        // Cloning copies the root's current constraints, so applyTo keeps the title bar and other
        // children where they are while adding rules for the list.
        set.clone(getRootView());
        // Top hangs from the title bar's bottom and the other three edges go to the parent; with
        // MATCH_CONSTRAINT width and height the list fills the space left below the title bar.
        set.connect(superList.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());

        // The observer lives while this view is in the window. Each emission installs a new
        // delegate, so the card binds the latest value.
        observeWhileAttached(this.news.ArticleDetail, data -> {
            List<Object> list = new ArrayList<>();

            // A single detail card showing the observed record
            superList.setDelegate(new SuperListDelegate() {
                @Override
                public int getItemCount() {
                    // Always one row, so bindViewHolder ignores position and binds the same
                    // record.
                    return 1;
                }

                @Override
                public int getItemViewType(int position) {
                    // Single view type 0, which createViewHolder receives as viewType and does not
                    // use.
                    return 0;
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The layout inflated in createViewHolder must contain all twelve of these
                    // ids; a missing one makes findViewById return null and the setText below
                    // throw.
                    TextView tv1 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop1);
                    TextView tv2 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop2);
                    TextView tv3 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop3);
                    TextView tv4 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop4);
                    TextView tv5 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop5);
                    TextView tv6 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop6);
                    TextView tv7 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop7);
                    TextView tv8 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop8);
                    TextView tv9 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop9);
                    TextView tv10 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop10);
                    TextView tv11 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop11);
                    TextView tv12 = (TextView)holder.itemView.findViewById(R.id.com_news_record_detail_tv_prop12);

                    // Each field is a fixed label followed by the getter's value; string
                    // concatenation shows a null getter result as the text "null".
                    tv1.setText("姓名: " + data.getName());
                    tv2.setText("性别: " + data.getSex());
                    tv3.setText("资格证书号: " + data.getCertificateNumber());
                    tv4.setText("经办人: " + data.getHandlePerson());
                    tv5.setText("经办时间: " + data.getHandleTime());
                    tv6.setText("作出表扬、奖励决定的部门: " + data.getHandleDepartment());
                    tv7.setText("表扬、奖励决定的文件或通知名称: " + data.getHandleCredential());
                    tv8.setText("处理意见: " + data.getHandleOpinion());
                    tv9.setText("当事人是否有异议: " + data.getIsObjection());
                    tv10.setText("表扬、奖励决定的内容: " + data.getHandleContent());
                    tv11.setText("地区: " + data.getCity());
                    tv12.setText("录入时间: " + data.getTimeAdd());
                }

                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.com_news_record_detail, parent, false);

                    return new SuperListItemViewHolder(view);
                }

                @Override
                public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {
                    // Only the first of the four offsets is set, 10dp converted to pixels, before
                    // the decoration is registered on the RecyclerView.
                    itemSpace.setDefaultOffset(dp2px(10), 0, 0, 0);
                    recyclerView.addItemDecoration(itemSpace);
                }
            });

            superList.setItems(list);
        });
    }

    private void setupTitleBar() {
        // Reuses the title bar already present in the root layout instead of creating one; its id
        // is what the list is constrained beneath.
        this.titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("执业药师诚信档案信息");
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button is handled; other title bar actions do nothing.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
