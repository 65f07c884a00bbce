/*
 * Runs a timed exam that shows one question at a time, as a list built from the Exam value in the
 * activity-scoped CourseStore. Each emission of course.Exam installs the list delegate once and
 * then resets the items, so the list redraws the current question as a header, the question, one
 * row per answer and an action row. Tapping an answer records the choice on the question and
 * pushes the same exam back into course.Exam, which fires the observer again. Prev and next change
 * the question index and reset the list themselves. The countdown starts on the first header bind,
 * and releaseExam cancels it before each of the two routes back.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Models.CourseItemModel;
import com.quavelor.phamacist.Models.QuizAnswerModel;
import com.quavelor.phamacist.Models.QuizQuestionModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.CourseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class QuizExamViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    CourseStore course;
    /**
     * Stays null until the header row is first bound. While it is non-null, no second timer is
     * created. releaseExam sets it back to null.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The store is scoped to the activity, so Exam and CourseItem values set by other screens
        // of the same activity are visible here.
        course = ViewModelProviders.of(getActivity()).get(CourseStore.class);

        setupTitleBar();

        // The component is created before the observer so that the lambda and the click handlers
        // can capture it and reset its items.
        SuperListComponent component = new SuperListComponent(getContext());
        observeWhileAttached(course.Exam, (exam) -> {
            // The delegate is built only on the first emission and keeps that emission's exam
            // object. Later emissions only reset the items, so any changes must be made on that
            // same object, as the click handlers do.
            if (component.getDelegate() == null) {
                component.setDelegate(new SuperListDelegate() {
                    @Override
                    public int getItemViewType(int position) {
                        // Rows are: 0 header, 1 question, 2 up to answers+1 the answers, and the
                        // last one the action row. For example, with 4 answers, positions 2–5 are
                        // answers and 6 is the action row.
                        if (position == 0) {
                            return 0;
                        }
                        else if (position == 1) {
                            return 1;
                        }
                        else if (position > 1 && position < exam.getQuestions().get(exam.getQuestionIndex()).getAnswers().size() + 2) {
                            return 2;
                        }
                        else {
                            return 3;
                        }
                    }

                    @Override
                    public int getItemCount() {
                        // With no exam the list is empty, so none of the bind branches runs.
                        if (exam == null) return 0;
                        // The +3 covers the header, question and action rows around the answers.
                        // For 4 answers the count is 7.
                        return exam.getQuestions().get(exam.getQuestionIndex()).getAnswers().size() + 3;
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        if (getItemViewType(position) == 0) {
                            CourseItemModel courseItem = course.CourseItem.getValue();
                            TextView tvTitle = holder.itemView.findViewById(R.id.com_quiz_exam_header1_tv_title);
                            // The title is shown as "id.title" from the course item held in the
                            // same store.
                            tvTitle.setText(courseItem.getId() + "." + courseItem.getTitle());

                            TextView tvTotalTime = holder.itemView.findViewById(R.id.com_quiz_exam_header1_tv_total_time);
                            // The total time is stored in minutes and shown with a minutes unit
                            // appended.
                            tvTotalTime.setText(String.valueOf(exam.getTotalTime()) + "分钟");

                            TextView tvCredit = holder.itemView.findViewById(R.id.com_quiz_exam_header1_tv_credit);
                            tvCredit.setText(courseItem.getCredits());

                            TextView tvCategory = holder.itemView.findViewById(R.id.com_quiz_exam_header1_tv_category);
                            tvCategory.setText(courseItem.getType());

                            // Every reset of the items rebinds the header, so this guard keeps the
                            // countdown from restarting on each answer tap or question change.
                            if (countDownTimer == null) {
                                // The duration is totalTime minutes converted to milliseconds,
                                // ticking once a second. For example, 30 minutes gives 30 * 60 *
                                // 1000 = 1,800,000 ms.
                                countDownTimer = new CountDownTimer(exam.getTotalTime() * 60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // l is the remaining milliseconds, read as an epoch time.
                                        // With 90,000 ms left, the time is 08:01:30 in a UTC+8
                                        // zone; after the shift it prints 00:01:30.
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(l);
                                        // shift back by the UTC+8 offset so the remaining millis print as a duration
                                        calendar.add(Calendar.HOUR, -8);

                                        // HH is the 24-hour field, so a remaining time under a day
                                        // prints as hours from 00 to 23.
                                        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                                        // The view is looked up through the holder captured when
                                        // the timer was created, not through whichever holder
                                        // binds the header later.
                                        TextView tvRemainTime = holder.itemView.findViewById(R.id.com_quiz_exam_header1_tv_remain_time);
                                        tvRemainTime.setText(format.format(calendar.getTime()));
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                        else if (getItemViewType(position) == 1) {
                            QuizQuestionModel question = exam.getQuestions().get(exam.getQuestionIndex());
                            TextView tvTitle = holder.itemView.findViewById(R.id.com_quiz_paper_question_tv_title);
                            tvTitle.setText(question.getTitle());
                        }
                        else if (getItemViewType(position) == 2) {
                            final QuizQuestionModel question = exam.getQuestions().get(exam.getQuestionIndex());
                            // position - 2 turns a list position into an answer index, so position
                            // 2 is the first answer.
                            final QuizAnswerModel answer = exam.getQuestions().get(exam.getQuestionIndex()).getAnswers().get(position - 2);
                            TextView tvOption = holder.itemView.findViewById(R.id.com_quiz_exam_answer_tv_option);
                            tvOption.setText(answer.getOption());

                            TextView tvTitle = holder.itemView.findViewById(R.id.com_quiz_exam_answer_tv_title);
                            tvTitle.setText(answer.getTitle());

                            ImageView ivSelect = holder.itemView.findViewById(R.id.com_quiz_exam_answer_iv_select);
                            View wrapper = holder.itemView.findViewById(R.id.com_quiz_exam_answer_v_wrapper);
                            // Both states use the same white fill and the same dp sizes. Only the
                            // dot drawable and the border colour (primary or gray) show whether
                            // the answer is selected.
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

                            // The listener is set again on each bind so it captures the position
                            // and question of the current bind.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Selection is applied through the question model. Re-posting
                                    // the same exam object then triggers the observer, which
                                    // resets the list so each answer row rebinds its selected
                                    // state.
                                    question.setSelected(position - 2);
                                    course.Exam.setValue(exam);
                                }
                            });
                        }
                        else if (getItemViewType(position) == 3) {
                            TextView tvPrev = holder.itemView.findViewById(R.id.com_quiz_exam_action_tv_prev);
                            TextView tvNext = holder.itemView.findViewById(R.id.com_quiz_exam_action_tv_next);

                            // Prev is hidden on the first question, so the index never goes below
                            // 0 from this button.
                            if (exam.getQuestionIndex() == 0) {
                                tvPrev.setVisibility(View.GONE);
                            }
                            else {
                                tvPrev.setVisibility(View.VISIBLE);
                            }

                            // On the last question, Next is relabelled as submit. The click
                            // handler makes the same check to decide whether to submit or advance.
                            if (exam.getQuestionIndex() == (exam.getQuestions().size() - 1)) {
                                tvNext.setText("提交");
                            }
                            else {
                                tvNext.setText("下一题");
                            }

                            tvPrev.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The index changes on the exam object directly, without going
                                    // through course.Exam, so the list must be reset here to show
                                    // the new question.
                                    exam.setQuestionIndex(exam.getQuestionIndex() - 1);
                                    component.setItems(new ArrayList<>());
                                }
                            });

                            tvNext.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // An answer must be selected on the current question before
                                    // the user can advance or submit. Otherwise an error is shown
                                    // and nothing changes.
                                    boolean isSelected = false;
                                    for (QuizAnswerModel it : exam.getQuestions().get(exam.getQuestionIndex()).getAnswers()) {
                                        if (it.isSelected()) {
                                            isSelected = true;
                                            break;
                                        }
                                    }

                                    if (isSelected == false) {
                                        showError("请选择答案");
                                        return;
                                    }

                                    // Only the last question submits. The outcome text is chosen
                                    // by exam.isPassed() at the time the success callback runs.
                                    if (exam.getQuestionIndex() == exam.getQuestions().size() - 1) {
                                        showLoading("正在提交");
                                        course.submitExamQuestions(new BaseStore.CallBack() {
                                            @Override
                                            public void onSuccess() {
                                                String content = exam.isPassed() ? "恭喜您, 回答正确!" : "很遗憾, 回答错误!";
                                                showSuccess(content, "答题结果", "返回", new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        // The timer is stopped before leaving, the same as
                                                        // the title-bar back button, and then the dialog is
                                                        // hidden.
                                                        releaseExam();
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
                                        // This advances to the next question. The last-question
                                        // check above keeps the index inside the question list.
                                        exam.setQuestionIndex(exam.getQuestionIndex() + 1);
                                        component.setItems(new ArrayList<>());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 0) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_exam_header, parent, false);
                            return new SuperListItemViewHolder(view);
                        }
                        else if (viewType == 1) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_paper_question, parent, false);
                            return new SuperListItemViewHolder(view);
                        }
                        else if (viewType == 2) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_exam_answer, parent, false);
                            // The option letter and dot views are hidden once, when the row is
                            // created. The bind step still fills in the option text, but it stays
                            // hidden.
                            view.findViewById(R.id.com_quiz_exam_answer_tv_option).setVisibility(View.GONE);
                            view.findViewById(R.id.com_quiz_exam_answer_v_dot).setVisibility(View.GONE);
                            return new SuperListItemViewHolder(view);
                        }
                        else if (viewType == 3) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_exam_action, parent, false);
                            return new SuperListItemViewHolder(view);
                        }
                        else {
                            // getItemViewType only returns 0 to 3, so this branch is not reached.
                            return null;
                        }
                    }

                    @Override
                    public void addItemSpace(RecyclerView listView, RecyclerViewItemSpace spaceItemDecoration) {
                        // Rows have no spacing by default. A single special offset entry is then
                        // registered before the decoration is attached.
                        spaceItemDecoration.setDefaultOffset(0, 0, 0, 0);
                        spaceItemDecoration.addSpecialItemOffset(0, dp2px(10.f), 0, dp2px(10.f), 0);
                        listView.addItemDecoration(spaceItemDecoration);
                    }
                });
            }

            // This runs on every emission, including the first. It is the same reset the prev/next
            // handlers use to redraw the current question.
            component.setItems(new ArrayList<>());
        });

        // ConstraintSet addresses views by id, so the component needs one before it is
        // constrained.
        component.setId(IdUtil.generateViewId());
        getRootView().addView(component.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned after addView so that it already includes the component.
        constraintSet.clone(getRootView());

        // This relies on setupTitleBar having assigned titleBar earlier in onCreateView.
        constraintSet.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        // MATCH_CONSTRAINT makes the list fill the space between the title bar and the parent's
        // bottom and sides.
        constraintSet.constrainHeight(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(component.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(getRootView());
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("考试");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button is handled. It stops the countdown before navigating back.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    releaseExam();
                    AppUtil.getRouter().back();
                }
            }
        });
    }

    /**
     * This can be called more than once. Setting the field back to null lets a later header bind
     * create a fresh timer.
     */
    private void releaseExam() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
