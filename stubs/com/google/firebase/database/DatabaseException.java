// Part of the stand-in for Firebase Realtime Database (written from the app's callers): what a
// failed value conversion throws.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
