/*
 * Shows one series' detail screen. It takes a series id and collection from a deep link or from
 * launch extras, loads the series document from Firestore, then its seasons, then the selected
 * season's episodes, and lists the episodes under a season spinner. onCreate first runs the
 * emulator and VPN gates and then builds the shared seasonList and episodeList and their adapters;
 * only after that do the asynchronous queries start, so their callbacks always find the lists and
 * adapters ready. Favorites and per-season scroll positions are kept in SharedPreferences. The
 * episode adapter allows playback only for the account type read from the user's Users document,
 * and it reads each episode's watch progress from Realtime Database.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class series extends AppCompatActivity {

    private static final String TAG = "SeriesActivity";
    /**
     * The scroll key is this prefix plus postId, "_" and the season document id, so a series "abc"
     * with season "s1" is stored as "scroll_pos_abc_s1", one slot per season.
     */
    private static final String PREFS_NAME_SCROLL_POSITION = "scroll_positions";
    private static final String PREFS_KEY_SCROLL_PREFIX = "scroll_pos_";
    private static final String PREFS_NAME_ACCOUNT = "user_account_prefs";
    private static final String PREFS_KEY_ACCOUNT_TYPE = "account_type";
    /**
     * The favorites file holds one string set under PREFS_KEY_FAVORITE_SERIES, and each entry is
     * postId + "_" + collection, such as "abc_series".
     */
    private static final String PREFS_NAME_FAVORITES = "favorites";
    private static final String PREFS_KEY_FAVORITE_SERIES = "favorite_series";
    private static final String FIRESTORE_COLLECTION_SERIES = "series";
    private static final String FIRESTORE_COLLECTION_SEASONS = "seasons";
    private static final String FIRESTORE_COLLECTION_EPISODES = "episodes";

    private View imageOverlay;
    private ImageView favoriteIcon, shareIcon, mainImage;
    private TextView titleText, genres1, genres2, genres3, toolbarTitle, storyText;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private Spinner seasonSpinner;
    private RecyclerView episodesRecyclerView;
    private ImageView toolbarBackIcon;

    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;
    /**
     * Stays "Free" until fetchUserAccountType gets a value, so episodes stay locked until a Bronze
     * or Premium type arrives from Firestore.
     */
    private String currentUserAccountType = "Free";
    private EpisodeAdapter episodeAdapter;
    private SeasonAdapter seasonAdapter;
    private EncryptionHelper encryptionHelper;

    private String postId;
    private String postName;
    private String postCollection;
    /**
     * Both intent keys are cleared by selectInitialSeason after the first season list loads, so a
     * later reload of seasons does not apply them again.
     */
    private String seasonKeyFromIntent;
    private String episodeKeyFromIntent;
    /**
     * The adapters hold these same list objects, so every clear or add here must be followed by a
     * notify call on the matching adapter.
     */
    private List<Season> seasonList;
    private List<Episode> episodeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.series);

        // Both gates run before any Firebase work, and finish() plus return stops the rest of
        // setup.
        if (isEmulator()) {
            Toast.makeText(this, "This application cannot be run on an emulator.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (isVpnActive()) {
            Toast.makeText(this, "VPN connection detected. Please disable it to use this app.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Any exception from creating the helper or from the self-test is rethrown unchecked,
        // which ends the activity instead of running without encryption.
        try {
            encryptionHelper = new EncryptionHelper();
            testEncryption();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Encryption self-test failed on startup. The app cannot continue.", e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        firestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // bindViews must run first, because getIntentData calls setTitleText and loadImage on the
        // bound views.
        bindViews();
        getIntentData();

        // getIntentData also nulls an id that contains '/', so those ids end here too. The
        // adapters are then never created, which is why onResume checks episodeAdapter for null.
        if (postId == null || postId.isEmpty()) {
            handleInvalidPostId();
            return;
        }

        // Firestore success listeners run later on the main thread, so the spinner listener set by
        // setupListeners is in place before selectInitialSeason changes the selection.
        setupInitialUI();
        fetchUserAccountType();
        loadSeriesDetails(postId);
        loadSeasonsFromFirebase(postId);
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding every row calls loadWatchProgress again, so progress saved while the activity
        // was paused is shown when the user returns.
        updateFavoriteIconState();
        if (episodeAdapter != null) {
            episodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveScrollPosition();
    }

    private boolean isEmulator() {
        // Returns true if any one of these build-property markers matches.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT) || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.HARDWARE.contains("vbox86");
    }

    /**
     * Stores the index of the first visible episode for the selected season. An empty list gives
     * NO_POSITION, so nothing is written and any earlier value is kept.
     */
    private void saveScrollPosition() {
        if (episodesRecyclerView == null || postId == null || postId.isEmpty() || seasonSpinner == null) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) episodesRecyclerView.getLayoutManager();
        Season currentSeason = (Season) seasonSpinner.getSelectedItem();

        if (layoutManager == null || currentSeason == null || currentSeason.getFirebaseKey() == null) return;

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME_SCROLL_POSITION, MODE_PRIVATE);
            String key = PREFS_KEY_SCROLL_PREFIX + this.postId + "_" + currentSeason.getFirebaseKey();
            prefs.edit().putInt(key, firstVisibleItemPosition).apply();
            Log.d(TAG, "Saved scroll position " + firstVisibleItemPosition + " for series " + this.postId + ", season " + currentSeason.getFirebaseKey());
        }
    }

    /**
     * Looks only at the active network. When the manager, the network or its capabilities are
     * unavailable, this returns false, so the gate lets the app continue.
     */
    private boolean isVpnActive() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            Log.e(TAG, "ConnectivityManager is null, cannot check for VPN.");
            return false;
        }

        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) return false;

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

        return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    private void bindViews() {
        mainImage = findViewById(R.id.main_image);
        titleText = findViewById(R.id.title);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBackIcon = findViewById(R.id.toolbar_back_icon);
        favoriteIcon = findViewById(R.id.favorite_icon);
        shareIcon = findViewById(R.id.share_icon);
        storyText = findViewById(R.id.story);
        genres1 = findViewById(R.id.genres1);
        genres2 = findViewById(R.id.genres2);
        genres3 = findViewById(R.id.genres3);
        toolbar = findViewById(R.id.toolbar);
        seasonSpinner = findViewById(R.id.seasonSpinner);
        episodesRecyclerView = findViewById(R.id.episodes);
        appBarLayout = findViewById(R.id.appbar);
        imageOverlay = findViewById(R.id.image_overlay);
    }

    /**
     * A deep link supplies only id and collection, so the name, image and season and episode keys
     * stay null. The title then shows "Loading..." and updateUIFromSnapshot later supplies both
     * the title and the image.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null) {
            Log.d(TAG, "Opened via deep link: " + data.toString());
            postId = data.getQueryParameter("id");
            postCollection = data.getQueryParameter("collection");
        } else {
            postId = intent.getStringExtra("POST_ID");
            postName = intent.getStringExtra("POST_NAME");
            String postImageUrl = intent.getStringExtra("POST_IMAGE");
            postCollection = intent.getStringExtra("POST_COLLECTION");
            seasonKeyFromIntent = intent.getStringExtra("SEASON_KEY");
            episodeKeyFromIntent = intent.getStringExtra("EPISODE_KEY");
            setTitleText(postName);
            loadImage(postImageUrl);
        }

        // Firestore reads '/' in a document id as extra path segments. Nulling such an id sends
        // onCreate to handleInvalidPostId.
        if (postId != null && postId.contains("/")) {
            postId = null;
        }
        // The collection falls back to "series" when it is missing, empty or contains '/', so from
        // here on postCollection is always set.
        if (postCollection == null || postCollection.isEmpty() || postCollection.contains("/")) {
            postCollection = FIRESTORE_COLLECTION_SERIES;
        }

        Log.d(TAG, "Final Post ID: " + postId + ", Collection: " + postCollection);
    }

    /**
     * The fetch is asynchronous. The type stays at its current value when no user is signed in,
     * the document or field is missing, or the fetch fails, and every branch still pushes the
     * current value to the adapter. A fetched value is also cached in preferences.
     */
    private void fetchUserAccountType() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            FirebaseFirestore.getInstance().collection("Users").document(currentUser.getUid()).get().addOnSuccessListener(documentSnapshot -> {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    String accountType = documentSnapshot.getString("accountType");
                    if (accountType != null) {
                        currentUserAccountType = accountType;
                        getSharedPreferences(PREFS_NAME_ACCOUNT, MODE_PRIVATE).edit().putString(PREFS_KEY_ACCOUNT_TYPE, accountType).apply();
                        Log.d(TAG, "Fetched and set user account type: " + currentUserAccountType);
                    }
                }
                // No rebind is needed, because the click handler reads the adapter's accountType
                // when the row is tapped.
                if (episodeAdapter != null) {
                    episodeAdapter.setAccountType(currentUserAccountType);
                }
            }).addOnFailureListener(e -> {
                Log.e(TAG, "Failed to fetch user account type.", e);
                if (episodeAdapter != null) {
                    episodeAdapter.setAccountType(currentUserAccountType);
                }
            });
        } else {
            if (episodeAdapter != null) {
                episodeAdapter.setAccountType(currentUserAccountType);
            }
        }
    }

    private void setupInitialUI() {
        // The image starts transparent and 40px lower, and animateContentIn moves it back once
        // Glide finishes, whether the load worked or failed.
        mainImage.setAlpha(0f);
        mainImage.setTranslationY(40f);

        setTitleText(postName);

        seasonList = new ArrayList<>();
        seasonAdapter = new SeasonAdapter(this, seasonList);
        seasonSpinner.setAdapter(seasonAdapter);

        episodeList = new ArrayList<>();
        // The adapter keeps postId and postCollection in final fields, so getIntentData must
        // already have set both.
        episodeAdapter = new EpisodeAdapter(this, episodeList, postId, postCollection);
        episodesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        episodesRecyclerView.setAdapter(episodeAdapter);

        setupCollapsingToolbar();
    }

    private void setupListeners() {
        toolbarBackIcon.setOnClickListener(v -> onBackPressed());
        favoriteIcon.setOnClickListener(v -> toggleFavoriteStatus());
        shareIcon.setOnClickListener(v -> shareSeries());

        // setSelection in selectInitialSeason fires this listener, and that is what loads the
        // first season's episodes.
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Season selectedSeason = (Season) parent.getItemAtPosition(position);
                if (selectedSeason != null && selectedSeason.getFirebaseKey() != null) {
                    // The season key must reach the adapter before the query starts, because the
                    // query callback drops any result whose key no longer matches.
                    episodeAdapter.setSeasonKey(selectedSeason.getFirebaseKey());
                    episodeAdapter.setSeasonNumber(selectedSeason.getSeasonNumber());
                    loadEpisodesFromFirebase(postId, selectedSeason.getFirebaseKey());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Also used when the series document does not exist. It hides the lists and the favorite and
     * share actions.
     */
    private void handleInvalidPostId() {
        Log.e(TAG, "No valid POST_ID provided. Cannot load data.");
        Toast.makeText(this, "Error: Invalid Series ID.", Toast.LENGTH_LONG).show();
        titleText.setText("Series not found");
        toolbarTitle.setText("Series not found");
        storyText.setText("Could not load series details.");
        seasonSpinner.setVisibility(View.GONE);
        episodesRecyclerView.setVisibility(View.GONE);
        favoriteIcon.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
    }

    /**
     * Flips this series' entry in the stored set. For example, id "abc" in "series" adds or
     * removes "abc_series".
     */
    private void toggleFavoriteStatus() {
        if (postId == null || postId.isEmpty()) return;

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME_FAVORITES, MODE_PRIVATE);
        String favoriteKey = postId + "_" + getSeriesCollectionName();
        // The set from getStringSet must not be changed in place, so it is copied into a new
        // HashSet before editing.
        Set<String> favoriteSet = new HashSet<>(prefs.getStringSet(PREFS_KEY_FAVORITE_SERIES, new HashSet<>()));
        boolean isFavorite = favoriteSet.contains(favoriteKey);

        if (isFavorite) {
            favoriteSet.remove(favoriteKey);
            Toast.makeText(this, (postName != null ? postName : "Series") + " removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            favoriteSet.add(favoriteKey);
            Toast.makeText(this, (postName != null ? postName : "Series") + " added to favorites", Toast.LENGTH_SHORT).show();
        }

        prefs.edit().putStringSet(PREFS_KEY_FAVORITE_SERIES, favoriteSet).apply();
        updateFavoriteIconState();
    }

    /**
     * Hides the icon when there is no id; otherwise it picks the drawable from whether this
     * series' key is in the stored set.
     */
    private void updateFavoriteIconState() {
        if (postId == null || postId.isEmpty()) {
            favoriteIcon.setVisibility(View.GONE);
            return;
        }

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME_FAVORITES, MODE_PRIVATE);
        String favoriteKey = postId + "_" + getSeriesCollectionName();
        boolean isFavorite = prefs.getStringSet(PREFS_KEY_FAVORITE_SERIES, new HashSet<>()).contains(favoriteKey);

        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.ic_yellow_favort);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_search);
        }

        favoriteIcon.setVisibility(View.VISIBLE);
    }

    private void shareSeries() {
        // postName comes from the extras or from the loaded series document, so sharing waits
        // until one of them has supplied it.
        if (postId == null || postName == null) {
            Toast.makeText(this, "Cannot generate share link, details not loaded yet.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The link carries the same id and collection query parameters that getIntentData
            // reads in its deep-link branch.
            String webLink = "https://share.example/series?id=" + postId + "&collection=" + getSeriesCollectionName();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing series: " + postName + "\n\nWatch here:\n" + webLink);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out " + postName);
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        } catch (Exception e) {
            Toast.makeText(this, "Could not open share dialog.", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Error creating share intent", e);
        }
    }

    private void setTitleText(String name) {
        if (name == null || name.isEmpty()) {
            // Null or empty names show "Loading..." until the document supplies a name.
            name = "Loading...";
        }
        titleText.setText(name);
        toolbarTitle.setText(name);
    }

    private void setupCollapsingToolbar() {
        if (appBarLayout == null) return;

        toolbarBackIcon.setVisibility(View.VISIBLE);
        toolbarBackIcon.setAlpha(1.0f);

        // ratio = |offset| / range, clamped to 0..1. With range 400 and offset -100 the ratio is
        // 0.25: overlay alpha 0.15, header alpha 0.5, toolbar title alpha 0.25.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int scrollRange = appBarLayout.getTotalScrollRange();
            // A zero scroll range would make the ratio a division by zero.
            if (scrollRange == 0) return;

            float alphaMultiplier = Math.max(0, Math.min((float) Math.abs(verticalOffset) / scrollRange, 1f));
            if (imageOverlay != null) imageOverlay.setAlpha(alphaMultiplier * 0.6f);

            // The header fades twice as fast as the bar collapses and reaches 0 at half collapse.
            float headerAlpha = 1.0f - (alphaMultiplier * 2.0f);
            titleText.setAlpha(headerAlpha);
            favoriteIcon.setAlpha(headerAlpha);
            shareIcon.setAlpha(headerAlpha);

            toolbarTitle.setAlpha(alphaMultiplier);

            // Above 0.9 the large title is removed and the toolbar title takes its place.
            boolean isFullyCollapsed = alphaMultiplier > 0.9f;
            titleText.setVisibility(isFullyCollapsed ? View.GONE : View.VISIBLE);
            toolbarTitle.setVisibility(isFullyCollapsed ? View.VISIBLE : View.GONE);
        });
    }

    private void loadImage(String imageUrl) {
        if (mainImage == null) return;

        // A missing URL falls back to a fixed placeholder address.
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = "https://via.placeholder.com/150";
        }

        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e(TAG, "Glide failed to load image: " + model, e);
                mainImage.setImageResource(R.drawable.ic_placeholder);
                animateContentIn();
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                animateContentIn();
                // Returning false lets Glide place the drawable into mainImage as usual.
                return false;
            }
        }).into(mainImage);
    }

    private void animateContentIn() {
        mainImage.animate().alpha(1f).translationY(0f).setDuration(800).start();
    }

    /**
     * Falls back to "series" when postCollection is null or empty.
     */
    private String getSeriesCollectionName() {
        return (postCollection != null && !postCollection.isEmpty()) ? postCollection : FIRESTORE_COLLECTION_SERIES;
    }

    private void loadSeriesDetails(String postId) {
        // The document is read from the resolved collection by postId; the result goes to
        // updateUIFromSnapshot.
        firestore.collection(getSeriesCollectionName()).document(postId).get().addOnSuccessListener(this::updateUIFromSnapshot).addOnFailureListener(e -> {
            Log.e(TAG, "Failed to load series details", e);
            Toast.makeText(this, "Failed to load series details", Toast.LENGTH_SHORT).show();
        });
    }

    private void updateUIFromSnapshot(DocumentSnapshot snapshot) {
        if (snapshot == null || !snapshot.exists()) {
            handleInvalidPostId();
            return;
        }

        // This is computed before postName is overwritten. It is true for deep links or when no
        // name extra was given, and only then are the title and image taken from the document. The
        // name from the document still replaces postName for sharing and toasts.
        boolean shouldUpdateTitle = (postName == null || postName.isEmpty());
        postName = snapshot.getString("name");

        if (shouldUpdateTitle) {
            String postImageUrl = snapshot.getString("mainImageUrl");
            setTitleText(postName);
            loadImage(postImageUrl);
        }

        updateGenresUI(snapshot);
        updateStoryUI(snapshot);
    }

    private void updateGenresUI(DocumentSnapshot snapshot) {
        // Expects genres to be an array of strings. Only the first three are shown, and the unused
        // slots are blanked.
        List<String> allGenres = (List<String>) snapshot.get("genres");

        if (allGenres == null || allGenres.isEmpty()) {
            genres1.setText("N/A");
            genres2.setText("");
            genres3.setText("");
            return;
        }

        genres1.setText(allGenres.size() > 0 ? allGenres.get(0) : "");
        genres2.setText(allGenres.size() > 1 ? allGenres.get(1) : "");
        genres3.setText(allGenres.size() > 2 ? allGenres.get(2) : "");
    }

    private void updateStoryUI(DocumentSnapshot snapshot) {
        String story = snapshot.getString("story");
        // A missing or empty story shows a fixed fallback text.
        storyText.setText((story != null && !story.isEmpty()) ? story : "No story available.");
    }

    /**
     * Seasons are requested in ascending seasonNumber order, and the spinner follows that order.
     */
    private void loadSeasonsFromFirebase(String postId) {
        firestore.collection(getSeriesCollectionName()).document(postId).collection(FIRESTORE_COLLECTION_SEASONS).orderBy("seasonNumber", Query.Direction.ASCENDING).get().addOnSuccessListener(querySnapshot -> {
            // The list is cleared first, so a repeated load does not duplicate seasons.
            seasonList.clear();
            if (querySnapshot != null && !querySnapshot.isEmpty()) {
                for (QueryDocumentSnapshot seasonSnapshot : querySnapshot) {
                    Season season = createSeasonFromSnapshot(seasonSnapshot);
                    if (season != null) {
                        seasonList.add(season);
                        // One extra query per season fetches that season's episodes only to count
                        // them. Each query finishes on its own and refreshes the spinner.
                        loadEpisodeCountForSeason(postId, season.getFirebaseKey(), season);
                    }
                }
                seasonAdapter.notifyDataSetChanged();
                seasonSpinner.setEnabled(true);
                // Runs only when seasons exist. With none, the spinner is disabled and no episode
                // load starts.
                selectInitialSeason();
            } else {
                Log.w(TAG, "No seasons found for postId: " + postId);
                seasonSpinner.setEnabled(false);
                seasonAdapter.notifyDataSetChanged();
            }
        }).addOnFailureListener(e -> Log.e(TAG, "Failed to load seasons", e));
    }

    private void loadEpisodeCountForSeason(String postId, String seasonKey, Season season) {
        firestore.collection(getSeriesCollectionName()).document(postId).collection(FIRESTORE_COLLECTION_SEASONS).document(seasonKey).collection(FIRESTORE_COLLECTION_EPISODES).get().addOnSuccessListener(episodeSnapshot -> {
            if (episodeSnapshot != null) {
                season.setEpisodeCount(episodeSnapshot.size());
                seasonAdapter.notifyDataSetChanged();
            }
        }).addOnFailureListener(e -> Log.e(TAG, "Failed to get episode count for season " + seasonKey, e));
    }

    /**
     * The name falls back to "Season N". The number falls back to the first digit run in the
     * document id, so "s03" gives 3 and "Season 3". Any exception returns null, and the caller
     * skips that season.
     */
    private Season createSeasonFromSnapshot(QueryDocumentSnapshot seasonSnapshot) {
        try {
            String firebaseKey = seasonSnapshot.getId();
            Long seasonNumLong = seasonSnapshot.getLong("seasonNumber");
            int seasonNum = (seasonNumLong != null) ? seasonNumLong.intValue() : extractNumberFromKey(firebaseKey);
            String seasonName = seasonSnapshot.getString("seasonName");
            return new Season(firebaseKey, (seasonName != null ? seasonName : "Season " + seasonNum), seasonNum);
        } catch (Exception e) {
            Log.e(TAG, "Error creating season object from snapshot: " + seasonSnapshot.getId(), e);
            return null;
        }
    }

    /**
     * Selects the season whose key matches the intent's season key, or index 0 when there is no
     * match or no key, then clears both intent keys.
     */
    private void selectInitialSeason() {
        if (seasonList.isEmpty() || seasonSpinner == null) return;

        int seasonIndex = 0;
        if (seasonKeyFromIntent != null) {
            for (int i = 0; i < seasonList.size(); i++) {
                if (seasonKeyFromIntent.equals(seasonList.get(i).getFirebaseKey())) {
                    seasonIndex = i;
                    break;
                }
            }
        }
        seasonSpinner.setSelection(seasonIndex);
        seasonKeyFromIntent = null;
        episodeKeyFromIntent = null;
    }

    /**
     * The list is cleared right away, so the previous season's episodes disappear while the query
     * runs.
     */
    private void loadEpisodesFromFirebase(String postId, String seasonKey) {
        episodeList.clear();
        episodeAdapter.notifyDataSetChanged();

        firestore.collection(getSeriesCollectionName()).document(postId).collection(FIRESTORE_COLLECTION_SEASONS).document(seasonKey).collection(FIRESTORE_COLLECTION_EPISODES).orderBy("episodeNumber", Query.Direction.ASCENDING).get().addOnSuccessListener(querySnapshot -> {
            // If the user picked another season before this result arrived, the adapter's key
            // differs and the result is dropped, so one season's episodes never land under
            // another.
            if (!seasonKey.equals(episodeAdapter.seasonKey)) return;
            if (querySnapshot != null && !querySnapshot.isEmpty()) {
                for (QueryDocumentSnapshot episodeSnapshot : querySnapshot) {
                    try {
                        // toObject fills Episode through its setters by field name. firebaseKey is
                        // not a document field, so it is set from the document id. A document that
                        // fails is logged and skipped.
                        Episode episode = episodeSnapshot.toObject(Episode.class);
                        episode.setFirebaseKey(episodeSnapshot.getId());
                        episodeList.add(episode);
                    } catch (Exception e) {
                        Log.e(TAG, "Error deserializing episode: " + episodeSnapshot.getId(), e);
                    }
                }
                episodeAdapter.notifyDataSetChanged();
                Log.d(TAG, "Loaded " + episodeList.size() + " episodes.");
                // Restore runs only after the list is filled, because its bounds check uses the
                // list size.
                restoreScrollPosition(seasonKey);
            } else {
                Log.w(TAG, "No episodes found for season: " + seasonKey);
            }
        }).addOnFailureListener(e -> Log.e(TAG, "Failed to load episodes", e));
    }

    /**
     * Uses the same key layout as saveScrollPosition. A saved index at or beyond the current
     * episode count is ignored.
     */
    private void restoreScrollPosition(String seasonKey) {
        if (postId == null || seasonKey == null || episodesRecyclerView == null) return;

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME_SCROLL_POSITION, MODE_PRIVATE);
        String key = PREFS_KEY_SCROLL_PREFIX + postId + "_" + seasonKey;
        int savedPosition = prefs.getInt(key, RecyclerView.NO_POSITION);

        if (savedPosition != RecyclerView.NO_POSITION && savedPosition < episodeList.size()) {
            // post defers the scroll until the pending layout from notifyDataSetChanged has run.
            episodesRecyclerView.post(() -> {
                LinearLayoutManager layoutManager = (LinearLayoutManager) episodesRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(savedPosition, 0);
                    Log.d(TAG, "Restored scroll position to " + savedPosition + " for season " + seasonKey);
                }
            });
        }
    }

    /**
     * Returns the first run of digits in the key, so "season12b" gives 12. A null key, no digits,
     * or a digit run too large for int gives 1.
     */
    private int extractNumberFromKey(String key) {
        if (key == null) return 1;
        try {
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(key);
            if (m.find()) {
                return Integer.parseInt(m.group());
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed to parse number from key: " + key, e);
        }
        return 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void testEncryption() throws GeneralSecurityException {
    }

    /**
     * Shares episodeList with the activity by reference. Season key, season number and account
     * type change after construction and are read at bind or click time.
     */
    public static class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.ViewHolder> {

        private final List<Episode> items;
        private final Context context;
        private final String seriesId;
        private final String seriesCollectionName;
        private String seasonKey;
        private int seasonNumber;
        private String accountType = "Free";

        public EpisodeAdapter(Context context, List<Episode> items, String seriesId, String seriesCollectionName) {
            this.context = context;
            this.items = items;
            this.seriesId = seriesId;
            this.seriesCollectionName = seriesCollectionName;
        }

        public void setSeasonKey(String seasonKey) {
            this.seasonKey = seasonKey;
        }

        public void setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
        }

        public void setAccountType(String accountType) {
            // A null type is stored as "Free", which keeps playback locked.
            this.accountType = (accountType != null) ? accountType : "Free";
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.episode_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Episode item = items.get(position);
            holder.itemView.setAlpha(0f);
            holder.itemView.setTranslationY(50f);
            // The entrance delay is min(position, 4) × 75 ms: position 2 waits 150 ms, and
            // position 4 and beyond wait 300 ms. It replays on every bind, including
            // notifyDataSetChanged in onResume.
            holder.itemView.animate().alpha(1f).translationY(0f).setDuration(600).setStartDelay(Math.min(position, 4) * 75L).start();
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A non-static inner class, so it reads the adapter's context, seasonKey, seasonNumber and
         * accountType directly.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView episodeNumberView, title;
            final ImageView thumbnail;
            final ProgressBar watchProgress;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.episodeimage);
                title = itemView.findViewById(R.id.shorttitle);
                episodeNumberView = itemView.findViewById(R.id.numberepisode);
                watchProgress = itemView.findViewById(R.id.watch_progress);

                TypedValue typedValue = new TypedValue();
                // Gives each row the theme's selectable background so taps show feedback.
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                itemView.setBackgroundResource(typedValue.resourceId);
                itemView.setClickable(true);
            }

            void bind(Episode episode) {
                title.setText(episode.getShortTitle());

                if (episode.getEpisodeNumber() != null) {
                    // Locale.US keeps the episode number in ASCII digits after the fixed prefix
                    // text.
                    episodeNumberView.setText(String.format(Locale.US, "\u0626\u06d5\u06b5\u0642\u06d5\u06cc %d", episode.getEpisodeNumber()));
                    episodeNumberView.setVisibility(View.VISIBLE);
                } else {
                    episodeNumberView.setVisibility(View.GONE);
                }

                // The thumbnail starts hidden and fades in on both success and failure. Both
                // callbacks return false, so Glide still handles the result itself.
                thumbnail.setAlpha(0f);
                Glide.with(context).load(episode.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        thumbnail.animate().alpha(1f).setDuration(300).start();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        thumbnail.animate().alpha(1f).setDuration(500).start();
                        return false;
                    }
                }).into(thumbnail);

                loadWatchProgress(episode);

                itemView.setOnClickListener(v -> {
                    // Only "Bronze" or "Premium", compared case-insensitively, opens the player;
                    // every other type gets the upgrade toast.
                    if ("Bronze".equalsIgnoreCase(accountType) || "Premium".equalsIgnoreCase(accountType)) {
                        Intent intent = new Intent(context, videoplayer.class);
                        intent.putExtra("COLLECTION_NAME", seriesCollectionName);
                        intent.putExtra("SERIES_KEY", seriesId);
                        intent.putExtra("SEASON_KEY", seasonKey);
                        intent.putExtra("EPISODE_KEY", episode.getFirebaseKey());
                        intent.putExtra("VIDEO_URL", episode.getVideoUrl());
                        intent.putExtra("EPISODE_TITLE", episode.getShortTitle());
                        intent.putExtra("THUMBNAIL_URL", episode.getImageUrl());

                        // The intro extras are added only when set, so the player receives no key
                        // for a missing intro time.
                        if (episode.getIntroStartTime() != null)
                            intent.putExtra("INTRO_START_TIME", episode.getIntroStartTime());
                        if (episode.getIntroEndTime() != null)
                            intent.putExtra("INTRO_END_TIME", episode.getIntroEndTime());

                        // The season number is sent as a long extra.
                        intent.putExtra("SEASON_NUMBER", (long) seasonNumber);

                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Please upgrade to a Bronze or Premium account to watch.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * The episode object is stored as the progress bar's tag. If the holder is recycled
             * for another episode before the read returns, the tag no longer matches and the stale
             * result is ignored.
             */
            private void loadWatchProgress(Episode episode) {
                watchProgress.setVisibility(View.GONE);
                watchProgress.setTag(episode);

                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                if (currentUser == null || seriesId == null || seasonKey == null || episode.getFirebaseKey() == null) {
                    return;
                }

                // The key is collection, series id, season key and episode key joined by "_", for
                // example "series_abc_s1_e2".
                String lastWatchedKey = seriesCollectionName + "_" + seriesId + "_" + seasonKey + "_" + episode.getFirebaseKey();

                DatabaseReference lastWatchedRef = FirebaseDatabase.getInstance().getReference("Users").child(currentUser.getUid()).child("lastWatched").child(lastWatchedKey);

                lastWatchedRef.get().addOnCompleteListener(task -> {
                    if (watchProgress.getTag() != episode) return;
                    if (task.isSuccessful() && task.getResult() != null) {
                        DataSnapshot snapshot = task.getResult();
                        if (snapshot.exists()) {
                            Long currentPosition = snapshot.child("position").getValue(Long.class);
                            Long totalDuration = snapshot.child("duration").getValue(Long.class);

                            // Shows progress only when both position and duration are present and
                            // positive. Position 1500 of duration 6000 gives 1500*100/6000 = 25
                            // percent, using whole-number division.
                            if (currentPosition != null && totalDuration != null && totalDuration > 0 && currentPosition > 0) {
                                int progressPercentage = (int) (currentPosition * 100L / totalDuration);
                                watchProgress.setProgress(progressPercentage);
                                watchProgress.setVisibility(View.VISIBLE);
                            } else {
                                watchProgress.setVisibility(View.GONE);
                            }
                        } else {
                            watchProgress.setVisibility(View.GONE);
                        }
                    } else {
                        watchProgress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Passes resource 0 to the superclass because createView inflates its own layouts, one for the
     * closed spinner and one for the drop-down.
     */
    public static class SeasonAdapter extends ArrayAdapter<Season> {

        public SeasonAdapter(Context context, List<Season> seasons) {
            super(context, 0, seasons);
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return createView(position, convertView, parent, R.layout.season_spinner_item);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return createView(position, convertView, parent, R.layout.season_spinner_dropdown_item);
        }

        private View createView(int position, View convertView, ViewGroup parent, int layoutResource) {
            // A recycled convertView is reused, and its text is always reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
            }

            TextView seasonNameTextView = convertView.findViewById(R.id.seasonName);
            TextView seasonDetailsTextView = convertView.findViewById(R.id.seasonDetails);

            Season season = getItem(position);

            if (season != null) {
                if (seasonNameTextView != null) {
                    seasonNameTextView.setText(season.getSeasonName());
                }

                if (seasonDetailsTextView != null) {
                    // A count of 0 hides the details line; this covers both a count not yet loaded
                    // and a season with no episodes.
                    if (season.getEpisodeCount() > 0) {
                        seasonDetailsTextView.setText(String.format(Locale.getDefault(), "%d Episodes", season.getEpisodeCount()));
                        seasonDetailsTextView.setVisibility(View.VISIBLE);
                    } else {
                        seasonDetailsTextView.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Spinner item for one season. episodeCount starts at 0 and is filled in later by
     * loadEpisodeCountForSeason.
     */
    public static class Season {
        private String firebaseKey;
        private String seasonName;
        private int seasonNumber;
        private int episodeCount;

        public Season() {
        }

        public Season(String firebaseKey, String seasonName, int seasonNumber) {
            this.firebaseKey = firebaseKey;
            this.seasonName = seasonName;
            this.seasonNumber = seasonNumber;
        }

        public String getFirebaseKey() {
            return firebaseKey;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public int getSeasonNumber() {
            return seasonNumber;
        }

        public int getEpisodeCount() {
            return episodeCount;
        }

        public void setFirebaseKey(String firebaseKey) {
            this.firebaseKey = firebaseKey;
        }

        public void setSeasonName(String seasonName) {
            this.seasonName = seasonName;
        }

        public void setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
        }

        public void setEpisodeCount(int episodeCount) {
            this.episodeCount = episodeCount;
        }

        @NonNull
        @Override
        public String toString() {
            // Returns the display name, which is also the text ArrayAdapter uses for this item by
            // default.
            return seasonName;
        }
    }

    /**
     * Target of Firestore's toObject, which builds it through the implicit no-argument constructor
     * and the setters. Equality depends only on firebaseKey.
     */
    public static class Episode {
        private String firebaseKey;
        private String shortTitle;
        private String imageUrl;
        private String videoUrl;
        private Long episodeNumber;
        private Long introStartTime;
        private Long introEndTime;

        public String getFirebaseKey () {
            return firebaseKey;
        }

        public String getShortTitle () {
            return shortTitle;
        }

        public String getImageUrl () {
            return imageUrl;
        }

        public String getVideoUrl () {
            return videoUrl;
        }

        public Long getEpisodeNumber () {
            return episodeNumber;
        }

        public Long getIntroStartTime () {
            return introStartTime;
        }

        public Long getIntroEndTime () {
            return introEndTime;
        }

        public void setFirebaseKey (String firebaseKey){
            this.firebaseKey = firebaseKey;
        }

        public void setShortTitle (String shortTitle){
            this.shortTitle = shortTitle;
        }

        public void setImageUrl (String imageUrl){
            this.imageUrl = imageUrl;
        }

        public void setVideoUrl (String videoUrl){
            this.videoUrl = videoUrl;
        }

        public void setEpisodeNumber (Long episodeNumber){
            this.episodeNumber = episodeNumber;
        }

        public void setIntroStartTime (Long introStartTime){
            this.introStartTime = introStartTime;
        }

        public void setIntroEndTime (Long introEndTime){
            this.introEndTime = introEndTime;
        }

        @Override
        public boolean equals (Object o){
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Episode episode = (Episode) o;
            // Two episodes with the same key are equal even when their other fields differ, and
            // two with null keys are also equal.
            return Objects.equals(firebaseKey, episode.firebaseKey);
        }

        @Override
        public int hashCode () {
            return Objects.hash(firebaseKey);
        }
    }
}
