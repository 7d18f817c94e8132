// Part of the stand-in for Firebase Performance Monitoring (written from the app's callers): the
// app only asks for the instance.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) instance = new FirebasePerformance();
        return instance;
    }
}
