package com.jallevel.Mosly.model;

/**
 * One distributor of the registration list, parsed by Gson from the distributor endpoint.
 */
public class DropDownBeforeModel {
    private String id;
    private String namadistributor;

    public String getId() {
        return id;
    }

    public String getNamadistributor() {
        return namadistributor;
    }
}
