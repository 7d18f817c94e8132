/*
 * Shows and edits the signed-in user's profile, backed by one Firestore document under Users keyed
 * by the auth uid and one Storage image per user. onCreate sends the user to the otp screen when
 * no one is signed in. Otherwise it builds the window and bottom navigation and calls
 * loadUserData, whose helpers mostly issue their own read of the same document and each fill one
 * view when their read returns. Some callbacks also write back: a missing userNumber is generated,
 * this device is recorded in the devices map, and an expired plan is reset to notplan. The header
 * row background is set by several of these asynchronous callbacks, so whichever finishes last
 * decides what is shown; dialog actions write single fields and then refresh the affected view.
 */
package com.telretra.roninfinace;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Holds the Firebase handles and the views that asynchronous Firestore and Storage callbacks
 * update after onCreate returns.
 */
public class ProfileActivity extends AppCompatActivity {

    private static final String TAG = "ProfileActivity";
    /**
     * Request code that onActivityResult matches to recognize the image picker's result; a result
     * with any other code is ignored there.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Shared display format for expiration dates; it uses the same pattern that the string
     * fallback in updatePlanExpiration parses, so a parsed string is displayed in its stored
     * shape.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private FirebaseStorage storage;
    private StorageReference storageReference;
    /**
     * Reference to Users/<uid> for the signed-in user, used by every load and write. It stays null
     * when onCreate redirects, and the auth listener rebuilds it if the signed-in uid changes.
     */
    private DocumentReference userDocRef;
    /**
     * Header row whose background is set by updatePlanExpiration, loadBackgroundPreference and the
     * color dialog; whichever of their callbacks runs last wins.
     */
    private LinearLayout profileHeaderRow;
    private ImageView badgeImageView;
    private ImageView profileImageView;
    /**
     * Content URI returned by the chooser, read by uploadImageToFirebase right after it is set.
     */
    private Uri imageUri;
    /**
     * Built in onCreate, registered in onStart and removed in onStop; logout sets it to null so
     * both lifecycle methods then skip it.
     */
    private FirebaseAuth.AuthStateListener authStateListener;
    private ProgressBar profileImageProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();

