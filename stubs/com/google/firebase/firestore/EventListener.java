// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

/** Receives snapshots on the main thread; error is null in this stand-in. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
