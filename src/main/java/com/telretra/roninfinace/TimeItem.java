/*
 * Holds one list entry's five strings: date-time, image URL, main clock time, name and title. The
 * empty constructor is what Firestore's toObject needs to build instances, and TimeAdapter reads
 * the values through the getters.
 */
package com.telretra.roninfinace;

public class TimeItem {
    private String datetime;
    private String imageUrl;
    private String mainTime;
    private String name;
    private String title;

    // No-argument constructor
    public TimeItem() {
    }

    public TimeItem(String datetime, String imageUrl, String mainTime, String name, String title) {
        this.datetime = datetime;
        this.imageUrl = imageUrl;
        this.mainTime = mainTime;
        this.name = name;
        this.title = title;
    }

    // Getter methods
    public String getDatetime() { return datetime; }
    public String getImageUrl() { return imageUrl; }
    public String getMainTime() { return mainTime; }
    public String getName() { return name; }
    public String getTitle() { return title; }
}
