/*
 * Holds one branch record as five strings, filled either all at once by the full constructor or
 * field by field through setters after the empty constructor; nothing is checked or converted, so
 * unset fields read back as null.
 */
package com.jallevel.Mosly.model;

public class BranchCodeModel {
    private String id;
    /**
     * Stored apart from id, so each branch carries its own id and a distributor id; nothing here
     * links the two.
     */
    private String id_distributor;
    private String branchcode;
    private String branchdistributorcode;
    private String branchname;

    /**
     * Arguments follow field order; all are String, so a swapped argument still compiles.
     */
    public BranchCodeModel(String id, String id_distributor, String branchcode, String branchdistributorcode, String branchname){
        this.id = id;
        this.id_distributor = id_distributor;
        this.branchcode = branchcode;
        this.branchdistributorcode = branchdistributorcode;
        this.branchname = branchname;
    }

    public BranchCodeModel(){}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_distributor() {
        return id_distributor;
    }

    public void setId_distributor(String id_distributor) {
        this.id_distributor = id_distributor;
    }

    public String getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public String getBranchdistributorcode() {
        return branchdistributorcode;
    }

    public void setBranchdistributorcode(String branchdistributorcode) {
        this.branchdistributorcode = branchdistributorcode;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order and prints a null field as, for example, id='null'.
        return "BranchCodeModel{" +
                "id='" + id + '\'' +
                ", id_distributor='" + id_distributor + '\'' +
                ", branchcode='" + branchcode + '\'' +
                ", branchdistributorcode='" + branchdistributorcode + '\'' +
                ", branchname='" + branchname + '\'' +
                '}';
    }
}
