package com.telretra.roninfinace;

import java.util.ArrayList;
import java.util.List;

/**
 * One social_posts document. toObject fills the stored fields (property names from the getters,
 * such as about_title and like_count); postId is the document id, set by SocialActivity.
 */
public class SocialItem {
    private String postId;
    private String about_title;
    private String description;
    private String videoUrl;
    private long like_count;
    private long comment_count;
    private long share_count;
    // Never null: SocialAdapter adds to and removes from it for likes.
    private List<String> likedBy = new ArrayList<>();

    // No-argument constructor for toObject
    public SocialItem() {
    }

    public String getPostId() { return postId; }
    public String getAbout_title() { return about_title; }
    public String getDescription() { return description; }
    public String getVideoUrl() { return videoUrl; }
    public long getLike_count() { return like_count; }
    public long getComment_count() { return comment_count; }
    public long getShare_count() { return share_count; }
    public List<String> getLikedBy() { return likedBy; }

    public void setPostId(String postId) { this.postId = postId; }
    public void setLike_count(long like_count) { this.like_count = like_count; }
    public void setComment_count(long comment_count) { this.comment_count = comment_count; }
    public void setShare_count(long share_count) { this.share_count = share_count; }
}
