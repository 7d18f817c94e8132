// Part of the stand-in for Firebase Cloud Firestore; no real Firebase code is used.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stored values: String, Boolean, Long, Double, Timestamp, null, HashMap and ArrayList of them.
 * Stored maps are never changed after a commit; readers get deep copies.
 */
final class Values {
    /**
     * Converts app values into stored maps and lists on write, resolves FieldValue sentinels
     * against the stored value while a write is applied, and maps stored data back onto classes on
     * read; MISSING lets lookup tell an absent field from a stored null.
     */
    static final Object MISSING = new Object();

    private Values() {
    }

    // ---- writing: app objects to stored values ----

    /** Converts an app value; FieldValue sentinels are kept for resolve(). */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long
                || v instanceof Double || v instanceof Timestamp || v instanceof FieldValue) {
            return v;
        }
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return out;
        }
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(normalize(o));
            return out;
        }
        if (v.getClass().isArray() || v.getClass().getName().startsWith("java.")) {
            throw new IllegalArgumentException("Unsupported type for Firestore: " + v.getClass().getName());
        }
        // A POJO: its getter properties, then its public fields.
        Map<String, Object> out = new HashMap<>();
        try {
            for (Method m : v.getClass().getMethods()) {
                String name = m.getName();
                if (m.getDeclaringClass() == Object.class || Modifier.isStatic(m.getModifiers())
                        || m.getParameterTypes().length != 0 || m.isBridge() || m.isAnnotationPresent(Exclude.class)) continue;
                if ((name.startsWith("get") && name.length() > 3)
                        || (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class)) {
                    out.put(propertyName(name), normalize(m.invoke(v)));
                }
            }
            for (Field f : v.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && !f.isAnnotationPresent(Exclude.class)) {
                    out.put(f.getName(), normalize(f.get(v)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + v.getClass().getName(), e);
        }
        return out;
    }

    /** getAbout_title -> about_title, isX -> x, getURL -> url (leading capitals lowered). */
    static String propertyName(String methodName) {
        char[] chars = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    /** Puts v at key, resolving sentinels against the value already there. */
    static void put(Map<String, Object> target, String key, Object v, Timestamp now) {
        if (v instanceof FieldValue && ((FieldValue) v).kind == FieldValue.DELETE) {
            target.remove(key);
        } else {
            target.put(key, resolve(v, target.get(key), now));
        }
    }

    @SuppressWarnings("unchecked")
    static Object resolve(Object v, Object old, Timestamp now) {
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) put(out, e.getKey(), e.getValue(), now);
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) out.add(resolve(o, null, now));
            return out;
        }
        if (!(v instanceof FieldValue)) return v;
        FieldValue fv = (FieldValue) v;
        switch (fv.kind) {
            case FieldValue.SERVER_TIMESTAMP:
                return now;
            case FieldValue.INCREMENT:
                if (old instanceof Long) return (Long) old + fv.amount;
                if (old instanceof Double) return (Double) old + fv.amount;
                return fv.amount;
            case FieldValue.ARRAY_UNION: {
                List<Object> out = old instanceof List ? (List<Object>) deepCopy(old) : new ArrayList<>();
                for (Object e : fv.elements) if (!out.contains(e)) out.add(deepCopy(e));
                return out;
            }
            case FieldValue.ARRAY_REMOVE: {
                List<Object> out = old instanceof List ? (List<Object>) deepCopy(old) : new ArrayList<>();
                for (Object e : fv.elements) while (out.remove(e)) { }
                return out;
            }
            default:
                return null; // delete() inside a replaced value: nothing to keep
        }
    }

    /** set(..., merge()): nested non-empty maps merge into stored maps; anything else replaces. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> target, Map<String, Object> src, Timestamp now) {
        for (Map.Entry<String, Object> e : src.entrySet()) {
            Object v = e.getValue();
            Object old = target.get(e.getKey());
            if (v instanceof Map && !((Map<?, ?>) v).isEmpty() && old instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) v, now);
            } else {
                put(target, e.getKey(), v, now);
            }
        }
    }

    /** update(): a dotted key names a nested field; missing or non-map parents become maps. */
    @SuppressWarnings("unchecked")
    static void update(Map<String, Object> target, Map<String, Object> src, Timestamp now) {
        for (Map.Entry<String, Object> e : src.entrySet()) {
            String[] parts = e.getKey().split("\\.", -1);
            Map<String, Object> parent = target;
            for (int i = 0; i < parts.length - 1; i++) {
                Object child = parent.get(parts[i]);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    parent.put(parts[i], child);
                }
                parent = (Map<String, Object>) child;
            }
            put(parent, parts[parts.length - 1], e.getValue(), now);
        }
    }

    // ---- reading ----

    @SuppressWarnings("unchecked")
    static Object deepCopy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) out.put(e.getKey(), deepCopy(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) out.add(deepCopy(o));
            return out;
        }
        return v;
    }

    /** The value at a dotted field path, or MISSING. */
    static Object lookup(Map<String, Object> data, String path) {
        Object cur = data;
        for (String part : path.split("\\.", -1)) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(part)) return MISSING;
            cur = ((Map<?, ?>) cur).get(part);
        }
        return cur;
    }

    /** Firestore's order across types: null, booleans, numbers, timestamps, strings, arrays, maps. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Long && b instanceof Long) return ((Long) a).compareTo((Long) b);
        // NaN sorts after every other number here through Double.compare, where Firestore orders
        // NaN before all numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof List) {
            List<?> la = (List<?>) a, lb = (List<?>) b;
            for (int i = 0; i < la.size() && i < lb.size(); i++) {
                int c = compare(la.get(i), lb.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(la.size(), lb.size());
        }
        // Two maps always compare as equal in this stub, where Firestore orders maps by their
        // entries.
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        return 6;
    }

    // ---- toObject ----

    /** Fills a new instance through setters, else a field named like a property or public; @Exclude skips. */
    static <T> T toObject(Map<String, Object> data, Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            Map<String, Method> setters = new HashMap<>();
            Set<String> properties = new HashSet<>();
            Set<String> excluded = new HashSet<>();
            for (Method m : cls.getMethods()) {
                String name = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) continue;
                if (m.isAnnotationPresent(Exclude.class) && name.length() > 3) {
                    excluded.add(propertyName(name));
                } else if (name.startsWith("set") && name.length() > 3 && m.getParameterTypes().length == 1) {
                    setters.put(propertyName(name), m);
                    properties.add(propertyName(name));
                } else if (m.getParameterTypes().length == 0 && ((name.startsWith("get") && name.length() > 3)
                        || (name.startsWith("is") && name.length() > 2))) {
                    properties.add(propertyName(name));
                }
            }
            for (Map.Entry<String, Object> e : data.entrySet()) {
                if (excluded.contains(e.getKey())) continue;
                Method setter = setters.get(e.getKey());
                if (setter != null) {
                    Type type = setter.getGenericParameterTypes()[0];
                    if (e.getValue() != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(obj, convert(e.getValue(), type));
                    }
                    continue;
                }
                Field field = findField(cls, e.getKey(), properties);
                // A key with neither a setter nor a matching field is dropped without any message,
                // where Firestore logs a warning for it.
                if (field != null && (e.getValue() != null || !field.getType().isPrimitive())) {
                    field.set(obj, convert(e.getValue(), field.getGenericType()));
                }
            }
            return obj;
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException("Could not deserialize to " + cls.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize to " + cls.getName(), e);
        }
    }

    private static Field findField(Class<?> cls, String name, Set<String> properties) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (f.getName().equals(name) && !Modifier.isStatic(mod) && !f.isAnnotationPresent(Exclude.class)
                        && (Modifier.isPublic(mod) || properties.contains(name))) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType()
                : type instanceof Class ? type : Object.class);
        if (v == null) return null;
        if (raw == Object.class) return deepCopy(v);
        if (v instanceof Number) {
            Number n = (Number) v;
            if (raw == Long.class || raw == long.class) return n.longValue();
            // intValue silently wraps a long outside the int range, for example 4294967297 becomes
            // 1, where Firestore throws for a value out of the 32-bit range.
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            // Short targets are filled here, where Firestore rejects deserializing to short.
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Number.class) return n;
        }
        if (v instanceof Boolean && (raw == Boolean.class || raw == boolean.class)) return v;
        if (v instanceof String && raw == String.class) return v;
        if (v instanceof String && raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, (String) v);
        if (v instanceof Timestamp && raw == Timestamp.class) return v;
        if (v instanceof Timestamp && raw == Date.class) return ((Timestamp) v).toDate();
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (v instanceof List && raw.isAssignableFrom(ArrayList.class)) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(convert(o, args != null ? args[0] : Object.class));
            return out;
        }
        if (v instanceof Map && raw.isAssignableFrom(HashMap.class)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), convert(e.getValue(), args != null ? args[1] : Object.class));
            }
            return out;
        }
        if (v instanceof Map && !raw.isPrimitive() && !raw.getName().startsWith("java.")) {
            return toObject((Map<String, Object>) v, raw);
        }
        throw new RuntimeException("Could not convert a value of type " + v.getClass().getName() + " to " + raw.getName());
    }
}
