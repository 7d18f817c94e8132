// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The documents directly in one collection. Without orderBy they come in ascending id order;
 * orderBy leaves out documents without the field and breaks ties by id; startAfter and then
 * limit apply after ordering.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<String> orderFields;
    private final List<Direction> directions;
    private final long limit;
    private final DocumentSnapshot after;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String path, List<String> orderFields,
                  List<Direction> directions, long limit, DocumentSnapshot after) {
        this.firestore = firestore;
        this.path = path;
        this.orderFields = orderFields;
        this.directions = directions;
        this.limit = limit;
        this.after = after;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> dirs = new ArrayList<>(directions);
        fields.add(field);
        dirs.add(direction);
        return new Query(firestore, path, fields, dirs, limit, after);
    }

    public Query limit(long limit) {
        return new Query(firestore, path, orderFields, directions, limit, after);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, path, orderFields, directions, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(firestore.runQuery(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(null, this, listener);
    }

    /** Runs over the collection's documents, given as id to stored data. */
    QuerySnapshot run(Map<String, Map<String, Object>> documents) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            boolean hasFields = true;
            for (String f : orderFields) hasFields &= Values.lookup(e.getValue(), f) != Values.MISSING;
            if (hasFields) out.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
        }
        Collections.sort(out, this::compare);
        if (after != null) out.removeIf(d -> compare(d, after) <= 0);
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return new QuerySnapshot(out);
    }

    /** By the orderBy fields, then by id in the direction of the last orderBy. */
    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (int i = 0; i < orderFields.size(); i++) {
            int c = Values.compare(value(a, orderFields.get(i)), value(b, orderFields.get(i)));
            if (c != 0) return directions.get(i) == Direction.DESCENDING ? -c : c;
        }
        int c = a.id.compareTo(b.id);
        return !directions.isEmpty() && directions.get(directions.size() - 1) == Direction.DESCENDING ? -c : c;
    }

    private static Object value(DocumentSnapshot d, String field) {
        Object v = d.data == null ? null : Values.lookup(d.data, field);
        return v == Values.MISSING ? null : v;
    }
}
