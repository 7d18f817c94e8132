/*
 * Shows a full-screen Lottie animation, waits two seconds, then sends the user on according to
 * their sign-in state. onCreate sets up the edge-to-edge window and posts checkUserStatus on a
 * main-thread Handler, and onDestroy clears that Handler. checkUserStatus reads the cached
 * Firebase user and refreshes it from the server with reload. Only a reloaded, email-verified user
 * reaches navigateToMain. Every other outcome signs out and calls navigateToLogin, and both
 * navigation methods stop the animation and finish this activity.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    private FirebaseAuth mAuth;
    private LottieAnimationView lottieAnimationView;
    /**
     * Bound to the main Looper so the delayed check runs on the UI thread, where it can start
     * activities and show toasts; onDestroy clears this same instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make the app edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_splash);

        // Make system bars transparent
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Passing false to both calls makes the status and navigation bar icons draw
        // light-coloured over the content behind the transparent bars.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(false);
        }

        // Hide the action bar for a full-screen experience
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        mAuth = FirebaseAuth.getInstance();
        lottieAnimationView = findViewById(R.id.lottie_animation);
        lottieAnimationView.setVisibility(View.VISIBLE);

        // Delay navigation for 2 seconds to show the splash animation
        handler.postDelayed(this::checkUserStatus, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash drops the pending navigation.
        handler.removeCallbacksAndMessages(null);
    }

    private void checkUserStatus() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser == null) {
            Log.d(TAG, "No cached user found. Redirecting to login.");
            navigateToLogin();
            return;
        }

        // reload fetches the account from the server instead of trusting the cached copy, so a
        // user disabled, deleted or newly verified elsewhere is seen here; the listener runs
        // later, on the main thread.
        currentUser.reload().addOnCompleteListener(task -> {
            // Read again after reload because the current user may have been cleared; a null here
            // falls into the unverified branch.
            FirebaseUser user = mAuth.getCurrentUser();
            if (task.isSuccessful()) {
                if (user != null && user.isEmailVerified()) {
                    Log.d(TAG, "User is authenticated and verified. Proceeding to MainActivity.");
                    navigateToMain();
                } else {
                    Log.d(TAG, "User is not verified. Redirecting to login screen.");
                    Toast.makeText(SplashActivity.this, "Please verify your email to continue.", Toast.LENGTH_LONG).show();
                    mAuth.signOut(); // Sign out unverified user
                    navigateToLogin();
                }
            } else {
                // A failed reload, such as one with no network, is handled like an unverified
                // user: sign out so the next launch doesn't reuse the session.
                Log.e(TAG, "Failed to reload user state. Redirecting to login.", task.getException());
                Toast.makeText(SplashActivity.this, "Could not verify your session. Please log in again.", Toast.LENGTH_SHORT).show();
                mAuth.signOut();
                navigateToLogin();
            }
        });
    }

    private void navigateToLogin() {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
        startActivity(new Intent(this, otp.class));
        // finish removes the splash from the back stack, so Back from the next screen doesn't come
        // back here.
        finish();
    }

    private void navigateToMain() {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
