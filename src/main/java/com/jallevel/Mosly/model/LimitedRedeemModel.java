package com.jallevel.Mosly.model;

/**
 * The redeem window of a product that can be redeemed only between startDate and endDate.
 */
public class LimitedRedeemModel {
    private String id;
    private String kodeprod;
    private String startDate;
    private String endDate;

    public LimitedRedeemModel() {
    }

    public LimitedRedeemModel(String id, String kodeprod, String startDate, String endDate) {
        this.id = id;
        this.kodeprod = kodeprod;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
