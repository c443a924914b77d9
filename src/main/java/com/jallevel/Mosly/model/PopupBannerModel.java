package com.jallevel.Mosly.model;

/**
 * One pop-up banner: the address of its image.
 */
public class PopupBannerModel {
    private String linkimg;

    public PopupBannerModel(String linkimg) {
        this.linkimg = linkimg;
    }

    public String getLinkimg() {
        return linkimg;
    }
}
