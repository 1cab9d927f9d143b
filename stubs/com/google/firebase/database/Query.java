/* Stand-in for firebase-database's Query: a path in the in-memory database that can be listened to. */
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Children are always kept in key order, so this query lists them as they are. */
    public Query orderByKey() {
        return this;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Removes the listener whatever query it was added through, unlike Firebase, which removes
        // it from this query only.
        database.stopListening(listener);
    }
}
