/*
 * Shows the saved favorites as a vertical list and links the bottom navigation bar to the other
 * main screens. On each resume, the stored key set is copied and the list is emptied. One
 * asynchronous read is then issued per key: the seriesA collection goes to Realtime Database, and
 * any other name goes to the Firestore collection of that name. Results and keys to drop are
 * gathered in synchronized lists. A shared counter calls finalizeFavoriteLoading once, after the
 * last key reports back, to swap the items into the adapter's list and prune storage. Tapping a
 * row opens the series screen with that item's data.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lists favorites whose keys are stored locally as "<postId>_<collection>". Each key is fetched
 * from Realtime Database or Firestore. Keys that are malformed or point at missing data are
 * removed from storage; a key whose read fails is kept.
 */
public class FavortActivity extends AppCompatActivity {

    private static final String TAG = "FavortActivity";
    /**
     * Preference file and key holding the string set of composite keys that this screen reads and
     * prunes.
     */
    private static final String PREFS_NAME = "favorites";
    private static final String PREFS_KEY_FAVORITE_SERIES = "favorite_series";

    private Toolbar toolbarFavort;
    private TextView textViewFavortTitle;
    private RecyclerView recyclerViewFavortItems;
    /**
     * The adapter is given this same list instance and reads it directly, so every change to
     * favortItemList must be followed by a notify call on favortAdapter.
     */
    private YourFavortAdapter favortAdapter;
    private List<YourFavortItem> favortItemList;
    private BottomNavigationView bottomNavigationView;

    /**
     * mDatabase is the Realtime Database root and serves only the seriesA collection; firestore
     * serves every other collection name.
     */
    private FirebaseFirestore firestore;
    private DatabaseReference mDatabase;

    /**
     * One resolved favorite: post ID, display name, image URL and the collection it was read from.
     * It has no setters, so its values stay as built.
     */
    public static class YourFavortItem {
        private String id;
        private String name;
        private String imageUrl;
        private String collection;

        public YourFavortItem(String id, String name, String imageUrl, String collection) {
            this.id = id;
            this.name = name;
            this.imageUrl = imageUrl;
            this.collection = collection;
        }

        public String getId() { return id; }
        public String getName() { return name; }
        public String getImageUrl() { return imageUrl; }
        public String getCollection() { return collection; }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favort);

