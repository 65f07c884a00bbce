/*
 * Builds an online quiz screen as a vertical Flexbox: a header with title, score, time and a
 * category picker, then a question card whose answers are rebuilt per question, then a bar of
 * three buttons. render must run first, since setQuestion and setQuestionType write into the views
 * it creates. Every tap is forwarded to the EventListener, read at tap time, which must be set
 * before the user can tap. The picker stores the chosen filters in typeQues, firstLevelId and
 * secondLevelId and reports them through onCategorySelect; the caller then supplies questions
 * through setQuestion.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataResponseDataAnswerItem;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataResponseDataQuestion;
import com.quavelor.phamacist.Dtos.UserGetQuestionTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionTypeDataResponseDataItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

import java.util.ArrayList;
import java.util.List;

public class QuizOnlineComponent extends BaseComponent<FlexboxLayout> {
    private TextView tvHeaderTitle;
    private TextView tvHeaderCredit;
    private TextView tvHeaderTime;
    private TextView tvHeaderCategory;
    private ImageView ivHeaderCategory;
    private TextView tvQuestionTitle;
    private FlexboxLayout flQuestionAnswers;
    private EventListener eventListener;

    private UserGetQuestionTypeDataResponse questionType;

    private UserGetQuestionDataResponseDataQuestion question;

    /**
     * Defaults to "1" while firstLevelId and secondLevelId start null, so before any picker choice
     * the getters report "1" and two nulls rather than empty filters.
     */
    private String typeQues = "1";
    private String firstLevelId;
    private String secondLevelId;

    public QuizOnlineComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout root = new FlexboxLayout(getContext());
        root.setFlexDirection(FlexDirection.COLUMN);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        ConstraintLayout header = (ConstraintLayout) inflater.inflate(R.layout.com_quiz_paper_online,null);
        tvHeaderTitle = header.findViewById(R.id.com_quiz_paper_online_tv_title);
        tvHeaderCredit = header.findViewById(R.id.com_quiz_paper_online_tv_credit);
        tvHeaderTime = header.findViewById(R.id.com_quiz_paper_online_tv_time);
        tvHeaderCategory = header.findViewById(R.id.com_quiz_paper_online_tv_category);
        ivHeaderCategory = header.findViewById(R.id.com_quiz_paper_online_iv_category);
        // The header is added before its margins are set because it was inflated without a parent,
        // so its FlexboxLayout.LayoutParams only exist once addView has assigned them; the
        // question card follows the same order.
        root.addView(header);
        ((FlexboxLayout.LayoutParams)header.getLayoutParams()).setMargins(0, dp2px(10), 0, 0);


        ConstraintLayout question = (ConstraintLayout)inflater.inflate(R.layout.com_quiz_paper_question, null);
        question.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        ImageView ivIcon = question.findViewById(R.id.com_quiz_paper_question_iv_icon);
        ivIcon.setVisibility(View.GONE);
        tvQuestionTitle = question.findViewById(R.id.com_quiz_paper_question_tv_title);
        flQuestionAnswers = question.findViewById(R.id.com_quiz_paper_question_fl_answers);
        // Answers stack vertically in this container; setQuestion clears and refills it.
        flQuestionAnswers.setFlexDirection(FlexDirection.COLUMN);
        root.addView(question);
        ((FlexboxLayout.LayoutParams)question.getLayoutParams()).setMargins(0, dp2px(10), 0, 0);

        ConstraintLayout action = (ConstraintLayout)inflater.inflate(R.layout.com_quiz_paper_action, null);
        action.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        // The three buttons map to onRecordSelect (答题记录), onSubmitAnswer (提交) and
        // onRefreshQuestion (换一批), each passing the tapped view.
        Button btnLeft = action.findViewById(R.id.com_quiz_paper_action_btn_left);
        btnLeft.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        btnLeft.setText("答题记录");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onRecordSelect(view);
            }
        });
        Button btnCenter = action.findViewById(R.id.com_quiz_paper_action_btn_center);
        btnCenter.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        btnCenter.setText("提交");
        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onSubmitAnswer(view);
            }
        });
        Button btnRight = action.findViewById(R.id.com_quiz_paper_action_btn_right);
        btnRight.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        btnRight.setText("换一批");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onRefreshQuestion(view);
            }
        });
        root.addView(action);

        setRootView(root);
    }

    public UserGetQuestionDataResponseDataQuestion getQuestion() {
        return question;
    }

    /**
     * Stores the question, fills the header and title, then rebuilds one answer row per item. Taps
     * only report the row index through onAnswerSelect and change nothing on screen, so the caller
     * must update the items' selection and call setQuestion again to redraw.
     */
    public void setQuestion(UserGetQuestionDataResponseDataQuestion question, List<UserGetQuestionDataResponseDataAnswerItem> answerItems){
        this.question = question;
        this.tvQuestionTitle.setText(question.name);
        this.tvHeaderCredit.setText(question.score + "分");
        this.tvHeaderTime.setText(question.timeAdd);
        // typeQues "1" shows 单选 and any other value shows 多选; question.typeQues must not be null
        // here.
        this.tvHeaderTitle.setText("在线答题 - " + (question.typeQues.equals("1") ? "单选":"多选"));
        String letters[] = new String[]{"A","B","C","D","E","F","G","H","I"};
        // Clears the previous question's rows so a new call replaces them instead of appending.
        flQuestionAnswers.removeAllViews();
        for(int i = 0; i < answerItems.size(); i++){
            UserGetQuestionDataResponseDataAnswerItem answer = answerItems.get(i);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            ConstraintLayout itemView = (ConstraintLayout)inflater.inflate(R.layout.com_quiz_paper_answer, null);
            TextView tvOption = itemView.findViewById(R.id.com_quiz_paper_answer_tv_option);
            tvOption.setText(letters[i]);
            TextView tvTitle = itemView.findViewById(R.id.com_quiz_paper_answer_tv_title);
            tvTitle.setText(answer.name);
            ImageView ivSelect = itemView.findViewById(R.id.com_quiz_paper_answer_iv_select);
            // Selected rows get a primary-colour border and the filled dot, others a grey border
            // and the empty dot, both with 4dp corners and a 0.5dp stroke.
            if(answer.isSelected()){
                itemView.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), dp2px(4), dp2px(0.5f),AppUtil.getResources().getColor(R.color.colorPrimary)));
                ivSelect.setImageResource(R.drawable.shape_common_dot_on);
            }else{
                itemView.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), dp2px(4), dp2px(0.5f),AppUtil.getResources().getColor(R.color.colorGray)));
                ivSelect.setImageResource(R.drawable.shape_common_dot_off);
            }
            flQuestionAnswers.addView(itemView);
            ((FlexboxLayout.LayoutParams)itemView.getLayoutParams()).setMargins(0, dp2px(5),0, dp2px(5));
            // Copies the loop index into an effectively final local so the anonymous listener can
            // capture it; the row at index 2 reports answerIndex 2.
            int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onAnswerSelect(v, finalI);
                }
            });
        }
    }

    public String getTypeQues() {
        return typeQues;
    }

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public String getSecondLevelId() {
        return secondLevelId;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public UserGetQuestionTypeDataResponse getQuestionType() {
        return questionType;
    }

    /**
     * Builds a three-column picker: question kind (全部, 单选, 多选), first-level names and second-level
     * names, each column headed by 全部. Both the category text and its icon open the same picker.
     * Calling it again builds a new picker and rebinds both click listeners to it.
     */
    public void setQuestionType(UserGetQuestionTypeDataResponse questionType){
        this.questionType = questionType;
        List<String> ops1 = new ArrayList<>();
        List<String> ops2 = new ArrayList<>();
        List<String> ops3 = new ArrayList<>();
        ops1.add("全部");
        ops1.add("单选");
        ops1.add("多选");
        ops2.add("全部");
        for(UserGetQuestionTypeDataResponseDataItem item : questionType.firstLevel)
            ops2.add(item.name);
        ops3.add("全部");
        for(UserGetQuestionTypeDataResponseDataItem item : questionType.secondLevel)
            ops3.add(item.name);
        // On confirm, rebuilds the header title from the chosen labels and turns the indices into
        // filters before notifying the listener. Example: indices 2, 1, 0 give "在线答题 -
        // 多选、<first-level item 0 name>(全部)", typeQues "2", the id of first-level item 0, and
        // secondLevelId "".
        OptionsPickerView pickerView = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                StringBuilder sb = new StringBuilder();
                sb.append("在线答题 - ");
                sb.append(ops1.get(options1));
                sb.append("、");
                sb.append(ops2.get(options2));
                sb.append("(");
                sb.append(ops3.get(options3));
                sb.append(")");
                tvHeaderTitle.setText(sb.toString());

                // index 0 of each column means "all" and maps to an empty filter
                typeQues = options1 == 0 ? "" : String.valueOf(options1);
                // Column indices run one ahead of the level lists because of the leading 全部 entry,
                // hence the minus one. typeQues keeps the raw index, so 1 and 2 match the 单选 and
                // 多选 labels and the "1" check in setQuestion.
                firstLevelId = options2 == 0 ? "" : questionType.firstLevel.get(options2 - 1).id;
                secondLevelId = options3 == 0 ? "" : questionType.secondLevel.get(options3 - 1).id;
                eventListener.onCategorySelect(typeQues, firstLevelId, secondLevelId);
            }
        }).build();
        // setNPicker sets the three columns independently, so any combination of choices can be
        // confirmed.
        pickerView.setNPicker(ops1, ops2, ops3);

        tvHeaderCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show();
            }
        });
        ivHeaderCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show();
            }
        });
    }

    /**
     * Callbacks for answer taps with the row index, for the three action buttons, and for
     * confirmed picker filters, where an empty string means 全部.
     */
    public interface  EventListener{
        void onAnswerSelect(View view, int answerIndex);
        void onSubmitAnswer(View view);
        void onRecordSelect(View view);
        void onRefreshQuestion(View view);
        void onCategorySelect(String typeQues, String firstLevelId, String secondLevelId);
    }
}
