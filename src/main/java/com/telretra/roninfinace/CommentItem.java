package com.telretra.roninfinace;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One social_posts/{id}/comments document: userId, userName, text, parentId (null for a top-level
 * comment) and timestamp, which orders the comments. commentId (the document id), replies and
 * level are filled in by SocialAdapter for display and are not stored.
 */
public class CommentItem {
    private String commentId;
    private String userId;
    private String userName;
    private String text;
    private String parentId;
    private Timestamp timestamp;
    private List<CommentItem> replies = new ArrayList<>();
    private int level;

    // No-argument constructor for toObject
    public CommentItem() {
    }

    /**
     * A new comment, stamped with the current time.
     */
    public CommentItem(String userId, String userName, String text, String parentId) {
        this.userId = userId;
        this.userName = userName;
        this.text = text;
        this.parentId = parentId;
        this.timestamp = new Timestamp(new Date());
    }

    @Exclude
    public String getCommentId() { return commentId; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getText() { return text; }
    public String getParentId() { return parentId; }
    public Timestamp getTimestamp() { return timestamp; }
    @Exclude
    public List<CommentItem> getReplies() { return replies; }
    @Exclude
    public int getLevel() { return level; }

    public void setCommentId(String commentId) { this.commentId = commentId; }
    public void setLevel(int level) { this.level = level; }
}
