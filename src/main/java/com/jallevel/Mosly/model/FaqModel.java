package com.jallevel.Mosly.model;

/**
 * One question and its answer of the FAQ list.
 */
public class FaqModel {
    private String question;
    private String answer;

    public FaqModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
