/*
 * Holds one entry for the More Apps pager: a drawable resource id for the image, a title, a
 * description and an app package name. The constructor sets all four, and the getters only read
 * them.
 */
package com.synevik.model;

/**
 * One app shown on the More Apps pager.
 */
public class MoreAppModel {
    private int image;
    private String title;
    private String description;
    private String app_package_name;

    public MoreAppModel(int image, String title, String description, String app_package_name) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.app_package_name = app_package_name;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getApp_package_name() {
        return app_package_name;
    }
}