        firestore = FirebaseFirestore.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        toolbarFavort = findViewById(R.id.toolbarFavort);
        // The toolbar's own title is disabled so that textViewFavortTitle alone shows the heading.
        setSupportActionBar(toolbarFavort);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        textViewFavortTitle = findViewById(R.id.textViewFavortTitle);
        textViewFavortTitle.setText("Favorites");
        recyclerViewFavortItems = findViewById(R.id.recyclerViewFavortItems);
        recyclerViewFavortItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        favortItemList = new ArrayList<>();
        favortAdapter = new YourFavortAdapter(this, favortItemList);
        recyclerViewFavortItems.setAdapter(favortAdapter);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Without the bar the screen still works, with no navigation.
        if (bottomNavigationView != null) {
            bottomNavigationView.setBackgroundColor(Color.parseColor("#030304"));
            bottomNavigationView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
            // Selected before the listener is attached, so this initial selection does not trigger
            // any navigation.
            bottomNavigationView.setSelectedItemId(R.id.nav_search);
            bottomNavigationView.setOnItemSelectedListener(item -> {
                int itemId = item.getItemId();
                // Search counts as the current screen, so selecting it does nothing. Each other
                // destination starts its activity and finishes this one, so Back does not return
                // here. Unknown item IDs return false, which leaves the selection unchanged.
                if (itemId == R.id.nav_search) {
                    return true;
                } else if (itemId == R.id.nav_home) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    return true;
                } else if (itemId == R.id.nav_profile) {
                    startActivity(new Intent(this, ProfileActivity.class));
                    finish();
                    return true;
                } else if (itemId == R.id.nav_movies) {
                    startActivity(new Intent(this, DateActivity.class));
                    finish();
                    return true;
                } else if (itemId == R.id.nav_tv) {
                    startActivity(new Intent(this, SocialActivity.class));
                    finish();
                    return true;
                }
                return false;
            });
        } else {
            Log.e(TAG, "BottomNavigationView not found in layout");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen is shown, reload the favorites
        loadFavoriteItems();
    }

    private void loadFavoriteItems() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Copied because the set returned by getStringSet must not be modified in place; the copy
        // also fixes totalFavorites for this pass.
        Set<String> favoriteIds = new HashSet<>(prefs.getStringSet(PREFS_KEY_FAVORITE_SERIES, new HashSet<>()));
        
        Log.d(TAG, "Found composite favorite IDs in SharedPreferences: " + favoriteIds);

        // Cleared before any read starts so stale rows vanish at once; new rows appear together
        // only when finalizeFavoriteLoading runs.
        favortItemList.clear();
        favortAdapter.notifyDataSetChanged();

        // With no keys nothing is fetched and finalizeFavoriteLoading is never called, so the list
        // simply stays empty.
        if (favoriteIds.isEmpty()) {
            Toast.makeText(this, "No favorites added yet", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each key increments processedCount exactly once, on whichever path it ends, and the call
        // that reaches totalFavorites runs finalizeFavoriteLoading. With 3 keys, whichever
        // completion comes third, in any order, finalizes. A path that skipped its increment would
        // leave the list empty for this pass.
        AtomicInteger processedCount = new AtomicInteger(0);
        int totalFavorites = favoriteIds.size();
        // Synchronized because callbacks add to these lists as their reads complete, independent
        // of the loop's order.
        final List<String> idsToRemove = Collections.synchronizedList(new ArrayList<>());
        final List<YourFavortItem> tempFavortList = Collections.synchronizedList(new ArrayList<>());

        for (String compositeId : favoriteIds) {
            // Check if the composite ID is valid
            if (compositeId == null || compositeId.isEmpty() || !compositeId.contains("_")) {
                // A key with no underscore cannot be split into post ID and collection, so it is
                // marked for removal and counted as processed immediately.
                Log.w(TAG, "Found an invalid composite favorite ID: " + compositeId + ". Marking for removal.");
                idsToRemove.add(compositeId);
                if (processedCount.incrementAndGet() == totalFavorites) {
                    finalizeFavoriteLoading(prefs, idsToRemove, tempFavortList);
                }
                continue;
            }

            // The limit of 2 splits at the first underscore only: "abc_seriesA" gives postId "abc"
            // and collection "seriesA", while "abc_my_list" gives "abc" and "my_list". An
            // underscore inside a post ID would therefore be taken as the separator.
            String[] parts = compositeId.split("_", 2);
            String postId = parts[0];
            String collectionName = parts.length > 1 ? parts[1] : "series";
            Log.d(TAG, "Processing favorite: postId=" + postId + ", collection=" + collectionName);

            // Only the exact name seriesA is read from Realtime Database, at seriesA/<postId>;
            // every other name is treated as a Firestore collection.
            if (collectionName.equals("seriesA")) {
                mDatabase.child(collectionName).child(postId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            String name = snapshot.child("name").getValue(String.class);
                            String imageUrl = snapshot.child("mainImageUrl").getValue(String.class);
                            // Both name and mainImageUrl are required; a record missing either is
                            // handled like a missing record, so its key is dropped.
                            if (name != null && imageUrl != null) {
                                tempFavortList.add(new YourFavortItem(postId, name, imageUrl, collectionName));
                                Log.d(TAG, "Successfully loaded favorite from Realtime DB: " + name);
                            } else {
                                Log.w(TAG, "Missing data for Realtime DB ID: " + postId + ". Marking for removal.");
                                idsToRemove.add(compositeId);
                            }
                        } else {
                            Log.w(TAG, "Favorite not found in Realtime DB: " + postId + ". Marking for removal.");
                            idsToRemove.add(compositeId);
                        }
                        if (processedCount.incrementAndGet() == totalFavorites) {
                            finalizeFavoriteLoading(prefs, idsToRemove, tempFavortList);
                        }
                    }

                    // A read error leaves the key stored, since the data may still exist; it is
                    // read again on the next load.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Log.e(TAG, "Failed to load from Realtime DB for ID: " + postId, error.toException());
                        if (processedCount.incrementAndGet() == totalFavorites) {
                            finalizeFavoriteLoading(prefs, idsToRemove, tempFavortList);
                        }
                    }
                });
            } else {
                // The complete listener fires on success and failure alike, so the counter is
                // bumped once after the branches below, whatever the outcome.
                firestore.collection(collectionName).document(postId).get().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        // A null or non-existent document counts as a missing favorite and its key
                        // is removed.
                        if (document != null && document.exists()) {
                            String name = document.getString("name");
                            String imageUrl = document.getString("mainImageUrl");
                            if (name != null && imageUrl != null) {
                                tempFavortList.add(new YourFavortItem(postId, name, imageUrl, collectionName));
                                Log.d(TAG, "Successfully loaded favorite from Firestore: " + name);
                            } else {
                                Log.w(TAG, "Missing data for Firestore ID: " + postId + ". Marking for removal.");
                                idsToRemove.add(compositeId);
                            }
                        } else {
                            Log.w(TAG, "Favorite not found in Firestore: " + postId + ". Marking for removal.");
                            idsToRemove.add(compositeId);
                        }
                    } else {
                        // As with Realtime Database, a failed read keeps the key.
                        Log.e(TAG, "Failed to load from Firestore for ID: " + postId, task.getException());
                    }
                    if (processedCount.incrementAndGet() == totalFavorites) {
                        finalizeFavoriteLoading(prefs, idsToRemove, tempFavortList);
                    }
                });
            }
        }
    }

    /**
     * Runs once per load, on the thread of the last callback. The list update is routed through
     * runOnUiThread, while preference pruning happens directly on the calling thread.
     */
    private void finalizeFavoriteLoading(SharedPreferences prefs, List<String> idsToRemove, List<YourFavortItem> validFavorites) {
        runOnUiThread(() -> {
            // validFavorites holds items in completion order, so the displayed order can differ
            // from one load to the next.
            favortItemList.clear();
            favortItemList.addAll(validFavorites);
            favortAdapter.notifyDataSetChanged();

            // Also reached when every key was invalid or every read failed.
            if (favortItemList.isEmpty()) {
                 Toast.makeText(this, "No valid favorites found.", Toast.LENGTH_SHORT).show();
            }

            Log.d(TAG, "All favorites processed. Final valid items: " + favortItemList.size());
        });

        if (!idsToRemove.isEmpty()) {
            Log.d(TAG, "Removing " + idsToRemove.size() + " invalid favorites from SharedPreferences.");
            SharedPreferences.Editor editor = prefs.edit();
            // Rereads the stored set instead of reusing the earlier copy, so keys added while the
            // reads were running are kept; removeAll ignores keys already gone, and apply writes
            // in the background.
            Set<String> currentFavorites = new HashSet<>(prefs.getStringSet(PREFS_KEY_FAVORITE_SERIES, new HashSet<>()));
            currentFavorites.removeAll(idsToRemove);
            editor.putStringSet(PREFS_KEY_FAVORITE_SERIES, currentFavorites);
            editor.apply();
        }
    }

    /**
     * Displays YourFavortItem rows from the activity's own list, not a copy, and shows whatever
     * the activity last put there once notified.
     */
    public static class YourFavortAdapter extends RecyclerView.Adapter<YourFavortAdapter.FavortViewHolder> {
        private static final String ADAPTER_TAG = "FavortAdapter";
        private final List<YourFavortItem> items;
        private final Context context;

        /**
         * Takes the activity itself, kept as a Context, which later starts the series screen.
         */
        public YourFavortAdapter(FavortActivity context, List<YourFavortItem> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public FavortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favort_item, parent, false);
            return new FavortViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FavortViewHolder holder, int position) {
            YourFavortItem item = items.get(position);
            String name = item.getName();
            // Names longer than 18 characters are cut to their first 15 plus "...", so a
            // 20-character name shows as 18 characters; names of up to 18 are shown whole.
            if (name != null && name.length() > 18) {
                holder.tvTitle.setText(name.substring(0, 15) + "...");
            } else {
                holder.tvTitle.setText(name);
            }

            // Glide is tied to the row's context, so its requests follow that lifecycle.
            // DiskCacheStrategy.ALL caches both the original and the resized image. The
            // placeholder fills the view while loading and again after an error.
            Glide.with(holder.itemView.getContext())
                    .load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e(ADAPTER_TAG, "Failed to load image: " + item.getName(), e);
                            return false; // Return false to allow Glide's error placeholder to be used
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded image on the view itself.
                            return false;
                        }
                    })
                    .into(holder.ivMainImage);

            // The row shrinks to 90% over 150 ms, grows back over another 150 ms, and only then
            // starts the series screen, so the launch comes about 300 ms after the tap. The
            // listener is set on every bind so it captures the item now at this position.
            holder.itemView.setOnClickListener(v -> {
                v.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setInterpolator(new OvershootInterpolator())
                        .setDuration(150)
                        .withEndAction(() -> {
                            v.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setInterpolator(new OvershootInterpolator())
                                    .setDuration(150)
                                    .withEndAction(() -> {
                                        Intent intent = new Intent(context, series.class);
                                        // The collection extra carries the same name that chose
                                        // between Realtime Database and Firestore when the
                                        // favorite was loaded.
                                        intent.putExtra("POST_ID", item.getId());
                                        intent.putExtra("POST_NAME", item.getName());
                                        intent.putExtra("POST_IMAGE", item.getImageUrl());
                                        intent.putExtra("POST_COLLECTION", item.getCollection());
                                        context.startActivity(intent);
                                    })
                                    .start();
                        })
                        .start();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the title and image views of one favort_item row.
         */
        public static class FavortViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            ImageView ivMainImage;

            public FavortViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.title);
                ivMainImage = itemView.findViewById(R.id.main_image);
            }
        }
    }
}
