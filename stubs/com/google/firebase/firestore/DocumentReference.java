// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** One document path; writes apply at once and their tasks complete on the main thread. */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.child(path, collectionPath, false));
    }

    /** Succeeds also for a missing document, with a snapshot whose exists() is false. */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    public Task<Void> set(Object data) {
        return firestore.commit(Collections.singletonList(setWrite(data, null)));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.commit(Collections.singletonList(setWrite(data, options)));
    }

    /** Fails with NOT_FOUND when the document is missing; dotted keys name nested fields. */
    public Task<Void> update(Map<String, Object> data) {
        return firestore.commit(Collections.singletonList(updateWrite(data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.commit(Collections.singletonList(updateWrite(field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonList(new FirebaseFirestore.Write(path, FirebaseFirestore.Write.DELETE, null)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, null, listener);
    }

    @SuppressWarnings("unchecked")
    FirebaseFirestore.Write setWrite(Object data, SetOptions options) {
        Object value = Values.normalize(data);
        if (!(value instanceof Map)) throw new IllegalArgumentException("Document data must be a map or an object");
        // Any SetOptions, mergeFields ones included, is taken as a plain merge here; Firestore's
        // SetOptions.mergeFields writes only the named fields.
        return new FirebaseFirestore.Write(path, options != null ? FirebaseFirestore.Write.MERGE : FirebaseFirestore.Write.SET,
                (Map<String, Object>) value);
    }

    FirebaseFirestore.Write updateWrite(String field, Object value, Object[] more) {
        if (more.length % 2 != 0) throw new IllegalArgumentException("Fields and values must come in pairs");
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        // A FieldPath among the extra arguments fails here with ClassCastException; Firestore
        // accepts a FieldPath or a String in each name position.
        for (int i = 0; i < more.length; i += 2) data.put((String) more[i], more[i + 1]);
        return updateWrite(data);
    }

    @SuppressWarnings("unchecked")
    FirebaseFirestore.Write updateWrite(Map<String, Object> data) {
        return new FirebaseFirestore.Write(path, FirebaseFirestore.Write.UPDATE, (Map<String, Object>) Values.normalize(data));
    }
}
