/*
 * Stand-in for Firebase's DatabaseError; the catalog code reads nothing from it.
 */
package com.google.firebase.database;

public class DatabaseError {
}
