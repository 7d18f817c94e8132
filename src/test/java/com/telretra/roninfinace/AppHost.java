package com.telretra.roninfinace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidkeystore.AndroidKeyStoreProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The host's part for the tests: fresh stand-ins, the keystore, and a signed-in account. */
final class AppHost {

    private AppHost() {}

    /** Wipes the stand-ins (their state outlives a test in one sandbox) and installs the keystore. */
    static void reset() {
        // The device's id, which every device has and Robolectric leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "this-device");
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

    /** Lays the list out on a phone-sized area and returns its rows' views (null for one not bound). */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.add(row == null ? null : row.itemView);
        }
        return rows;
    }

    /** The text of the TextView {@code id} inside {@code root}. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
