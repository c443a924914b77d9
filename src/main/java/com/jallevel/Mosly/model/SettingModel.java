/*
 * Pairs a setting text with an id, both plain strings, settable by constructor or setters.
 */
package com.jallevel.Mosly.model;

public class SettingModel {
    private String setting_text;
    private String id;

    /**
     * Takes the text before the id; both are String, so passing them swapped still compiles.
     */
    public SettingModel(String setting_text, String id) {
        this.setting_text = setting_text;
        this.id = id;
    }

    public SettingModel() {
    }

    public String getSetting_text() {
        return setting_text;
    }

    public void setSetting_text(String setting_text) {
        this.setting_text = setting_text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "SettingModel{" +
                "setting_text='" + setting_text + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
