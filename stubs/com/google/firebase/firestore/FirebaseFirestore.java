// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The database, held in the app's process (the server's part). Every write is applied at once
 * and all-or-nothing; its Task is already complete, so Task listeners run on the main thread
 * as usual. Snapshot listeners get the current state at once, then a new snapshot after every
 * commit that changes what they watch, posted to the main thread.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Full document path ("col/doc/col/doc") to its stored data. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /** The stand-in's wipe, for the host (tests): drops every document and snapshot listener. */
    public static void clearAll() {
        FirebaseFirestore db = getInstance();
        synchronized (db) {
            db.documents.clear();
            for (Registration r : db.registrations) r.active = false;
            db.registrations.clear();
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, child(null, collectionPath, false));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Runs the function at once; its writes apply together after it returns. An exception it
     * throws (or a failed write) becomes the task's failure unchanged and nothing is written.
     */
    public synchronized <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        try {
            Transaction transaction = new Transaction(this);
            TResult result = updateFunction.apply(transaction);
            apply(transaction.writes);
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    // ---- the store ----

    static final class Write {
        static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;
        final String path;
        final int kind;
        final Map<String, Object> data;

        Write(String path, int kind, Map<String, Object> data) {
            this.path = path;
            this.kind = kind;
            this.data = data;
        }
    }

    /** base/relative, checked to name a document or a collection. */
    static String child(String base, String relative, boolean document) {
        String path = base == null ? relative : base + "/" + relative;
        boolean bad = relative == null || path.split("/", -1).length % 2 != (document ? 0 : 1);
        for (String segment : path.split("/", -1)) bad |= segment.isEmpty();
        if (bad) throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection") + " path: " + path);
        return path;
    }

    synchronized DocumentSnapshot read(String path) {
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), documents.get(path));
    }

    synchronized QuerySnapshot runQuery(Query query) {
        String prefix = query.path + "/";
        Map<String, Map<String, Object>> inCollection = new TreeMap<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            String id = e.getKey().substring(prefix.length());
            if (id.indexOf('/') < 0) inCollection.put(id, e.getValue());
        }
        return query.run(inCollection);
    }

    Task<Void> commit(List<Write> writes) {
        try {
            apply(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized void apply(List<Write> writes) throws FirebaseFirestoreException {
        Timestamp now = new Timestamp(new Date());
        Map<String, Map<String, Object>> changed = new HashMap<>();
        for (Write w : writes) {
            Map<String, Object> current = changed.containsKey(w.path) ? changed.get(w.path) : documents.get(w.path);
            Map<String, Object> next = null;
            if (w.kind == Write.SET) {
                next = (Map<String, Object>) Values.resolve(w.data, null, now);
            } else if (w.kind != Write.DELETE) {
                if (current == null && w.kind == Write.UPDATE) {
                    throw new FirebaseFirestoreException("No document to update: " + w.path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
                next = current == null ? new HashMap<>() : (Map<String, Object>) Values.deepCopy(current);
                if (w.kind == Write.MERGE) Values.merge(next, w.data, now);
                else Values.update(next, w.data, now);
            }
            changed.put(w.path, next);
        }
        for (Map.Entry<String, Map<String, Object>> e : changed.entrySet()) {
            if (e.getValue() == null) documents.remove(e.getKey());
            else documents.put(e.getKey(), e.getValue());
        }
        for (Registration r : new ArrayList<>(registrations)) r.refresh();
    }

    // ---- snapshot listeners ----

    @SuppressWarnings("unchecked")
    synchronized ListenerRegistration listen(String documentPath, Query query, EventListener<?> listener) {
        Registration r = new Registration(documentPath, query, (EventListener<Object>) listener);
        registrations.add(r);
        r.refresh();
        return r;
    }

    private final class Registration implements ListenerRegistration {
        private final String documentPath;
        private final Query query;
        private final EventListener<Object> listener;
        private Object last = this; // what the last posted snapshot held
        volatile boolean active = true;

        Registration(String documentPath, Query query, EventListener<Object> listener) {
            this.documentPath = documentPath;
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }

        /** Posts a snapshot when what this listener watches differs from the last one posted. */
        void refresh() {
            Object snapshot;
            Object key;
            if (query != null) {
                QuerySnapshot qs = runQuery(query);
                List<Object> ids = new ArrayList<>();
                for (QueryDocumentSnapshot d : qs.documents) {
                    ids.add(d.id);
                    ids.add(d.data);
                }
                snapshot = qs;
                key = ids;
            } else {
                DocumentSnapshot ds = read(documentPath);
                snapshot = ds;
                key = ds.data;
            }
            if (Objects.equals(key, last)) return;
            last = key;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }
    }
}
