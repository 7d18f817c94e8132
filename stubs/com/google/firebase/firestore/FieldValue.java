// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

/** Sentinels resolved against the stored value when a write is applied (see Values.resolve). */
public final class FieldValue {
    static final int DELETE = 0, SERVER_TIMESTAMP = 1, INCREMENT = 2, ARRAY_UNION = 3, ARRAY_REMOVE = 4;

    final int kind;
    final long amount;
    final Object[] elements;

    private FieldValue(int kind, long amount, Object[] elements) {
        this.kind = kind;
        this.amount = amount;
        this.elements = elements;
    }

    public static FieldValue delete() {
        return new FieldValue(DELETE, 0, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(SERVER_TIMESTAMP, 0, null);
    }

    public static FieldValue increment(long amount) {
        return new FieldValue(INCREMENT, amount, null);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(ARRAY_UNION, 0, normalized(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(ARRAY_REMOVE, 0, normalized(elements));
    }

    private static Object[] normalized(Object[] elements) {
        Object[] out = new Object[elements.length];
        for (int i = 0; i < out.length; i++) out[i] = Values.normalize(elements[i]);
        return out;
    }
}
