// Stand-in for Firebase Realtime Database (not served by the registries here): one in-memory tree of values by path, with value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Values live in nested maps, one level per path segment; listeners hear every change at, above or below their path. */
public class FirebaseDatabase {
    /**
     * Holds all values in process memory only, with no server or disk behind them, as nested maps
     * walked one path segment at a time.
     */
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String segment : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        List<ValueEventListener> toNotify = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        synchronized (this) {
            String[] segments = path.split("/");
            Map<String, Object> node = root;
            for (int i = 0; i < segments.length - 1; i++) {
                Object child = node.get(segments[i]);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    node.put(segments[i], child);
                }
                node = (Map<String, Object>) child;
            }
            if (value == null) {
                node.remove(segments[segments.length - 1]);
            } else {
                node.put(segments[segments.length - 1], value);
            }
            for (Map.Entry<String, List<ValueEventListener>> entry : listeners.entrySet()) {
                String p = entry.getKey();
                if (p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/")) {
                    for (ValueEventListener listener : entry.getValue()) {
                        toNotify.add(listener);
                        paths.add(p);
                    }
                }
            }
        }
        // Listeners run at once on the writing thread, even when nothing changed. Firebase calls
        // them on the main thread, and only after a change.
        for (int i = 0; i < toNotify.size(); i++) {
            toNotify.get(i).onDataChange(new DataSnapshot(read(paths.get(i))));
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        list.add(listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list != null) {
            list.remove(listener);
        }
    }
}
