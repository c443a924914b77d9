/*
 * Holds one entry of the point and redeem history as ten strings, set once by the constructor and
 * read back through getters. Nothing is parsed or checked here, so points and total_transaksi stay
 * text for the adapter to format. In the tests, points may be negative, such as "-1500" for a
 * redeem, and tgl_faktur may be empty.
 */
package com.jallevel.Mosly.model;

/**
 * One point or redeem history row. The argument order is invoice, time, points, status, voucher
 * number (keterangan), description, info, total transaction, invoice date (tgl_faktur), auto.
 */
public class HistoryModel {
    private String invoice;
    private String time;
    private String points;
    private String status;
    /**
     * In the tests this carries the label shown as the row's invoice, such as "FK-1" or
     * "ACTIVATION POINT", rather than the invoice field.
     */
    private String vouc_number;
    private String description;
    private String info;
    private String total_transaksi;
    private String tgl_faktur;
    private String auto;

    /**
     * All ten parameters are Strings stored by position, so swapping two arguments still compiles
     * and silently mislabels the row.
     */
    public HistoryModel(String invoice, String time, String points, String status, String vouc_number, String description, String info, String total_transaksi, String tgl_faktur, String auto) {
        this.invoice = invoice;
        this.time = time;
        this.points = points;
        this.status = status;
        this.vouc_number = vouc_number;
        this.description = description;
        this.info = info;
        this.total_transaksi = total_transaksi;
        this.tgl_faktur = tgl_faktur;
        this.auto = auto;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getTime() {
        return time;
    }

    public String getPoints() {
        return points;
    }

    public String getStatus() {
        return status;
    }

    public String getVouc_number() {
        return vouc_number;
    }

    public String getDescription() {
        return description;
    }

    public String getInfo() {
        return info;
    }

    public String getTotal_transaksi() {
        return total_transaksi;
    }

    public String getTgl_faktur() {
        return tgl_faktur;
    }

    public String getAuto() {
        return auto;
    }
}
