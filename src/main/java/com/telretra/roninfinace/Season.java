package com.telretra.roninfinace;

public class Season {
    private int seasonNumber;
    /**
     * Overrides the generated "Season N" label when set.
     */
    private String seasonName; // This will store the custom season name
    private int episodeCount;
    private String firebaseKey;

    public String getFirebaseKey() { return firebaseKey; }
    public void setFirebaseKey(String firebaseKey) { this.firebaseKey = firebaseKey; }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Returns the season's custom name.
     * If 'seasonName' is null, it defaults to "Season X" based on seasonNumber.
     * This ensures the Spinner and other UI elements always have a name to display.
     */
    public String getSeasonName() {
        // Only null falls back; an empty name is returned unchanged.
        return seasonName == null ? "Season " + seasonNumber : seasonName;
    }

    /**
     * Sets the custom name for the season.
     */
    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }
}
