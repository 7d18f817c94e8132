/*
 * Lets a signed-in user redeem an activation key that extends their plan, while counting failed
 * redemptions and locking the form for a day after too many. onCreate checks sign-in and account
 * state, then keeps a live Firestore listener on the user's document whose loginRestrictions map
 * drives the banned or unbanned form state. A confirm tap re-reads the account, validates the key
 * format, and tries a Firestore transaction on the Keys collection, falling back to the Realtime
 * Database keys node only when the key document is missing. Each activation failure goes through
 * onActivationFailure, which decrements the stored attempt counter and, at zero, writes an
 * encrypted ban start time that the listener turns into a countdown.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Transaction;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Per-screen state is the user captured in onCreate, references built from that user's uid, and
 * the single ban timer and listener registration that onStop and onDestroy release.
 */
public class key_login extends AppCompatActivity {

    private static final String TAG = "key_login";

    // --- Firebase Instances ---
    private FirebaseAuth mAuth;
    /**
     * Captured once in onCreate; every uid-based path and the usedBy value written on activation
     * come from it, so it must be non-null before initializeFirebaseReferences runs.
     */
    private FirebaseUser currentUser;
    private FirebaseFirestore db;

    // --- Firestore References ---
    private DocumentReference userDocRef;
    /**
     * Documents here are keyed by the key text itself, so a lookup is a direct document read
     * rather than a query.
     */
    private CollectionReference keysColRef;
    /**
     * Realtime Database node "keys", read only after the Firestore key document is reported
     * missing.
     */
    private DatabaseReference rt_keysRef;

    // --- UI Components ---
    private EditText textInput;
    private ImageButton confirmButton;
    private TextView textViewInfo;
    private ProgressBar progressBar;

    // --- State Management ---
    private ListenerRegistration firestoreListener;
    /**
     * Used both to decrypt the ban timestamp in the listener and to encrypt a new one when
     * attempts run out.
     */
    private EncryptionHelper encryptionHelper;
    /**
     * At most one countdown runs at a time, because startBanCountdown and setBannedState cancel
     * the previous timer before replacing or clearing it.
     */
    private CountDownTimer banTimer;

    // --- Constants ---
    private static final Pattern KEY_PATTERN = Pattern.compile("^[A-Za-z0-9]{8,20}$");
    /**
     * Equals 86,400,000 ms; the listener treats a ban as active while now minus banTimestamp is
     * below this, and startBanCountdown counts down the difference.
     */
    private static final long BAN_DURATION_MS = TimeUnit.HOURS.toMillis(24); // 24-hour ban

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // --- Auth Status Check ---
        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();

        // The redirect comes before any reference is built, since initializeFirebaseReferences
        // dereferences currentUser.getUid() and would throw on null.
        if (currentUser == null) {
            Log.d(TAG, "IMMEDIATE REJECTION: User not logged in. Redirecting from key_login.");
            Toast.makeText(this, "You must be logged in to activate a key.", Toast.LENGTH_LONG).show();
            Intent loginIntent = new Intent(this, otp.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginIntent);
            finish();
            return;
        }

        // Must succeed before the listener is attached, because the listener decrypts banTimestamp
        // and the failure path encrypts it.
        try {
            encryptionHelper = new EncryptionHelper();
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize EncryptionHelper", e);
            Toast.makeText(this, "Critical security component failed to initialize.", Toast.LENGTH_LONG).show();
            // The ban logic will not function, so we prevent the activity from running.
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.key_login);

