// Part of the stand-in for Firebase Realtime Database (written from the app's callers): turns
// written values into stored form and stored values into the types getValue asks for.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** Whole numbers become Long, other numbers Double; empty maps and nulls are not kept. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> source = new HashMap<>();
        if (value instanceof Map) {
            // Non-string keys are turned into strings with String.valueOf here; Firebase throws a
            // DatabaseException for a map with non-string keys.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) source.put(String.valueOf(e.getKey()), e.getValue());
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) source.put(String.valueOf(i), list.get(i));
        } else {
            // Only public getters are read here, so public fields, @Exclude and @PropertyName play
            // no part as they do in Firebase; a Java array has no getters, so it comes out null,
            // which removes the node, where Firebase throws.
            for (Method getter : value.getClass().getMethods()) {
                String name = property(getter, "get", 0);
                if (name == null && (getter.getReturnType() == boolean.class || getter.getReturnType() == Boolean.class)) {
                    name = property(getter, "is", 0);
                }
                if (name == null || getter.getReturnType() == void.class) continue;
                try {
                    source.put(name, getter.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Could not read " + name + " of " + value.getClass().getName() + ": " + e);
                }
            }
        }
        TreeMap<String, Object> stored = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> e : source.entrySet()) {
            Object child = toStored(e.getValue());
            if (child != null) stored.put(e.getKey(), child);
        }
        return stored.isEmpty() ? null : stored;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromStored(Object value, Class<T> type) {
        if (value == null) return null;
        if (type == String.class && value instanceof String) return (T) value;
        if ((type == Boolean.class || type == boolean.class) && value instanceof Boolean) return (T) value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class) return (T) (Long) n.longValue();
            if (type == Double.class || type == double.class) return (T) (Double) n.doubleValue();
            if (type == Integer.class || type == int.class) {
                if (n.doubleValue() < Integer.MIN_VALUE || n.doubleValue() > Integer.MAX_VALUE) {
                    throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
                }
                return (T) (Integer) n.intValue();
            }
        }
        if (!(value instanceof Map) || type.isPrimitive() || type.getName().startsWith("java.")) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) set(object, (String) e.getKey(), e.getValue());
            return object;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not make " + type.getName() + ": " + e);
        }
    }

    /** Through a public setter, else a field of that name; unknown names are ignored. */
    private static void set(Object object, String name, Object value) throws ReflectiveOperationException {
        for (Method setter : object.getClass().getMethods()) {
            if (name.equals(property(setter, "set", 1))) {
                setter.invoke(object, fromStored(value, setter.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (Modifier.isStatic(field.getModifiers())) return;
                field.setAccessible(true);
                field.set(object, fromStored(value, field.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    /** "getAbout_title" gives "about_title", "getURL" gives "url"; null if not such an accessor. */
    private static String property(Method m, String prefix, int parameters) {
        String name = m.getName();
        if (!name.startsWith(prefix) || name.length() == prefix.length() || m.getParameterCount() != parameters
                || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
            return null;
        }
        char[] chars = name.substring(prefix.length()).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }
}
