/*
 * Holds a survey's title and time as strings fixed at construction and exposed only through
 * getters.
 */
package com.jallevel.Mosly.model;

/**
 * One survey of the survey list.
 */
public class ListSurveyModel {
    private String title;
    private String time;

    public ListSurveyModel(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