        // The user is checked before any Firestore field or view is set up. On redirect the method
        // returns, so db, userDocRef and the layout are never initialized and none of the loaders
        // run.
        if (currentUser == null) {
            Log.d(TAG, "User not logged in. Redirecting from ProfileActivity.");
            Toast.makeText(this, "You must be logged in to view your profile.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(ProfileActivity.this, otp.class);
            // CLEAR_TOP with NEW_TASK reuses an existing login screen in the task and closes the
            // activities above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        db = FirebaseFirestore.getInstance();
        // The document id is the auth uid, so each user maps to exactly one profile document.
        userDocRef = db.collection("Users").document(currentUser.getUid());
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        // Window flags are applied before setContentView so the layout is inflated into an
        // edge-to-edge window.
        setupWindow();
        setContentView(R.layout.profile);

        profileHeaderRow = findViewById(R.id.profile_header_row);
        badgeImageView = findViewById(R.id.badge);
        profileImageView = findViewById(R.id.profile_image);
        profileImageProgressBar = findViewById(R.id.profile_image_progress);
        // The badge starts hidden, and only updatePlanDisplay makes it visible, for premium or
        // platinum plans.
        if (badgeImageView != null) {
            badgeImageView.setVisibility(View.GONE);
        }

        setupBottomNavigation();
        // The listener is only created here, and onStart registers it. Firebase calls a listener
        // when it is added, so with a signed-in user loadUserData runs once from here and again
        // when onStart registers the listener.
        setupAuthStateListener();
        loadUserData();
        setupClickListenersAndAnimations();
    }

    /**
     * Makes the status and navigation bars transparent and lets content draw behind them. On
     * Android 11 and later this goes through WindowInsetsControllerCompat, with bars revealed by
     * swipe and light-colored bar icons for a dark background. Older versions use the legacy
     * system UI flags for the same layout effect.
     */
    private void setupWindow() {
        Window window = getWindow();
        // Translucent bar flags are cleared because they override the colors set by
        // setStatusBarColor and setNavigationBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(false);
        } else {
            // Before Android 11 these legacy flags lay content out behind the bars without hiding
            // them.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Sets up the bottom bar only when both it and the main content layout exist in the inflated
     * layout; otherwise neither navigation nor inset handling is installed.
     */
    private void setupBottomNavigation() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        LinearLayout mainLinearLayout = findViewById(R.id.main_linear_layout);

        if (bottomNavigationView != null && mainLinearLayout != null) {
            bottomNavigationView.setBackgroundColor(Color.parseColor("#030304"));
            // The profile tab is selected before the item listener is attached, so marking it here
            // does not start any navigation.
            bottomNavigationView.setSelectedItemId(R.id.nav_profile);

            // On each inset pass the bar gets the system bar height as bottom padding. The main
            // layout gets bottom padding equal to the bar's current height, so its last rows are
            // not hidden beneath the bar.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
                int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                bottomNavigationView.setPadding(bottomNavigationView.getPaddingLeft(), bottomNavigationView.getPaddingTop(), bottomNavigationView.getPaddingRight(), bottomInset);
                mainLinearLayout.setPadding(mainLinearLayout.getPaddingLeft(), mainLinearLayout.getPaddingTop(), mainLinearLayout.getPaddingRight(), bottomNavigationView.getHeight());
                return insets;
            });

            // Every other tab starts its screen and finishes this one, so the profile screen does
            // not stay in the back stack. Reselecting the profile tab returns true without
            // navigating, and an unknown id returns false, which leaves the selection unchanged.
            bottomNavigationView.setOnItemSelectedListener(item -> {
                int id = item.getItemId();
                if (id == R.id.nav_home) {
                    startActivity(new Intent(ProfileActivity.this, MainActivity.class));
                    finish();
                    return true;
                } else if (id == R.id.nav_profile) {
                    return true;
                } else if (id == R.id.nav_movies) {
                    startActivity(new Intent(ProfileActivity.this, DateActivity.class));
                    finish();
                    return true;
                } else if (id == R.id.nav_search) {
                    startActivity(new Intent(ProfileActivity.this, FavortActivity.class));
                    finish();
                    return true;
                } else if (id == R.id.nav_tv) {
                    startActivity(new Intent(ProfileActivity.this, SocialActivity.class));
                    finish();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Attaches click handlers and press feedback to the profile rows. A view missing from the
     * layout is skipped by its null check, and setupTouchAnimation ignores null itself because it
     * acts only on LinearLayout instances.
     */
    private void setupClickListenersAndAnimations() {
        if (profileImageView != null) {
            // Tapping the avatar only opens the picker; the upload starts in onActivityResult once
            // an image comes back.
            profileImageView.setOnClickListener(v -> openImageChooser());
        }

        LinearLayout changeNicknameRow = findViewById(R.id.change_nickname_row_1);
        TextView nicknameLabel = findViewById(R.id.change_nickname_label_1);
        if(nicknameLabel != null) {
            nicknameLabel.setText("گۆڕینی ناو");
        }
        if (changeNicknameRow != null) {
            setupTouchAnimation(changeNicknameRow);
            changeNicknameRow.setOnClickListener(v -> showChangeNicknameDialog());
        }

        LinearLayout serviceMobiles1Row = findViewById(R.id.service_mobiles_row_1);
        if (serviceMobiles1Row != null) {
            // The device list opened here offers logout buttons only when this device is the
            // recorded primary.
            serviceMobiles1Row.setOnClickListener(v -> showManageDevicesDialog());
        }

        LinearLayout familyServiceRow = findViewById(R.id.family_service_row);
        setupTouchAnimation(familyServiceRow);
        if (familyServiceRow != null) {
            familyServiceRow.setOnClickListener(v -> {
                Intent intent = new Intent(ProfileActivity.this, family.class);
                startActivity(intent);
            });
        }

        final TextView userNumberTextView = findViewById(R.id.service_mobiles_3_value);
        if (userNumberTextView != null) {
            userNumberTextView.setOnClickListener(v -> {
                String numberToCopy = userNumberTextView.getText().toString();
                // Copies only a real number. An empty view is ignored, and the loading, generating
                // and error texts this screen writes into the view are filtered out by substring.
                if (!numberToCopy.isEmpty() && !numberToCopy.contains("Error") && !numberToCopy.contains("Generating") && !numberToCopy.contains("No user number")) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("User Number", numberToCopy);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(ProfileActivity.this, "Number copied: " + numberToCopy, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // For rows that also have click listeners, those listeners fire through the performClick
        // call in setupTouchAnimation, because its touch listener consumes the events.
        setupTouchAnimation(findViewById(R.id.email_row));
        setupTouchAnimation(findViewById(R.id.plan_row));
        setupTouchAnimation(findViewById(R.id.service_mobiles_row_1));
        setupTouchAnimation(findViewById(R.id.service_mobiles_row_2));
        setupTouchAnimation(findViewById(R.id.service_mobiles_row_3));
        setupTouchAnimation(findViewById(R.id.service_mobiles_row_4));
        setupTouchAnimation(findViewById(R.id.change_nickname_row_2));
        setupTouchAnimation(findViewById(R.id.change_nickname_row_3));

        final TextView serviceMobiles4Label = findViewById(R.id.service_mobiles_4_label);
        if(serviceMobiles4Label != null){
            // The color picker opens only after a fresh read confirms a premium account.
            serviceMobiles4Label.setOnClickListener(v -> checkPremiumAndShowFlogDialog());
        }

        LinearLayout changeNicknameRow3 = findViewById(R.id.change_nickname_row_3);
        if (changeNicknameRow3 != null) {
            changeNicknameRow3.setOnClickListener(v -> {
                Log.d(TAG, "Logout clicked");
                // The listener is removed and cleared before signOut, so onStop, which still runs
                // as the activity finishes, does not remove it a second time.
                if (authStateListener != null) {
                    mAuth.removeAuthStateListener(authStateListener);
                    authStateListener = null;
                }
                mAuth.signOut();
                Intent logoutIntent = new Intent(ProfileActivity.this, otp.class);
                // CLEAR_TASK with NEW_TASK empties the whole task, so pressing back on the login
                // screen cannot return to a signed-in screen.
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logoutIntent);
                finish();
            });
        }
    }

    /**
     * Reloads all profile data whenever Firebase reports a signed-in user. If the uid differs from
     * the one userDocRef points at, the reference is rebuilt first so every loader reads the new
     * user's document; a null user triggers nothing.
     */
    private void setupAuthStateListener() {
        authStateListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                if (userDocRef == null || !userDocRef.getId().equals(user.getUid())) {
                    userDocRef = db.collection("Users").document(user.getUid());
                }
                loadUserData();
            }
        };
    }

    /**
     * Starts every loader and returns at once. Every helper except updateEmailDisplay issues its
     * own get on userDocRef, so the views fill in whatever order the reads complete.
     * updatePlanExpiration and loadBackgroundPreference both set the header background, so the one
     * that completes last decides which background is shown.
     */
    private void loadUserData() {
        updateEmailDisplay();
        updateProfileName();
        updatePlanDisplay();
        updatePlanExpiration();
        updateUserNumber();
        updateCurrentDeviceStatus();
        loadBackgroundPreference();
        loadProfileImage();
    }

    /**
     * Lets any app that provides image content return one; the result arrives in onActivityResult
     * under PICK_IMAGE_REQUEST.
     */
    private void openImageChooser(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Profile Image"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI is ignored, and the
        // current image stays as it is.
        if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null){
            imageUri = data.getData();
            uploadImageToFirebase();
        }
    }

    /**
     * Uploads the picked image to profile_images/<uid>.jpg, overwriting the previous file, so each
     * user keeps one stored image. The progress bar shown here stays visible through
     * getDownloadUrlAndUpdateFirestore and is hidden by whichever later step succeeds or fails.
     */
    private void uploadImageToFirebase() {
        if(imageUri != null && mAuth.getCurrentUser() != null) {
            if(profileImageProgressBar != null) {
                profileImageProgressBar.setVisibility(View.VISIBLE);
            }
            final StorageReference fileRef = storageReference.child("profile_images/" + mAuth.getCurrentUser().getUid() + ".jpg");
            fileRef.putFile(imageUri)
                    .addOnSuccessListener(taskSnapshot -> {
                        Toast.makeText(ProfileActivity.this, "Upload successful", Toast.LENGTH_SHORT).show();
                        getDownloadUrlAndUpdateFirestore(fileRef);
                    })
                    .addOnFailureListener(e -> {
                        if(profileImageProgressBar != null) {
                            profileImageProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(ProfileActivity.this, "Upload failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "Image upload failed", e);
                    });
        }
    }

    /**
     * Fetches the download URL for the uploaded file and stores it, together with a new signature,
     * in one update of the user document. The image is shown only after that write succeeds.
     * update requires the document to exist, so a user without a Users document gets the failure
     * toast.
     */
    private void getDownloadUrlAndUpdateFirestore(StorageReference fileRef) {
        fileRef.getDownloadUrl().addOnSuccessListener(uri -> {
            String imageUrl = uri.toString();
            if (userDocRef != null) {
                Map<String, Object> updates = new HashMap<>();
                updates.put("profileImageUrl", imageUrl);
                // The signature is the current time in milliseconds, so each upload gets a new
                // cache key even though the storage path stays the same. loadImageWithGlide passes
                // it to Glide, so a cached copy of the previous image is not reused.
                String newSignature = String.valueOf(System.currentTimeMillis());
                updates.put("profileImageSignature", newSignature);

                userDocRef.update(updates)
                        .addOnSuccessListener(aVoid -> {
                            Log.d(TAG, "Profile image URL and signature saved to Firestore.");
                            loadImageWithGlide(imageUrl, newSignature);
                            if(profileImageProgressBar != null) {
                                profileImageProgressBar.setVisibility(View.GONE);
                            }
                        })
                        .addOnFailureListener(e -> {
                            if(profileImageProgressBar != null) {
                                profileImageProgressBar.setVisibility(View.GONE);
                            }
                            Log.e(TAG, "Failed to save profile image info to Firestore", e);
                            Toast.makeText(ProfileActivity.this, "Failed to save profile image.", Toast.LENGTH_SHORT).show();
                        });
            }
        }).addOnFailureListener(e -> {
            if(profileImageProgressBar != null) {
                profileImageProgressBar.setVisibility(View.GONE);
            }
            Log.e(TAG, "Failed to get download URL", e);
        });
    }

    /**
     * Loads the avatar cropped to a circle, with the default placeholder shown while loading and
     * on error. A null signature becomes an empty key. A null URL, which loadProfileImage passes
     * when there is no document or the read fails, ends on the placeholder.
     */
    private void loadImageWithGlide(String imageUrl, String signatureValue) {
        if (profileImageView == null) return;
        ObjectKey signature = new ObjectKey(signatureValue == null ? "" : signatureValue);
        Glide.with(ProfileActivity.this)
                .load(imageUrl)
                .signature(signature)
                .circleCrop()
                .placeholder(R.drawable.default_profile_placeholder)
                .error(R.drawable.default_profile_placeholder)
                .into(profileImageView);
    }

    /**
     * Reads the stored URL and signature and hands them to loadImageWithGlide. A missing document
     * or a failed read falls back to the placeholder image.
     */
    private void loadProfileImage(){
        if (userDocRef == null) return;
        userDocRef.get().addOnSuccessListener(documentSnapshot -> {
            if(documentSnapshot.exists()){
                String imageUrl = documentSnapshot.getString("profileImageUrl");
                String signatureValue = documentSnapshot.getString("profileImageSignature");
                loadImageWithGlide(imageUrl, signatureValue);
            } else {
                loadImageWithGlide(null, null);
            }
        }).addOnFailureListener(e -> {
            Log.e(TAG, "Failed to load profile image URL", e);
            loadImageWithGlide(null, null);
        });
    }

    /**
     * Shows firstName from the user document. A successful read of a missing document still
     * returns a snapshot, so it shows the not-available text; only a failed read shows the error
     * text.
     */
    private void updateProfileName() {
        final TextView profileNameTextView = findViewById(R.id.profile_name);
        if (profileNameTextView != null && userDocRef != null) {
            userDocRef.get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            String firstName = task.getResult().getString("firstName");
                            profileNameTextView.setText(firstName != null && !firstName.isEmpty() ? firstName : "Name not available");
                        } else {
                            profileNameTextView.setText("Error loading name");
                            Log.e(TAG, "Error loading profile name from Firestore: " + (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
                        }
                    });
        }
    }

    /**
     * The email comes from the auth user rather than Firestore, so the view is filled at once; an
     * account without an email gets the not-available text.
     */
    private void updateEmailDisplay() {
        TextView emailValueTextView = findViewById(R.id.email_value);
        if (emailValueTextView != null) {
            FirebaseUser currentUser = mAuth.getCurrentUser();
            if (currentUser != null) {
                String email = currentUser.getEmail();
                emailValueTextView.setText(email != null && !email.isEmpty() ? email : "Email not available");
            } else {
                emailValueTextView.setText("Not signed in");
            }
        }
    }

    /**
     * Maps accountType case-insensitively to a label. Premium and platinum both show Premium and
     * reveal the badge, bronze and notplan get fixed labels, and any other value is shown as
     * stored with the badge hidden. For example, PLATINUM shows Premium with the badge, while gold
     * shows gold without it. A missing field or a failed read hides the badge too.
     */
    private void updatePlanDisplay() {
        TextView planValueTextView = findViewById(R.id.plan_value);
        if (planValueTextView != null && userDocRef != null) {
            userDocRef.get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            String accountType = task.getResult().getString("accountType");
                            if (accountType != null) {
                                switch (accountType.toLowerCase()) {
                                    case "premium":
                                    case "platinum":
                                        planValueTextView.setText("Premium");
                                        break;
                                    case "bronze":
                                        planValueTextView.setText("Bronze");
                                        break;
                                    case "notplan":
                                        planValueTextView.setText("Not Plan");
                                        break;
                                    default:
                                        planValueTextView.setText(accountType);
                                        break;
                                }
                                if (badgeImageView != null) {
                                    if ("premium".equalsIgnoreCase(accountType) || "platinum".equalsIgnoreCase(accountType)) {
                                        badgeImageView.setVisibility(View.VISIBLE);
                                    } else {
                                        badgeImageView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                planValueTextView.setText("No plan specified");
                                if (badgeImageView != null) badgeImageView.setVisibility(View.GONE);
                            }
                        } else {
                            planValueTextView.setText("Plan not found");
                            if (badgeImageView != null) badgeImageView.setVisibility(View.GONE);
                            Log.e(TAG, "Error loading plan from Firestore: " + (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
                        }
                    });
        }
    }

    /**
     * Shows the plan's expiration and enforces it. expirationDate is read as a Timestamp; if that
     * throws, it is read as a dd/MM/yyyy HH:mm string, parsed and written back. A past date resets
     * the plan to notplan and deletes the date. A future date hands the header color to
     * loadBackgroundPreference. A missing date or a notplan account gets the orange header.
     */
    private void updatePlanExpiration() {
        TextView expirationValueTextView = findViewById(R.id.service_mobiles_2_value);
        if (expirationValueTextView != null && userDocRef != null) {
            userDocRef.get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            DocumentSnapshot documentSnapshot = task.getResult();
                            Date expirationDate = null;
                            String accountType = documentSnapshot.getString("accountType");

                            // A document without the field leaves expirationDate null and goes
                            // straight to the no-expiration branch below.
                            if (documentSnapshot.contains("expirationDate")) {
                                try {
                                    expirationDate = documentSnapshot.getDate("expirationDate");
                                } catch (RuntimeException e) {
                                    // The date may be stored as a string; parse it and write it back as a Timestamp.
                                    Log.w(TAG, "expirationDate is not a Timestamp, attempting to parse as string.", e);
                                    String expirationString = documentSnapshot.getString("expirationDate");
                                    // A null or empty string leaves expirationDate null, which
                                    // also ends in the no-expiration branch.
                                    if (expirationString != null && !expirationString.isEmpty()) {
                                        try {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                                            expirationDate = sdf.parse(expirationString);

                                            Map<String, Object> data = new HashMap<>();
                                            // A Date written through the SDK is stored as a
                                            // Timestamp, so this converts the field in place and
                                            // later reads take the getDate path. The merge keeps
                                            // every other field of the document.
                                            data.put("expirationDate", expirationDate);
                                            // The write is not awaited; the parsed date is used
                                            // and shown at once, whether the write succeeds or
                                            // not.
                                            userDocRef.set(data, SetOptions.merge())
                                                    .addOnFailureListener(e2 -> Log.e(TAG, "Failed to convert string expirationDate to Timestamp: " + e2.getMessage()));

                                            Log.d(TAG, "Converted string expirationDate to Timestamp for user: " + userDocRef.getId());
                                        } catch (ParseException e2) {
                                            Log.e(TAG, "Error parsing string expiration date: " + expirationString, e2);
                                            expirationValueTextView.setText("Invalid date format");
                                            profileHeaderRow.setBackgroundResource(R.drawable.orange);
                                            // Returning here skips the plan checks below, so an
                                            // unparsable date never resets the plan.
                                            return;
                                        }
                                    }
                                }
                            }

                            // A notplan account shows no date even when one is still stored.
                            if (expirationDate != null && accountType != null && !accountType.equals("notplan")) {
                                expirationValueTextView.setText(DATE_FORMAT.format(expirationDate));

                                // The date is compared with the device clock at read time. For
                                // example, a date one minute in the past takes this branch, and
                                // the plan is reset at once.
                                if (expirationDate.before(new Date())) {
                                    Log.d(TAG, "Plan expired for user: " + mAuth.getCurrentUser().getUid());
                                    profileHeaderRow.setBackgroundResource(R.drawable.orange);

                                    Map<String, Object> data = new HashMap<>();
                                    data.put("accountType", "notplan");
                                    // FieldValue.delete in a merge set removes the field, so the
                                    // next read of this document sees notplan with no date.
                                    data.put("expirationDate", FieldValue.delete());

                                    // Nothing here refreshes the other views. The date label keeps
                                    // the old date, and the plan label keeps whatever
                                    // updatePlanDisplay last showed, until the data is loaded
                                    // again.
                                    userDocRef.set(data, SetOptions.merge())
                                            .addOnFailureListener(e ->
                                                    Log.e(TAG, "Failed to update account type to 'notplan' on expiration: " + e.getMessage()));
                                } else {
                                    // Only an active plan lets the stored color choice decide the
                                    // header; the other outcomes in this method set the orange
                                    // background.
                                    loadBackgroundPreference();
                                }
                            } else {
                                expirationValueTextView.setText("No expiration date");
                                profileHeaderRow.setBackgroundResource(R.drawable.orange);
                            }
                        } else {
                            expirationValueTextView.setText("Error loading");
                            Log.e(TAG, "Error loading plan expiration from Firestore: " +
                                    (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
                        }
                    });
        }
    }

    /**
     * Shows the numeric userNumber and creates one the first time. When the field is missing, a
     * random value is written with update, and the view shows the generating text until the write
     * resolves. A missing document or a failed read shows the error text and generates nothing.
     */
    private void updateUserNumber() {
        final TextView userNumberTextView = findViewById(R.id.service_mobiles_3_value);
        if (userNumberTextView != null && userDocRef != null) {
            userDocRef.get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                            Long userNumber = task.getResult().getLong("userNumber");
                            if (userNumber != null) {
                                userNumberTextView.setText(String.valueOf(userNumber));
                            } else {
                                userNumberTextView.setText("Generating...");
                                // Eight-digit number in the range 10000000..99999999
                                long newNumber = 10000000 + new Random().nextInt(90000000);
                                // update only adds the field to the document confirmed to exist
                                // above; on failure the view shows the error text and the field
                                // stays missing.
                                userDocRef.update("userNumber", newNumber)
                                        .addOnSuccessListener(aVoid -> {
                                            Log.d(TAG, "Successfully generated and saved new user number: " + newNumber);
                                            userNumberTextView.setText(String.valueOf(newNumber));
                                        })
                                        .addOnFailureListener(e -> {
                                            Log.e(TAG, "Failed to save new user number", e);
                                            userNumberTextView.setText("Error generating");
                                        });
                            }
                        } else {
                            userNumberTextView.setText("Error loading");
                            Log.e(TAG, "Error loading user document from Firestore: ", task.getException());
                        }
                    });
        }
    }

    /**
     * Records this device in the user's devices map and shows how many devices are recorded. The
     * key is ANDROID_ID, and the entry holds manufacturer, model and a lastActive time. The whole
     * map read here is written back with this device's entry replaced, so other devices' entries
     * are kept as they were read. When no primaryDeviceId is stored, this device becomes the
     * primary.
     */
    private void updateCurrentDeviceStatus() {
        final TextView deviceStatusTextView = findViewById(R.id.service_mobiles_1_value);
        if (deviceStatusTextView == null || userDocRef == null) {
            return;
        }

        String currentDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        userDocRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                DocumentSnapshot documentSnapshot = task.getResult();
                Map<String, Map<String, Object>> devices = (Map<String, Map<String, Object>>) documentSnapshot.get("devices");
                String primaryDeviceId = documentSnapshot.getString("primaryDeviceId");

                if (devices == null) {
                    devices = new HashMap<>();
                }

                Map<String, Object> deviceData = new HashMap<>();
                deviceData.put("model", Build.MANUFACTURER + " " + Build.MODEL);
                // serverTimestamp is filled in by Firestore when the write is applied, so
                // lastActive reflects server time rather than the device clock.
                deviceData.put("lastActive", FieldValue.serverTimestamp());

                // Putting an existing id again replaces its entry, so repeated opens do not grow
                // the count. With stored devices A and B, opening on A writes A and B and shows 2,
                // while opening on a new device C shows 3.
                devices.put(currentDeviceId, deviceData);

                Map<String, Object> updates = new HashMap<>();
                updates.put("devices", devices);

                // An existing primaryDeviceId is never changed by this method; only a document
                // without one gets this device.
                if (primaryDeviceId == null) {
                    updates.put("primaryDeviceId", currentDeviceId);
                    Log.d(TAG, "No primary device found. Setting this device as primary: " + currentDeviceId);
                }

                final Map<String, Map<String, Object>> finalDevices = devices;
                userDocRef.update(updates)
                        .addOnSuccessListener(aVoid -> {
                            // The count comes from the map that was just written, not from a fresh
                            // read.
                            deviceStatusTextView.setText(String.valueOf(finalDevices.size()));
                        })
                        .addOnFailureListener(e -> {
                            deviceStatusTextView.setText("Error");
                            Log.e(TAG, "Failed to update device status in Firestore: " + e.getMessage());
                        });

            } else {
                deviceStatusTextView.setText("Error");
                Log.e(TAG, "Error fetching user document for device status: " + (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
            }
        });
    }

    /**
     * Builds a single text field prefilled with the name currently displayed. A trimmed empty
     * entry is refused with a toast; otherwise firstName is updated and updateProfileName re-reads
     * it to refresh the header.
     */
    private void showChangeNicknameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("گۆڕینی ناو");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-scaled values.
        params.setMargins(50, 20, 50, 20);

        final EditText nicknameInput = new EditText(this);
        nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nicknameInput.setHint("ناوێکی نوێ بنووسە");
        nicknameInput.setLayoutParams(params);

        // The prefill is whatever the name view holds at that moment, which can be a placeholder
        // or error text if the name has not loaded.
        nicknameInput.setText(((TextView) findViewById(R.id.profile_name)).getText());
        nicknameInput.requestFocus();
        layout.addView(nicknameInput);
        builder.setView(layout);

        builder.setPositiveButton("پاشەکەوتکردن", (dialog, which) -> {
            String newNickname = nicknameInput.getText().toString().trim();
            if (newNickname.isEmpty()) {
                Toast.makeText(this, "ناو نابێت بەتاڵ بێت", Toast.LENGTH_SHORT).show();
                return;
            }
            userDocRef.update("firstName", newNickname)
                    .addOnSuccessListener(aVoid -> {
                        Toast.makeText(this, "ناو بە سەرکەوتوویی گۆڕدرا", Toast.LENGTH_SHORT).show();
                        updateProfileName();
                    })
                    .addOnFailureListener(e -> {
                        Toast.makeText(this, "هەڵەیەک ڕوویدا", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error updating nickname", e);
                    });
        });
        builder.setNegativeButton("پاشگەزبوونەوە", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Reads the devices map fresh and lists one row per device in a dialog, tagging the primary
     * device and this device. An entry whose value is not a map, or whose row lacks a needed view,
     * is skipped. A missing document shows nothing at all, while an empty or absent map shows a
     * toast.
     */
    private void showManageDevicesDialog() {
        if (userDocRef == null) return;

        userDocRef.get().addOnSuccessListener(documentSnapshot -> {
            if (!documentSnapshot.exists()) return;

            Map<String, Object> devices = (Map<String, Object>) documentSnapshot.get("devices");
            String primaryDeviceId = documentSnapshot.getString("primaryDeviceId");

            if (devices == null || devices.isEmpty()) {
                Toast.makeText(this, "No device information available.", Toast.LENGTH_SHORT).show();
                return;
            }

            final Dialog dialog = new Dialog(this);
            try {
                dialog.setContentView(R.layout.dialog_manage_devices);
            } catch (Exception e) {
                Log.e(TAG, "Failed to set content view for dialog. Is R.layout.dialog_manage_devices correct?", e);
                Toast.makeText(this, "Error: Could not open device manager.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (dialog.getWindow() == null) {
                Log.e(TAG, "Dialog window is null. Cannot display dialog.");
                return;
            }
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout container = dialog.findViewById(R.id.devices_container);
            Button closeButton = dialog.findViewById(R.id.close_button);

            if (container == null || closeButton == null) {
                Log.e(TAG, "Could not find required views in dialog_manage_devices layout.");
                Toast.makeText(this, "Error: Dialog is corrupted.", Toast.LENGTH_SHORT).show();
                return;
            }

            container.removeAllViews();
            String currentDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            for (Map.Entry<String, Object> entry : devices.entrySet()) {
                if (!(entry.getValue() instanceof Map)) {
                    continue;
                }
                String deviceId = entry.getKey();
                Map<String, Object> deviceData = (Map<String, Object>) entry.getValue();
                String model = (String) deviceData.getOrDefault("model", "Unknown Device");
                Timestamp lastActive = (Timestamp) deviceData.get("lastActive");
                // An entry without a lastActive Timestamp is labeled Just now instead of being
                // passed to formatTimestamp.
                String lastActiveStr = lastActive != null ? formatTimestamp(lastActive) : "Just now";

                View deviceRow = getLayoutInflater().inflate(R.layout.item_device_row, container, false);
                TextView modelView = deviceRow.findViewById(R.id.device_model);
                TextView lastActiveView = deviceRow.findViewById(R.id.device_last_active);
                Button logoutButton = deviceRow.findViewById(R.id.logout_device_button);

                if (modelView == null || lastActiveView == null || logoutButton == null) {
                    Log.e(TAG, "Skipping device row due to missing views in item_device_row layout.");
                    continue;
                }

                modelView.setText(model);
                lastActiveView.setText("Last active: " + lastActiveStr);

                if (deviceId.equals(primaryDeviceId)) {
                    modelView.append(" (Primary)");
                }
                // A device that is both primary and current gets both suffixes, primary first.
                if (deviceId.equals(currentDeviceId)) {
                    modelView.append(" (This Device)");
                    try {
                        modelView.setTextColor(ContextCompat.getColor(this, R.color.your_accent_color));
                    } catch (Exception e) {
                        Log.w(TAG, "R.color.your_accent_color not found. Using fallback.");
                        // This literal color is used only when looking up the accent color
                        // resource throws.
                        modelView.setTextColor(Color.parseColor("#0EA5E9"));
                    }
                }

                // Only the primary device may log out other devices.
                if (currentDeviceId.equals(primaryDeviceId) && !deviceId.equals(currentDeviceId)) {
                    // With no primaryDeviceId stored, currentDeviceId.equals(null) is false, so no
                    // row offers the button.
                    logoutButton.setVisibility(View.VISIBLE);
                    logoutButton.setOnClickListener(v -> {
                        logoutDevice(deviceId);
                        // The dialog closes as soon as the delete is requested, before its result
                        // is known; logoutDevice reports the outcome by toast.
                        dialog.dismiss();
                    });
                } else {
                    logoutButton.setVisibility(View.GONE);
                }

                container.addView(deviceRow);
            }

            closeButton.setOnClickListener(v -> dialog.dismiss());
            dialog.show();

        }).addOnFailureListener(e -> Toast.makeText(this, "Failed to load devices.", Toast.LENGTH_SHORT).show());
    }

    /**
     * Deletes one entry from the devices map through the dotted field path devices.<id>, leaving
     * the other entries and fields untouched. It then reruns updateCurrentDeviceStatus to refresh
     * the shown count.
     */
    private void logoutDevice(String deviceId) {
        if (userDocRef == null || deviceId == null || deviceId.isEmpty()) return;

        userDocRef.update("devices." + deviceId, FieldValue.delete())
                .addOnSuccessListener(aVoid -> {
                    Toast.makeText(this, "Device has been logged out.", Toast.LENGTH_SHORT).show();
                    updateCurrentDeviceStatus();
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(this, "Failed to log out device.", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Failed to remove device from Firestore", e);
                });
    }


    /**
     * Reads accountType afresh and opens the color dialog only for premium, compared
     * case-insensitively. Platinum, which updatePlanDisplay labels Premium, gets the toast here,
     * consistent with loadBackgroundPreference applying saved colors only to premium.
     */
    private void checkPremiumAndShowFlogDialog() {
        FirebaseUser firebaseUser = mAuth.getCurrentUser();
        if (firebaseUser != null && userDocRef != null) {
            userDocRef.get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            String accountType = task.getResult().getString("accountType");
                            if ("premium".equalsIgnoreCase(accountType)) {
                                showFlogDialog();
                            } else {
                                Toast.makeText(ProfileActivity.this, "This feature is only available for Premium users", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Log.e(TAG, "Error checking account type from Firestore: " + (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
                            Toast.makeText(ProfileActivity.this, "Error checking plan", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Opens a dialog of 400 by 250 dp converted to pixels with the screen density, for example 800
     * by 500 pixels at density 2.0. Checking a radio option recolors the header at once and stores
     * the color name in backgroundPreference; loadBackgroundPreference maps those same names back
     * to drawables.
     */
    private void showFlogDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.flog);
        dialog.getWindow().setLayout(
                (int) (400 * getResources().getDisplayMetrics().density),
                (int) (250 * getResources().getDisplayMetrics().density)
        );

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        Button okButton = dialog.findViewById(R.id.radio1);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (userDocRef != null) {
                // An id outside the three options leaves the header unchanged and stores an empty
                // string, which loadBackgroundPreference handles in its default case as ihohji.
                String selectedBackground = "";
                if (checkedId == R.id.radio1) {
                    profileHeaderRow.setBackgroundResource(R.drawable.orange);
                    selectedBackground = "orange";
                } else if (checkedId == R.id.radio2) {
                    profileHeaderRow.setBackgroundResource(R.drawable.green);
                    selectedBackground = "green";
                } else if (checkedId == R.id.radio3) {
                    profileHeaderRow.setBackgroundResource(R.drawable.purple);
                    selectedBackground = "purple";
                }
                userDocRef.update("backgroundPreference", selectedBackground)
                        .addOnFailureListener(e -> Log.e(TAG, "Failed to update background preference: " + e.getMessage()));
            }
        });

        if (okButton != null) {
            okButton.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    /**
     * Chooses the header background from accountType and backgroundPreference. A missing, notplan
     * or bronze plan gets ihohji. Premium gets its saved orange, green or purple, or ihohji for
     * any other value or none. Any other plan, platinum included, gets a transparent background,
     * and a failed read falls back to ihohji.
     */
    private void loadBackgroundPreference() {
        if (userDocRef == null) return;
        userDocRef.get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        String currentAccountType = task.getResult().getString("accountType");
                        String backgroundPreference = task.getResult().getString("backgroundPreference");

                        if (currentAccountType == null || "notplan".equalsIgnoreCase(currentAccountType) || "bronze".equalsIgnoreCase(currentAccountType)) {
                            profileHeaderRow.setBackgroundResource(R.drawable.ihohji);
                        } else if ("premium".equalsIgnoreCase(currentAccountType)) {
                            if (backgroundPreference != null) {
                                switch (backgroundPreference) {
                                    case "orange":
                                        profileHeaderRow.setBackgroundResource(R.drawable.orange);
                                        break;
                                    case "green":
                                        profileHeaderRow.setBackgroundResource(R.drawable.green);
                                        break;
                                    case "purple":
                                        profileHeaderRow.setBackgroundResource(R.drawable.purple);
                                        break;
                                    default:
                                        profileHeaderRow.setBackgroundResource(R.drawable.ihohji);
                                        break;
                                }
                            } else {
                                profileHeaderRow.setBackgroundResource(R.drawable.ihohji);
                            }
                        } else {
                            profileHeaderRow.setBackgroundResource(android.R.color.transparent);
                        }
                    } else {
                        Log.e(TAG, "Error loading background preference from Firestore: " + (task.getException() != null ? task.getException().getMessage() : "Unknown error"));
                        profileHeaderRow.setBackgroundResource(R.drawable.ihohji);
                    }
                });
    }

    /**
     * Formats a Timestamp as month abbreviation, day, year, the word at, then a 12-hour time with
     * AM or PM, in the device's default time zone and locale; a null timestamp returns N/A.
     */
    private String formatTimestamp(Timestamp timestamp) {
        if (timestamp == null) {
            return "N/A";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(timestamp.toDate());
    }

    /**
     * Gives a LinearLayout row press feedback: a translucent white overlay while it is pressed,
     * then the color captured at setup. Any other view, or null, is ignored. The color is restored
     * with setBackgroundColor, so a row whose background was not a plain ColorDrawable ends up
     * transparent after its first touch.
     */
    private void setupTouchAnimation(View view) {
        if (view instanceof LinearLayout) {
            final LinearLayout row = (LinearLayout) view;
            final int originalColor = (row.getBackground() instanceof ColorDrawable)
                    ? ((ColorDrawable) row.getBackground()).getColor()
                    : Color.TRANSPARENT;

            row.setClickable(true);
            row.setOnTouchListener(new View.OnTouchListener() {
                private ValueAnimator currentAnimator;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (currentAnimator != null) {
                                currentAnimator.cancel();
                            }
                            // 0x30FFFFFF is white with alpha 0x30, which is 48 of 255, about 19
                            // percent opacity.
                            row.setBackgroundColor(0x30FFFFFF);
                            // Returning true on down is what makes the row receive the matching up
                            // or cancel event.
                            return true;
                        case MotionEvent.ACTION_UP:
                            // Because this listener consumes the touch events, the view's own
                            // click handling never runs. performClick here is what fires the row's
                            // OnClickListener, only if the finger is lifted on the row.
                            if (event.getX() >= 0 && event.getX() < v.getWidth() && event.getY() >= 0 && event.getY() < v.getHeight())
                                v.performClick();
                            // falls through to restore the original color
                        case MotionEvent.ACTION_CANCEL:
                            row.setBackgroundColor(originalColor);
                            return true;
                    }
                    // Move and other actions are not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here pairs with the removal in onStop, so the listener is active only while
        // the screen is started; a listener cleared by logout is not added again.
        if (authStateListener != null) {
            mAuth.addAuthStateListener(authStateListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authStateListener != null) {
            mAuth.removeAuthStateListener(authStateListener);
        }
    }
}
