/* Stand-in for firebase-database's DatabaseError. The in-memory database never cancels a listener. */
package com.google.firebase.database;

/**
 * Has no code or message, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
