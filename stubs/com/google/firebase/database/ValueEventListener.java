/*
 * Stand-in for Firebase's ValueEventListener: onDataChange on data, onCancelled on error.
 */
package com.google.firebase.database;

public interface ValueEventListener {
	void onDataChange(DataSnapshot snapshot);

	void onCancelled(DatabaseError error);
}
