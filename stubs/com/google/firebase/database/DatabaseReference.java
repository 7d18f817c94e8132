// Part of the stand-in for Firebase Realtime Database (written from the app's callers).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) if (!key.isEmpty()) childPath.add(key);
        return new DatabaseReference(db, childPath);
    }

    /** Stores the value (null removes it); a POJO is stored as the map of its getter properties. */
    public Task<Void> setValue(Object value) {
        db.write(path, Values.toStored(value));
        return Tasks.forResult(null);
    }
}
