package com.jallevel.Mosly.model;

import java.util.ArrayList;

/**
 * The list answer of the Retrofit endpoints: errorCode, errorDesc and the rows under "data".
 */
public class ResponseModelList<T> {
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
