/*
 * Signs a user in with email and password, then reloads the user record before checking
 * verification, because the flag held locally may be stale. The sign-in button is disabled while
 * the requests run and enabled again when they finish. The password visibility toggle reuses
 * singup's static helper.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telretra.roninfinace.databinding.OtpcodeBinding;

/**
 * Email and password sign-in. Only a user whose email is verified goes on to MainActivity; an
 * unverified one is told to verify and signed out again.
 */
public class otp extends AppCompatActivity {

    private static final String TAG = "otp";

    private OtpcodeBinding binding;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OtpcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mAuth = FirebaseAuth.getInstance();

        // binding.place is this screen's password field.
        binding.passwordToggle.setOnClickListener(v -> singup.togglePasswordVisibility(binding.place, binding.passwordToggle));
        binding.okbutton.setOnClickListener(v -> signIn());
        binding.singup.setOnClickListener(v -> startActivity(new Intent(otp.this, singup.class)));
    }

    private void signIn() {
        // The email is trimmed, the password is not, so spaces in a password count.
        String email = binding.name2.getText().toString().trim();
        String password = binding.place.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter your email and password.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled so repeated taps do not start parallel sign-ins.
        binding.okbutton.setEnabled(false);
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            FirebaseUser user = mAuth.getCurrentUser();
            // A failed task or a missing current user both count as failure, so the code below
            // always has a user to reload.
            if (!task.isSuccessful() || user == null) {
                binding.okbutton.setEnabled(true);
                Log.w(TAG, "Sign-in failed.", task.getException());
                Toast.makeText(otp.this, "Sign-in failed. Check your email and password.", Toast.LENGTH_LONG).show();
                return;
            }
            // Reload so a verification made since the account was created is seen.
            user.reload().addOnCompleteListener(reloadTask -> {
                binding.okbutton.setEnabled(true);
                FirebaseUser reloaded = mAuth.getCurrentUser();
                if (reloaded != null && reloaded.isEmailVerified()) {
                    startActivity(new Intent(otp.this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(otp.this, "Please verify your email before signing in.", Toast.LENGTH_LONG).show();
                    // An unverified account never stays signed in; the user must sign in again
                    // after verifying.
                    mAuth.signOut();
                }
            });
        });
    }
}
