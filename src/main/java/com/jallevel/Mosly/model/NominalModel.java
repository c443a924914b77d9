/*
 * Holds one nominal option as four strings, a title, a point value, an admin fee and a product
 * code, settable by constructor or setters with no checks.
 */
package com.jallevel.Mosly.model;

public class NominalModel {
    private String title;
    /**
     * Point and biaya_admin stay Strings here, so callers must parse them before any arithmetic;
     * no numeric form is kept.
     */
    private String point;
    private String biaya_admin;
    private String kodeprod;

    public NominalModel(String title, String point, String biaya_admin, String kodeprod) {
        this.title = title;
        this.point = point;
        this.biaya_admin = biaya_admin;
        this.kodeprod = kodeprod;
    }

    public NominalModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoint() { return point; }

    public void setPoint(String point) { this.point = point; }

    public String getBiaya_admin() { return biaya_admin; }

    public void setBiaya_admin(String biaya_admin) { this.biaya_admin = biaya_admin; }

    public String getKodeprod() { return kodeprod; }

    public void setKodeprod(String kodeprod) {
        this.kodeprod = kodeprod;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order.
        return "NominalModel{" +
                "title='" + title + '\'' +
                ", point='" + point + '\'' +
                ", biaya_admin='" + biaya_admin + '\'' +
                ", kodeprod='" + kodeprod + '\'' +
                '}';
    }
}
