// Part of the stand-in for Firebase Authentication (written from the app's callers): a number that
// is not '+' and 8-15 digits fails; any other gets a code "sent" (no SMS leaves the process).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.UUID;

public class PhoneAuthProvider {

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        boolean valid = options.phoneNumber != null && options.phoneNumber.matches("\\+[0-9]{8,15}");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                callbacks.onCodeSent(UUID.randomUUID().toString(), new ForceResendingToken());
            } else {
                callbacks.onVerificationFailed(new FirebaseException(
                        "The format of the phone number provided is incorrect. [ " + options.phoneNumber + " ]"));
            }
        });
    }
}
