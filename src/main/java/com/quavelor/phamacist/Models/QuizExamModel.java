/*
 * Holds an exam as a list of QuizQuestionModel entries, with counts, a time value and a current
 * question index, and derives results from the questions' selections. getQuestionIds and
 * getAnswerIds build parallel comma-joined lists in question order. isPassed counts the questions
 * answered right and compares that number with passCount.
 */
package com.quavelor.phamacist.Models;

import java.util.ArrayList;
import java.util.List;

public class QuizExamModel {

    private int totalCount;
    private int passCount;
    private int totalTime;
    private int questionIndex = 0;
    private List<QuizQuestionModel> questions = new ArrayList<>();

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public List<QuizQuestionModel> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuizQuestionModel> questions) {
        this.questions = questions;
    }

    public String getQuestionIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < questions.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(questions.get(i).getId());
        }
        return sb.toString();
    }

    /**
     * Each element is one question's selected options joined by #. Two questions answered "A#C"
     * and "B" give "A#C,B". An unanswered question leaves an empty slot, as in "A,,B".
     */
    public String getAnswerIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < questions.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(questions.get(i).getSelectedOptions());
        }
        return sb.toString();
    }

    public boolean isPassed() {
        int rightCount = 0;
        for (QuizQuestionModel question : questions) {
            if (question.isRight()) {
                rightCount++;
            }
        }
        // A question counts only when its selection matches the right answers exactly. With
        // passCount left at 0, any result passes.
        return rightCount >= passCount;
    }
}
