/*
 * Represents one quiz question with its answer choices and right answers, and keeps the choices'
 * selected flags in line with the question type. setSelected changes the selection by index,
 * getSelectedOptions reports it as a #-joined string, and isRight compares it with rightAnswers.
 */
package com.quavelor.phamacist.Models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuizQuestionModel {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLY = 2;

    private String id;
    private String title;
    private int type;
    private List<QuizAnswerModel> answers = new ArrayList<>();
    /**
     * Starts as an empty array so isRight can loop over it before setRightAnswers is called.
     */
    private String[] rightAnswers = new String[0];

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<QuizAnswerModel> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuizAnswerModel> answers) {
        this.answers = answers;
    }

    public void setRightAnswers(String[] rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    /**
     * TYPE_MULTIPLY toggles only the chosen answer. Any other type, including an unset 0, selects
     * that answer and clears all others. The index must lie within the answers list.
     */
    public void setSelected(int index) {
        if (type == TYPE_MULTIPLY) {
            answers.get(index).setSelected(!answers.get(index).isSelected());
        } else {
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).setSelected(i == index);
            }
        }
    }

    public String getSelectedOptions() {
        StringBuilder sb = new StringBuilder();
        for (QuizAnswerModel answer : answers) {
            if (answer.isSelected()) {
                if (sb.length() > 0) {
                    sb.append("#");
                }
                sb.append(answer.getOption());
            }
        }
        return sb.toString();
    }

    public boolean isRight() {
        List<String> selected = new ArrayList<>();
        for (QuizAnswerModel answer : answers) {
            if (answer.isSelected()) {
                selected.add(answer.getOption());
            }
        }
        List<String> right = new ArrayList<>();
        for (String option : rightAnswers) {
            // Blank entries are dropped and the rest trimmed, so {"A", " C", ""} becomes [A, C].
            if (!option.trim().equals("")) {
                right.add(option.trim());
            }
        }
        // Equal size plus containment means an exact match in any order. Selected [C, A] against
        // [A, C] is right, while [A] or [A, B, C] is not.
        return selected.size() == right.size() && selected.containsAll(right);
    }
}
