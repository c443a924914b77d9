/*
 * Holds one redeemable item as seven strings: id, category name, title, image, two point values
 * and an auto value, filled through the full constructor or through setters after the empty one.
 * Nothing is parsed or checked, so each getter returns what was last stored, or null if never set.
 */
package com.jallevel.Mosly.model;

public class RedeemModel {
    private String id;
    private String katname;
    private String title_redeem;
    private String img_redeem;
    /**
     * points_redeem and poin are set independently; nothing here keeps them equal or relates one
     * to the other.
     */
    private String points_redeem;
    private String poin;
    /**
     * Kept as a String, not a boolean, so whatever text the caller passes is stored as is.
     */
    private String auto;

    public RedeemModel(String id,String katname, String title_redeem, String img_redeem, String points_redeem, String poin, String auto) {
        this.id = id;
        this.katname = katname;
        this.title_redeem = title_redeem;
        this.img_redeem = img_redeem;
        this.points_redeem = points_redeem;
        this.poin = poin;
        this.auto = auto;
    }

    public RedeemModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKatname() {
        return katname;
    }

    public void setKatname(String katname) {
        this.katname = katname;
    }

    public String getTitle_redeem() {
        return title_redeem;
    }

    public void setTitle_redeem(String title_redeem) {
        this.title_redeem = title_redeem;
    }

    public String getImg_redeem() {
        return img_redeem;
    }

    public void setImg_redeem(String img_redeem) {
        this.img_redeem = img_redeem;
    }

    public String getPoints_redeem() {
        return points_redeem;
    }

    public void setPoints_redeem(String points_redeem) {
        this.points_redeem = points_redeem;
    }

    public String getPoin() {
        return poin;
    }

    public void setPoin(String poin) {
        this.poin = poin;
    }

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    @Override
    public String toString() {
        // Leaves out auto, so this text shows six of the seven fields, starting with title_redeem
        // rather than id.
        return "RedeemModel{" +
                "title_redeem='" + title_redeem + '\'' +
                ", points_redeem='" + points_redeem + '\'' +
                ", id='" + id + '\'' +
                ", katname='" + katname + '\'' +
                ", poin='" + poin + '\'' +
                ", img_redeem='" + img_redeem + '\'' +
                '}';
    }
}
