/*
 * Stand-in for Firebase's value listener, under the name the catalog code calls it by: b on data, a on error.
 */
package p2;

import com.google.firebase.database.DataSnapshot;

public interface g_2 {
	void b(DataSnapshot snapshot);

	void a(a_2 error);
}
