package com.telretra.roninfinace;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class SocialActivity extends AppCompatActivity implements SocialAdapter.PlayerInteractionListener {

    private static final String TAG = "SocialActivity";
    /**
     * Each fetch asks Firestore for at most this many posts.
     */
    private static final int PAGE_SIZE = 8; // Max videos to load per batch

    private ViewPager2 viewPager;
    private BottomNavigationView bottomNavigationView;
    private ExoPlayer player;
    private SocialAdapter adapter;

    // Posts loaded so far, in page order.
    private final List<SocialItem> socialItems = new ArrayList<>();

    private FirebaseFirestore db;
    private QueryDocumentSnapshot lastVisibleDocument;

    private int currentPlayingPosition = -1;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while videos play; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.social);

        viewPager = findViewById(R.id.view_pager);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        db = FirebaseFirestore.getInstance();

        initializePlayer();
        setupAdapter();
        setupBottomNavigation();
        setupViewPager();

        fetchSocialItems(true); // This will load only the first 8 videos.
    }

    private void initializePlayer() {
        player = new ExoPlayer.Builder(this).build();
        // The current video loops until the user moves to another page.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
    }

    private void setupAdapter() {
        adapter = new SocialAdapter(socialItems, this, this);
        viewPager.setAdapter(adapter);
        // Neighbouring pages stay bound, so their view holders usually exist when a page settles.
        viewPager.setOffscreenPageLimit(1);
    }

    private void setupViewPager() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pre-fetch next batch when user is 3 items away from the end of the list.
                if (!isLoading && position >= socialItems.size() - 3) {
                    fetchSocialItems(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Play video only when the list has settled on a single page.
                // This prevents videos from playing during a fast scroll.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    playVideoAtPosition(viewPager.getCurrentItem());
                } else if (player != null && player.isPlaying()) {
                    player.pause();
                }
            }
        });
    }

    /**
     * One ExoPlayer is shared and moved between pages. It must be detached from the old PlayerView
     * before it is attached to the new one.
     */
    private void playVideoAtPosition(int newPosition) {
        // Guard clauses
        if (socialItems.isEmpty() || player == null) return;

        // Case 1: The video at this position is already loaded but not playing.
        if (newPosition == currentPlayingPosition && !player.isPlaying()) {
            player.play();
            return;
        }

        // Case 2: The user has settled on the same page.
        if (newPosition == currentPlayingPosition) {
            return;
        }

        // Case 3: The position is out of range.
        if (newPosition < 0 || newPosition >= socialItems.size()) {
            player.stop();
            currentPlayingPosition = -1;
            return;
        }

        // ViewPager2 hosts its pages in an internal RecyclerView, which is its first child.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        if (recyclerView == null) return;

        // Detach the player from the old view.
        if (currentPlayingPosition != -1) {
            SocialAdapter.SocialViewHolder oldHolder = (SocialAdapter.SocialViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPlayingPosition);
            if (oldHolder != null) {
                oldHolder.getPlayerView().setPlayer(null);
            }
        }

        // Bind the new player to the new view.
        SocialAdapter.SocialViewHolder newHolder = (SocialAdapter.SocialViewHolder) recyclerView.findViewHolderForAdapterPosition(newPosition);
        if (newHolder != null) {
            newHolder.getPlayerView().setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(socialItems.get(newPosition).getVideoUrl());
            player.setMediaItem(mediaItem);
            player.prepare();
            player.setPlayWhenReady(true); // Autoplay
            currentPlayingPosition = newPosition;
        } else {
            // The view for the new position is not ready yet. Stop the player for now.
            player.stop();
            currentPlayingPosition = -1;
            Log.w(TAG, "ViewHolder at position " + newPosition + " was null. Deferring playback.");
        }
    }

    /**
     * Loads one page of posts from the "social_posts" collection.
     *
     * @param isInitialLoad If true, fetches the first page of posts. Otherwise, fetches the next page.
     */
    private void fetchSocialItems(boolean isInitialLoad) {
        // Only one fetch runs at a time; the flag is cleared in the completion listener whether
        // the fetch succeeds or fails.
        if (isLoading) return;
        isLoading = true;

        // With no orderBy, Firestore orders by document ID, and startAfter pages along that order.
        Query query = db.collection("social_posts")
                .limit(PAGE_SIZE);

        // If no page has loaded yet, a later call fetches the first page again.
        if (!isInitialLoad && lastVisibleDocument != null) {
            query = query.startAfter(lastVisibleDocument);
        }

        query.get().addOnCompleteListener(task -> {
            // An empty page adds nothing and leaves the cursor where it was, so reaching the end
            // shows no error.
            if (task.isSuccessful() && task.getResult() != null && !task.getResult().isEmpty()) {
                QuerySnapshot documentSnapshots = task.getResult();
                int currentSize = socialItems.size();

                for (QueryDocumentSnapshot document : documentSnapshots) {
                    SocialItem item = document.toObject(SocialItem.class);
                    // Keep the document ID on the item
                    item.setPostId(document.getId());
                    socialItems.add(item);
                }

                // Appends after the existing items: with 8 loaded, a page of 8 fills positions 8
                // to 15.
                adapter.notifyItemRangeInserted(currentSize, documentSnapshots.size());
                lastVisibleDocument = (QueryDocumentSnapshot) documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);

                if (isInitialLoad) {
                    // Use post() to ensure the UI is ready before trying to play the first video
                    viewPager.post(() -> playVideoAtPosition(0));
                }
            } else {
                if (task.getException() != null) {
                    Log.w(TAG, "Error getting documents.", task.getException());
                    Toast.makeText(this, "Failed to load posts.", Toast.LENGTH_SHORT).show();
                }
            }
            isLoading = false;
        });
    }

    @Override
    public void onPlayerTapped() {
        if (player != null) {
            // Toggling playWhenReady keeps the media loaded and only pauses or resumes it.
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume playback of the currently visible video
        if (player != null && !socialItems.isEmpty()) {
            player.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            // Set to null so the later null checks skip a released player.
            player = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setupBottomNavigation() {
        if (bottomNavigationView == null) return;
        // Called before the listener is attached, so marking this tab does not navigate.
        bottomNavigationView.setSelectedItemId(R.id.nav_tv);
        bottomNavigationView.setOnItemSelectedListener(item -> {
            Intent intent = null;
            int itemId = item.getItemId();

            if (itemId == R.id.nav_home) {
                intent = new Intent(SocialActivity.this, MainActivity.class);
            } else if (itemId == R.id.nav_profile) {
                intent = new Intent(SocialActivity.this, ProfileActivity.class);
            } else if (itemId == R.id.nav_movies) {
                intent = new Intent(SocialActivity.this, DateActivity.class);
            } else if (itemId == R.id.nav_search) {
                intent = new Intent(SocialActivity.this, FavortActivity.class);
            }

            if (intent != null) {
                startActivity(intent);
                // Finishing stops tab switches from stacking activities.
                finish();
                return true;
            }
            // Reselecting this tab is accepted; any other unmatched id is refused.
            return itemId == R.id.nav_tv;
        });
    }
}
