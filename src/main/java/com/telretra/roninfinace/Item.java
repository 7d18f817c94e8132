/*
 * Holds four string values for one entry, each readable and replaceable on its own. Nothing is
 * parsed, validated or checked for null, so every value keeps whatever form the caller supplied.
 */
package com.telretra.roninfinace;

public class Item {
    private String name;
    private String datetime;
    private String imageUrl;
    private String mainTime;

    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles without
     * error.
     */
    public Item(String name, String datetime, String imageUrl, String mainTime) {
        this.name = name;
        this.datetime = datetime;
        this.imageUrl = imageUrl;
        this.mainTime = mainTime;
    }

    public String getName() {
        return name;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMainTime() {
        return mainTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMainTime(String mainTime) {
        this.mainTime = mainTime;
    }
}
