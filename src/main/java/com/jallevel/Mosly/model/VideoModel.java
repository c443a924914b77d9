/*
 * Holds a video's title and thumbnail address as strings fixed at construction; nothing here
 * validates the address.
 */
package com.jallevel.Mosly.model;

/**
 * One video row: its title and thumbnail address.
 */
public class VideoModel {
    private String video_title;
    private String link_img;

    public VideoModel(String video_title, String link_img) {
        this.video_title = video_title;
        this.link_img = link_img;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getLink_img() {
        return link_img;
    }
}
