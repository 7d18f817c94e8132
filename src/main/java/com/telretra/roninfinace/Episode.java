/*
 * A plain data holder for one episode record, filled through its setters and read through its
 * getters by the adapters in this package. The Firebase database annotation makes mapping ignore
 * stored fields that have no matching property here. Identity rests on firebaseKey alone, so two
 * copies of one record compare equal even when other fields differ.
 */
package com.telretra.roninfinace;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Objects;

@IgnoreExtraProperties
public class Episode {

    /**
     * The only field that equals and hashCode look at, so episodes with the same key collapse to
     * one entry in a HashSet or HashMap.
     */
    private String firebaseKey;
    private Long episodeNumber;
    private String imageUrl;
    /**
     * Both intro times hold -1 until a setter assigns them, and EpisodeAdapter passes them
     * unchanged to the player intent.
     */
    private long introStartTime = -1;
    private long introEndTime = -1;
    private String shortTitle;
    private String story;
    private String videoUrl;

    public String getFirebaseKey() {
        return firebaseKey;
    }
    public Long getEpisodeNumber() {
        return episodeNumber;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public long getIntroStartTime() {
        return introStartTime;
    }
    public long getIntroEndTime() {
        return introEndTime;
    }
    public String getShortTitle() {
        return shortTitle;
    }
    public String getStory() {
        return story;
    }
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setFirebaseKey(String firebaseKey) {
        this.firebaseKey = firebaseKey;
    }
    public void setEpisodeNumber(Long episodeNumber) {
        this.episodeNumber = episodeNumber;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setIntroStartTime(long introStartTime) {
        this.introStartTime = introStartTime;
    }
    public void setIntroEndTime(long introEndTime) {
        this.introEndTime = introEndTime;
    }
    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }
    public void setStory(String story) {
        this.story = story;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Episode episode = (Episode) obj;
        // Two episodes whose keys are both null count as equal, because Objects.equals(null, null)
        // is true.
        return Objects.equals(firebaseKey, episode.firebaseKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps equal episodes in the
        // same hash bucket.
        return Objects.hash(firebaseKey);
    }
}