        // Views must exist before the listener calls setBannedState, and userDocRef must exist
        // before either Firestore read below; the expiration check and the listener run
        // independently and may complete in either order.
        initializeUI();
        initializeFirebaseReferences();
        checkAccountExpirationFirestore();
        attachFirestoreRestrictionsListener();
    }

    private void initializeUI() {
        textInput = findViewById(R.id.text_input);
        confirmButton = findViewById(R.id.confirm_button);
        textViewInfo = findViewById(R.id.textViewInfo);
        progressBar = findViewById(R.id.progressBar);
        ImageView closeIconLeft = findViewById(R.id.closeIconLeft);
        ImageView closeIconTop = findViewById(R.id.closeIconTop);

        closeIconLeft.setVisibility(View.GONE);

        textInput.setOnFocusChangeListener((v, hasFocus) -> textInput.setBackgroundResource(hasFocus ? R.drawable.selected_border_background : R.drawable.edittext_background));
        textInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // The clear icon is visible only while the field holds at least one character.
            @Override public void afterTextChanged(Editable s) { closeIconLeft.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE); }
        });
        closeIconLeft.setOnClickListener(v -> textInput.setText(""));
        closeIconTop.setOnClickListener(v -> finish());

        // Activation starts only from this button, so while it is disabled by loading or a ban no
        // key can be submitted.
        confirmButton.setOnClickListener(v -> attemptKeyActivation());
        setupKeyboardListener();
    }

    private void initializeFirebaseReferences() {
        String uid = currentUser.getUid();
        db = FirebaseFirestore.getInstance();
        userDocRef = db.collection("Users").document(uid);
        keysColRef = db.collection("Keys");
        rt_keysRef = FirebaseDatabase.getInstance().getReference("keys");
    }

    /**
     * Re-derives attempts and ban state on every snapshot; a missing document or missing
     * loginRestrictions map falls back to 4 attempts and no ban.
     */
    private void attachFirestoreRestrictionsListener() {
        if (userDocRef == null) return;
        firestoreListener = userDocRef.addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                Log.w(TAG, "Firestore listener failed.", e);
                return;
            }
            if (snapshot != null && snapshot.exists()) {
                long attemptsRemaining = 4; // Default if not set
                Long banTimestamp = null;

                if (snapshot.contains("loginRestrictions")) {
                    Map<String, Object> restrictions = (Map<String, Object>) snapshot.get("loginRestrictions");
                    if (restrictions != null) {
                        attemptsRemaining = (long) restrictions.getOrDefault("attemptsRemaining", 4L);
                        Object timestampObj = restrictions.get("banTimestamp");
                        // banTimestamp may be a String (encrypted, as handleFailedAttemptFirestore
                        // writes it) or a Long; any other type, a null decrypt result or an
                        // unparsable decrypted string leaves banTimestamp null, which counts as
                        // not banned.
                        if (timestampObj instanceof String) {
                            // Encrypted timestamp
                            String decryptedTimestamp = encryptionHelper.decrypt((String) timestampObj);
                            if (decryptedTimestamp != null) {
                                try {
                                    banTimestamp = Long.parseLong(decryptedTimestamp);
                                } catch (NumberFormatException ex) {
                                    Log.e(TAG, "Failed to parse decrypted timestamp", ex);
                                }
                            }
                        } else if (timestampObj instanceof Long) {
                            // Plain timestamp
                            banTimestamp = (Long) timestampObj;
                        }
                    }
                }

                // --- Ban Logic ---
                if (banTimestamp != null && (System.currentTimeMillis() - banTimestamp < BAN_DURATION_MS)) {
                    // Example: a ban written 10 hours ago gives 36,000,000 ms elapsed, below
                    // 86,400,000, so the form is locked; at 25 hours the else branch unlocks it
                    // even though the stored timestamp was never cleared.
                    setBannedState(true, banTimestamp, (int) attemptsRemaining);
                } else {
                    setBannedState(false, null, (int) attemptsRemaining);
                }
            } else {
                // With no user document yet, the form starts unlocked with the full 4 attempts.
                setBannedState(false, null, 4);
            }
        });
    }

    /**
     * The banned branch needs a non-null timestamp; otherwise the form is enabled, any running
     * countdown is stopped, and the info line shows the warning text with attemptsLeft appended.
     */
    private void setBannedState(boolean isBanned, Long timestamp, int attemptsLeft) {
        if (isBanned && timestamp != null) {
            textInput.setEnabled(false);
            confirmButton.setEnabled(false);
            // Hides the spinner in case a request was in flight when the ban arrived.
            progressBar.setVisibility(View.GONE);
            startBanCountdown(timestamp);
        } else {
            textInput.setEnabled(true);
            confirmButton.setEnabled(true);
            if (banTimer != null) {
                banTimer.cancel();
            }
            textViewInfo.setText("لەئەگەری 4 جار داخڵ کردنی هەڵە 24 کاژمێر بان ئەکرێی - " + attemptsLeft + " هەوڵە ماوە");
        }
    }

    private void startBanCountdown(long startTime) {
        if (banTimer != null) {
            banTimer.cancel();
        }
        // Example: a ban started 20 hours ago leaves 4 hours, so the timer runs for 14,400,000 ms,
        // ticking once per second.
        long remainingTime = BAN_DURATION_MS - (System.currentTimeMillis() - startTime);
        if (remainingTime > 0) {
            banTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 3,725,000 ms left is 3725 s, giving 1 hour, 2 minutes and 5
                    // seconds, shown as 01:02:05.
                    long hours = (millisUntilFinished / 1000) / 3600;
                    long minutes = ((millisUntilFinished / 1000) % 3600) / 60;
                    long seconds = (millisUntilFinished / 1000) % 60;
                    textViewInfo.setText(String.format(Locale.getDefault(), "باند کراوە - %02d:%02d:%02d ماوە", hours, minutes, seconds));
                }
                @Override
                public void onFinish() {
                    textViewInfo.setText("Ban finished. You can try again now.");
                    textInput.setEnabled(true);
                    confirmButton.setEnabled(true);

                    // By enabling the button, we also reset the attempt counter for a clean slate.
                    Map<String, Object> resetData = new HashMap<>();
                    resetData.put("attemptsRemaining", 4L);
                    resetData.put("banTimestamp", null); // Clear the old ban timestamp

                    // The merge write keeps other user fields; while the snapshot listener is
                    // attached, this change fires it and setBannedState(false, ...) replaces the
                    // text above with the 4-attempt message.
                    userDocRef.set(Collections.singletonMap("loginRestrictions", resetData), SetOptions.merge())
                            .addOnFailureListener(e -> Log.e(TAG, "Failed to reset login restrictions after ban finish", e));
                }
            }.start();
        }
    }

    /**
     * Re-reads the user document on every tap so an already active plan sends the user to
     * MainActivity instead of spending a key; only after that check is the input validated.
     */
    private void attemptKeyActivation() {
        userDocRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                Date expirationDate = (document != null) ? document.getDate("expirationDate") : null;
                String accountType = (document != null) ? document.getString("accountType") : null;

                // The account counts as active only when both fields are present, the type is not
                // "notplan" and now is before the expiration date.
                if (expirationDate != null && accountType != null && !accountType.equals("notplan") && new Date().before(expirationDate)) {
                    Toast.makeText(this, "Your account is already active!", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    return;
                }

                String keyActivation = textInput.getText().toString().trim();
                // Format rejections only set an error on the field and never reach
                // onActivationFailure, so they cost no attempt; for example "AB12cd34" passes
                // while "AB-12" or a 21-character key fails.
                if (keyActivation.isEmpty() || !KEY_PATTERN.matcher(keyActivation).matches()) {
                    textInput.setError("Please enter a valid key (8-20 alphanumeric characters)");
                    return;
                }

                setLoadingState(true);
                activateFromFirestore(keyActivation);
            } else {
                Log.e(TAG, "Failed to check account status", task.getException());
                Toast.makeText(this, "Error checking account status. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One transaction reads the key document, rejects it if missing or already claimed, extends
     * the user's plan and stamps usedBy with the uid, so the account update and the claim commit
     * together or not at all.
     */
    private void activateFromFirestore(String keyActivation) {
        DocumentReference keyRef = keysColRef.document(keyActivation);
        db.runTransaction(transaction -> {
            DocumentSnapshot keySnapshot = transaction.get(keyRef);
            if (!keySnapshot.exists()) {
                // Throwing inside the transaction function aborts it and hands this exception to
                // the failure listener, where the NOT_FOUND code selects the fallback.
                throw new FirebaseFirestoreException("Key not found in Firestore.", FirebaseFirestoreException.Code.NOT_FOUND);
            }
            String usedBy = keySnapshot.getString("usedBy");
            if (usedBy != null && !usedBy.isEmpty()) {
                throw new FirebaseFirestoreException("This key has already been used.", FirebaseFirestoreException.Code.ALREADY_EXISTS);
            }
            Long durationLong = keySnapshot.getLong("duration");
            // For example a stored duration of 90 gives 90 days, and a missing field gives 30.
            int durationDays = (durationLong != null) ? durationLong.intValue() : 30;
            updateUserAccount(transaction, durationDays);
            transaction.update(keyRef, "usedBy", currentUser.getUid());
            return null;
        }).addOnSuccessListener(aVoid -> onActivationSuccess())
                .addOnFailureListener(e -> {
                    if (e instanceof FirebaseFirestoreException) {
                        FirebaseFirestoreException firestoreEx = (FirebaseFirestoreException) e;
                        // Only NOT_FOUND falls through to the RTDB path, which calls
                        // onActivationFailure itself if it fails, so one bad key costs one
                        // attempt.
                        if (firestoreEx.getCode() == FirebaseFirestoreException.Code.NOT_FOUND) {
                            Log.d(TAG, "Key '" + keyActivation + "' not found in Firestore, trying Realtime Database fallback.");
                            activateFromRTDB(keyActivation);
                        } else {
                            Log.e(TAG, "Firestore key activation failed: " + firestoreEx.getMessage(), firestoreEx);
                            // ALREADY_EXISTS and other Firestore codes show the exception message
                            // and count as a failed attempt.
                            onActivationFailure(firestoreEx.getMessage());
                        }
                    } else {
                        Log.e(TAG, "An unexpected error occurred during Firestore transaction.", e);
                        onActivationFailure("An unknown error occurred. Please check your connection.");
                    }
                });
    }

    /**
     * Reads keys/<key> once; an unclaimed entry extends the account through a Firestore
     * transaction that only writes, and usedBy is set only after that transaction succeeds.
     */
    private void activateFromRTDB(String keyActivation) {
        rt_keysRef.child(keyActivation).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot rtdbSnapshot) {
                if (rtdbSnapshot.exists()) {
                    String usedBy = rtdbSnapshot.child("usedBy").getValue(String.class);
                    if (usedBy != null && !usedBy.isEmpty()) {
                        onActivationFailure("This key has already been used by another user.");
                        return;
                    }
                    // Read as Integer here; a missing duration defaults to 30 days, matching the
                    // Firestore path.
                    Integer durationInt = rtdbSnapshot.child("duration").getValue(Integer.class);
                    int durationDays = (durationInt != null) ? durationInt : 30;

                    db.runTransaction(transaction -> {
                        updateUserAccount(transaction, durationDays);
                        return null;
                    }).addOnSuccessListener(aVoid -> {
                        // Claims the key under the current uid once the account update has
                        // committed.
                        rtdbSnapshot.getRef().child("usedBy").setValue(currentUser.getUid());
                        onActivationSuccess();
                    }).addOnFailureListener(e -> onActivationFailure("Failed to update account from RTDB key."));
                } else {
                    // Reaching this branch means the key was absent in both stores, and it costs
                    // one attempt.
                    Log.w(TAG, "Final activation failure. Key '" + keyActivation + "' not found in Firestore or Realtime Database.");
                    onActivationFailure("Key not found. Please make sure the key is correct.");
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e(TAG, "RTDB error", error.toException());
                onActivationFailure("Database error. Please try again.");
            }
        });
    }

    /**
     * Expiration counts from the current moment, not from any existing expirationDate: a 30-day
     * key used now expires 30 days from now. Every key sets accountType "bronze" and resets the
     * counter to 4 with no ban, and the merge leaves other user fields in place. It performs no
     * reads, so calling it after the key read keeps all reads ahead of writes as Firestore
     * transactions require.
     */
    private void updateUserAccount(Transaction transaction, int durationDays) throws FirebaseFirestoreException {
        Log.d(TAG, "updateUserAccount: Applying duration of " + durationDays + " days.");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, durationDays);
        Date newExpiration = c.getTime();

        Map<String, Object> loginRestrictions = new HashMap<>();
        loginRestrictions.put("attemptsRemaining", 4L);
        loginRestrictions.put("banTimestamp", null);

        Map<String, Object> userData = new HashMap<>();
        userData.put("accountType", "bronze");
        userData.put("expirationDate", newExpiration);
        userData.put("loginRestrictions", loginRestrictions);

        transaction.set(userDocRef, userData, SetOptions.merge());
    }

    /**
     * Clears the input and opens MainActivity with the back stack cleared, so this screen is not
     * returned to.
     */
    private void onActivationSuccess() {
        setLoadingState(false);
        textInput.setText("");
        Toast.makeText(this, "Account activated successfully!", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Every failure path, including network and database errors, ends here and costs one attempt.
     */
    private void onActivationFailure(String message) {
        setLoadingState(false);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        handleFailedAttemptFirestore();
    }

    /**
     * Reads the counter inside a transaction so two failures recorded at once each decrement the
     * latest stored value; an absent counter is taken as 4.
     */
    private void handleFailedAttemptFirestore() {
        db.runTransaction(transaction -> {
            DocumentSnapshot snapshot = transaction.get(userDocRef);
            long currentAttempts = 4;

            if (snapshot.exists() && snapshot.contains("loginRestrictions")) {
                Map<String, Object> restrictions = (Map<String, Object>) snapshot.get("loginRestrictions");
                if (restrictions != null) {
                    currentAttempts = (long) restrictions.getOrDefault("attemptsRemaining", 4L);
                }
            }

            // Example: a stored 4 becomes 3; a stored 1 becomes 0 and starts a ban; a stored 0
            // gives -1, which is clamped to 0 with a fresh ban time.
            long newAttempts = currentAttempts - 1;
            Map<String, Object> updateData = new HashMap<>();

            if (newAttempts > 0) {
                updateData.put("attemptsRemaining", newAttempts);
                updateData.put("banTimestamp", null);
            } else {
                // Set counter to 0 and write the current time as the ban start.
                newAttempts = 0;
                updateData.put("attemptsRemaining", newAttempts);
                // The ban start is stored encrypted as a String, which is the branch the listener
                // decrypts.
                String encryptedTimestamp = encryptionHelper.encrypt(String.valueOf(System.currentTimeMillis()));
                updateData.put("banTimestamp", encryptedTimestamp);
                // The snapshot listener will detect this change and disable the button.
            }

            // Use SetOptions.merge() to safely update nested maps.
            Map<String, Object> dataToSet = Collections.singletonMap("loginRestrictions", updateData);
            transaction.set(userDocRef, dataToSet, SetOptions.merge());
            return null;

        }).addOnFailureListener(e -> {
            Toast.makeText(this, "Failed to record attempt.", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Failed attempt transaction failed", e);
        });
    }

    /**
     * Spinner visibility and the enabled state of the button and field always flip together, so
     * input cannot change while a request is pending.
     */
    private void setLoadingState(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(!isLoading);
        textInput.setEnabled(!isLoading);
    }

    /**
     * Runs once on create: an expired plan is downgraded to "notplan" with expirationDate removed,
     * an unexpired one redirects to MainActivity, and a missing or "notplan" account leaves the
     * key form in place.
     */
    private void checkAccountExpirationFirestore() {
        userDocRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                Date expirationDate = (document != null) ? document.getDate("expirationDate") : null;
                String accountType = (document != null) ? document.getString("accountType") : null;

                if (expirationDate != null && accountType != null && !accountType.equals("notplan")) {
                    if (new Date().after(expirationDate)) {
                        Map<String, Object> updates = new HashMap<>();
                        updates.put("accountType", "notplan");
                        // FieldValue.delete() inside a merge set removes the field rather than
                        // storing a value.
                        updates.put("expirationDate", FieldValue.delete());
                        userDocRef.set(updates, SetOptions.merge())
                                .addOnCompleteListener(setTask -> {
                                    if (setTask.isSuccessful()) {
                                        Toast.makeText(this, "Your plan has expired. Please enter a new key.", Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.e(TAG, "Failed to update account type to 'notplan'", setTask.getException());
                                    }
                                });
                    } else {
                        Toast.makeText(this, "Your account is already active!", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }
                }
            } else {
                Log.w(TAG, "checkAccountExpirationFirestore failed.", task.getException());
            }
        });
    }

    /**
     * Detects the soft keyboard by how much of the root view lies below the visible frame.
     * Example: a 2000 px screen with the visible frame ending at 1200 gives 800 px, above the 300
     * px (15%) threshold, so the keyboard counts as showing.
     */
    private void setupKeyboardListener() {
        final ConstraintLayout rootLayout = findViewById(R.id.constraintLayout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootLayout.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
            boolean isKeyboardShowing = keypadHeight > screenHeight * 0.15;
            int margin = getResources().getDimensionPixelSize(isKeyboardShowing ? R.dimen.button_margin_keyboard_visible : R.dimen.button_margin_keyboard_hidden);
            // Params are reassigned only when the margin changes, since setLayoutParams requests a
            // new layout that fires this global layout listener again.
            if (params.bottomMargin != margin) {
                params.bottomMargin = margin;
                confirmButton.setLayoutParams(params);
            }
        });
    }

    /**
     * Detaches the snapshot listener registered in onCreate so its callbacks stop updating the
     * views.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (firestoreListener != null) {
            firestoreListener.remove();
        }
    }

    /**
     * Stops the countdown so its ticks and its onFinish reset write do not run after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banTimer != null) {
            banTimer.cancel();
        }
    }
}
