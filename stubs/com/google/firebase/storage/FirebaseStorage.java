// Part of the stand-in for Firebase Storage (written from the app's callers): the bytes of each
// upload are kept in the app's process under their path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final Map<String, byte[]> files = new HashMap<>();

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    /** The stand-in's wipe, for the host (tests): forgets every uploaded file. */
    public static void clearAll() {
        FirebaseStorage storage = getInstance();
        synchronized (storage) {
            storage.files.clear();
        }
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    synchronized void put(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    synchronized byte[] get(String path) {
        return files.get(path);
    }
}
