package com.jallevel.Mosly.model;

/**
 * One slide of the image slider: a drawable resource id.
 */
public class ImageSliderModel {
    private int image_drawable;

    public ImageSliderModel(int image_drawable) {
        this.image_drawable = image_drawable;
    }

    public int getImage_drawable() {
        return image_drawable;
    }
}
