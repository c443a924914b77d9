/*
 * Holds one notification as a title, a time and a description, all plain strings passed through
 * unchanged by the constructor, getters and setters.
 */
package com.jallevel.Mosly.model;

public class NotifModel {
    private String title_notif;
    private String time_notif;
    private String desc_notif;

    /**
     * Order is title, time, then description, matching field order; all are String, so a swapped
     * argument still compiles.
     */
    public NotifModel(String title_notif, String time_notif, String desc_notif) {

        this.title_notif = title_notif;
        this.time_notif = time_notif;
        this.desc_notif = desc_notif;
    }

    public NotifModel() {
    }

    public String getTitle_notif() {
        return title_notif;
    }

    public void setTitle_notif(String title_notif) {
        this.title_notif = title_notif;
    }

    public String getTime_notif() {
        return time_notif;
    }

    public void setTime_notif(String time_notif) {
        this.time_notif = time_notif;
    }

    public String getDesc_notif() {
        return desc_notif;
    }

    public void setDesc_notif(String desc_notif) {
        this.desc_notif = desc_notif;
    }

    @Override
    public String toString() {
        // Shows all three fields in declaration order, with null fields printed as 'null'.
        return "NotifModel{" +
                ", title_notif='" + title_notif + '\'' +
                ", time_notif='" + time_notif + '\'' +
                ", desc_notif='" + desc_notif + '\'' +
                '}';
    }
}
