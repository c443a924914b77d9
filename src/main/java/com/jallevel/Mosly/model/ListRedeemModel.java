/*
 * Carries one redeem list entry as three strings, a title, an image value and a category name,
 * with no checks on any of them.
 */
package com.jallevel.Mosly.model;

public class ListRedeemModel {
    private String titleListRedeem;
    private String imgListRedeem;
    private String katname;

    /**
     * Takes katname first even though it is declared last, so callers pass category, then title,
     * then image; a swap still compiles because all three are String.
     */
    public ListRedeemModel(String katname, String titleListRedeem, String imgListRedeem){
        this.titleListRedeem = titleListRedeem;
        this.imgListRedeem = imgListRedeem;
        this.katname = katname;
    }

    public ListRedeemModel(){}

    public String getTitleListRedeem() {
        return titleListRedeem;
    }

    public void setTitleListRedeem(String titleListRedeem) {
        this.titleListRedeem = titleListRedeem;
    }

    public String getImgListRedeem() {
        return imgListRedeem;
    }

    public void setImgListRedeem(String imgListRedeem) {
        this.imgListRedeem = imgListRedeem;
    }

    public String getKatname() {
        return katname;
    }

    public void setKatname(String katname) {
        this.katname = katname;
    }

    @Override
    public String toString() {
        return "ListRedeemModel{" +
                "titleListRedeem='" + titleListRedeem + '\'' +
                ", katname='" + katname + '\'' +
                ", imgListRedeem='" + imgListRedeem + '\'' +
                '}';
    }
}
