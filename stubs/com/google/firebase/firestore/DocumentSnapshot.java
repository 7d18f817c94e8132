// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

/**
 * A document as read at one moment. A missing document has no data and its getters return
 * null. Field names may be dotted paths. Typed getters throw ClassCastException (a
 * RuntimeException) when the stored value has another type.
 */
public class DocumentSnapshot {
    final String id;
    final Map<String, Object> data; // stored map, never changed; null when missing

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    public boolean contains(String field) {
        return data != null && Values.lookup(data, field) != Values.MISSING;
    }

    /** A fresh copy: nested maps and lists come back as mutable HashMap / ArrayList. */
    public Object get(String field) {
        return Values.deepCopy(raw(field));
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Timestamp getTimestamp(String field) {
        return typed(field, Timestamp.class);
    }

    public Date getDate(String field) {
        Timestamp t = typed(field, Timestamp.class);
        return t == null ? null : t.toDate();
    }

    /** Null for a missing document; see Values.toObject for the mapping. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Values.toObject(data, valueType);
    }

    private Object raw(String field) {
        Object v = data == null ? null : Values.lookup(data, field);
        return v == Values.MISSING ? null : v;
    }

    private <T> T typed(String field, Class<T> type) {
        Object v = raw(field);
        if (v != null && !type.isInstance(v)) {
            throw new ClassCastException("Field '" + field + "' is not a " + type.getName() + " but a " + v.getClass().getName());
        }
        return type.cast(v);
    }
}
