/*
 * Holds one survey question with up to five answer texts and a Result string of selected option
 * letters, and turns them into answer objects. getAnswers rebuilds the answer list from
 * Answer1..Answer5 and marks each answer selected when its letter appears in Result. setSelect
 * changes that list and writes the letters back into Result, so getAnswers (or setAnswers) must be
 * called before setSelect. Because each getAnswers call builds a new list, the selection is kept
 * only in Result between calls.
 */
package com.quavelor.phamacist.Dtos;

import java.util.ArrayList;
import java.util.List;

public class UserGetSurveyQuestionsDataResponseDataItem {
    public String orderNumber;
    public String orderName;
    public String topicNumber;
    public String topic;
    public String topicType;
    public String id;
    public String Answer1;
    public String Answer2;
    public String Answer3;
    public String Answer4;
    public String Answer5;
    /**
     * Concatenated letters of the selected options, such as "AC"; it starts as "" so the contains
     * checks in getAnswers mark nothing when no choice was made.
     */
    public String Result = "";

    private List<UserGetSurveyQuestionsDataResponseDataAnswer> answers;

    public List<UserGetSurveyQuestionsDataResponseDataAnswer> getAnswers() {
        // A fresh list on every call, and null or blank answer texts are skipped, so list
        // positions need not match letters. For example, if Answer2 is blank, index 1 holds option
        // "C".
        answers = new ArrayList<>();
        if (Answer1 != null && !Answer1.trim().equals("")) {
            UserGetSurveyQuestionsDataResponseDataAnswer answer = new UserGetSurveyQuestionsDataResponseDataAnswer();
            answer.setOption("A");
            answer.setTitle(Answer1);
            if (Result.contains("A")) {
                answer.setSelected(true);
            }
            answers.add(answer);
        }
        if (Answer2 != null && !Answer2.trim().equals("")) {
            UserGetSurveyQuestionsDataResponseDataAnswer answer = new UserGetSurveyQuestionsDataResponseDataAnswer();
            answer.setOption("B");
            answer.setTitle(Answer2);
            if (Result.contains("B")) {
                answer.setSelected(true);
            }
            answers.add(answer);
        }
        if (Answer3 != null && !Answer3.trim().equals("")) {
            UserGetSurveyQuestionsDataResponseDataAnswer answer = new UserGetSurveyQuestionsDataResponseDataAnswer();
            answer.setOption("C");
            answer.setTitle(Answer3);
            if (Result.contains("C")) {
                answer.setSelected(true);
            }
            answers.add(answer);
        }
        if (Answer4 != null && !Answer4.trim().equals("")) {
            UserGetSurveyQuestionsDataResponseDataAnswer answer = new UserGetSurveyQuestionsDataResponseDataAnswer();
            answer.setOption("D");
            answer.setTitle(Answer4);
            if (Result.contains("D")) {
                answer.setSelected(true);
            }
            answers.add(answer);
        }
        if (Answer5 != null && !Answer5.trim().equals("")) {
            UserGetSurveyQuestionsDataResponseDataAnswer answer = new UserGetSurveyQuestionsDataResponseDataAnswer();
            answer.setOption("E");
            answer.setTitle(Answer5);
            if (Result.contains("E")) {
                answer.setSelected(true);
            }
            answers.add(answer);
        }
        return answers;
    }

    public void setAnswers(List<UserGetSurveyQuestionsDataResponseDataAnswer> answers) {
        this.answers = answers;
    }

    /**
     * The index refers to the list from the last getAnswers or setAnswers. Type "1" clears every
     * answer and keeps one, so Result becomes that single letter. Type "2" toggles one answer and
     * rebuilds Result in list order, so picking C and then A gives "AC". Any other type changes
     * nothing.
     */
    public void setSelect(int index) {
        if (topicType.equals("1")) {
            for(UserGetSurveyQuestionsDataResponseDataAnswer a : answers) {
                a.setSelected(false);
            }
            answers.get(index).setSelected(true);
            Result = answers.get(index).getOption();
        } else if (topicType.equals("2")) {
            answers.get(index).setSelected(!answers.get(index).isSelected());
            StringBuilder sb = new StringBuilder();
            for(UserGetSurveyQuestionsDataResponseDataAnswer a : answers) {
                if (a.isSelected()) {
                    sb.append(a.getOption());
                }
            }
            Result = sb.toString();
        }
    }

    /**
     * Stores the text as Result unchanged; getAnswers still checks this text for the letters A to
     * E.
     */
    public void setText(String result) {
        Result = result;
    }
}
