/*
 * Collects a phone number through an on-screen digit keypad and asks Firebase phone authentication
 * to send a verification code to it. onCreate looks up the required views, then wires focus
 * tracking, the keypad and the buttons before building the verification callbacks. The shared
 * field currentFocusedEditText records which of the two fields the keypad digits and the delete
 * key act on, because the system keyboard is turned off for both. Pressing next joins country code
 * and number and dims the button while the request is pending, and each verification callback
 * restores it.
 */
package com.telretra.roninfinace;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class PhoneActivity extends AppCompatActivity {

    private static final String TAG = "PhoneActivity";

    private EditText etCountryCode, etPhoneNumber;
    private FrameLayout nextButton;
    private ImageView backArrow;

    /**
     * Target of every keypad digit and delete press; it holds whichever field last gained focus
     * and starts as the phone number field.
     */
    private View currentFocusedEditText;
    private FirebaseAuth mAuth;
    /**
     * Built once in setupFirebaseCallbacks and passed to every verification request; each of its
     * three callbacks ends the loading state.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone);

        // Initialize Firebase
        mAuth = FirebaseAuth.getInstance();

        // initializeUI must succeed before the listener setup runs, because those methods use the
        // view fields without null checks; on failure the activity closes instead.
        if (!initializeUI()) {
            finish();
            return;
        }

        setupListeners();
        // The callbacks are created during onCreate, so they exist before any click on the next
        // button can start a verification.
        setupFirebaseCallbacks();
    }

    /**
     * Returns false after logging and showing a toast when any of the four required views is
     * missing; otherwise it prepares both fields and returns true.
     */
    private boolean initializeUI() {
        etCountryCode = findViewById(R.id.et_country_code);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        nextButton = findViewById(R.id.fl_next_button);
        backArrow = findViewById(R.id.iv_back_arrow);

        if (etCountryCode == null || etPhoneNumber == null || nextButton == null || backArrow == null) {
            Log.e(TAG, "CRITICAL ERROR: A required view is missing from your 'phone.xml' layout file. Please check all IDs: et_country_code, et_phone_number, fl_next_button, iv_back_arrow.");
            Toast.makeText(this, "UI Error. Please contact support.", Toast.LENGTH_LONG).show();
            return false;
        }

        // Disable the system keyboard for input fields
        disableSoftKeyboard(etCountryCode);
        // With the soft keyboard disabled, focusing a field shows only the cursor, and input comes
        // from the keypad buttons.
        disableSoftKeyboard(etPhoneNumber);

        // Set initial focus
        etPhoneNumber.requestFocus();
        // Set by hand because the focus listener is attached later in setupListeners, so it does
        // not see this first requestFocus.
        currentFocusedEditText = etPhoneNumber;

        // Pre-fill the country code field with a '+'
        etCountryCode.setText("+");
        // Puts the cursor after the '+' so typed digits follow it.
        etCountryCode.setSelection(etCountryCode.getText().length());

        return true;
    }

    private void setupListeners() {
        // Listener to know which EditText is currently focused
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            // Losing focus is ignored, so a field stays the keypad target until another field
            // takes focus.
            if (hasFocus) {
                currentFocusedEditText = v;
            }
        };

        etCountryCode.setOnFocusChangeListener(focusChangeListener);
        etPhoneNumber.setOnFocusChangeListener(focusChangeListener);

        // --- TextWatcher for Country Code to ensure '+' ---
        etCountryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the leading '+' whenever it is lost: every '+' elsewhere is removed and
                // one is put in front, so "4+4" becomes "+44". setText fires this watcher again,
                // but the new text starts with '+', so it stops there.
                if (!s.toString().startsWith("+")) {
                    String cleaned = "+" + s.toString().replaceAll("\\+", "");
                    etCountryCode.setText(cleaned);
                    etCountryCode.setSelection(etCountryCode.getText().length());
                }
            }
        });

        setupKeypadListeners();

        backArrow.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        nextButton.setOnClickListener(v -> {
            String countryCode = etCountryCode.getText().toString().trim();
            String phoneNumber = etPhoneNumber.getText().toString().trim();

            // A length above 1 means the country code holds something besides the '+'. For example
            // "+44" and "7700900" are joined into "+447700900"; "+" alone or an empty number only
            // shows a toast.
            if (countryCode.length() > 1 && !phoneNumber.isEmpty()) {
                String fullPhoneNumber = countryCode + phoneNumber;
                startPhoneNumberVerification(fullPhoneNumber);
            } else {
                Toast.makeText(PhoneActivity.this, "Please enter a valid country code and phone number", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupFirebaseCallbacks() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted (Auto-retrieval):" + credential);
                setLoading(false);
                Toast.makeText(PhoneActivity.this, "Verification completed automatically (Test).", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                setLoading(false);
                Toast.makeText(PhoneActivity.this, "Verification failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                Log.d(TAG, "onCodeSent:" + verificationId);
                setLoading(false);
                Toast.makeText(PhoneActivity.this, "Verification code sent successfully (Test).", Toast.LENGTH_LONG).show();
            }
        };
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        // Disables and dims the next button so a second request cannot start before a callback
        // arrives.
        setLoading(true);

        // Firebase waits up to 60 seconds for automatic code retrieval, and the request is tied to
        // this activity.
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(this)
                        .setCallbacks(mCallbacks)
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    private void setLoading(boolean isLoading) {
        // While loading, the button ignores clicks and is drawn at half opacity; false restores
        // both.
        nextButton.setClickable(!isLoading);
        nextButton.setAlpha(isLoading ? 0.5f : 1.0f);
    }

    private void disableSoftKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    private void setupKeypadListeners() {
        setupKeypadButton(R.id.ll_button_1, "1");
        setupKeypadButton(R.id.fl_button_2, "2");
        setupKeypadButton(R.id.fl_button_3, "3");
        setupKeypadButton(R.id.fl_button_4, "4");
        setupKeypadButton(R.id.fl_button_5, "5");
        setupKeypadButton(R.id.fl_button_6, "6");
        setupKeypadButton(R.id.fl_button_7, "7");
        setupKeypadButton(R.id.fl_button_8, "8");
        setupKeypadButton(R.id.fl_button_9, "9");
        setupKeypadButton(R.id.fl_button_0, "0");
        setupDeleteButton(R.id.ll_button_delete);
    }

    private void setupKeypadButton(int buttonId, String digit) {
        View button = findViewById(buttonId);
        // A button missing from the layout is skipped without error, so the remaining keypad
        // buttons still work.
        if (button != null) {
            button.setOnClickListener(v -> {
                // instanceof also rejects a null target, so a press with no recorded field does
                // nothing.
                if (currentFocusedEditText instanceof EditText) {
                    ((EditText) currentFocusedEditText).append(digit);
                }
            });
        }
    }

    private void setupDeleteButton(int buttonId) {
        View deleteButton = findViewById(buttonId);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(v -> {
                if (currentFocusedEditText instanceof EditText) {
                    EditText editText = (EditText) currentFocusedEditText;
                    int length = editText.getText().length();
                    if (length > 0) {
                        // The country code field keeps its sole '+': with only "+" left the press
                        // returns early, while "+4" becomes "+". An empty field is left alone by
                        // the check above.
                        if (editText.getId() == R.id.et_country_code && length == 1) {
                            return;
                        }
                        // Always removes the last character, whatever the cursor position.
                        editText.getText().delete(length - 1, length);
                    }
                }
            });
        }
    }
}
