package com.jallevel.Mosly.model;

/**
 * One information row of a partner, parsed by Gson from the information endpoint.
 */
public class InformationModel {
}
