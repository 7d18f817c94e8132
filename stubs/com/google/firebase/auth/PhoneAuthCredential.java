// Part of the stand-in for Firebase Authentication (written from the app's callers); the stand-in
// never completes a phone verification, so none is made.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private PhoneAuthCredential() {
    }
}
