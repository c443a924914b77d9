/*
 * Pairs a question with its number, both kept as strings, for example "2" and "Age?", set once
 * with no setters.
 */
package com.jallevel.Mosly.model;

/**
 * One numbered survey question.
 */
public class SurveyModel {
    private String number;
    private String question;

    public SurveyModel(String number, String question) {
        this.number = number;
        this.question = question;
    }

    public String getNumber() {
        return number;
    }

    public String getQuestion() {
        return question;
    }
}
