/*
 * Holds one resume record for a watched episode: its collection, series, season and episode keys,
 * a title and thumbnail for display, the video URL, and playback progress with intro bounds. The
 * two display methods turn season and episode identifiers into a number string for the UI,
 * preferring the numeric fields and otherwise pulling a number out of the key. Every path through
 * them, including blank or unparseable keys, returns a non-empty string, with "1" as the fallback.
 * The no-argument constructor and setters allow the object to be filled field by field.
 */
package com.telretra.roninfinace;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LastWatchedEpisode {
    private String collectionName;
    private String seriesKey;
    private String seasonKey;
    private String episodeKey;
    private String title;
    private String thumbnailUrl;
    private String videoUrl;
    /**
     * Position, duration and the intro window are stored as given; nothing in this class relates
     * them to each other.
     */
    private long position;
    private long duration;
    private long introStartTime;
    private long introEndTime;
    private long lastWatchedTimestamp;
    /**
     * Boxed so that null can mean absent; the twelve-argument constructor leaves both numbers
     * null, so only their setters fill them.
     */
    private Long episodeNumber;
    private Long seasonNumber;

    /**
     * Leaves every field at its default: null strings and numbers, zero for the longs.
     */
    public LastWatchedEpisode() {
    }

    public LastWatchedEpisode(String collectionName, String seriesKey, String seasonKey, String episodeKey,
                              String title, String thumbnailUrl, String videoUrl, long position, long duration,
                              long introStartTime, long introEndTime, long lastWatchedTimestamp) {
        this.collectionName = collectionName;
        this.seriesKey = seriesKey;
        this.seasonKey = seasonKey;
        this.episodeKey = episodeKey;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.videoUrl = videoUrl;
        this.position = position;
        this.duration = duration;
        this.introStartTime = introStartTime;
        this.introEndTime = introEndTime;
        this.lastWatchedTimestamp = lastWatchedTimestamp;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getSeriesKey() {
        return seriesKey;
    }

    public String getSeasonKey() {
        return seasonKey;
    }

    public String getEpisodeKey() {
        return episodeKey;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public long getIntroStartTime() {
        return introStartTime;
    }

    public long getIntroEndTime() {
        return introEndTime;
    }

    public long getLastWatchedTimestamp() {
        return lastWatchedTimestamp;
    }

    public Long getEpisodeNumber() {
        return episodeNumber;
    }

    public Long getSeasonNumber() {
        return seasonNumber;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setSeriesKey(String seriesKey) {
        this.seriesKey = seriesKey;
    }

    public void setSeasonKey(String seasonKey) {
        this.seasonKey = seasonKey;
    }

    public void setEpisodeKey(String episodeKey) {
        this.episodeKey = episodeKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIntroStartTime(long introStartTime) {
        this.introStartTime = introStartTime;
    }

    public void setIntroEndTime(long introEndTime) {
        this.introEndTime = introEndTime;
    }

    public void setLastWatchedTimestamp(long lastWatchedTimestamp) {
        this.lastWatchedTimestamp = lastWatchedTimestamp;
    }

    public void setEpisodeNumber(Long episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setSeasonNumber(Long seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Returns the season as a decimal string. Order: a positive seasonNumber; else "1" for a blank
     * key; else the first digit run in seasonKey; else the first of the words one to ten found in
     * it, checked in that order; else "1". Example: seasonNumber null, seasonKey "season_02"
     * matches "02", parseInt gives 2, result "2".
     */
    public String getSeasonKeyDisplay() {
        // Prioritize seasonNumber if it exists and is valid
        if (seasonNumber != null && seasonNumber > 0) {
            // Zero or negative numbers fall through to key parsing, so seasonNumber 0 with key
            // "s3" yields "3".
            return String.valueOf(seasonNumber);
        }

        // Fallback to seasonKey parsing
        if (seasonKey == null || seasonKey.trim().isEmpty()) {
            // Whitespace-only keys count as blank because the key is trimmed before the emptiness
            // test.
            Log.w("LastWatchedEpisode", "SeasonKey is null or empty for title: " + title + ". Defaulting to 1.");
            return "1";
        }

        Log.d("LastWatchedEpisode", "Parsing seasonKey: '" + seasonKey + "' for title: " + title);

        try {
            // find() takes only the first run of digits, so "s10x" gives "10".
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(seasonKey);
            if (matcher.find()) {
                // A digit run beyond int range, above 2147483647, throws NumberFormatException,
                // which the catch below answers with "1".
                int number = Integer.parseInt(matcher.group(1));
                return String.valueOf(number);
            }

            // Handle text-based seasonKey
            String seasonKeyLower = seasonKey.toLowerCase();
            if (seasonKeyLower.contains("one")) return "1";
            if (seasonKeyLower.contains("two")) return "2";
            if (seasonKeyLower.contains("three")) return "3";
            if (seasonKeyLower.contains("four")) return "4";
            if (seasonKeyLower.contains("five")) return "5";
            if (seasonKeyLower.contains("six")) return "6";
            if (seasonKeyLower.contains("seven")) return "7";
            if (seasonKeyLower.contains("eight")) return "8";
            if (seasonKeyLower.contains("nine")) return "9";
            if (seasonKeyLower.contains("ten")) return "10";

            Log.w("LastWatchedEpisode", "No valid season number found in seasonKey: '" + seasonKey + "'. Defaulting to 1.");
            return "1";
        } catch (NumberFormatException e) {
            Log.e("LastWatchedEpisode", "Failed to parse seasonKey to number: " + seasonKey, e);
            return "1";
        }
    }

    /**
     * Same resolution as getSeasonKeyDisplay, applied to episodeNumber and episodeKey with its own
     * log messages; "Episode Five" gives "5" and "ep12" gives "12".
     */
    public String getEpisodeKeyDisplay() {
        // Prioritize episodeNumber if it exists and is valid
        if (episodeNumber != null && episodeNumber > 0) {
            return String.valueOf(episodeNumber);
        }

        // Fallback to episodeKey parsing
        if (episodeKey == null || episodeKey.trim().isEmpty()) {
            Log.w("LastWatchedEpisode", "EpisodeKey is null or empty for title: " + title + ". Defaulting to 1.");
            return "1";
        }

        Log.d("LastWatchedEpisode", "Parsing episodeKey: '" + episodeKey + "' for title: " + title);

        try {
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(episodeKey);
            if (matcher.find()) {
                int number = Integer.parseInt(matcher.group(1));
                return String.valueOf(number);
            }

            // Handle text-based episodeKey
            String episodeKeyLower = episodeKey.toLowerCase();
            if (episodeKeyLower.contains("one")) return "1";
            if (episodeKeyLower.contains("two")) return "2";
            if (episodeKeyLower.contains("three")) return "3";
            if (episodeKeyLower.contains("four")) return "4";
            if (episodeKeyLower.contains("five")) return "5";
            if (episodeKeyLower.contains("six")) return "6";
            if (episodeKeyLower.contains("seven")) return "7";
            if (episodeKeyLower.contains("eight")) return "8";
            if (episodeKeyLower.contains("nine")) return "9";
            if (episodeKeyLower.contains("ten")) return "10";

            Log.w("LastWatchedEpisode", "No valid episode number found in episodeKey: '" + episodeKey + "'. Defaulting to 1.");
            return "1";
        } catch (NumberFormatException e) {
            Log.e("LastWatchedEpisode", "Failed to parse episodeKey to number: " + episodeKey, e);
            return "1";
        }
    }
}
