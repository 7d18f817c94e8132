/*
 * Shows a list of episodes as rows with a title, a number and a fading-in image, and turns a tap
 * on a row into a gated launch of the video player. Each row's touch listener plays a press
 * animation and, on release, calls performClick, which reaches the holder's onClick. That handler
 * needs a signed-in user, reads the user's document from the Firestore "Users" collection, and
 * starts videoplayer only when the stored accountType is bronze or premium in any letter case. The
 * series key, season key and collection name held by the adapter travel with each launch as intent
 * extras.
 */
package com.telretra.roninfinace;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;
import java.util.Locale;

/**
 * RecyclerView.Adapter that binds each Episode item into
 * the layout R.layout.episode_item.
 *
 * Includes authorization checks for Bronze/Premium plans and uses Firestore.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private static final String TAG = "EpisodeAdapter";

    private final List<Episode> episodes;
    private final Context context;
    private final String seriesKey;
    /**
     * Not final, because setSeasonKey can change it after construction; onClick reads it at tap
     * time, so a new value reaches later launches without any rebind.
     */
    private  String seasonKey;
    private final String postCollection;

    private final FirebaseAuth mAuth;
    private final FirebaseFirestore db;
    /**
     * Reassigned on every accepted click to the signed-in user's document, and read nowhere else.
     */
    private DocumentReference userDocRef;

    /**
     * The list is stored as passed and read directly by getItemCount and onBindViewHolder, so the
     * caller must notify the adapter after changing it.
     */
    public EpisodeAdapter(Context context, List<Episode> episodes, String seriesKey, String postCollection) {
        this.context = context;
        this.episodes = episodes;
        this.seriesKey = seriesKey;
        this.postCollection = postCollection;

        this.mAuth = FirebaseAuth.getInstance();
        this.db = FirebaseFirestore.getInstance();

        Log.d(TAG, "EpisodeAdapter initialized for series ID: " + seriesKey + ", Collection: " + postCollection);
    }
    /**
     * Only affects the SEASON_KEY extra of clicks made after this call; rows already shown keep
     * their content.
     */
    public void setSeasonKey(String seasonKey) {
        this.seasonKey = seasonKey;
        Log.d(TAG, "Season key updated to: " + seasonKey);
    }
    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.episode_item, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        // Holders are recycled, so a row may arrive with the colour or scale of an unfinished
        // press animation; this resets both before new data is bound.
        holder.resetBackground();

        Episode episode = episodes.get(position);

        // Fall back to the list position when no valid episode number is stored
        boolean hasNumber = episode.getEpisodeNumber() != null && episode.getEpisodeNumber() > 0;

        // With no title, episodeNumber null and position 2, this yields "Episode 3"; with
        // episodeNumber 7 it yields "Episode 7".
        String displayTitle = episode.getShortTitle();
        if (displayTitle == null || displayTitle.isEmpty()) {
            displayTitle = String.format(Locale.US, "Episode %d", hasNumber ? episode.getEpisodeNumber() : position + 1);
            Log.w(TAG, "Episode shortTitle is null or empty for episode: " + episode.getFirebaseKey() + ". Using generated title.");
        }
        // Titles over 45 characters keep their first 42 and gain "...", so a 50-character title is
        // shown as exactly 45 characters.
        if (displayTitle.length() > 45) {
            holder.shortTitle.setText(displayTitle.substring(0, 42) + "...");
        } else {
            holder.shortTitle.setText(displayTitle);
        }

        // Uses the same fallback as the generated title, so a row's number and its "Episode N"
        // title always agree.
        holder.episodeNumber.setText(String.valueOf(hasNumber ? episode.getEpisodeNumber() : position + 1));

        // Starts hidden so that the success callback can fade the image in from fully transparent.
        holder.episodeImage.setAlpha(0f);

        String imageUrl = episode.getImageUrl();
        // A missing image URL is replaced by a fixed placeholder address, so Glide always gets a
        // non-empty model to load.
        if (imageUrl == null || imageUrl.isEmpty()) {
            Log.w(TAG, "Image URL is null or empty for episode: " + episode.getFirebaseKey() + ". Using placeholder: https://placehold.co/400x225/A0A0A0/FFFFFF?text=No+Image");
            imageUrl = "https://placehold.co/400x225/A0A0A0/FFFFFF?text=No+Image";
        }
        // The anonymous listener can only capture an effectively final variable, and imageUrl is
        // reassigned above.
        final String finalImageUrl = imageUrl;

        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        // On failure the view is made opaque at once, so any error drawable Glide
                        // shows is visible; returning false lets Glide keep its default handling.
                        holder.episodeImage.setAlpha(1f);
                        Log.e(TAG, "Image load failed for URL: " + finalImageUrl, e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        // Fades from 0 to 1 over one second; returning false below lets Glide
                        // still place the drawable into the view itself.
                        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(holder.episodeImage, "alpha", 0f, 1f);
                        fadeIn.setDuration(1000);
                        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                        fadeIn.start();
                        Log.d(TAG, "Image loaded successfully, starting fade-in for URL: " + finalImageUrl);
                        return false;
                    }
                })
                .into(holder.episodeImage);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * Sets up the touch animation for the item view.
     * @param view The view to attach the animation to.
     */
    private void setupTouchAnimation(View view) {
        view.setClickable(true);
        // Same opaque colour as the "#030304" that resetBackground writes, so a released row
        // returns to its resting look.
        final int defaultColor = 0xFF030304;
        final int selectedColor = Color.parseColor("#555555");
        view.setOnTouchListener(new View.OnTouchListener() {
            private AnimatorSet currentAnimator;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event, move events included, first stops the running set; cancelling an
                // animator also fires its onAnimationEnd, so the end listeners below run in that
                // case too.
                if (currentAnimator != null && currentAnimator.isRunning()) {
                    currentAnimator.cancel();
                }

                // The colour animators below cast the background to ColorDrawable;
                // setBackgroundColor installs one, so the cast on the next line cannot fail.
                if (!(v.getBackground() instanceof ColorDrawable)) {
                    Log.e(TAG, "Background is not ColorDrawable, setting default for animation.");
                    v.setBackgroundColor(defaultColor);
                }
                final ColorDrawable background = (ColorDrawable) v.getBackground();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press the colour eases from the current colour to grey while the row
                        // grows from scale 1 to 1.05, all three together over 250 ms.
                        ValueAnimator colorAnimatorDown = ValueAnimator.ofObject(new ArgbEvaluator(), background.getColor(), selectedColor);
                        colorAnimatorDown.addUpdateListener(animation -> background.setColor((int) animation.getAnimatedValue()));

                        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.05f);
                        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.05f);

                        currentAnimator = new AnimatorSet();
                        currentAnimator.playTogether(colorAnimatorDown, scaleXDown, scaleYDown);
                        currentAnimator.setDuration(250);
                        currentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        currentAnimator.addListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart(Animator animation) {}
                            // Clearing the field marks that no animation is in flight, so the next
                            // event has nothing to cancel.
                            @Override public void onAnimationEnd(Animator animation) { currentAnimator = null; }
                            @Override public void onAnimationCancel(Animator animation) {}
                            @Override public void onAnimationRepeat(Animator animation) {}
                        });
                        currentAnimator.start();
                        // Returning true consumes the event, so the view's own click detection
                        // never runs, and a click comes only from performClick after release.
                        return true;

                    case MotionEvent.ACTION_UP:
                        // On release colour and scale run back from their current values, since
                        // the press animation may have stopped halfway, with an overshoot over 200
                        // ms.
                        ValueAnimator colorAnimatorUp = ValueAnimator.ofObject(new ArgbEvaluator(), background.getColor(), defaultColor);
                        colorAnimatorUp.addUpdateListener(animation -> background.setColor((int) animation.getAnimatedValue()));

                        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(v, "scaleX", v.getScaleX(), 1.0f);
                        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(v, "scaleY", v.getScaleY(), 1.0f);

                        currentAnimator = new AnimatorSet();
                        currentAnimator.playTogether(colorAnimatorUp, scaleXUp, scaleYUp);
                        currentAnimator.setDuration(200);
                        currentAnimator.setInterpolator(new OvershootInterpolator());
                        currentAnimator.addListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart(Animator animation) {}
                            @Override public void onAnimationEnd(Animator animation) {
                                // Forces the exact resting values, because the overshoot
                                // interpolator can stop slightly off them.
                                background.setColor(defaultColor);
                                v.setScaleX(1f);
                                v.setScaleY(1f);
                                currentAnimator = null;
                                // Fires the click listener set in the holder, so the subscription
                                // check and any player launch start only after the release
                                // animation ends.
                                v.performClick();
                            }
                            @Override public void onAnimationCancel(Animator animation) {}
                            @Override public void onAnimationRepeat(Animator animation) {}
                        });
                        currentAnimator.start();
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture restores the row like a release but never calls
                        // performClick, so no episode opens.
                        ValueAnimator colorAnimatorCancel = ValueAnimator.ofObject(new ArgbEvaluator(), background.getColor(), defaultColor);
                        colorAnimatorCancel.addUpdateListener(animation -> background.setColor((int) animation.getAnimatedValue()));

                        ObjectAnimator scaleXCancel = ObjectAnimator.ofFloat(v, "scaleX", v.getScaleX(), 1.0f);
                        ObjectAnimator scaleYCancel = ObjectAnimator.ofFloat(v, "scaleY", v.getScaleY(), 1.0f);

                        currentAnimator = new AnimatorSet();
                        currentAnimator.playTogether(colorAnimatorCancel, scaleXCancel, scaleYCancel);
                        currentAnimator.setDuration(200);
                        currentAnimator.setInterpolator(new OvershootInterpolator());
                        currentAnimator.addListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart(Animator animation) {}
                            @Override public void onAnimationEnd(Animator animation) {
                                background.setColor(defaultColor);
                                v.setScaleX(1f);
                                v.setScaleY(1f);
                                currentAnimator = null;
                            }
                            @Override public void onAnimationCancel(Animator animation) {}
                            @Override public void onAnimationRepeat(Animator animation) {}
                        });
                        currentAnimator.start();
                        return true;
                }
                // Any other action, such as a move, is not consumed, after the running animation
                // has been stopped above.
                return false;
            }
        });
    }



    /**
     * An inner, non-static class, so onClick can read the adapter's list, keys, context and
     * Firebase instances.
     */
    class EpisodeViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView shortTitle;
        ImageView episodeImage;
        TextView episodeNumber;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            shortTitle = itemView.findViewById(R.id.shorttitle);
            episodeImage = itemView.findViewById(R.id.episodeimage);
            episodeNumber = itemView.findViewById(R.id.numberepisode);

            // The touch listener is attached before the click listener; the click listener is
            // reached through the performClick made at the end of the release animation.
            setupTouchAnimation(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Resets the background color and scale of the item view.
         */
        public void resetBackground() {
            // Setting the colour in place reuses the existing ColorDrawable that the touch
            // animators change; any other background is replaced by a new one.
            if (!(itemView.getBackground() instanceof ColorDrawable)) {
                itemView.setBackgroundColor(Color.parseColor("#030304"));
            } else {
                ((ColorDrawable) itemView.getBackground()).setColor(Color.parseColor("#030304"));
            }
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the item is being removed or the layout is pending, so
            // such taps are dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                Log.w(TAG, "Clicked item at NO_POSITION, ignoring.");
                return;
            }
            // The episode is taken before the asynchronous Firestore read, so the callback uses
            // this item even if the list changes meanwhile.
            Episode episode = episodes.get(position);
            FirebaseUser currentUser = mAuth.getCurrentUser();

            if (currentUser == null) {
                Toast.makeText(context, "Please sign in to watch episodes", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "User not signed in. Cannot launch video player.");
                return;
            }

            // Reads the document named by the user's uid in the "Users" collection; the result
            // arrives later in the listener.
            userDocRef = db.collection("Users").document(currentUser.getUid());

            userDocRef.get().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    DocumentSnapshot document = task.getResult();
                    String accountType = document.getString("accountType");
                    // A missing accountType becomes "notplan", which fails the check below and
                    // leads to the denial toast.
                    if (accountType == null) {
                        accountType = "notplan";
                    }
                    Log.d(TAG, "User account type from Firestore: " + accountType + " for User ID: " + currentUser.getUid());


                    // Matching ignores case, so "Bronze", "PREMIUM" and "premium" all pass; any
                    // other value is refused.
                    boolean isAuthorized = "bronze".equalsIgnoreCase(accountType) ||
                            "premium".equalsIgnoreCase(accountType);

                    if (isAuthorized) {
                        Intent intent = new Intent(context, videoplayer.class);

                        intent.putExtra("VIDEO_URL", episode.getVideoUrl());
                        intent.putExtra("EPISODE_TITLE", episode.getShortTitle());


                        intent.putExtra("SERIES_KEY", seriesKey);
                        intent.putExtra("SEASON_KEY", seasonKey);

                        intent.putExtra("EPISODE_KEY", episode.getFirebaseKey());


                        // Passed as long extras and may still be -1 when the episode never had
                        // them set.
                        intent.putExtra("INTRO_START_TIME", episode.getIntroStartTime());
                        intent.putExtra("INTRO_END_TIME", episode.getIntroEndTime());
                        intent.putExtra("THUMBNAIL_URL", episode.getImageUrl());
                        intent.putExtra("COLLECTION_NAME", postCollection);


                        Log.d(TAG, "Launching videoplayer with → " +
                                "seriesKey=" + seriesKey +
                                ", seasonKey=" + seasonKey +
                                ", episodeKey=" + episode.getFirebaseKey() +
                                ", videoUrl=" + episode.getVideoUrl() +
                                ", title=" + episode.getShortTitle() +
                                ", introStartTime=" + episode.getIntroStartTime() +
                                ", introEndTime=" + episode.getIntroEndTime() +
                                ", collectionName=" + postCollection);

                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Requires Bronze or Premium subscription", Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "Access denied: Account type " + accountType + " does not meet requirements.");
                    }
                } else {
                    // A failed read or a null result is treated as neither allowed nor denied: the
                    // user only sees a retry message.
                    Log.e(TAG, "Error checking account type from Firestore: " + (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
                    Toast.makeText(context, "Error checking subscription. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
