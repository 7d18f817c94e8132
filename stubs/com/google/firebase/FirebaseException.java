// Part of the stand-in for Firebase (com.google.firebase); no real Firebase code is used.
package com.google.firebase;

/** Base of the Firebase errors. */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }

    public FirebaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
