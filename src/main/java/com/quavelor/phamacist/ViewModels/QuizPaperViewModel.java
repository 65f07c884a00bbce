/*
 * Builds the exam screen: a titled header with a back button, plus a quiz-question component fed
 * from the activity-scoped CourseStore's ExamQuestions. Answers are written into that shared list
 * and republished, so the observer pushes them back to the component, and submission goes through
 * the store with errors shown via showError.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.QuizQuestionComponent;
import com.quavelor.phamacist.Models.QuizQuestionModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.CourseStore;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.List;

public class QuizPaperViewModel extends BaseViewModel {
  private CommonTitleBar titleBar;
  private CourseStore course;
  private QuizQuestionComponent question;

  @Override
  public void setupFlexboxLayout() {
    super.setupFlexboxLayout();
    setupTitleBar();
    // Scoped to the activity, so this store and its ExamQuestions are shared with anything else
    // obtaining CourseStore from the same activity.
    course = ViewModelProviders.of(getActivity()).get(CourseStore.class);
    question = new QuizQuestionComponent(getContext());
    getFlexboxLayout().addView(question.getRootView());
    // Runs on every ExamQuestions update while attached, including the republish in onAnswer, so
    // the component re-renders with current selections.
    observeWhileAttached(course.ExamQuestions, old -> {
      question.setItems(old);
    });
    question.setEventListener(
        new QuizQuestionComponent.EventListener() {
          @Override
          public void onSubmit() {
            course.submitExamQuestions(
                new BaseStore.CallBack() {
                  @Override
                  public void onSuccess() {

                  }

                  @Override
                  public void onError(String message) {
                    showError(message);
                  }

                  @Override
                  public void onFailed() {
                    // onFailed shows a fixed retry message, while onError shows the store's own
                    // message.
                    showError("提交失败, 请重试");
                  }
                });

          }

          @Override
          public void onAnswer(View view,int questionIndex, int optionIndex) {
            List<QuizQuestionModel> old = course.ExamQuestions.getValue();
            old.get(questionIndex).setSelected(optionIndex);
            // The list was mutated in place, and setValue with that same list is what notifies
            // observers; e.g. picking option 2 of question 0 marks it selected, then the observer
            // calls setItems again.
            course.ExamQuestions.setValue(old);
          }
        });
  }

  private void setupTitleBar() {
    titleBar =
        (CommonTitleBar)
            getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
    titleBar.setVisibility(View.VISIBLE);
    titleBar.getCenterTextView().setText("考试");
    titleBar.setListener(
        new CommonTitleBar.OnTitleBarListener() {
          @Override
          public void onClicked(View v, int action, String extra) {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
              AppUtil.getRouter().back();
            }
          }
        });
  }
}
