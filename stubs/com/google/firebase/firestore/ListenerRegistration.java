// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

/** Stops a snapshot listener; no event reaches it after remove(). */
public interface ListenerRegistration {
    void remove();
}
