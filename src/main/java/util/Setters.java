/*
 * Holds only Setter, a one-method interface that accepts a value.
 */
package util;

public final class Setters {
	private Setters() {
	}

	public interface Setter<T> {
		void set(T value);
	}
}
