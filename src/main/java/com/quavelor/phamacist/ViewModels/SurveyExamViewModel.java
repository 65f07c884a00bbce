/*
 * Shows a survey one question at a time in a list placed under the title bar. The UserStore's
 * SurveyQuestionsData drives it: each published value installs the list delegate once and redraws.
 * The delegate lays out a header with the survey's title and preface, then the question, then
 * either its options or a free-text answer row, then a row of actions. Answers are written onto
 * the question objects and republished to the same LiveData, which redraws, while prev and next
 * change data.page and redraw directly. On the last page, next submits every question's Result
 * and, on success, goes back.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataResponseDataAnswer;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserSubmitSurveyAnswerDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitSurveyAnswerDataRequestAnswer;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;

public class SurveyExamViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    /**
     * Set in onCreateView from the activity's ViewModelProviders, so fragments of the same
     * activity share one instance. This screen reads SurveyItemData and SurveyQuestionsData from
     * it and republishes answers to the latter.
     */
    UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // Must run before the constraints below, which attach the list to titleBar's id.
        setupTitleBar();

        SuperListComponent component = new SuperListComponent(getContext());
        // Runs for each value published to SurveyQuestionsData, including the values republished
        // by the taps below.
        observeWhileAttached(user.SurveyQuestionsData, (data) -> {
            // The delegate is created only on the first value and keeps that value's data object.
            // Later redraws therefore rely on the same object being republished, as the taps here
            // do.
            if (component.getDelegate() == null) {
                component.setDelegate(new SuperListDelegate() {
                    // Row 0 is the header, row 1 the question and the last row the actions. Rows
                    // in between are options (type 2) when topicType is 1 or 2, otherwise the
                    // free-text row (type 4). The last-row test comes before the topic test, so
                    // with four rows position 3 is type 3.
                    @Override
                    public int getItemViewType(int position) {
                        UserGetSurveyQuestionsDataResponseDataItem question = data.getQuestion();
                        if (position == 0) {
                            return 0;
                        }
                        else if (position == 1) {
                            return 1;
                        }
                        else if (position == getItemCount() - 1) {
                            return 3;
                        }
                        else if (question.topicType.equals("1") || question.topicType.equals("2")) {
                            return 2;
                        }
                        else {
                            return 4;
                        }
                    }

                    // An options question has one row per answer plus header, question and
                    // actions: 4 answers give 7 rows, with positions 2 to 5 holding answers 0 to
                    // 3. Any other topicType has 4 rows, and the count is 0 while data is null.
                    @Override
                    public int getItemCount() {
                        if (data == null) return 0;
                        UserGetSurveyQuestionsDataResponseDataItem question = data.getQuestion();
                        if (question.topicType.equals("1") || question.topicType.equals("2")) {
                            return question.getAnswers().size() + 3;
                        }
                        return 4;
                    }

                    // Binds by view type. The question is fetched anew from data on each bind
                    // rather than kept in the delegate.
                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        final UserGetSurveyQuestionsDataResponseDataItem question = data.getQuestion();
                        if (getItemViewType(position) == 0) {
                            // SurveyItemData must already hold the survey, since its title and
                            // preface are read with no null check.
                            UserGetSurveyListDataResponseDataItem survey = user.SurveyItemData.getValue();
                            TextView tvTitle = holder.itemView.findViewById(R.id.com_survey_list_item_tv_title);
                            tvTitle.setText(survey.title);

                            TextView tvPreface = holder.itemView.findViewById(R.id.com_survey_list_item_tv_preface);
                            tvPreface.setText(survey.preface);
                        }
                        else if (getItemViewType(position) == 1) {
                            TextView tvTitle = holder.itemView.findViewById(R.id.com_quiz_paper_question_tv_title);
                            tvTitle.setText(question.topicNumber + "." + question.topic);
                        }
                        else if (getItemViewType(position) == 2) {
                            // Answers start at row 2, so the answer index is position - 2.
                            final UserGetSurveyQuestionsDataResponseDataAnswer answer = question.getAnswers().get(position - 2);
                            TextView tvOption = holder.itemView.findViewById(R.id.com_quiz_exam_answer_tv_option);
                            tvOption.setText(answer.getOption());

                            TextView tvTitle = holder.itemView.findViewById(R.id.com_quiz_exam_answer_tv_title);
                            tvTitle.setText(answer.getTitle());

                            ImageView ivSelect = holder.itemView.findViewById(R.id.com_quiz_exam_answer_iv_select);
                            View wrapper = holder.itemView.findViewById(R.id.com_quiz_exam_answer_v_wrapper);
                            // A selected answer gets the filled dot and a primary-colour border;
                            // every other answer gets the empty dot and a gray border.
                            if (answer.isSelected()) {
                                ivSelect.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.shape_common_dot_on));
                                wrapper.setBackground(ShapeUtil.SolidLineBorder(
                                        AppUtil.getResources().getColor(R.color.colorWhite),
                                        dp2px(5.f),
                                        dp2px(0.5f),
                                        AppUtil.getResources().getColor(R.color.colorPrimary)
                                ));
                            }
                            else {
                                ivSelect.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.shape_common_dot_off));
                                wrapper.setBackground(ShapeUtil.SolidLineBorder(
                                        AppUtil.getResources().getColor(R.color.colorWhite),
                                        dp2px(5.f),
                                        dp2px(0.5f),
                                        AppUtil.getResources().getColor(R.color.colorGray)
                                ));
                            }

                            // The tap stores the choice on the question through setSelect and
                            // republishes the same data. That runs the observer, which redraws the
                            // list so every option shows the new selection.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    question.setSelect(position - 2);
                                    user.SurveyQuestionsData.setValue(data);
                                }
                            });
                        }
                        else if (getItemViewType(position) == 4) {
                            TextView tvTitle = holder.itemView.findViewById(R.id.com_super_form_item_input2_tv_title);
                            tvTitle.setText("回答");

                            TextView tvDetail = holder.itemView.findViewById(R.id.com_super_form_item_input2_tv_detail);
                            // An empty Result shows the prompt in gray; otherwise the answer shows
                            // in the normal font colour. Result must not be null, since equals is
                            // called on it.
                            tvDetail.setText(question.Result.equals("") ? "请输入您的回答" : question.Result);
                            tvDetail.setTextColor(question.Result.equals("") ?
                                    AppUtil.getResources().getColor(R.color.colorGray) :
                                    AppUtil.getResources().getColor(R.color.colorFont1));
                            tvDetail.setBackground(ShapeUtil.SolidLineBorder(
                                    AppUtil.getResources().getColor(R.color.colorWhite),
                                    dp2px(5.f),
                                    dp2px(1f),
                                    AppUtil.getResources().getColor(R.color.colorGray)
                            ));

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens an input dialog prefilled with the current Result. Its
                                    // callback stores the text with setText and republishes data
                                    // to redraw.
                                    MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                            .title("输入回答")
                                            .input("请输入您的回答", question.Result, new MaterialDialog.InputCallback() {
                                                @Override
                                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                                    question.setText(input.toString());
                                                    user.SurveyQuestionsData.setValue(data);
                                                }
                                            }).show();
                                    // The dialog's input is switched to multi-line with at least
                                    // four lines after show() has returned the dialog.
                                    dialog.getInputEditText().setSingleLine(false);
                                    dialog.getInputEditText().setMinLines(4);
                                }
                            });
                        }
                        else if (getItemViewType(position) == 3) {
                            TextView tvPrev = holder.itemView.findViewById(R.id.com_quiz_exam_action_tv_prev);
                            TextView tvNext = holder.itemView.findViewById(R.id.com_quiz_exam_action_tv_next);

                            // data.page counts from 0. The first page hides prev, and the page at
                            // data.data.size() - 1 turns next into the submit label.
                            if (data.page == 0) {
                                tvPrev.setVisibility(View.GONE);
                            }
                            else {
                                tvPrev.setVisibility(View.VISIBLE);
                            }

                            if (data.page == data.data.size() - 1) {
                                tvNext.setText("提交");
                            }
                            else {
                                tvNext.setText("下一题");
                            }

                            tvPrev.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Moves back a page on data itself and redraws through
                                    // setItems; data is not republished here.
                                    data.page = data.page - 1;
                                    component.setItems(new ArrayList<>());
                                }
                            });

                            tvNext.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Next is refused while Result is empty, for options and free
                                    // text alike; only the error message depends on topicType.
                                    // Result must be non-null here.
                                    if (question.Result.equals("")) {
                                        if (question.topicType.equals("1") || question.topicType.equals("2")) {
                                            showError("请选择答案");
                                        }
                                        else {
                                            showError("请填写答案");
                                        }
                                        return;
                                    }

                                    // On the last page, every question in data.data is sent in
                                    // list order, each with its id and Result, under the survey id
                                    // taken from SurveyItemData.
                                    if (data.page == data.data.size() - 1) {
                                        UserSubmitSurveyAnswerDataRequest request = new UserSubmitSurveyAnswerDataRequest();
                                        request.setLookIntoId(user.SurveyItemData.getValue().id);
                                        for (UserGetSurveyQuestionsDataResponseDataItem item : data.data) {
                                            UserSubmitSurveyAnswerDataRequestAnswer myAnswer = new UserSubmitSurveyAnswerDataRequestAnswer();
                                            myAnswer.setQuestionId(item.id);
                                            myAnswer.setAnswer(item.Result);
                                            request.getMyAnswers().add(myAnswer);
                                        }

                                        // After the loading dialog, each callback shows its own
                                        // dialog: success, the server's message on onError, or a
                                        // retry message on onFailed.
                                        showLoading("正在提交");
                                        user.submitSurveyAnswerData(request, new BaseStore.CallBack() {
                                            @Override
                                            public void onSuccess() {
                                                showSuccess("感谢您参与调查!", "提交成功", "返回", new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        // The success dialog's button leaves this screen
                                                        // through the router, then hides the dialog.
                                                        AppUtil.getRouter().back();
                                                        sweetAlertDialog.hide();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                showError(msg);
                                            }

                                            @Override
                                            public void onFailed() {
                                                showError("提交失败, 请重试");
                                            }
                                        });
                                    }
                                    else {
                                        // On any page but the last, moves forward on data and
                                        // redraws the same way prev does.
                                        data.page = data.page + 1;
                                        component.setItems(new ArrayList<>());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        // Type 0 reuses the survey list item layout as the header, with its
                        // btn_join view hidden. Type 2 hides the answer layout's dot view, and
                        // type 4 hides the form row's underline. Any type other than 0 to 3 gets
                        // the free-text row.
                        if (viewType == 0) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_survey_list_item, parent, false);
                            view.findViewById(R.id.com_survey_list_item_btn_join).setVisibility(View.GONE);
                            return new SuperListItemViewHolder(view);
                        }
                        else if (viewType == 1) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_paper_question, parent, false);
                            return new SuperListItemViewHolder(view);
                        }
                        else if (viewType == 2) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_exam_answer, parent, false);
                            view.findViewById(R.id.com_quiz_exam_answer_v_dot).setVisibility(View.GONE);
                            return new SuperListItemViewHolder(view);
                        }
                        else if (viewType == 3) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_exam_action, parent, false);
                            return new SuperListItemViewHolder(view);
                        }
                        else {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_super_form_item_input2, parent, false);
                            view.findViewById(R.id.com_super_form_item_input2_v_underline).setVisibility(View.GONE);
                            return new SuperListItemViewHolder(view);
                        }
                    }

                    @Override
                    public void addItemSpace(RecyclerView listView, RecyclerViewItemSpace spaceItemDecoration) {
                        // Rows get zero offsets by default, plus one special entry added with
                        // index 0 and two 10 dp values converted to px.
                        spaceItemDecoration.setDefaultOffset(0, 0, 0, 0);
                        spaceItemDecoration.addSpecialItemOffset(0, dp2px(10.f), 0, dp2px(10.f), 0);
                        listView.addItemDecoration(spaceItemDecoration);
                    }
                });
            }

            // Rows are counted and bound by the delegate, not taken from this empty list; the same
            // call serves as the redraw after each page change.
            component.setItems(new ArrayList<>());
        });

        // ConstraintSet works by view id, so the component needs an id before it is added and
        // constrained.
        component.setId(IdUtil.generateViewId());
        getRootView().addView(component.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloned after addView so the set includes the new child; applyTo later writes the
        // constraints back to the root.
        constraintSet.clone(getRootView());

        // The top goes to the title bar's bottom and the other sides to the parent. With both
        // sizes MATCH_CONSTRAINT, the list fills the space below the title bar.
        constraintSet.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        constraintSet.constrainHeight(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(component.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(getRootView());
    }

    /**
     * Shows the shared title bar in the root layout with its title text, and sends a tap on its
     * left button back through the router; other actions are ignored.
     */
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("意见调查");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
