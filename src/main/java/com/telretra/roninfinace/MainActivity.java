/*
 * Runs the home screen of a streaming app: after a one-time privacy-policy acceptance it creates
 * encrypted preferences, runs device integrity, VPN and connectivity checks, and then requires a
 * signed-in Firebase user. For that user it registers this device in the Firestore user document
 * and attaches a live listener that signs the user out once the device disappears from it. In
 * parallel it reads the account type, downgrading expired paid plans. Only when that read finishes
 * does proceedWithAppFlow build the UI: a looping featured pager, one horizontal row per Firestore
 * collection, a Realtime Database last-watched row and a schedule row. A counter shared by all
 * twenty initial loads hides the loading overlay once each load has reported back.
 */
package com.telretra.roninfinace;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the views, adapters, Firebase listeners and load-tracking state of the home screen. Most
 * view and adapter fields stay null until initializeUI runs, and initializeUI is reached only
 * through the callback in checkAccountType, so code that runs earlier must not assume them.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * The three Firebase handles are assigned in continueOnCreate only after every startup gate
     * has passed; if a gate stops setup they stay null, and any method that uses them depends on
     * that method having reached its end.
     */
    private FirebaseFirestore mFirestore;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    /**
     * Name of the file backing the encrypted preferences created in continueOnCreate; it is
     * separate from the plain app and update preference files.
     */
    private static final String USER_PREFS_NAME = "com.telretra.roninfinace.UserPrefs";
    private SharedPreferences userPrefs;
    /**
     * Request code sent with the notification permission request and matched again in
     * onRequestPermissionsResult to pick out that result.
     */
    private static final int NOTIFICATION_PERMISSION_CODE = 1;
    private static final String APP_PREFS_NAME = "com.telretra.roninfinace.AppPrefs";
    /**
     * Key in the plain app preferences; once it holds true, onCreate skips the policy dialog and
     * goes straight to continueOnCreate.
     */
    private static final String KEY_PRIVACY_POLICY_ACCEPTED = "privacyPolicyAccepted";

    /**
     * Kept as a field so checkForUpdate can skip creating a second dialog while one is still
     * showing, and so onDestroy can dismiss it with the activity.
     */
    private UpdateDialog updateDialog;
    /**
     * Compared with the Base64 SHA-1 hash of each signing certificate in checkAppSignature;
     * isAppSecure runs its integrity checks only when this value is non-empty.
     */
    private static final String EXPECTED_SIGNATURE = "";
    /**
     * Preference file shared by checkForUpdate, which reads the per-version flags, and
     * UpdateDialog, which writes them when the update button is tapped.
     */
    private static final String UPDATE_PREFS_NAME = "UpdatePrefs";

    private ViewPager2 viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private RecyclerView recyclerViewLatest, recyclerViewLastWatched, recyclerViewAction, recyclerViewMostViewed,
            recyclerViewMovies,
            recyclerViewComedy, recyclerViewHorror, recyclerViewRomance, recyclerViewSciFi,
            recyclerViewAnimation, recyclerViewDocumentary, recyclerViewThriller, recyclerViewFantasy,
            recyclerViewMystery, recyclerViewWar, recyclerViewWestern, recyclerViewHistory, recyclerViewDrama,
            recyclerViewTime;
    private LinearLayout dotsIndicator;
    private RelativeLayout centerLoadView;
    private ProgressBar progressBar;

    /**
     * Overwritten by checkAccountType before initializeUI runs, and then handed to the
     * last-watched adapter; the default only survives if that order changes.
     */
    private String currentUserAccountType = "Free";

    private PostAdapter adapterAction;
    private PostAdapter adapterSciFi;
    private TimeAdapter adapterTime;
    private PostAdapter adapterMostViewed;
    private PostAdapter adapterLatest;
    private PostAdapter adapterLastWatched;

    /**
     * Handler on the main looper that carries the carousel auto-scroll runnable; onDestroy clears
     * every callback and message on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created only once the featured pager has received at least one post; until then it is null.
     */
    private Runnable autoScrollRunnable;
    /**
     * Scroll distance in pixels at which the app bar becomes fully opaque; a scrollY of 2500 gives
     * an alpha of 2500 / 10000 = 0.25.
     */
    private static final int SCROLL_THRESHOLD = 10000;

    private PostAdapter adapterDrama, adapterAnimation, adapterDocumentary, adapterThriller, adapterFantasy,
            adapterMystery, adapterWar, adapterWestern, adapterHistory, adapterComedy, adapterHorror, adapterRomance,
            adapterMovies;
    private NestedScrollView nestedScrollView;
    private AppBarLayout appBarLayout;
    private BottomNavigationView bottomNavigationView;
    /**
     * onStop removes the listener but keeps the reference, which onStart uses as its sign to
     * attach again; forceLogout removes it and sets it to null so it does not come back.
     */
    private ListenerRegistration userListener;
    private DocumentReference userDocRef;
    /**
     * Set by the first redirect, after which later redirects and forceLogout return at once, so
     * two login or plans screens are never started from one instance.
     */
    private boolean isRedirecting = false;

    /**
     * Number of initial loads still outstanding; initializeUI sets it to 20 and each load lowers
     * it once through onInitialLoadFinished while holding loadLock.
     */
    private int initialLoadCounter = 0;
    private final Object loadLock = new Object();
    /**
     * The last-watched listener keeps firing on every change, so this flag lets only its first
     * callback, data or error, count toward the initial load counter.
     */
    private boolean isLastWatchedInitialLoad = true;
    /**
     * The Realtime Database reference, query and listeners are stored so onDestroy can detach each
     * listener from the exact reference or query it was added to.
     */
    private DatabaseReference latestPostsRef;
    private ValueEventListener latestPostsListener;
    private com.google.firebase.database.Query lastWatchedQuery;
    private ValueEventListener lastWatchedListener;

    /**
     * Starts setup only after privacy acceptance: either directly or from the dialog callback,
     * continueOnCreate does the remaining work, and no layout is set before it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The acceptance flag sits in plain preferences because the encrypted store is only
        // created later, inside continueOnCreate, after acceptance.
        SharedPreferences appPrefs = getSharedPreferences(APP_PREFS_NAME, MODE_PRIVATE);
        boolean isPolicyAccepted = appPrefs.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false);

        if (!isPolicyAccepted) {
            showPrivacyPolicyDialog();
        } else {
            continueOnCreate();
        }
    }

    /**
     * The callback given to the dialog stores acceptance before continuing, so the next launch
     * reads the flag as true and never shows the dialog again.
     */
    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, () -> {
            SharedPreferences appPrefs = getSharedPreferences(APP_PREFS_NAME, MODE_PRIVATE);
            appPrefs.edit().putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, true).apply();
            continueOnCreate();
        });
        dialog.show();
    }

    /**
     * Runs the startup gates in a fixed order, and each failing gate stops the method and in most
     * cases finishes the activity: encrypted storage, integrity, layout, VPN, connectivity, then
     * sign-in. Firebase handles are only created once all gates before them pass.
     */
    private void continueOnCreate() {
        try {
            // MasterKeys.getOrCreate returns the alias of an AES-256-GCM key in the Android
            // Keystore, creating the key on first use; the preferences then encrypt their keys
            // with AES-SIV and their values with AES-GCM.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);

            userPrefs = EncryptedSharedPreferences.create(
                    USER_PREFS_NAME,
                    masterKeyAlias,
                    this,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        } catch (GeneralSecurityException | IOException e) {
            // Any keystore or file error ends the activity here with a toast, before the integrity
            // check or layout inflation.
            Log.e(TAG, "Failed to initialize EncryptedSharedPreferences: " + e.getMessage(), e);
            Toast.makeText(this, "Error initializing secure storage. Please restart the app.", Toast.LENGTH_LONG)
                    .show();
            finish();
            return;
        }

        // The integrity check runs before setContentView, so a device that fails it never inflates
        // the layout.
        if (!isAppSecure()) {
            Toast.makeText(this, "App integrity compromised. Closing...", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Must come before the findViewById calls below, which return null without an inflated
        // layout.
        setContentView(R.layout.activity_main);

        // An active VPN finishes the activity after the layout has already been set, with a long
        // toast asking the user to disable it.
        if (isVpnActive()) {
            Toast.makeText(this, "VPN connection detected. Please disable it to use this app.", Toast.LENGTH_LONG)
                    .show();
            finish();
            return;
        }

        // The overlay views are looked up before the connectivity check because showLoadingError,
        // called on failure, touches both of them.
        centerLoadView = findViewById(R.id.centerLoadView);
        progressBar = findViewById(R.id.progressBar);
        // Shrinks the spinner to 70 percent of its laid-out size on both axes.
        progressBar.setScaleX(0.7f);
        progressBar.setScaleY(0.7f);

        // Without a connection the overlay stays up with the spinner hidden and a toast, and setup
        // returns with Firebase handles still null and no data requested.
        if (!isConnected()) {
            showLoadingError("No Internet connection. Please check your settings.");
            return;
        }

        // The overlay stays visible until onInitialLoadFinished brings the load counter down to
        // zero after initializeUI has started all loads.
        showProgressOverlay();

        mDatabase = FirebaseDatabase.getInstance().getReference();
        mFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // Obtains the performance-monitoring instance; the returned object is not kept.
        FirebasePerformance.getInstance();

        // The permission request and topic subscription run before the sign-in check, so they
        // happen even for a user who is then sent to the login screen.
        requestNotificationPermission();
        subscribeToFcmTopic();

        FirebaseUser currentUser = mAuth.getCurrentUser();
        // With no signed-in user the activity hands over to key_login and stops; nothing below,
        // including device registration, runs.
        if (currentUser == null) {
            Log.d(TAG, "No user logged in, redirecting to login.");
            redirectToSignup();
            return;
        }

        // userDocRef is set here so registerCurrentDevice and checkAccountType share one reference
        // to the same user document.
        userDocRef = mFirestore.collection("Users").document(currentUser.getUid());

        // Both calls start separate reads of the same document; the UI waits only for
        // checkAccountType, while the device listener is attached later by registerCurrentDevice's
        // own callback.
        registerCurrentDevice();
        checkAccountType(currentUser);
    }

    /**
     * Reports true only when the active network has a VPN transport; a missing manager, active
     * network or capabilities object each count as no VPN.
     */
    private boolean isVpnActive() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Log.e(TAG, "ConnectivityManager is null, cannot check for VPN.");
            return false;
        }
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
        if (caps == null) {
            return false;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /**
     * Called only from checkAccountType's callback, after currentUserAccountType is set.
     * initializeUI comes first because it starts all initial loads and builds the adapter that
     * needs the account type; the update check and post listener are independent of it.
     */
    private void proceedWithAppFlow() {
        Log.d(TAG, "All checks passed. Proceeding to initialize the main application UI.");

        initializeUI();
        setupBottomNavigation();

        checkForUpdate();

        listenForUpdates();
    }

    /**
     * Wires the bottom bar; every item other than Home starts its screen and finishes this
     * activity, so the home screen is not kept under it on the back stack.
     */
    private void setupBottomNavigation() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        if (bottomNavigationView != null) {
            // The selection is made before the listener is installed, so selecting Home here
            // triggers no navigation.
            bottomNavigationView.setSelectedItemId(R.id.nav_home);

            bottomNavigationView.setOnItemSelectedListener(item -> {
                int itemId = item.getItemId();
                // Home is already showing, so returning true keeps it selected without starting
                // anything.
                if (itemId == R.id.nav_home) {
                    return true;
                } else if (itemId == R.id.nav_profile) {
                    startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                    finish();
                    return true;
                } else if (itemId == R.id.nav_movies) {
                    startActivity(new Intent(MainActivity.this, DateActivity.class));
                    finish();
                    return true;
                } else if (itemId == R.id.nav_search) {
                    startActivity(new Intent(MainActivity.this, FavortActivity.class));
                    finish();
                    return true;
                } else if (itemId == R.id.nav_tv) {
                    startActivity(new Intent(MainActivity.this, SocialActivity.class));
                    finish();
                    return true;
                }
                // Returning false for any other id leaves that item unselected.
                return false;
            });
        } else {
            Log.e(TAG, "BottomNavigationView not found in layout. Check activity_main.xml.");
        }
    }

    /**
     * Compares the installed versionCode with the versionCode field of the app_updates/latest
     * document and shows an UpdateDialog only when the remote value is larger, the user has not
     * yet acted on that version, and the name, URL and changelog fields are all present.
     */
    private void checkForUpdate() {
        Log.d(TAG, "Checking for app updates...");

        int currentVersionCode;
        try {
            // Reading the app's own package info should not fail; if it does, the check is
            // abandoned with a log and no dialog.
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not get package info to check for update.", e);
            return;
        }

        mFirestore.collection("app_updates").document("latest").get()
                .addOnSuccessListener(documentSnapshot -> {
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        Log.d(TAG, "Successfully fetched update info from Firestore.");

                        Long latestVersionCode = documentSnapshot.getLong("versionCode");
                        // Without a versionCode no comparison is possible, so the rest of the
                        // document is ignored.
                        if (latestVersionCode == null) {
                            Log.e(TAG, "Firestore update document is missing 'versionCode'.");
                            return;
                        }

                        // The flag key ends with the remote code, e.g. 42 gives
                        // update_action_taken_for_v42; UpdateDialog writes the same key on tap, so
                        // a later release with a new code shows the dialog again.
                        SharedPreferences updatePrefs = getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE);
                        boolean actionTakenForThisVersion = updatePrefs
                                .getBoolean("update_action_taken_for_v" + latestVersionCode, false);

                        // This check runs before the version comparison, so a flag for the current
                        // remote code suppresses the dialog whatever the installed version is.
                        if (actionTakenForThisVersion) {
                            Log.d(TAG, "User has already taken action for version " + latestVersionCode
                                    + ". Skipping dialog.");
                            return;
                        }

                        // For example, installed 41 and remote 42 show the dialog, while installed
                        // 42 and remote 42 only log that the app is up to date.
                        if (latestVersionCode > currentVersionCode) {
                            Log.d(TAG, "A new update is available. Showing dialog.");

                            String latestVersionName = documentSnapshot.getString("versionName");
                            String updateUrl = documentSnapshot.getString("updateUrl");
                            String changelog = documentSnapshot.getString("changelog");
                            Boolean forceUpdate = documentSnapshot.getBoolean("forceUpdate");

                            // A missing name, URL or changelog drops the whole dialog rather than
                            // showing partial text.
                            if (latestVersionName == null || updateUrl == null || changelog == null) {
                                Log.e(TAG, "Firestore update document is missing one or more required fields.");
                                return;
                            }

                            // A missing forceUpdate field is read as an optional update, which
                            // leaves the dialog cancelable.
                            if (forceUpdate == null) {
                                forceUpdate = false;
                            }

                            // A new dialog is created only when none exists or the previous one
                            // has been closed, so repeated checks never stack dialogs.
                            if (updateDialog == null || !updateDialog.isShowing()) {
                                updateDialog = new UpdateDialog(this, latestVersionName, changelog, updateUrl,
                                        forceUpdate, latestVersionCode);
                                updateDialog.show();
                            }
                        } else {
                            Log.d(TAG, "App is up to date.");
                        }
                    } else {
                        Log.w(TAG, "No 'latest' update document found in 'app_updates' collection.");
                    }
                })
                .addOnFailureListener(e -> Log.e(TAG, "Failed to fetch update info from Firestore.", e));
    }

    /**
     * Shows the overlay container and its spinner together; called once in continueOnCreate before
     * any load starts.
     */
    private void showProgressOverlay() {
        centerLoadView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the overlay visible but hides the spinner, so the screen stays covered while the
     * toast explains the failure.
     */
    private void showLoadingError(String message) {
        centerLoadView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Hides only the container; it is reached through onInitialLoadFinished once the load counter
     * reaches zero.
     */
    private void hideProgressOverlay() {
        centerLoadView.setVisibility(View.GONE);
    }

    /**
     * True only when an active network exists and reports itself connected; a null
     * ConnectivityManager also gives false.
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission from API 33 (TIRAMISU) on; below that nothing
        // is requested and no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.POST_NOTIFICATIONS },
                        NOTIFICATION_PERMISSION_CODE);
            } else {
                Log.d(TAG, "Notification permission already granted.");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NOTIFICATION_PERMISSION_CODE) {
            // The result arrays are empty when the request is interrupted, and that case is
            // handled as a denial with the long warning toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Notification permission granted!", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Notification permission granted.");
            } else {
                Toast.makeText(this, "Notification permission denied. You may not receive important updates.",
                        Toast.LENGTH_LONG).show();
                Log.w(TAG, "Notification permission denied.");
            }
        }
    }

    /**
     * Subscribes every device that reaches this point to the allUsers topic; success or failure is
     * only logged and does not affect startup.
     */
    private void subscribeToFcmTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("allUsers")
                .addOnCompleteListener(task -> {
                    String msg = task.isSuccessful() ? "Subscribed to notifications successfully!"
                            : "Failed to subscribe to notifications.";
                    if (!task.isSuccessful()) {
                        Log.e(TAG, "Failed to subscribe to 'allUsers' topic: " + task.getException());
                    }
                    Log.d(TAG, msg);
                });
    }

    /**
     * Attaches a persistent listener on posts/latest in the Realtime Database that only writes
     * debug logs; the reference and listener are stored so onDestroy can detach it.
     */
    private void listenForUpdates() {
        latestPostsRef = mDatabase.child("posts").child("latest");
        latestPostsListener = latestPostsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    // Only the first child with both a name and a timestamp is logged. The
                    // listener stays registered until onDestroy and logs again on every change.
                    String name = postSnapshot.child("name").getValue(String.class);
                    String timestamp = postSnapshot.child("timestamp").getValue(String.class);

                    if (name != null && timestamp != null) {
                        Log.d(TAG, "Latest post update: " + name + " at " + timestamp);
                        break;
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e(TAG, "Failed to load posts from Realtime DB: " + error.getMessage());
            }
        });
    }

    /**
     * Runs all four checks without stopping at the first failure, so each failing check is logged,
     * and returns false if any one failed. When the expected signature is empty it returns true at
     * once and runs none of them.
     */
    private boolean isAppSecure() {
        if (EXPECTED_SIGNATURE.isEmpty()) {
            Log.w("Security", "Signature check skipped: EXPECTED_SIGNATURE is not set.");
            return true;
        }
        boolean isSafe = true;

        if (!checkAppSignature()) {
            Log.e("Security", "App integrity compromised: Signature mismatch.");
            isSafe = false;
        }
        if (isDebuggerAttached()) {
            Log.e("Security", "Debugger detected. App integrity compromised.");
            isSafe = false;
        }
        if (isEmulator()) {
            Log.e("Security", "Emulator detected. App integrity compromised.");
            isSafe = false;
        }
        if (isRooted()) {
            Log.e("Security", "Root detected. App integrity compromised.");
            isSafe = false;
        }
        return isSafe;
    }

    /**
     * Hashes each signing certificate with SHA-1, encodes it in Base64 and returns true on the
     * first match with EXPECTED_SIGNATURE; no match or any lookup or digest error gives false.
     */
    private boolean checkAppSignature() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the encoded text with a newline, and trim removes it so the
                // comparison with the expected string can succeed.
                String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();
                Log.d("Security", "Current app signature: " + currentSignature);
                if (EXPECTED_SIGNATURE.equals(currentSignature)) {
                    return true;
                }
            }
            Log.e("Security", "No matching signature found.");
            return false;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e("Security", "Error checking app signature: " + e.getMessage());
            return false;
        }
    }

    /**
     * True when a debugger is attached now, or when the process is waiting for one to attach.
     */
    private boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /**
     * Lowercases four build strings and returns true on the first listed substring found; for
     * example a MODEL of "Android SDK built for x86" lowercases to a string containing "android
     * sdk".
     */
    private boolean isEmulator() {
        String fingerprint = android.os.Build.FINGERPRINT.toLowerCase();
        String model = android.os.Build.MODEL.toLowerCase();
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        String product = android.os.Build.PRODUCT.toLowerCase();
        return fingerprint.contains("generic") ||
                fingerprint.contains("unknown") ||
                model.contains("google_sdk") ||
                model.contains("emulator") ||
                model.contains("android sdk") ||
                manufacturer.contains("genymotion") ||
                product.contains("sdk") ||
                product.contains("vbox") ||
                product.contains("test-keys");
    }

    /**
     * Checks in two passes: first whether any listed su binary path exists, then whether any
     * listed package is installed. The first hit logs and returns true; false means neither pass
     * found anything.
     */
    private boolean isRooted() {
        String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/data/su" };
        for (String path : paths) {
            if (new File(path).exists()) {
                Log.w("Security", "Root file detected: " + path);
                return true;
            }
        }
        String[] packages = {
                "com.noshufou.android.su",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine",
                "com.topjohnwu.magisk"
        };
        PackageManager packageManager = getPackageManager();
        for (String packageName : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so returning normally means the package is present.
                packageManager.getPackageInfo(packageName, 0);
                Log.w("Security", "Root management app detected: " + packageName);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // Package not installed; check the next one.
            }
        }
        return false;
    }

    /**
     * Resolves the account type and always ends by storing it and calling proceedWithAppFlow,
     * whether the read succeeded or not. A missing document, failed read, or null or blank field
     * gives notplan. A bronze or premium plan, in any letter case, whose expiration has passed is
     * downgraded both locally and in the document.
     */
    private void checkAccountType(FirebaseUser user) {
        // userDocRef is normally set in continueOnCreate; this builds the same reference if it is
        // still null.
        if (userDocRef == null) {
            userDocRef = mFirestore.collection("Users").document(user.getUid());
        }
        userDocRef.get().addOnCompleteListener(task -> {
            String accountType = "notplan";

            if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                DocumentSnapshot document = task.getResult();
                accountType = document.getString("accountType");

                if (accountType == null || accountType.trim().isEmpty()) {
                    accountType = "notplan";
                }

                // expirationDate stays null when the field is absent, has another type, or fails
                // to parse, and a null date never triggers a downgrade.
                Date expirationDate = null;
                try {
                    Object rawDate = document.get("expirationDate");
                    if (rawDate instanceof Timestamp) {
                        expirationDate = ((Timestamp) rawDate).toDate();
                    } else {
                        if (rawDate instanceof String) {
                            // SimpleDateFormat uses the device's default time zone, so a stored
                            // string in yyyy-MM-dd HH:mm:ss form is read as local time on the
                            // device.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            expirationDate = sdf.parse((String) rawDate);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Could not parse expirationDate. Assuming plan is still active to be safe.", e);
                }

                // Any other type, such as notplan or an unknown value, is never checked against
                // the expiration date.
                boolean isPaidPlan = "bronze".equalsIgnoreCase(accountType) || "premium".equalsIgnoreCase(accountType);

                // Date.after is strict, so a plan whose expiration equals the current instant is
                // not yet downgraded.
                if (isPaidPlan && expirationDate != null && new Date().after(expirationDate)) {
                    Log.d(TAG, "Account '" + accountType + "' expired on " + expirationDate
                            + ". Downgrading to 'notplan'.");
                    accountType = "notplan";

                    // Downgrade the plan and remove the expiration field
                    Map<String, Object> updates = new HashMap<>();
                    updates.put("accountType", "notplan");
                    updates.put("expirationDate", FieldValue.delete());

                    userDocRef.update(updates)
                            .addOnSuccessListener(aVoid -> Log.d(TAG, "Successfully downgraded user plan."))
                            .addOnFailureListener(e -> Log.e(TAG, "Failed to update user plan after expiration.", e));
                }

            } else {
                if (task.getException() != null) {
                    Log.e(TAG, "Firestore error checking account type, defaulting to 'notplan'.",
                            task.getException());
                } else {
                    Log.w(TAG, "User data not found in Firestore. Defaulting to 'notplan'.");
                }
            }

            // Stored before proceedWithAppFlow because initializeUI hands this value to the
            // last-watched adapter.
            currentUserAccountType = accountType;

            proceedWithAppFlow();
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK starts the login screen in a cleared
     * task, so Back cannot return to this screen after logout.
     */
    private void redirectToSignup() {
        if (isRedirecting)
            return;
        isRedirecting = true;
        Log.d(TAG, "Initiating redirect to key_login activity.");
        Intent intent = new Intent(this, key_login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the plans screen with FROM_MAIN set to true and finishes this activity; unlike
     * redirectToSignup it leaves the task's back stack as it is.
     */
    private void redirectToPlans() {
        if (isRedirecting)
            return;
        isRedirecting = true;
        Log.d(TAG, "Initiating redirect to PlansActivity.");
        Intent intent = new Intent(this, PlansActivity.class);
        intent.putExtra("FROM_MAIN", true);
        startActivity(intent);
        finish();
    }

    /**
     * Lowers the counter under loadLock and hides the overlay once it reaches zero or below; the
     * hide is posted to the main looper so it runs on the UI thread whichever thread calls. With
     * 20 loads, the twentieth call hides the overlay.
     */
    private void onInitialLoadFinished() {
        synchronized (loadLock) {
            initialLoadCounter--;
            Log.d(TAG, "A data fetch operation completed. Loads remaining: " + initialLoadCounter);
            if (initialLoadCounter <= 0) {
                Log.d(TAG, "All initial data loads are complete. Hiding the progress overlay.");
                new Handler(Looper.getMainLooper()).post(this::hideProgressOverlay);
            }
        }
    }

    /**
     * Binds every view and adapter and starts all initial loads. The counter must be set before
     * any setup call because a row whose view is missing reports completion synchronously, which
     * would otherwise lower a counter that is later overwritten.
     */
    private void initializeUI() {
        Log.d(TAG, "All core UI components are being initialized.");

        viewPager = findViewById(R.id.viewPager);
        dotsIndicator = findViewById(R.id.dots_indicator);
        recyclerViewLatest = findViewById(R.id.recyclerViewLatest);
        recyclerViewLastWatched = findViewById(R.id.recyclerViewLastWatched);
        recyclerViewAction = findViewById(R.id.recyclerViewAction);
        recyclerViewMostViewed = findViewById(R.id.recyclerViewMostViewed);
        recyclerViewMovies = findViewById(R.id.recyclerViewMovies);
        recyclerViewTime = findViewById(R.id.recyclerViewTime);
        recyclerViewComedy = findViewById(R.id.recyclerViewComedy);
        recyclerViewHorror = findViewById(R.id.recyclerViewHorror);
        recyclerViewRomance = findViewById(R.id.recyclerViewRomance);
        recyclerViewSciFi = findViewById(R.id.recyclerViewSciFi);
        recyclerViewDrama = findViewById(R.id.recyclerViewDrama);
        recyclerViewAnimation = findViewById(R.id.recyclerViewAnimation);
        recyclerViewDocumentary = findViewById(R.id.recyclerViewDocumentary);
        recyclerViewThriller = findViewById(R.id.recyclerViewThriller);
        recyclerViewFantasy = findViewById(R.id.recyclerViewFantasy);
        recyclerViewMystery = findViewById(R.id.recyclerViewMystery);
        recyclerViewWar = findViewById(R.id.recyclerViewWar);
        recyclerViewWestern = findViewById(R.id.recyclerViewWestern);
        recyclerViewHistory = findViewById(R.id.recyclerViewHistory);
        appBarLayout = findViewById(R.id.appBarLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        if (bottomNavigationView != null) {
            bottomNavigationView.setBackgroundColor(Color.parseColor("#030304"));
        }

        // 20 = 1 featured pager + 1 series row + 16 collection rows + 1 last-watched row + 1
        // schedule row, and each setup reports exactly once on every path; adding or removing a
        // row means changing this number, or the overlay hides early or never.
        initialLoadCounter = 20;
        Log.d(TAG, "Starting initial data loads. Total operations to track: " + initialLoadCounter);

        setupViewPager();

        // The series row gets its own setup method, which always sets a horizontal layout manager
        // and reads the series collection without a limit.
        adapterLatest = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewForLatest(recyclerViewLatest, adapterLatest);

        adapterAction = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewAction, adapterAction, "seriesA", "Action");

        adapterMostViewed = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_MOST_VIEWED);
        // Most Viewed is the only row with a limit: at most 7 documents are fetched from seriesB.
        setupRecyclerViewFromFirestore(recyclerViewMostViewed, adapterMostViewed, "seriesB", "Most Viewed", 7);

        adapterMovies = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewMovies, adapterMovies, "seriesC", "Movies");

        adapterComedy = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewComedy, adapterComedy, "seriesD", "Comedy");

        adapterHorror = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewHorror, adapterHorror, "seriesE", "Horror");

        adapterRomance = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewRomance, adapterRomance, "seriesF", "Romance");

        // Sci-Fi here and Documentary below use TYPE_SCIFI; the last-watched and Most Viewed rows
        // have their own types and every other collection row uses TYPE_LATEST.
        adapterSciFi = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_SCIFI);
        setupRecyclerViewFromFirestore(recyclerViewSciFi, adapterSciFi, "seriesG", "Sci-Fi Series");

        adapterFantasy = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewFantasy, adapterFantasy, "seriesK", "Fantasy Series");

        adapterHistory = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewHistory, adapterHistory, "seriesN", "History");

        adapterMystery = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewMystery, adapterMystery, "seriesL", "Mystery");

        adapterWar = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewWar, adapterWar, "seriesM", "War");

        adapterWestern = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewWestern, adapterWestern, "seriesP", "Western");

        adapterDrama = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewDrama, adapterDrama, "seriesJ", "Drama");

        adapterAnimation = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewAnimation, adapterAnimation, "seriesH", "Animation");

        adapterDocumentary = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_SCIFI);
        setupRecyclerViewFromFirestore(recyclerViewDocumentary, adapterDocumentary, "seriesI", "Documentary");

        adapterThriller = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        setupRecyclerViewFromFirestore(recyclerViewThriller, adapterThriller, "seriesT", "Thriller");

        adapterLastWatched = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LAST_WATCHED);

        // The account type is set on the adapter before it is attached to its view and filled with
        // items.
        adapterLastWatched.setAccountType(currentUserAccountType);

        setupRecyclerViewForLastWatched(recyclerViewLastWatched, adapterLastWatched);

        adapterTime = new TimeAdapter(new ArrayList<>());
        setupRecyclerViewForTime(recyclerViewTime, adapterTime);

        // The app bar starts transparent and gains colorPrimary with an alpha that grows with the
        // scroll offset.
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY,
                oldScrollX, oldScrollY) -> {
            // Math.min caps the alpha at 1, so anything past 10000 pixels keeps the bar fully
            // opaque.
            float alpha = Math.min(1f, (float) scrollY / SCROLL_THRESHOLD);
            int color = ContextCompat.getColor(this, R.color.colorPrimary);
            // The cast truncates, so an alpha of 0.25 becomes (int) 63.75 = 63.
            int updatedColor = Color.argb((int) (255 * alpha), Color.red(color), Color.green(color),
                    Color.blue(color));
            appBarLayout.setBackgroundColor(updatedColor);
        });

        View planView = findViewById(R.id.plan);
        if (planView != null) {
            // Shrinks the plan button to 90 percent over 100 ms, restores it over another 100 ms,
            // and only then opens PlansActivity, leaving this activity in place.
            planView.setOnClickListener(v -> v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                    .withEndAction(
                            () -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(() -> startActivity(
                                    new Intent(this, PlansActivity.class)))));
        }

        ImageView searchView = findViewById(R.id.search);
        if (searchView != null) {
            // Same press animation with an overshoot and 150 ms per step, after which
            // SearchActivity opens on top of this screen.
            searchView.setOnClickListener(v -> v.animate().scaleX(0.9f).scaleY(0.9f)
                    .setInterpolator(new OvershootInterpolator()).setDuration(150)
                    .withEndAction(
                            () -> v.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator())
                                    .setDuration(150).withEndAction(() -> {
                                        Log.d(TAG, "Search icon clicked, redirecting to SearchActivity.");
                                        startActivity(new Intent(MainActivity.this, SearchActivity.class));
                                    }).start())
                    .start());
        }
    }

    /**
     * Clears the indicator and adds count inactive dots with 8-pixel side margins, since
     * setMargins takes pixels; a count of 0 leaves it empty.
     */
    private void setupIndicatorDots(int count) {
        if (dotsIndicator == null)
            return;
        dotsIndicator.removeAllViews();

        ImageView[] dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_dot_inactive));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            dotsIndicator.addView(dots[i], params);
        }
    }

    /**
     * Marks the dot at position as active and every other dot inactive; a position past the last
     * dot leaves them all inactive. The cast relies on setupIndicatorDots having added only
     * ImageViews.
     */
    private void updateIndicatorDots(int position) {
        if (dotsIndicator == null)
            return;
        int childCount = dotsIndicator.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView dot = (ImageView) dotsIndicator.getChildAt(i);
            if (i == position) {
                dot.setImageDrawable(
                        ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_dot_active));
            } else {
                dot.setImageDrawable(
                        ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_dot_inactive));
            }
        }
    }

    /**
     * Fills the featured pager from seriesO and starts a looping auto-scroll when at least one
     * post converts. The offscreen limit keeps three pages on each side of the current one laid
     * out. Success and failure each report one finished load.
     */
    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(new ArrayList<>());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(new CrossFadePageTransformer());

        mFirestore.collection("seriesO").get()
                .addOnSuccessListener(value -> {
                    List<Post> posts = new ArrayList<>();
                    // An empty collection installs neither dots nor auto-scroll, but still reports
                    // its load below.
                    if (!value.isEmpty()) {
                        for (QueryDocumentSnapshot document : value) {
                            try {
                                Post post = document.toObject(Post.class);
                                post.setId(document.getId());
                                post.setCollection("seriesO");
                                posts.add(post);
                            } catch (Exception e) {
                                Log.e(TAG, "Failed to convert document in seriesO to Post object", e);
                            }
                        }

                        viewPagerAdapter.updateItems(posts);

                        // Documents that fail conversion are skipped, so posts can be empty even
                        // when the snapshot was not; this guard keeps the modulo below from
                        // dividing by zero.
                        if (!posts.isEmpty()) {
                            setupIndicatorDots(viewPagerAdapter.getRealItemCount());
                            updateIndicatorDots(0);

                            // Start near the middle of the virtual range so the pager can loop both ways
                            int startPosition = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % posts.size();
                            viewPager.setCurrentItem(startPosition, false);

                            // The runnable advances one page with animation and does not post
                            // itself again; the idle callback below schedules each next run.
                            autoScrollRunnable = () -> {
                                if (viewPagerAdapter.getItemCount() > 0) {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                }
                            };

                            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageSelected(int position) {
                                    super.onPageSelected(position);
                                    // Maps the virtual page back to a real item; with 4 posts,
                                    // page 1073741821 gives 1073741821 % 4 = 1, the second dot.
                                    int realPosition = position % viewPagerAdapter.getRealItemCount();
                                    updateIndicatorDots(realPosition);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    super.onPageScrollStateChanged(state);
                                    // A drag cancels the pending advance. Each scroll, manual or
                                    // automatic, ends in the idle state, which reposts the
                                    // runnable 5 seconds later and keeps the rotation going.
                                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                                        handler.removeCallbacks(autoScrollRunnable);
                                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                        handler.removeCallbacks(autoScrollRunnable);
                                        handler.postDelayed(autoScrollRunnable, 5000);
                                    }
                                }
                            });

                            // Schedules the first advance; the page callback registered above
                            // takes over after it.
                            handler.postDelayed(autoScrollRunnable, 5000);
                        }
                    } else {
                        Log.w(TAG, "No data found in 'seriesO' collection for ViewPager.");
                    }
                    // Reported once for the success path whether or not any posts were found.
                    onInitialLoadFinished();
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Failed to load 'seriesO' for ViewPager: " + e.getMessage());
                    onInitialLoadFinished();
                });
    }

    /**
     * Adapter for the featured pager that reports Integer.MAX_VALUE items whenever it holds any
     * posts, so the pager can scroll on in either direction while each position maps back to a
     * real post by modulo. It owns its list and replaces its contents on update.
     */
    private static class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {
        private final List<Post> items;

        ViewPagerAdapter(List<Post> items) {
            this.items = items;
        }

        /**
         * Clears the list before adding the new items, so a null argument leaves the adapter empty
         * rather than keeping old posts.
         */
        public void updateItems(List<Post> newItems) {
            this.items.clear();
            if (newItems != null) {
                this.items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_one, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // With no items getItemCount is 0, so this guard only matters if a bind arrives as the
            // list is emptied; it avoids a modulo by zero.
            if (items.isEmpty())
                return;
            int realPosition = position % items.size();
            holder.bind(items.get(realPosition));
        }

        @Override
        public int getItemCount() {
            // The virtual count lets positions around the starting middle value grow or shrink for
            // a very long time before reaching either end.
            return items.size() > 0 ? Integer.MAX_VALUE : 0;
        }

        public int getRealItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivMainImage, ivLogo;
            TextView tvStory, tvGenres1, tvGenres2, tvGenres3;

            ViewHolder(View itemView) {
                super(itemView);
                ivMainImage = itemView.findViewById(R.id.main_image);
                ivLogo = itemView.findViewById(R.id.logo);
                tvStory = itemView.findViewById(R.id.story);
                tvGenres1 = itemView.findViewById(R.id.genres1);
                tvGenres2 = itemView.findViewById(R.id.genres2);
                tvGenres3 = itemView.findViewById(R.id.genres3);
            }

            /**
             * Shows the story, up to three genres and two images, and makes a click open the
             * series screen for this post. All three genre labels are hidden first because holders
             * are reused, so labels from an earlier post never stay visible; genres past the third
             * are ignored.
             */
            void bind(Post post) {
                tvStory.setText(post.getStory());
                List<String> genres = post.getGenres();

                tvGenres1.setVisibility(View.GONE);
                tvGenres2.setVisibility(View.GONE);
                tvGenres3.setVisibility(View.GONE);

                if (genres != null) {
                    if (genres.size() > 0) {
                        tvGenres1.setText(genres.get(0));
                        tvGenres1.setVisibility(View.VISIBLE);
                    }
                    if (genres.size() > 1) {
                        tvGenres2.setText(genres.get(1));
                        tvGenres2.setVisibility(View.VISIBLE);
                    }
                    if (genres.size() > 2) {
                        tvGenres3.setText(genres.get(2));
                        tvGenres3.setVisibility(View.VISIBLE);
                    }
                }

                // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so
                // pages that come around again in the loop load from cache.
                Glide.with(itemView.getContext())
                        .load(post.getMainImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .into(ivMainImage);
                Glide.with(itemView.getContext())
                        .load(post.getLogoUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .into(ivLogo);

                // The listener is replaced on every bind, so a reused holder always opens the post
                // it now shows.
                itemView.setOnClickListener(v -> {
                    v.animate()
                            .scaleX(0.9f)
                            .scaleY(0.9f)
                            .setInterpolator(new OvershootInterpolator())
                            .setDuration(150)
                            .withEndAction(() -> {
                                v.animate()
                                        .scaleX(1.0f)
                                        .scaleY(1.0f)
                                        .setInterpolator(new OvershootInterpolator())
                                        .setDuration(150)
                                        .withEndAction(() -> {
                                            // The series screen receives the document id and
                                            // source collection set during conversion, plus name
                                            // and image URL for display.
                                            Intent intent = new Intent(v.getContext(), series.class);
                                            intent.putExtra("POST_ID", post.getId());
                                            intent.putExtra("POST_NAME", post.getName());
                                            intent.putExtra("POST_IMAGE", post.getMainImageUrl());
                                            intent.putExtra("POST_COLLECTION", post.getCollection());
                                            v.getContext().startActivity(intent);
                                        })
                                        .start();
                            })
                            .start();
                });
            }
        }
    }

    /**
     * Cancels the normal horizontal slide by moving each page back by its own offset, so pages sit
     * on top of one another and only fade; a page at position 0.5 is half transparent. Translation
     * Z puts the more visible page above the other, and pages beyond one full width away are fully
     * transparent.
     */
    public static class CrossFadePageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(-page.getWidth() * position);
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1 - Math.abs(position));
                page.setTranslationZ(1 - Math.abs(position));
            }
        }
    }

    /**
     * Passes a limit of -1, which the full overload reads as no limit.
     */
    private void setupRecyclerViewFromFirestore(RecyclerView recyclerView, PostAdapter adapter, String collectionPath,
            String logTag) {
        setupRecyclerViewFromFirestore(recyclerView, adapter, collectionPath, logTag, -1);
    }

    /**
     * Attaches the adapter and fills it from one Firestore collection, then reports one finished
     * load on every path, including a missing view, success with no data and failure. Each post
     * records its document id and the collection it came from.
     */
    private void setupRecyclerViewFromFirestore(RecyclerView recyclerView, PostAdapter adapter, String collectionPath,
            String logTag, int limit) {
        // A missing view still reports its load, otherwise the counter could never reach zero and
        // the overlay would stay up.
        if (recyclerView == null) {
            Log.w(TAG, "RecyclerView for " + logTag + " is null. Skipping setup.");
            onInitialLoadFinished();
            return;
        }

        // A layout manager already set on the view is kept; only a view without one gets a
        // horizontal list.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerView.setAdapter(adapter);

        Log.d(TAG, "Setting up recyclerView for " + logTag + " from collection: " + collectionPath
                + (limit != -1 ? " with limit: " + limit : ""));

        Query query = mFirestore.collection(collectionPath);

        // Only a non-negative limit is applied, so rows such as Most Viewed with 7 fetch at most
        // that many documents.
        if (limit != -1) {
            query = query.limit(limit);
        }

        query.get()
                .addOnSuccessListener(value -> {
                    Log.d(TAG, "Data fetch for " + collectionPath + " succeeded. Snapshot empty: " + value.isEmpty());
                    List<Object> posts = new ArrayList<>();

                    if (!value.isEmpty()) {
                        for (QueryDocumentSnapshot document : value) {
                            // A document that fails conversion is logged and skipped, and the rest
                            // of the collection still loads.
                            try {
                                Post post = document.toObject(Post.class);
                                post.setId(document.getId());
                                post.setCollection(collectionPath);
                                posts.add(post);
                            } catch (Exception e) {
                                Log.e(TAG, "Error converting document to Post for ID: " + document.getId(), e);
                            }
                        }
                        Log.d(TAG, "Total items loaded for " + collectionPath + ": " + posts.size());
                    } else {
                        Log.w(TAG, "No data found in Firestore collection: " + collectionPath);
                    }

                    // Replaces the adapter's contents even when the list is empty, so the row
                    // never keeps stale items.
                    adapter.updateItems(posts);
                    onInitialLoadFinished();
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Failed to load data for " + collectionPath + ": " + e.getMessage());
                    Toast.makeText(MainActivity.this, "Failed to load " + logTag + " data.", Toast.LENGTH_SHORT).show();
                    // On failure the row is emptied and a short toast names the row by its log
                    // tag.
                    adapter.updateItems(new ArrayList<>());
                    onInitialLoadFinished();
                });
    }

    /**
     * Fills the schedule row from the items collection and reports one finished load on each path;
     * the conversion from documents to schedule items is done by TimeAdapter.toTimeItems.
     */
    private void setupRecyclerViewForTime(RecyclerView recyclerView, TimeAdapter adapter) {
        if (recyclerView == null) {
            onInitialLoadFinished();
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        Log.d(TAG, "Setting up recyclerViewTime for 'items' collection.");
        mFirestore.collection("items").get()
                .addOnSuccessListener(value -> {
                    if (value.isEmpty()) {
                        Log.w(TAG, "No data found in 'items' collection.");
                        adapter.updateItems(new ArrayList<>());
                    } else {
                        List<TimeItem> items = TimeAdapter.toTimeItems(value, TAG);
                        adapter.updateItems(items);
                        Log.d(TAG, "Total items loaded for 'items': " + items.size());
                    }
                    onInitialLoadFinished();
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Failed to load 'items' collection: " + e.getMessage());
                    Toast.makeText(MainActivity.this, "Failed to load time items.", Toast.LENGTH_SHORT).show();
                    adapter.updateItems(new ArrayList<>());
                    onInitialLoadFinished();
                });
    }

    /**
     * Same flow as the generic collection setup, fixed to the series collection with no limit; it
     * always sets a new horizontal layout manager and uses its own toast text on failure.
     */
    private void setupRecyclerViewForLatest(RecyclerView recyclerView, PostAdapter adapter) {
        if (recyclerView == null) {
            onInitialLoadFinished();
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        Log.d(TAG, "Setting up recyclerViewLatest for 'series' collection.");
        mFirestore.collection("series").get()
                .addOnSuccessListener(value -> {
                    Log.d(TAG, "Data fetch for 'series' succeeded. Snapshot empty: " + value.isEmpty());
                    List<Object> posts = new ArrayList<>();
                    if (!value.isEmpty()) {
                        for (QueryDocumentSnapshot document : value) {
                            try {
                                Post post = document.toObject(Post.class);
                                post.setId(document.getId());
                                post.setCollection("series");
                                posts.add(post);
                            } catch (Exception e) {
                                Log.e(TAG, "Error converting document to Post for ID: " + document.getId(), e);
                            }
                        }
                        Log.d(TAG, "Total items loaded for 'series': " + posts.size());
                    } else {
                        Log.w(TAG, "No data found in 'series' collection.");
                    }
                    adapter.updateItems(posts);
                    onInitialLoadFinished();
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Failed to load 'series' collection: " + e.getMessage());
                    Toast.makeText(MainActivity.this, "Failed to load latest series data.", Toast.LENGTH_SHORT).show();
                    adapter.updateItems(new ArrayList<>());
                    onInitialLoadFinished();
                });
    }

    /**
     * Fills the last-watched row from Users/{uid}/lastWatched in the Realtime Database through a
     * persistent listener, hiding the row and its label whenever nothing valid is shown. Only the
     * first callback counts toward the initial load counter.
     */
    private void setupRecyclerViewForLastWatched(RecyclerView recyclerView, PostAdapter adapter) {
        if (recyclerView == null) {
            Log.e(TAG, "RecyclerView for LastWatched is null.");
            onInitialLoadFinished();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        TextView lastSeeTextView = findViewById(R.id.lastsee);

        FirebaseUser currentUser = mAuth.getCurrentUser();
        // With no signed-in user the row and label are hidden and the load counts as finished
        // without attaching any listener.
        if (currentUser == null) {
            Log.w(TAG, "No current user logged in. Hiding 'last watched' section.");
            recyclerView.setVisibility(View.GONE);
            if (lastSeeTextView != null)
                lastSeeTextView.setVisibility(View.GONE);

            adapter.updateItems(new ArrayList<>());
            onInitialLoadFinished();
            return;
        }

        String userId = currentUser.getUid();

        // limitToLast(10) after ordering by lastWatchedTimestamp returns the ten entries with the
        // largest timestamps in ascending order, which the reversal below turns into newest first.
        lastWatchedQuery = mDatabase.child("Users").child(userId).child("lastWatched")
                .orderByChild("lastWatchedTimestamp").limitToLast(10);
        lastWatchedListener = lastWatchedQuery
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        List<Object> items = new ArrayList<>();
                        // No data at this path hides the row and its label; the adapter is still
                        // emptied below.
                        if (!snapshot.exists()) {
                            Log.d(TAG, "No 'last watched' data found for user: " + userId);
                            recyclerView.setVisibility(View.GONE);
                            if (lastSeeTextView != null)
                                lastSeeTextView.setVisibility(View.GONE);
                        } else {
                            List<DataSnapshot> snapshots = new ArrayList<>();
                            for (DataSnapshot episodeSnapshot : snapshot.getChildren()) {
                                snapshots.add(episodeSnapshot);
                            }

                            // Newest first
                            Collections.reverse(snapshots);

                            for (DataSnapshot episodeSnapshot : snapshots) {
                                try {
                                    LastWatchedEpisode episode = episodeSnapshot.getValue(LastWatchedEpisode.class);
                                    // An entry needs collection, series key, title, video URL and
                                    // a positive duration; anything else is logged and skipped,
                                    // and a parse error skips just that entry.
                                    if (episode != null && episode.getCollectionName() != null
                                            && episode.getSeriesKey() != null && episode.getTitle() != null
                                            && episode.getVideoUrl() != null && episode.getDuration() > 0) {
                                        // The display title is built once here so binding can use
                                        // the stored value.
                                        episode.calculateFormattedTitle();
                                        items.add(episode);
                                    } else {
                                        Log.w(TAG, "Skipping invalid 'last watched' entry due to missing data for key: "
                                                + episodeSnapshot.getKey());
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Error parsing LastWatchedEpisode for key: " + episodeSnapshot.getKey(),
                                            e);
                                }
                            }

                            // When every entry was skipped the row is hidden just as if there were
                            // no data.
                            if (items.isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                if (lastSeeTextView != null)
                                    lastSeeTextView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                if (lastSeeTextView != null)
                                    lastSeeTextView.setVisibility(View.VISIBLE);
                            }
                        }
                        adapter.updateItems(items);
                        // Checking and clearing the flag under loadLock makes only the first
                        // callback count, even though later data changes call this method again.
                        synchronized (loadLock) {
                            if (isLastWatchedInitialLoad) {
                                onInitialLoadFinished();
                                isLastWatchedInitialLoad = false;
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Log.e(TAG, "Failed to load 'last watched' data from Realtime DB: " + error.getMessage());
                        Toast.makeText(MainActivity.this, "Failed to load 'last watched' data. ", Toast.LENGTH_SHORT)
                                .show();
                        recyclerView.setVisibility(View.GONE);
                        if (lastSeeTextView != null)
                            lastSeeTextView.setVisibility(View.GONE);
                        adapter.updateItems(new ArrayList<>());
                        synchronized (loadLock) {
                            if (isLastWatchedInitialLoad) {
                                onInitialLoadFinished();
                                isLastWatchedInitialLoad = false;
                            }
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop removed the user listener; a listener attached before (after this device was
        // registered) is attached again when the activity comes back.
        if (userListener != null)
            attachUserListener();
    }

    /**
     * The reference stays non-null after removal; onStart uses it to attach the listener again
     * when the activity returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (userListener != null) {
            userListener.remove();
        }
    }

    /**
     * Stops auto-scroll by clearing the handler, dismisses a showing update dialog and detaches
     * every remaining listener, each only when it was set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        if (userListener != null) {
            userListener.remove();
        }
        if (latestPostsListener != null) {
            latestPostsRef.removeEventListener(latestPostsListener);
        }
        if (lastWatchedListener != null) {
            lastWatchedQuery.removeEventListener(lastWatchedListener);
        }
        // Recycling the schedule row's holders cancels their running countdowns.
        if (recyclerViewTime != null) {
            recyclerViewTime.setAdapter(null);
        }
    }

    /**
     * Adds this device, keyed by ANDROID_ID, to the devices map in the user document unless it is
     * already there, and attaches the user listener either way on success. The listener comes only
     * after the device is present, so its first snapshot does not log the user out.
     */
    private void registerCurrentDevice() {
        if (userDocRef == null)
            return;
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        userDocRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                DocumentSnapshot document = task.getResult();
                if (!document.exists()) {
                    Log.w(TAG, "User document doesn't exist during device registration.");
                    return;
                }
                // A devices field that is missing or not a map is treated as no devices at all.
                Map<String, Object> devices = document.get("devices") instanceof Map
                        ? (Map<String, Object>) document.get("devices")
                        : null;
                String primaryDeviceId = document.getString("primaryDeviceId");
                // A fresh login means no devices map or an empty one; in that case this device
                // becomes the primary one.
                boolean isFreshLogin = devices == null || devices.isEmpty();
                if (devices == null)
                    devices = new HashMap<>();
                if (devices.containsKey(androidId)) {
                    Log.d(TAG, "Device " + androidId + " is already registered. Attaching listener.");
                    attachUserListener();
                    return;
                }
                Map<String, Object> currentDevice = new HashMap<>();
                currentDevice.put("model", Build.MANUFACTURER + " " + Build.MODEL);
                currentDevice.put("lastActive", FieldValue.serverTimestamp());
                // The entry is added to the map read above, and the whole map is written back
                // together with a server-side timestamp for lastActive.
                devices.put(androidId, currentDevice);
                Map<String, Object> updates = new HashMap<>();
                updates.put("devices", devices);
                // An existing primaryDeviceId is kept; it is set only on a fresh login or when the
                // field is missing.
                if (isFreshLogin || primaryDeviceId == null) {
                    updates.put("primaryDeviceId", androidId);
                }
                // A failed write is only logged and leaves the user listener unattached.
                userDocRef.update(updates)
                        .addOnSuccessListener(aVoid -> {
                            Log.d(TAG, "Successfully registered device: " + androidId);
                            attachUserListener();
                        })
                        .addOnFailureListener(
                                e -> Log.e(TAG, "Failed to register device in Firestore: " + e.getMessage()));
            } else {
                Log.e(TAG, "Error fetching user document for device registration: "
                        + (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
            }
        });
    }

    /**
     * Attaches a live listener to the user document, removing any earlier one first so two
     * listeners never run together. It logs the user out when the document disappears or its
     * devices map no longer holds this device.
     */
    private void attachUserListener() {
        if (userDocRef == null) {
            FirebaseUser user = mAuth.getCurrentUser();
            if (user == null)
                return;
            userDocRef = mFirestore.collection("Users").document(user.getUid());
        }
        if (userListener != null)
            userListener.remove();
        userListener = userDocRef.addSnapshotListener((snapshot, e) -> {
            // A listener error is only logged; it does not log the user out.
            if (e != null) {
                Log.w(TAG, "User listener failed.", e);
                return;
            }
            if (snapshot != null && snapshot.exists()) {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                Map<String, Object> devices = snapshot.get("devices") instanceof Map
                        ? (Map<String, Object>) snapshot.get("devices")
                        : null;

                // This device was removed from the account elsewhere
                if (devices != null && !devices.containsKey(androidId)) {
                    forceLogout("You have been logged out from another device.");
                }
            } else {
                forceLogout("Your account could not be found.");
            }
        });
    }

    /**
     * Ignored while the activity is finishing, destroyed or already redirecting. Otherwise it
     * shows the message, removes the listener and clears its reference so onStart does not attach
     * it again, signs out, and opens the login screen.
     */
    private void forceLogout(String message) {
        if (isFinishing() || isDestroyed() || isRedirecting)
            return;
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        if (userListener != null) {
            userListener.remove();
            userListener = null;
        }
        mAuth.signOut();
        redirectToSignup();
    }

    /**
     * Dialog that shows the new version and changelog with a button that records the user's action
     * for that version code and opens the update URL. For a forced update it cannot be dismissed
     * by Back or by a touch outside.
     */
    public static class UpdateDialog extends Dialog {
        private final Activity activity;
        private final String versionName;
        private final String changelog;
        private final String updateUrl;
        private final boolean forceUpdate;
        private final long latestVersionCode;

        public UpdateDialog(Activity activity, String versionName, String changelog, String updateUrl,
                boolean forceUpdate, long latestVersionCode) {
            super(activity);
            this.activity = activity;
            this.versionName = versionName;
            this.changelog = changelog;
            this.updateUrl = updateUrl;
            this.forceUpdate = forceUpdate;
            this.latestVersionCode = latestVersionCode;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_update);

            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // With forceUpdate true neither Back nor a touch outside closes it, and the button
            // handler below never dismisses it either.
            setCancelable(!forceUpdate);
            setCanceledOnTouchOutside(!forceUpdate);

            TextView tvVersion = findViewById(R.id.update_version);
            TextView tvChangelog = findViewById(R.id.update_changelog);
            Button btnUpdate = findViewById(R.id.button_update);

            if (tvVersion != null)
                tvVersion.setText("Version " + versionName);
            if (tvChangelog != null)
                tvChangelog.setText(changelog.replace("\\n", "\n"));

            if (btnUpdate != null) {
                btnUpdate.setOnClickListener(v -> {
                    Log.d("UpdateDialog", "Update button clicked. Redirecting to URL.");

                    // The flag is written before the link opens, so even a failed link keeps
                    // checkForUpdate from showing this version's dialog again.
                    activity.getSharedPreferences(UPDATE_PREFS_NAME, Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("update_action_taken_for_v" + latestVersionCode, true)
                            .apply();

                    // An empty URL does nothing; a URL that no app can open, which makes
                    // startActivity throw, only shows a short toast.
                    if (updateUrl != null && !updateUrl.isEmpty()) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                        } catch (Exception e) {
                            Toast.makeText(activity, "Could not open update link.", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }
        }
    }

    /**
     * Data holder filled from Firestore documents by toObject, which needs the public no-argument
     * constructor. The id and collection are not read from document fields; they are set
     * afterwards from the document id and the collection being read.
     */
    public static class Post {
        private String id, name, mainImageUrl, logoUrl, collection, story;
        private List<String> genres;

        /**
         * The five-argument constructor leaves logoUrl and genres null, so ViewHolder.bind then
         * shows no genre labels.
         */
        public Post(String id, String name, String mainImageUrl, String collection, String story) {
            this.id = id;
            this.name = name;
            this.mainImageUrl = mainImageUrl;
            this.collection = collection;
            this.story = story;
        }

        public Post() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMainImageUrl() {
            return mainImageUrl;
        }

        public void setMainImageUrl(String mainImageUrl) {
            this.mainImageUrl = mainImageUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getCollection() {
            return collection;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public String getStory() {
            return story;
        }

        public void setStory(String story) {
            this.story = story;
        }

        public List<String> getGenres() {
            return genres;
        }

        public void setGenres(List<String> genres) {
            this.genres = genres;
        }
    }

    /**
     * Data holder read from the Realtime Database with getValue, which needs the public
     * no-argument constructor. Absent primitive fields stay 0, so an entry without a duration
     * fails the positive-duration check in the last-watched listener, while episode and season
     * numbers may be null.
     */
    public static class LastWatchedEpisode {
        private String collectionName, seriesKey, seasonKey, episodeKey, title, thumbnailUrl, videoUrl;
        private long position, duration, introStartTime, introEndTime, lastWatchedTimestamp;
        private Long episodeNumber, seasonNumber;
        /**
         * Computed locally by calculateFormattedTitle; never set from stored data by any code
         * here.
         */
        private transient String formattedTitle;

        public LastWatchedEpisode() {
        }

        public String getCollectionName() {
            return collectionName;
        }

        public void setCollectionName(String collectionName) {
            this.collectionName = collectionName;
        }

        public String getSeriesKey() {
            return seriesKey;
        }

        public void setSeriesKey(String seriesKey) {
            this.seriesKey = seriesKey;
        }

        public String getSeasonKey() {
            return seasonKey;
        }

        public void setSeasonKey(String seasonKey) {
            this.seasonKey = seasonKey;
        }

        public String getEpisodeKey() {
            return episodeKey;
        }

        public void setEpisodeKey(String episodeKey) {
            this.episodeKey = episodeKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public long getPosition() {
            return position;
        }

        public void setPosition(long position) {
            this.position = position;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getIntroStartTime() {
            return introStartTime;
        }

        public void setIntroStartTime(long introStartTime) {
            this.introStartTime = introStartTime;
        }

        public long getIntroEndTime() {
            return introEndTime;
        }

        public void setIntroEndTime(long introEndTime) {
            this.introEndTime = introEndTime;
        }

        public long getLastWatchedTimestamp() {
            return lastWatchedTimestamp;
        }

        public void setLastWatchedTimestamp(long lastWatchedTimestamp) {
            this.lastWatchedTimestamp = lastWatchedTimestamp;
        }

        public Long getEpisodeNumber() {
            return episodeNumber;
        }

        public void setEpisodeNumber(Long episodeNumber) {
            this.episodeNumber = episodeNumber;
        }

        public Long getSeasonNumber() {
            return seasonNumber;
        }

        public void setSeasonNumber(Long seasonNumber) {
            this.seasonNumber = seasonNumber;
        }

        /**
         * Builds the title on first access when the listener has not already done so.
         */
        public String getFormattedTitle() {
            if (formattedTitle == null)
                calculateFormattedTitle();
            return formattedTitle;
        }

        /**
         * Prefixes the title with season and episode when both have a positive number or a
         * non-empty key, otherwise uses the bare title. For example, season key season_03 with no
         * number, episode number 5 and title Pilot give S3E5 "Pilot".
         */
        public void calculateFormattedTitle() {
            String seasonNumStr = getSeasonKeyDisplay();
            String episodeNumStr = getEpisodeKeyDisplay();
            // Validity checks the key without trimming, while the display methods trim it, so a
            // key of only spaces counts as valid here but displays as 1.
            boolean isSeasonValid = (seasonNumber != null && seasonNumber > 0)
                    || (seasonKey != null && !seasonKey.isEmpty());
            boolean isEpisodeValid = (episodeNumber != null && episodeNumber > 0)
                    || (episodeKey != null && !episodeKey.isEmpty());
            if (isSeasonValid && isEpisodeValid) {
                formattedTitle = String.format(Locale.US, "S%sE%s \"%s\"",
                        seasonNumStr, episodeNumStr, getTitle());
            } else {
                formattedTitle = getTitle();
            }
        }

        /**
         * Prefers a positive seasonNumber, then the first run of digits in seasonKey, with leading
         * zeros dropped by parsing; a key without digits, or with a run too large for an int,
         * falls back to 1.
         */
        public String getSeasonKeyDisplay() {
            if (this.seasonNumber != null && this.seasonNumber > 0) {
                return String.valueOf(this.seasonNumber);
            }
            if (this.seasonKey != null && !this.seasonKey.trim().isEmpty()) {
                try {
                    Matcher matcher = Pattern.compile("\\d+").matcher(this.seasonKey);
                    if (matcher.find()) {
                        return String.valueOf(Integer.parseInt(matcher.group()));
                    }
                } catch (NumberFormatException e) {
                }
            }
            return "1";
        }

        /**
         * Follows the same rules as the season display: a positive episodeNumber first, then the
         * first digit run in episodeKey, e.g. ep07 gives 7, and otherwise 1.
         */
        public String getEpisodeKeyDisplay() {
            if (this.episodeNumber != null && this.episodeNumber > 0) {
                return String.valueOf(this.episodeNumber);
            }
            if (this.episodeKey != null && !this.episodeKey.trim().isEmpty()) {
                try {
                    Matcher matcher = Pattern.compile("\\d+").matcher(this.episodeKey);
                    if (matcher.find()) {
                        return String.valueOf(Integer.parseInt(matcher.group()));
                    }
                } catch (NumberFormatException e) {
                }
            }
            return "1";
        }
    }
}
