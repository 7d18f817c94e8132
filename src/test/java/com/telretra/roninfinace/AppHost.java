package com.telretra.roninfinace;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidkeystore.AndroidKeyStoreProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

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
}
