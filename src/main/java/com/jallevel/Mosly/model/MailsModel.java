/*
 * Holds one mail item as six strings, filled either through the full constructor or through
 * setters after the empty one; nothing is validated or converted, so a field never set reads back
 * as null.
 */
package com.jallevel.Mosly.model;

public class MailsModel {
    private String id;
    private String img_mails;
    private String title_mails;
    private String desc_mails;
    /**
     * No date type or parsing is applied here; the time is stored and returned exactly as given.
     */
    private String time_mails;
    private String tipe;

    /**
     * Argument order matches field order: id, image, title, description, time, tipe; all six are
     * String, so a misplaced argument is not caught by the compiler.
     */
    public MailsModel(String id,String img_mails, String title_mails, String desc_mails, String time_mails, String tipe) {
        this.id = id;
        this.img_mails = img_mails;
        this.title_mails = title_mails;
        this.desc_mails = desc_mails;
        this.time_mails = time_mails;
        this.tipe = tipe;
    }

    public MailsModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_mails() {
        return img_mails;
    }

    public void setImg_mails(String img_mails) {
        this.img_mails = img_mails;
    }

    public String getTitle_mails() {
        return title_mails;
    }

    public void setTitle_mails(String title_mails) {
        this.title_mails = title_mails;
    }

    public String getDesc_mails() {
        return desc_mails;
    }

    public void setDesc_mails(String desc_mails) {
        this.desc_mails = desc_mails;
    }

    public String getTime_mails() {
        return time_mails;
    }

    public void setTime_mails(String time_mails) {
        this.time_mails = time_mails;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    @Override
    public String toString() {
        // Prints img_mails before id, so the text order differs from field order, and null fields
        // show as 'null'.
        return "MailsModel{" +
                "img_mails='" + img_mails + '\'' +
                ", id='" + id + '\'' +
                ", title_mails='" + title_mails + '\'' +
                ", desc_mails='" + desc_mails + '\'' +
                ", time_mails='" + time_mails + '\'' +
                ", tipe='" + tipe + '\'' +
                '}';
    }
}
