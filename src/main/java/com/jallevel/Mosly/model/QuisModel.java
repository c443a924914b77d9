/*
 * Holds one quiz question with four option strings and its answer, all fixed at construction and
 * read only through getters. No check ties the answer to one of the options.
 */
package com.jallevel.Mosly.model;

/**
 * One quiz question after a video, its four choices and the right answer's text.
 */
public class QuisModel {
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * The answer is kept as text like the options; for example, the tests use "B", which is also
     * the text of option2.
     */
    private String answer;

    public QuisModel(String question, String option1, String option2, String option3, String option4, String answer) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }
}
