/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, which no registry
 * here serves). It is the database itself, held in memory for the life of the process: one tree of
 * values shared by every screen, with the listeners told of each change.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Keys that are whole 32-bit numbers come first, in number order; then the rest as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = number(a), y = number(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }

        private Integer number(String key) {
            try {
                Integer n = Integer.valueOf(key);
                return n.toString().equals(key) ? n : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    };

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Each node is a String (or other leaf value) or a sorted map of children; it is never
     *  changed once stored, so a snapshot keeps the data as it was. */
    private Object root;
    /**
     * Keyed by listener, so adding one listener to a second query replaces the first, unlike
     * Firebase, where one listener can listen at several queries.
     */
    private final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private long lastPush;

    /**
     * Always returns one instance with no app setup, unlike Firebase, where getInstance throws
     * unless a FirebaseApp has been initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis());
        return String.format("-P%015d", lastPush);
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Stores the value (null removes it), then tells each listener whose data changed. */
    void set(List<String> path, Object value) {
        Map<ValueEventListener, Query> watching = new LinkedHashMap<>(listeners);
        List<Object> before = new ArrayList<>();
        for (Query query : watching.values()) before.add(get(query.path));
        root = put(root, path, 0, value);
        int i = 0;
        for (Map.Entry<ValueEventListener, Query> e : watching.entrySet()) {
            if (!Objects.equals(before.get(i++), get(e.getValue().path)) && listeners.containsKey(e.getKey())) {
                fire(e.getValue(), e.getKey());
            }
        }
    }

    /** A copy of node with the value at path; empty parents are dropped, as nothing is stored. */
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> children = node instanceof SortedMap
                ? new TreeMap<>((SortedMap<String, Object>) node) : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(children.get(path.get(i)), path, i + 1, value);
        if (child == null) children.remove(path.get(i));
        else children.put(path.get(i), child);
        return children.isEmpty() ? null : children;
    }

    void listen(Query query, ValueEventListener listener) {
        listeners.put(listener, query);
        fire(query, listener);
    }

    void stopListening(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void fire(Query query, ValueEventListener listener) {
        String key = query.path.isEmpty() ? null : query.path.get(query.path.size() - 1);
        listener.onDataChange(new DataSnapshot(key, get(query.path)));
    }
}
