// Part of the stand-in for Firebase Authentication (written from the app's callers).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
