/*
 * Runs an online practice-question screen backed by the activity-scoped UserStore. A
 * QuizOnlineComponent renders whatever QuestionData and QuestionTypeData emit. Its event listener
 * writes back to the store: answer taps change the selection flags on the current response and
 * re-emit it, category picks and refreshes load a new question, submit grades locally and sends
 * the result, and the record action loads history and then navigates. setupTitle must run before
 * setupSuperList, because the list is constrained below titleBar.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.QuizOnlineComponent;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataResponseDataAnswerItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class QuizOnlineViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The store is shared with other screens of the same activity, which lets the record
        // screen reached from here read the data loaded before navigating.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        setupTitle();
        setupSuperList();
    }

    private void setupSuperList() {
        QuizOnlineComponent component = new QuizOnlineComponent(getContext());
        component.setId(IdUtil.generateViewId());
        getRootView().addView(component.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned after addView so that the new component is part of it.
        constraintSet.clone(getRootView());

        constraintSet.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        constraintSet.constrainHeight(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(component.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(getRootView());

        // Each emission re-renders the component, so changing the store's values is how the screen
        // gets updated.
        observeWhileAttached(user.QuestionData, (response) -> {
            component.setQuestion(response.question, response.answer);
        });

        observeWhileAttached(user.QuestionTypeData, (response) -> {
            component.setQuestionType(response);
        });

        component.setEventListener(new QuizOnlineComponent.EventListener() {
            @Override
            public void onAnswerSelect(View view, int index) {
                UserGetQuestionDataResponse data = user.QuestionData.getValue();
                // When typeQues is "1", selection is exclusive: all answers are cleared and only
                // the tapped one is set. For any other type, the tapped answer toggles and the
                // others are left as they are.
                if (data.question.typeQues.equals("1")) {
                    for (UserGetQuestionDataResponseDataAnswerItem item: data.answer) {
                        item.setSelected(false);
                    }

                    data.answer.get(index).setSelected(true);
                }
                else {
                    boolean isSelected = data.answer.get(index).isSelected();
                    data.answer.get(index).setSelected(!isSelected);
                }

                // The same response object is posted again so the observer re-renders the
                // component with the new flags.
                user.QuestionData.setValue(data);
            }

            @Override
            public void onCategorySelect(String categoryId, String subCategoryId, String levelId) {
                showLoading("加载中");
                user.loadQuestionData(categoryId, subCategoryId, levelId, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }
                });
            }

            @Override
            public void onSubmitAnswer(View view) {
                UserGetQuestionDataResponse data = user.QuestionData.getValue();
                String questionId = data.question.id;

                // The answer counts as right only if every option's selected state matches its
                // isRight flag. With flags 1,0,1, selecting the first and third is right;
                // selecting only the first fails on the third.
                boolean isRight = true;
                for (UserGetQuestionDataResponseDataAnswerItem item: data.answer) {
                    if (item.isSelected() != item.isRight.equals("1")) {
                        isRight = false;
                        break;
                    }
                }

                showLoading("提交中");
                // The store gets the locally computed verdict as "1" or "0".
                user.submitQuestionAnswerData(questionId, isRight == true ? "1" : "0", new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        showSuccess("恭喜您, 回答正确!", "答题结果", "继续答题", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.hide();
                                // "Continue" loads the next question through the same path as a
                                // manual refresh.
                                onRefreshQuestion(view);
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        // An error carrying exactly the wrong-answer message is treated as a
                        // result, not a failure. It gets the same continue dialog as the success
                        // path, while other errors show a plain error.
                        if ("很遗憾, 回答错误!".equals(msg)) {
                            showError(msg, "答题结果", "继续答题", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.hide();
                                    onRefreshQuestion(view);
                                }
                            });
                        }
                        else {
                            showError(msg);
                        }
                    }

                    @Override
                    public void onFailed() {
                        showError("提交失败, 请重试");
                    }
                });
            }

            @Override
            public void onRecordSelect(View view) {
                showLoading("加载中");
                user.loadQuestionRecordData("", "", new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Navigation happens only after the record data has loaded, so the record
                        // screen opens with data already in the store.
                        AppUtil.getRouter().pushFragment("user/quiz/record");
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }
                });
            }

            @Override
            public void onRefreshQuestion(View view) {
                showLoading("加载中");
                // The refresh reuses the type and level ids currently held by the component, so
                // the new question comes from the same selection.
                user.loadQuestionData(component.getTypeQues(), component.getFirstLevelId(), component.getSecondLevelId(), new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }
                });
            }
        });
    }

    private void setupTitle() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("在线答题");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    // Only the left button is handled, and it simply navigates back.
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
