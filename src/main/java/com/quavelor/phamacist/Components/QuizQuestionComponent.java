/*
 * Pages through quiz questions in a horizontal RecyclerView that snaps one page at a time, with a
 * text button below that moves to the next page or, on the last page, submits. currentPage is
 * updated both by the button and by the scroll listener once a swipe settles, and the button label
 * is recomputed from currentPage and totalPage. render must run before setItems, which installs
 * the adapter and sets totalPage to the item count.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.quavelor.phamacist.Adapters.QuizListAdapter;
import com.quavelor.phamacist.Models.QuizQuestionModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.List;

public class QuizQuestionComponent extends BaseComponent<FlexboxLayout> {
    private RecyclerView recyclerView;
    private QuizListAdapter adapter;
    private List<QuizQuestionModel> items;
    private EventListener eventListener;
    private int totalPage;
    private int currentPage;
    private TextView btnNext;

    public QuizQuestionComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout layout = new FlexboxLayout(getContext());
        layout.setFlexDirection(FlexDirection.COLUMN);
        layout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes each fling settle on a single question, which lets the idle scroll
        // state name exactly one current page.
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The snapped view is read only when scrolling stops, so currentPage follows
                // swipes as well as button taps.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = pagerSnapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        currentPage = layoutManager.getPosition(snapView);
                        updateNextLabel();
                    }
                }
            }
        });
        FlexboxLayout control = new FlexboxLayout(getContext());
        control.setJustifyContent(JustifyContent.FLEX_END);
        btnNext = new TextView(getContext());
        // The label is first picked from currentPage and totalPage as they stand when render runs.
        // With both still 0, it shows 下一页.
        if(this.currentPage == this.totalPage - 1)
            btnNext.setText("提交");
        else
            btnNext.setText("下一页");

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page a tap submits; otherwise it advances. With totalPage 3 and
                // currentPage 0, taps go to page 1 (label 下一页), then page 2 (label 提交), then call
                // onSubmit.
                if(currentPage == totalPage - 1){
                    eventListener.onSubmit();
                }else {
                    // Pre-increment sets currentPage to the target before the scroll begins; the
                    // idle listener later confirms it from the snapped view.
                    recyclerView.smoothScrollToPosition(++currentPage);
                    if(currentPage == totalPage -1)
                        btnNext.setText("提交");
                }
            }
        });
        btnNext.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        control.addView(btnNext);
        ((FlexboxLayout.LayoutParams)btnNext.getLayoutParams()).setMargins(0, dp2px(16), dp2px(16), dp2px(16));
        layout.addView(control);
        setRootView(layout);
    }

    /**
     * Neither setTotalPage nor setCurrentPage scrolls the list or refreshes the button label;
     * setItems and the scroll listener do that.
     */
    public void setTotalPage(int num){
        this.totalPage = num;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int num){
        this.currentPage = num;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<QuizQuestionModel> getItems() {
        return items;
    }

    /**
     * Creates the adapter on the first call and reuses it afterwards, sets totalPage to the item
     * count and refreshes the label. An empty list gives totalPage 0 and the 下一页 label. The answer
     * listener is registered again on every call and reads eventListener when an answer is chosen.
     */
    public void setItems(List<QuizQuestionModel> items) {
        this.items = items;
        if(adapter == null){
            adapter = new QuizListAdapter(items);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.setItems(items);
        }
        this.totalPage = items.size();
        updateNextLabel();
        adapter.setEventListenser(new QuizListAdapter.EventListenser() {
            @Override
            public void setAnswer(View view, int questionSeq, int answerSeq) {
                eventListener.onAnswer(view, questionSeq, answerSeq);
            }
        });
    }

    private void updateNextLabel() {
        // Returns without work when btnNext has not yet been created by render.
        if (btnNext == null)
            return;
        if (currentPage == totalPage - 1)
            btnNext.setText("提交");
        else
            btnNext.setText("下一页");
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener{
        void onSubmit();
        void onAnswer(View view, int questionSeq, int answerSeq);
    }
}
