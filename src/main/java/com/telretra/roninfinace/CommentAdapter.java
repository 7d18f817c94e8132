/*
 * Binds a flat list of comment rows, each holding a CommentItem whose level sets its left indent
 * and whose replies list links it to the rows nested under it. Each bind first shows the stored
 * user name and a placeholder avatar, then asynchronously overwrites them from the commenter's
 * Users document, using the row's tag to drop answers that arrive after the holder was recycled.
 * Taps go to the reply listener. Long presses on the signed-in user's own rows open a delete
 * dialog that walks the reply tree and deletes each document from the post's comments
 * subcollection. Once all deletions succeed, the number removed goes to the interaction listener.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the flattened comment list that SocialAdapter builds, each reply indented by its level.
 * A tap replies to a comment; a long press on one's own comment removes it with all its replies
 * and reports how many were removed.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Called with the tapped row's comment on every tap, whoever wrote it.
     */
    public interface ReplyClickListener {
        void onReplyClick(CommentItem comment);
    }

    /**
     * Receives the number of documents deleted: the long-pressed comment plus all its nested
     * replies, e.g. 3 for a comment with one reply that itself has one reply.
     */
    public interface CommentInteractionListener {
        void onCommentsRemoved(int totalRemoved);
    }

    /**
     * Indent per nesting level, in dp; converted to pixels at bind time.
     */
    private static final int INDENT_DP = 32;

    private final Context context;
    /**
     * Held by reference, so positions here follow whatever the owner puts in the list and then
     * notifies this adapter about.
     */
    private final List<CommentItem> comments;
    /**
     * Names the social_posts document whose comments subcollection removeComment deletes from.
     */
    private final String postId;
    private final ReplyClickListener replyClickListener;
    private final CommentInteractionListener interactionListener;

    public CommentAdapter(Context context, List<CommentItem> comments, String postId,
                          ReplyClickListener replyClickListener, CommentInteractionListener interactionListener) {
        this.context = context;
        this.comments = comments;
        this.postId = postId;
        this.replyClickListener = replyClickListener;
        this.interactionListener = interactionListener;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentItem comment = comments.get(position);
        holder.usernameText.setText(comment.getUserName());
        holder.commentText.setText(comment.getText());
        holder.userAvatar.setImageResource(R.drawable.default_profile_placeholder);
        // The tag records which comment this holder currently shows, so the lookup below can tell
        // whether its answer is still wanted.
        holder.itemView.setTag(comment);
        // The commenter's first name (asked for before the first comment) and picture are in
        // Users/{userId}; the row shows them once read, if it still shows the same comment.
        FirebaseFirestore.getInstance().collection("Users").document(comment.getUserId()).get()
                .addOnSuccessListener(doc -> {
                    // Identity comparison: a rebind stores a different CommentItem object, and
                    // this result is then dropped.
                    if (holder.itemView.getTag() != comment) return;
                    String firstName = doc.getString("firstName");
                    // Without a firstName the userName stored on the comment stays.
                    if (firstName != null) holder.usernameText.setText(firstName);
                    String imageUrl = doc.getString("profileImageUrl");
                    // Without an image URL the placeholder set above stays.
                    if (imageUrl != null) {
                        Glide.with(context).load(imageUrl).circleCrop()
                                .placeholder(R.drawable.default_profile_placeholder).into(holder.userAvatar);
                    }
                });

        // Holders are reused, so the indent is always computed from the layout's own padding.
        int indent = Math.round(INDENT_DP * context.getResources().getDisplayMetrics().density) * comment.getLevel();
        // For example, at density 2.0 a level-2 reply gets round(32 × 2.0) × 2 = 128 px added to
        // the layout's left padding; level 0 adds nothing.
        holder.itemView.setPadding(holder.basePaddingLeft + indent, holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());

        holder.itemView.setOnClickListener(v -> replyClickListener.onReplyClick(comment));

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Only the author's rows get a delete action; with no signed-in user no row gets one.
        if (user != null && user.getUid().equals(comment.getUserId())) {
            holder.itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(context)
                        .setMessage("Delete this comment and its replies?")
                        .setPositiveButton("Delete", (dialog, which) -> removeComment(comment))
                        .setNegativeButton("Cancel", null)
                        .show();
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            });
        } else {
            // Cleared explicitly because a recycled holder may still carry the previous author's
            // delete listener.
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Deletes the comment and every reply below it. The rows go when the comments listener sees
     * the deletions; the count is reported once all have succeeded.
     */
    private void removeComment(CommentItem comment) {
        // For a comment with replies A and B, where A has reply C, the list becomes comment, A, C,
        // B.
        List<CommentItem> removed = new ArrayList<>();
        collectWithReplies(comment, removed);

        CollectionReference commentsRef = FirebaseFirestore.getInstance().collection("social_posts")
                .document(postId).collection("comments");
        List<Task<Void>> deletions = new ArrayList<>();
        // One delete task per document; they are issued separately, not as one batch.
        for (CommentItem item : removed) {
            deletions.add(commentsRef.document(item.getCommentId()).delete());
        }
        // whenAll succeeds only if every deletion does; any failure shows the toast and no count
        // is reported.
        Tasks.whenAll(deletions)
                .addOnSuccessListener(aVoid -> interactionListener.onCommentsRemoved(removed.size()))
                .addOnFailureListener(e -> Toast.makeText(context, "Failed to delete comment.", Toast.LENGTH_SHORT).show());
    }

    /**
     * Depth-first, parent before its replies; recursion depth equals the nesting depth.
     */
    private void collectWithReplies(CommentItem comment, List<CommentItem> out) {
        out.add(comment);
        for (CommentItem reply : comment.getReplies()) {
            collectWithReplies(reply, out);
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView userAvatar;
        TextView usernameText;
        TextView commentText;
        /**
         * Left padding as inflated, captured once so each bind adds the indent to this base
         * instead of to an earlier row's indented padding.
         */
        final int basePaddingLeft;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.user_avatar);
            usernameText = itemView.findViewById(R.id.username_text);
            commentText = itemView.findViewById(R.id.comment_text);
            basePaddingLeft = itemView.getPaddingLeft();
        }
    }
}
