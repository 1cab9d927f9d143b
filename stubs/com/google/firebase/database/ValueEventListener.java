/* Stand-in for firebase-database's ValueEventListener: told the data at a path, at once and after each change. */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
