/*
 * Shows a feed of social posts in a RecyclerView and handles likes, shares and threaded comments
 * for each row, keeping Firestore in step with what the screen shows. Each SocialViewHolder sets
 * up its touch and click handlers once, and they act on whichever SocialItem was last passed to
 * bind through the shared currentItem field. Likes and shares change the local item and its
 * counter text first, then send a matching FieldValue update to the post document in social_posts.
 * Commenting first checks that the user has a firstName in Users, asking for one if it is missing.
 * It then opens a bottom-sheet dialog whose live comment listener rebuilds a flattened reply tree
 * and is removed when the dialog is dismissed.
 */
package com.telretra.roninfinace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feeds rows from socialItems in list order and creates one Firestore and one FirebaseAuth
 * instance that every holder shares through the outer fields.
 */
public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.SocialViewHolder> {

    private static final String TAG = "SocialAdapter";
    /**
     * The constructor stores the caller's list reference, and getItemCount and onBindViewHolder
     * read it directly, so whoever changes the list must notify this adapter.
     */
    private final List<SocialItem> socialItems;
    /**
     * Dialogs, toasts, the gesture detector, the input method manager and startActivity all use
     * this context, so it must be able to show windows.
     */
    private final Context context;
    private final FirebaseFirestore db;
    private final FirebaseAuth mAuth;
    /**
     * May be null; the single-tap handler checks for null before calling it.
     */
    private final PlayerInteractionListener playerInteractionListener;

    /**
     * Called on a confirmed single tap on a row's player view. A double tap never reaches it
     * because the gesture detector routes double taps to the like action.
     */
    public interface PlayerInteractionListener {
        void onPlayerTapped();
    }

    public SocialAdapter(List<SocialItem> socialItems, Context context, PlayerInteractionListener listener) {
        this.socialItems = socialItems;
        this.context = context;
        this.db = FirebaseFirestore.getInstance();
        this.mAuth = FirebaseAuth.getInstance();
        this.playerInteractionListener = listener;
    }

    @NonNull
    @Override
    public SocialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item, parent, false);
        return new SocialViewHolder(view, playerInteractionListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialViewHolder holder, int position) {
        // The holder's handlers act on whatever item the row shows last, so rebinding a recycled
        // holder also retargets its like, comment and share actions.
        holder.bind(socialItems.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull SocialViewHolder holder) {
        // Clearing the player here means a reused row cannot keep showing another post's playback.
        super.onViewRecycled(holder);
        // Detach the player from the recycled view.
        holder.playerView.setPlayer(null);
    }

    @Override
    public int getItemCount() {
        return socialItems.size();
    }

    /**
     * Builds the reply tree from the flat Firestore results and writes it into displayList in
     * depth-first order. Children keep their order in rawList, which is timestamp-ascending. For
     * example, the raw list [A, B parent A, C, D parent B] becomes A level 0, B level 1, D level
     * 2, C level 0.
     */
    private void structureAndFlattenComments(List<CommentItem> rawList, List<CommentItem> displayList) {
        // displayList is filled in place because the CommentAdapter holds this same list object
        // and reads from it after notifyDataSetChanged.
        displayList.clear();
        Map<String, CommentItem> commentMap = new HashMap<>();
        List<CommentItem> rootComments = new ArrayList<>();

        for (CommentItem item : rawList) {
            // Replies are cleared first so that a comment processed more than once does not
            // collect its children twice.
            item.getReplies().clear();
            commentMap.put(item.getCommentId(), item);
        }

        for (CommentItem item : rawList) {
            // A reply whose parent id is not among the fetched comments is attached nowhere and
            // never reaches displayList.
            if (item.getParentId() != null) {
                CommentItem parent = commentMap.get(item.getParentId());
                if (parent != null) {
                    parent.getReplies().add(item);
                }
            } else {
                rootComments.add(item);
            }
        }

        for (CommentItem root : rootComments) {
            addCommentAndRepliesToDisplayList(root, 0, displayList);
        }
    }

    /**
     * Sets each comment's level to its depth, so the CommentAdapter can indent by it. Recursion
     * depth grows with the length of a reply chain.
     */
    private void addCommentAndRepliesToDisplayList(CommentItem comment, int level, List<CommentItem> displayList) {
        comment.setLevel(level);
        displayList.add(comment);

        for (CommentItem reply : comment.getReplies()) {
            addCommentAndRepliesToDisplayList(reply, level + 1, displayList);
        }
    }

    /**
     * An inner class, not static, because it uses the adapter's context, db and mAuth directly.
     */
    class SocialViewHolder extends RecyclerView.ViewHolder {
        PlayerView playerView;
        TextView title;
        TextView description;
        TextView likeCount;
        TextView commentCount;
        ImageView likeIcon;
        ImageView commentIcon;
        ImageView shareIcon;
        TextView shareCount;
        /**
         * Replaced on every bind. A null value, before the first bind, makes every click and
         * double-tap handler do nothing.
         */
        private SocialItem currentItem;
        private GestureDetector gestureDetector;

        SocialViewHolder(@NonNull View itemView, final PlayerInteractionListener listener) {
            super(itemView);
            playerView = itemView.findViewById(R.id.video_player_view);
            title = itemView.findViewById(R.id.about_title);
            description = itemView.findViewById(R.id.about_description);
            likeCount = itemView.findViewById(R.id.like_count);
            commentCount = itemView.findViewById(R.id.comment_count);
            likeIcon = itemView.findViewById(R.id.like_icon);
            commentIcon = itemView.findViewById(R.id.comment_icon);
            shareIcon = itemView.findViewById(R.id.share_icon);
            shareCount = itemView.findViewById(R.id.share_count);

            setupListeners(listener);
        }

        private void setupListeners(final PlayerInteractionListener listener) {
            // onSingleTapConfirmed fires only after the double-tap timeout passes with no second
            // tap, so one tap opens the player callback and two taps only like.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap toggles the like just as the heart icon does, but it does
                    // nothing when no user is signed in, instead of showing the login toast.
                    if (currentItem != null && mAuth.getCurrentUser() != null) {
                        handleLikeAction(currentItem, mAuth.getCurrentUser());
                        animateLike();
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (listener != null) {
                        listener.onPlayerTapped();
                    }
                    return true;
                }
            });

            // The detector must receive ACTION_DOWN to recognise any tap, which is why every event
            // is handed to it and consumed here.
            playerView.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return true; // keep consuming for double-tap gesture
            });

            // The signed-in user may be null here; handleLikeAction then shows the "logged in"
            // toast instead of writing anything.
            likeIcon.setOnClickListener(v -> {
                if (currentItem != null) {
                    handleLikeAction(currentItem, mAuth.getCurrentUser());
                }
            });

            commentIcon.setOnClickListener(v -> {
                if (currentItem != null) {
                    checkUsernameAndShowCommentDialog(currentItem);
                }
            });

            shareIcon.setOnClickListener(v -> {
                if (currentItem != null) {
                    handleShareAction(currentItem);
                }
            });
        }

        /**
         * Every view is rewritten from the item, so no text or heart state from a recycled row's
         * earlier post remains.
         */
        void bind(SocialItem item) {
            this.currentItem = item;
            title.setText(item.getAbout_title());
            description.setText(item.getDescription());
            likeCount.setText(String.valueOf(item.getLike_count()));
            commentCount.setText(String.valueOf(item.getComment_count()));
            shareCount.setText(String.valueOf(item.getShare_count()));
            updateLikeIcon(mAuth.getCurrentUser(), item);
        }

        public PlayerView getPlayerView() {
            return playerView;
        }

        /**
         * The share is counted as soon as the chooser opens, whether or not the user finishes
         * sharing. The count is raised locally first and lowered again if the Firestore increment
         * fails. For example, 4 shows 5 at once and goes back to 4 on failure.
         */
        private void handleShareAction(SocialItem item) {
            String postId = item.getPostId();
            // Without a post id there is no document to increment, so the share is refused before
            // any intent is sent.
            if (postId == null || postId.isEmpty()) {
                Log.e(TAG, "handleShareAction: Post ID is null or empty.");
                Toast.makeText(context, "Cannot share this post.", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = item.getAbout_title() + "\n\n" + item.getDescription() + "\n\nCheck out this post!";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this post!");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(shareIntent, "Share using"));

            item.setShare_count(item.getShare_count() + 1);
            shareCount.setText(String.valueOf(item.getShare_count()));
            DocumentReference postRef = db.collection("social_posts").document(postId);
            postRef.update("share_count", FieldValue.increment(1))
                    .addOnSuccessListener(aVoid -> Log.d(TAG, "Share count successfully updated in Firestore."))
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Failed to update share count in Firestore", e);
                        item.setShare_count(item.getShare_count() - 1);
                        shareCount.setText(String.valueOf(item.getShare_count()));
                        Toast.makeText(context, "Failed to record share.", Toast.LENGTH_SHORT).show();
                    });
        }

        /**
         * Requires a signed-in user and a non-blank firstName in that user's Users document. A
         * missing document or a blank name leads to the name prompt, and a failed read only shows
         * a toast.
         */
        private void checkUsernameAndShowCommentDialog(SocialItem item) {
            FirebaseUser currentUser = mAuth.getCurrentUser();
            if (currentUser == null) {
                Toast.makeText(context, "You must be logged in to comment.", Toast.LENGTH_SHORT).show();
                return;
            }

            String uid = currentUser.getUid();
            db.collection("Users").document(uid).get().addOnSuccessListener(document -> {
                        if (document.exists()) {
                            String firstName = document.getString("firstName");
                            if (firstName == null || firstName.trim().isEmpty()) {
                                promptForName(item);
                            } else {
                                showCommentDialog(item);
                            }
                        } else {
                            promptForName(item);
                        }
                    })
                    .addOnFailureListener(e -> {
                        Toast.makeText(context, "Error checking user profile.", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error fetching user document", e);
                    });
        }

        /**
         * The dialog cannot be cancelled by tapping outside it. If an empty name is saved, the
         * dialog still closes after the toast, so the user has to tap the comment icon again.
         */
        private void promptForName(SocialItem item) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Create a Name");
            builder.setMessage("Please create a name before you can comment.");

            final EditText input = new EditText(context);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            input.setHint("Enter your name");
            builder.setView(input);

            builder.setPositiveButton("Save", (dialog, which) -> {
                String name = input.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(context, "Name cannot be empty.", Toast.LENGTH_SHORT).show();
                } else {
                    updateUserName(name, () -> showCommentDialog(item));
                }
            });

            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
            builder.setCancelable(false);
            builder.show();
        }

        /**
         * Merging writes firstName without removing other fields in the user document. onComplete
         * runs only after the write succeeds, so the comment dialog opens only once a name is
         * stored.
         */
        private void updateUserName(String name, Runnable onComplete) {
            FirebaseUser currentUser = mAuth.getCurrentUser();
            if (currentUser == null) return;

            String uid = currentUser.getUid();
            DocumentReference userRef = db.collection("Users").document(uid);

            Map<String, Object> data = new HashMap<>();
            data.put("firstName", name);

            userRef.set(data, SetOptions.merge())
                    .addOnSuccessListener(aVoid -> {
                        Toast.makeText(context, "Name saved!", Toast.LENGTH_SHORT).show();
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    })
                    .addOnFailureListener(e -> {
                        Toast.makeText(context, "Failed to save name.", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error updating user name", e);
                    });
        }

        /**
         * Opens a bottom-sheet comment dialog for one post. The Firestore listener, the reply
         * target and the shared flat list all live only as long as this dialog. Text is sent as a
         * new comment, or as a reply when a reply target is set.
         */
        private void showCommentDialog(SocialItem item) {
            String postId = item.getPostId();
            if (postId == null || postId.isEmpty()) {
                Toast.makeText(context, "Error: Cannot load comments.", Toast.LENGTH_SHORT).show();
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.comment);

            final View contentView = dialog.findViewById(R.id.comments_container);
            RecyclerView commentsRecyclerView = dialog.findViewById(R.id.comments_recycler_view);
            EditText messageInput = dialog.findViewById(R.id.message_input);
            ImageView sendButton = dialog.findViewById(R.id.send_button);

            // Missing views end the call before any listener is registered, so nothing is left to
            // remove.
            if (contentView == null || commentsRecyclerView == null || messageInput == null || sendButton == null) {
                Log.e(TAG, "Crash prevented: One or more views not found in comment.xml.");
                dialog.dismiss();
                return;
            }

            // The send button starts hidden, and the watcher below shows it only while the trimmed
            // text is non-empty.
            sendButton.setVisibility(View.GONE);

            messageInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    sendButton.setVisibility(s.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // One-element arrays act as mutable holders, because the lambdas below can only
            // capture effectively final locals.
            final CommentItem[] replyingToComment = {null};
            List<CommentItem> flatCommentList = new ArrayList<>();

            // Stores the comment being replied to for sendMessage to use as the parent id. The
            // hint is updated later, when the replied-to user's name arrives, and falls back to
            // "User" if the read fails.
            CommentAdapter.ReplyClickListener replyClickListener = commentToReplyTo -> {
                replyingToComment[0] = commentToReplyTo;
                db.collection("Users").document(commentToReplyTo.getUserId()).get()
                        .addOnSuccessListener(doc -> {
                            String name = doc.exists() ? doc.getString("firstName") : "User";
                            messageInput.setHint("Replying to " + name);
                        })
                        .addOnFailureListener(e -> messageInput.setHint("Replying to User"));

                messageInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                }
            };

            // Handles comments removed through the CommentAdapter. The local count and the
            // Firestore count both go down by totalRemoved; for example, 10 with 3 removed becomes
            // 7.
            CommentAdapter.CommentInteractionListener interactionListener = totalRemoved -> {
                item.setComment_count(item.getComment_count() - totalRemoved);
                commentCount.setText(String.valueOf(item.getComment_count()));
                db.collection("social_posts").document(postId)
                        .update("comment_count", FieldValue.increment(-totalRemoved));
            };

            CommentAdapter commentAdapter = new CommentAdapter(context, flatCommentList, postId, replyClickListener, interactionListener);
            commentsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            commentsRecyclerView.setAdapter(commentAdapter);

            // The registration is kept in an array so that the dismiss listener, created
            // afterwards, can reach it.
            final ListenerRegistration[] commentListenerRegistration = new ListenerRegistration[1];

            // The listener fires once with the current comments and again after each change. Each
            // time it rebuilds the whole flat list, including comments the user has just sent.
            commentListenerRegistration[0] = db.collection("social_posts").document(postId)
                    .collection("comments")
                    .orderBy("timestamp", Query.Direction.ASCENDING)
                    .addSnapshotListener((queryDocumentSnapshots, e) -> {
                        if (e != null) {
                            Log.w(TAG, "Listen failed.", e);
                            return;
                        }
                        if (queryDocumentSnapshots == null) return;
                        List<CommentItem> rawComments = new ArrayList<>();
                        for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                            CommentItem comment = doc.toObject(CommentItem.class);
                            // The document id is set after toObject so that replies, which refer
                            // to parents by this id, can be matched in
                            // structureAndFlattenComments.
                            comment.setCommentId(doc.getId());
                            rawComments.add(comment);
                        }
                        structureAndFlattenComments(rawComments, flatCommentList);
                        commentAdapter.notifyDataSetChanged();
                    });

            // Every way of closing the dialog, including the drag gesture, passes through here, so
            // the live listener stops with the dialog.
            dialog.setOnDismissListener(dialogInterface -> {
                if (commentListenerRegistration[0] != null) {
                    commentListenerRegistration[0].remove();
                    Log.d(TAG, "Comment listener removed for postId: " + postId);
                }
            });

            // Nothing is sent if the text is blank or no user is signed in. The author name comes
            // from the auth display name, falling back to "Anonymous", not from the firstName
            // saved in Users. The comment and the count increment are committed together in one
            // batch. Input and reply state reset only on success, so after a failure the text
            // remains.
            Runnable sendMessage = () -> {
                String text = messageInput.getText().toString().trim();
                FirebaseUser currentUser = mAuth.getCurrentUser();
                if (!TextUtils.isEmpty(text) && currentUser != null) {
                    String userName = currentUser.getDisplayName();
                    if (userName == null || userName.isEmpty()) {
                        userName = "Anonymous";
                    }

                    String parentId = (replyingToComment[0] != null) ? replyingToComment[0].getCommentId() : null;
                    CommentItem newComment = new CommentItem(currentUser.getUid(), userName, text, parentId);

                    WriteBatch batch = db.batch();

                    // document() with no id creates a new random id for the comment before the
                    // batch is committed.
                    DocumentReference newCommentRef = db.collection("social_posts").document(postId)
                            .collection("comments").document();

                    batch.set(newCommentRef, newComment);
                    batch.update(db.collection("social_posts").document(postId), "comment_count", FieldValue.increment(1));

                    batch.commit().addOnSuccessListener(aVoid -> {
                        messageInput.setText("");
                        replyingToComment[0] = null;
                        messageInput.setHint("Type something...");
                        // Only the counter is updated here; the new comment reaches the list
                        // through the snapshot listener.
                        item.setComment_count(item.getComment_count() + 1);
                        commentCount.setText(String.valueOf(item.getComment_count()));
                    });
                }
            };
            sendButton.setOnClickListener(v -> sendMessage.run());
            // Lets the keyboard's send action post the message; any other editor action is passed
            // on by returning false.
            messageInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage.run();
                    return true;
                }
                return false;
            });

            // The drag handler goes on the RecyclerView, so a downward pull starts only from the
            // list area.
            setupDragToDismiss(dialog, contentView, commentsRecyclerView);

            dialog.show();

            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, content height, bottom gravity and a transparent background together
                // make the dialog sit as a sheet at the bottom of the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
            }

            // The height is known only after layout. The listener removes itself so the slide-in
            // runs once: it starts one full height below and moves to 0 over 300 ms.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    contentView.setTranslationY(contentView.getHeight());
                    ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight(), 0f)
                            .setDuration(300)
                            .start();
                }
            });
        }

        /**
         * A drag takes over only when the list is already scrolled to the top and the finger has
         * moved down more than the touch slop. Until then events return false, so the list scrolls
         * normally. Raw coordinates are used because moving contentView would shift local ones. On
         * release, more than a third of the height dismisses: with a height of 900, a 350 drag
         * dismisses and a 250 drag springs back in 200 ms.
         */
        @SuppressLint("ClickableViewAccessibility")
        private void setupDragToDismiss(final Dialog dialog, final View contentView, final RecyclerView recyclerView) {
            final float[] startY = {0f};
            final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            final boolean[] isDragging = {false};

            recyclerView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY[0] = event.getRawY();
                        isDragging[0] = false;
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        float deltaY = event.getRawY() - startY[0];

                        if (!recyclerView.canScrollVertically(-1) && deltaY > touchSlop) {
                            isDragging[0] = true;
                            // Stops ancestor views from intercepting the rest of this gesture
                            // while the sheet follows the finger.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        if (isDragging[0]) {
                            // Clamped at 0 so that dragging upward past the start point cannot
                            // lift the sheet above its resting place.
                            contentView.setTranslationY(Math.max(0, deltaY));
                            return true;
                        }
                        return false;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isDragging[0]) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (contentView.getTranslationY() > contentView.getHeight() / 3f) {
                                animateDismiss(dialog, contentView);
                            } else {
                                ObjectAnimator.ofFloat(contentView, "translationY", 0f)
                                        .setDuration(200)
                                        .start();
                            }
                            isDragging[0] = false;
                            return true;
                        }
                        return false;
                }
                return false;
            });
        }

        /**
         * Slides the sheet down by its own height and dismisses only when the animation ends,
         * which then runs the dismiss listener that removes the comment listener.
         */
        private void animateDismiss(Dialog dialog, View contentView) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight());
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dialog.dismiss();
                }
            });
            animator.start();
        }

        /**
         * Toggles the like based on the local likedBy list, then updates likedBy and like_count in
         * one Firestore update. For example, if likedBy is [u1] with count 1 and u1 taps, the list
         * becomes empty, the count 0, and Firestore gets arrayRemove and increment(-1).
         */
        private void handleLikeAction(SocialItem item, FirebaseUser currentUser) {
            if (currentUser == null) {
                Toast.makeText(context, "You need to be logged in to like posts.", Toast.LENGTH_SHORT).show();
                return;
            }

            String postId = item.getPostId();
            String userId = currentUser.getUid();

            if (postId == null || postId.isEmpty()) {
                return;
            }

            DocumentReference postRef = db.collection("social_posts").document(postId);

            if (item.getLikedBy().contains(userId)) {
                item.getLikedBy().remove(userId);
                item.setLike_count(item.getLike_count() - 1);
                postRef.update("likedBy", FieldValue.arrayRemove(userId),
                        "like_count", FieldValue.increment(-1));
            } else {
                item.getLikedBy().add(userId);
                item.setLike_count(item.getLike_count() + 1);
                animateLike();
                postRef.update("likedBy", FieldValue.arrayUnion(userId),
                        "like_count", FieldValue.increment(1));
            }
            likeCount.setText(String.valueOf(item.getLike_count()));
            updateLikeIcon(currentUser, item);
        }

        /**
         * Scales the heart from 1.0 to 1.3 and back. setDuration on the set gives each step 300
         * ms, so the full pulse takes 600 ms.
         */
        private void animateLike() {
            likeIcon.clearAnimation();
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(likeIcon, "scaleX", 1.0f, 1.3f);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(likeIcon, "scaleY", 1.0f, 1.3f);
            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(likeIcon, "scaleX", 1.3f, 1.0f);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(likeIcon, "scaleY", 1.3f, 1.0f);
            animatorSet.play(scaleXUp).with(scaleYUp);
            animatorSet.play(scaleXDown).with(scaleYDown).after(scaleXUp);
            animatorSet.setDuration(300);
            animatorSet.start();
        }

        /**
         * Shows the red heart only when a user is signed in and that user's uid is in likedBy;
         * otherwise it shows the plain heart.
         */
        private void updateLikeIcon(FirebaseUser currentUser, SocialItem item) {
            if (currentUser != null && item.getLikedBy().contains(currentUser.getUid())) {
                likeIcon.setImageResource(R.drawable.socialheartred);
            } else {
                likeIcon.setImageResource(R.drawable.socialheart);
            }
        }
    }
}
