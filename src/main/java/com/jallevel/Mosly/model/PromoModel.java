/*
 * Holds a promo's title and time as strings fixed at construction and exposed only through
 * getters.
 */
package com.jallevel.Mosly.model;

/**
 * One promo row.
 */
public class PromoModel {
    private String title;
    private String time;

    public PromoModel(String title, String time) {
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
