/*
 * Registers an account: signUp checks the form locally and creates the Firebase Auth user. It then
 * sends the verification mail and merges the profile into Users/{uid} in parallel. Whatever those
 * two results are, the new user is signed out and sent to the sign-in screen, since otp only
 * admits verified users. The toast says which of the mail and the profile save failed.
 * togglePasswordVisibility is static so otp can use it for its own password field.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.telretra.roninfinace.databinding.SingupBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up screen (layout singup). Creates the account, sends the verification mail, creates
 * Users/<uid> with the typed first name, email and phone, then signs out and returns to otp.
 */
public class singup extends AppCompatActivity {

    private static final String TAG = "singup";

    private SingupBinding binding;
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SingupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        binding.passwordToggle.setOnClickListener(v -> togglePasswordVisibility(binding.password, binding.passwordToggle));
        binding.confirmPasswordToggle.setOnClickListener(v -> togglePasswordVisibility(binding.confrimPassword, binding.confirmPasswordToggle));
        binding.okbutton.setOnClickListener(v -> signUp());
        binding.login.setOnClickListener(v -> goToLogin());
    }

    /** Shows or hides a password field and swaps its toggle icon; otp uses it too. */
    static void togglePasswordVisibility(EditText field, ImageView toggle) {
        // The field is hidden while it carries the password transformation.
        boolean show = field.getTransformationMethod() instanceof PasswordTransformationMethod;
        field.setTransformationMethod(show
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        toggle.setImageResource(show ? R.drawable.ic_visibility_on : R.drawable.ic_visibility_off);
        // Keeps the cursor at the end of the text after the switch.
        field.setSelection(field.getText().length());
    }

    private void signUp() {
        // Text fields are trimmed; the two passwords are compared exactly as typed.
        String firstName = binding.name.getText().toString().trim();
        String email = binding.name2.getText().toString().trim();
        String phone = binding.phone.getText().toString().trim();
        String password = binding.password.getText().toString();
        String confirmPassword = binding.confrimPassword.getText().toString();

        // Checks run in order and stop at the first failure: empty fields, then email format, then
        // matching passwords. Password strength is left to Firebase, whose message is shown if
        // creation fails.
        if (firstName.isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            Toast.makeText(this, "Please fill in all fields.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirmPassword)) {
            Toast.makeText(this, "Passwords do not match.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays disabled through the whole request chain; it is enabled again only when creation
        // fails, since success leaves the screen.
        binding.okbutton.setEnabled(false);
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            FirebaseUser user = mAuth.getCurrentUser();
            if (!task.isSuccessful() || user == null) {
                binding.okbutton.setEnabled(true);
                Log.w(TAG, "Account creation failed.", task.getException());
                // Example: a rejected email shows "Sign-up failed: " followed by Firebase's
                // message; with no exception the toast reads "Sign-up failed."
                String reason = task.getException() != null ? task.getException().getMessage() : null;
                Toast.makeText(singup.this, "Sign-up failed" + (reason != null ? ": " + reason : "."), Toast.LENGTH_LONG).show();
                return;
            }

            Map<String, Object> userData = new HashMap<>();
            userData.put("firstName", firstName);
            userData.put("email", email);
            userData.put("phone", phone);

            // Both run while the new user is still signed in; sign-out waits for both.
            Task<Void> mailTask = user.sendEmailVerification();
            // merge keeps any fields already in the document instead of replacing it.
            Task<Void> profileTask = db.collection("Users").document(user.getUid()).set(userData, SetOptions.merge());
            // whenAllComplete, unlike whenAll, waits for both even if one fails, so each result
            // can be read separately.
            Tasks.whenAllComplete(mailTask, profileTask).addOnCompleteListener(all -> {
                // Example: mail sent but profile not saved gives "Account created. Please verify
                // your email, then sign in. Your profile could not be saved."
                String message = mailTask.isSuccessful()
                        ? "Account created. Please verify your email, then sign in."
                        : "Account created, but the verification email could not be sent.";
                if (!profileTask.isSuccessful()) {
                    Log.e(TAG, "Failed to create the user document.", profileTask.getException());
                    message += " Your profile could not be saved.";
                }
                Toast.makeText(singup.this, message, Toast.LENGTH_LONG).show();
                // Signed out even on full success, so the only way in is otp's verified sign-in.
                mAuth.signOut();
                goToLogin();
            });
        });
    }

    /**
     * Both the login link and a finished sign-up end here.
     */
    private void goToLogin() {
        // CLEAR_TOP returns to the otp screen that opened this one instead of stacking another.
        Intent intent = new Intent(singup.this, otp.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
