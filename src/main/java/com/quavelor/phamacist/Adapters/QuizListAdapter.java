/*
 * Shows a list of quiz questions, each with its title and a vertical stack of answer views. The
 * answer views are rebuilt every time a row is bound. Tapping an answer does not change the models
 * here. The adapter only reports the question position and answer index to the listener set
 * through setEventListenser, so the caller must update the models and notify the adapter for the
 * new selection to show.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Components.QuizAnswerComponent;
import com.quavelor.phamacist.Models.QuizAnswerModel;
import com.quavelor.phamacist.Models.QuizQuestionModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;

import java.util.List;

public class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QuizQuestionModel> items;
    /**
     * Receives answer taps. It must be set before the user can tap an answer, because the click
     * handlers call it without a check.
     */
    private EventListenser eventListenser;

    public interface EventListenser{
        /**
         * position is the question's adapter position and num is the answer's index in that
         * question's answer list. For example, tapping the third answer of question 5 gives
         * setAnswer(v, 5, 2).
         */
        void setAnswer(View view, int position, int num);
    }

    public QuizListAdapter(List<QuizQuestionModel> items) {
        this.items=items;
    }

    /**
     * Replaces the whole list and redraws every row, so a caller that changed the answer selection
     * can pass the same list back to refresh it.
     */
    public void setItems(List<QuizQuestionModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<QuizQuestionModel> getItems() {
        return items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.com_quiz_paper_question, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QuizQuestionModel row=items.get(position);
        ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
        itemViewHolder.tvTitle.setText(row.getTitle());
        // Holders are recycled, so the answers of the question previously bound to this holder
        // must be removed first, or they would pile up under the new question.
        itemViewHolder.flAnswers.removeAllViews();
        List<QuizAnswerModel> answers=row.getAnswers();
        for(int i=0;i<answers.size();i++){
            QuizAnswerModel answer=answers.get(i);
            QuizAnswerComponent item=new QuizAnswerComponent(AppUtil.getContext());
            item.setOption(answer.getOption());
            item.setTitle(answer.getTitle());
            item.setSelected(answer.isSelected());
            itemViewHolder.flAnswers.addView(item.getRootView());
            // The layout params are read after addView because FlexboxLayout supplies its own
            // params type when the child is added, which makes this cast valid. The margin then
            // puts a 10dp gap above each answer.
            FlexboxLayout.LayoutParams layoutParams=
                    (FlexboxLayout.LayoutParams) item.getRootView().getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dp2px(AppUtil.getContext(),10),0,0);
            // The loop index is copied to a final local so each click handler keeps its own answer
            // index.
            final int num=i;
            item.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListenser.setAnswer(v,position,num);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        FlexboxLayout flAnswers;

        public ItemViewHolder(View view){
            super(view);
            tvTitle=view.findViewById(R.id.com_quiz_paper_question_tv_title);
            flAnswers=view.findViewById(R.id.com_quiz_paper_question_fl_answers);
            // A column flex direction stacks the answers one above another instead of in a row.
            flAnswers.setFlexDirection(FlexDirection.COLUMN);
        }
    }

    public void setEventListenser(EventListenser eventListenser) {
        this.eventListenser = eventListenser;
    }
}
