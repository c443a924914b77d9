package com.jallevel.Mosly.model;

/**
 * One line of the important terms shown before a redeem.
 */
public class TermsImportantModel {
    private String text;

    public TermsImportantModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
