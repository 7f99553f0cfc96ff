/*
 * Stand-in for Firebase's database error, under the name the catalog code calls it by; the code reads
 * nothing from it.
 */
package p2;

public class a_2 {
}
