/* Stand-in for firebase-database's DatabaseReference: a place in the in-memory database to write to. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The path may hold several "/"-separated keys; empty ones are skipped. */
    public DatabaseReference child(String pathString) {
        // Keys go unchecked, unlike Firebase, which rejects . # $ [ ].
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /**
     * Returns void, unlike Firebase's Task.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** Everything is local already. */
    public void keepSynced(boolean keepSynced) {
    }
}
