package com.telretra.roninfinace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidkeystore.AndroidKeyStoreProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part for the tests: fresh stand-ins, the keystore, and a signed-in account. */
final class AppHost {

    private AppHost() {}

    /** Wipes the stand-ins (their state outlives a test in one sandbox) and installs the keystore. */
    static void reset() {
        FirebaseAuth.clearAll();
        FirebaseFirestore.clearAll();
        FirebaseDatabase.clearAll();
        FirebaseStorage.clearAll();
        AndroidKeyStoreProvider.install();
    }

    /** Runs what is due on the main looper, the stand-ins' callbacks among it. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates an account whose email is verified, signed in as the current user. */
    static FirebaseUser verifiedUser(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        auth.getCurrentUser().sendEmailVerification();
        auth.getCurrentUser().reload();
        idle();
        return auth.getCurrentUser();
    }

    /** MainActivity as a signed-in user sees it once the privacy policy has been accepted. */
    static MainActivity home() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telretra.roninfinace.AppPrefs", 0)
                .edit().putBoolean("privacyPolicyAccepted", true).commit();
        if (FirebaseAuth.getInstance().getCurrentUser() == null) verifiedUser("fan@example.com", "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Starts the activity that {@code from} started last, as Android would, and runs the looper. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }
}
