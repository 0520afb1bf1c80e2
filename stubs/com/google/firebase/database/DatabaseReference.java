// Stand-in for Firebase Realtime Database (not served by the registries here): a path of the in-memory tree that can be written.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** Stores the value (null removes it) and tells the listeners of this path and of those above and below it. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
