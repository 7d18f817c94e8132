// Part of the stand-in for Firebase Realtime Database (written from the app's callers): a node's
// children, ordered by key or by orderByChild (missing, false, true, numbers, strings, maps; ties
// by key), of which limitToLast keeps the last n; value listeners are added and removed here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final int limit;

    Query(FirebaseDatabase db, List<String> path, String orderBy, int limit) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, limit);
    }

    public Query limitToLast(int limit) {
        return new Query(db, path, orderBy, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, true);
        return listener;
    }

    /** Stops delivering to the listener where it was added at this same query. */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    boolean sameAs(Query other) {
        return path.equals(other.path) && Objects.equals(orderBy, other.orderBy) && limit == other.limit;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, false);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getRef(), value()));
    }

    DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    /** What this query sees now, in stored form; children in query order. */
    Object value() {
        Object node = db.read(path);
        if (!(node instanceof Map) || (orderBy == null && limit == 0)) return node;
        @SuppressWarnings("unchecked") List<Map.Entry<String, Object>> entries =
                new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (orderBy != null) {
            List<String> childPath = Arrays.asList(orderBy.split("/"));
            Comparator<Map.Entry<String, Object>> byChild = (a, b) -> compare(at(a.getValue(), childPath), at(b.getValue(), childPath));
            entries.sort(byChild.thenComparing(Map.Entry::getKey, FirebaseDatabase.KEY_ORDER));
        }
        if (limit > 0 && entries.size() > limit) entries = entries.subList(entries.size() - limit, entries.size());
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) result.put(e.getKey(), e.getValue());
        return result.isEmpty() ? null : result;
    }

    private static Object at(Object node, List<String> childPath) {
        for (String key : childPath) {
            if (key.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
