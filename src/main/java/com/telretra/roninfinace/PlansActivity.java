/*
 * Shows a plan selection screen only to a signed-in Firebase user; without a current user it opens
 * the otp activity and closes itself before any layout is set. The close icon returns to
 * MainActivity with a slide animation, the participate button plays a click animation and then
 * opens key_login, and the four price options act as a single-choice group by swapping their
 * background drawables.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class PlansActivity extends AppCompatActivity {
    private static final String TAG = "PlansActivity";
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check authentication first
        mAuth = FirebaseAuth.getInstance();
        // The check runs before setContentView, so an unauthenticated visit never inflates the
        // plans layout.
        if (mAuth.getCurrentUser() == null) {
            Log.d(TAG, "User not authenticated. Redirecting to login.");
            Toast.makeText(this, "Your session has expired. Please log in again.", Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(this, otp.class);
            // CLEAR_TOP closes activities above an existing otp instance in the task, and NEW_TASK
            // lets it start in a new task where needed.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginIntent);
            finish();
            // Returning keeps the rest of onCreate from running on a finishing activity.
            return;
        }

        // FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen insets, behind the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.planback);

        ImageView closeIcon = findViewById(R.id.ivClose);
        closeIcon.setOnClickListener(v -> {
            Intent intent = new Intent(PlansActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            // Called right after finish so the slide animations replace the default transition.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        LinearLayout participateButton = findViewById(R.id.btnParticipate);
        participateButton.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_click));
            // The 500 ms delay on the main thread lets the click animation play before key_login
            // opens; this activity is not finished, so going back returns here.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Intent intent = new Intent(PlansActivity.this, key_login.class);
                startActivity(intent);
            }, 500);
        });

        LinearLayout priceOption0 = findViewById(R.id.priceOption0);
        LinearLayout priceOption1 = findViewById(R.id.priceOption1);
        LinearLayout priceOption2 = findViewById(R.id.priceOption2);
        LinearLayout priceOption3 = findViewById(R.id.priceOption3);

        // priceOption1 starts as the selected plan.
        priceOption1.setBackgroundResource(R.drawable.selected_border_background);

        // Each option marks itself selected and resets the other three, so exactly one shows the
        // selected border; no chosen value is stored here.
        priceOption0.setOnClickListener(v -> {
            priceOption0.setBackgroundResource(R.drawable.selected_border_background);
            priceOption1.setBackgroundResource(R.drawable.border_background);
            priceOption2.setBackgroundResource(R.drawable.border_background);
            priceOption3.setBackgroundResource(R.drawable.border_background);
        });

        priceOption1.setOnClickListener(v -> {
            priceOption0.setBackgroundResource(R.drawable.border_background);
            priceOption1.setBackgroundResource(R.drawable.selected_border_background);
            priceOption2.setBackgroundResource(R.drawable.border_background);
            priceOption3.setBackgroundResource(R.drawable.border_background);
        });

        priceOption2.setOnClickListener(v -> {
            priceOption0.setBackgroundResource(R.drawable.border_background);
            priceOption1.setBackgroundResource(R.drawable.border_background);
            priceOption2.setBackgroundResource(R.drawable.selected_border_background);
            priceOption3.setBackgroundResource(R.drawable.border_background);
        });

        priceOption3.setOnClickListener(v -> {
            priceOption0.setBackgroundResource(R.drawable.border_background);
            priceOption1.setBackgroundResource(R.drawable.border_background);
            priceOption2.setBackgroundResource(R.drawable.border_background);
            priceOption3.setBackgroundResource(R.drawable.selected_border_background);
        });
    }
}
