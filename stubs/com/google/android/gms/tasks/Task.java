/*
 * Stand-in for Google Play services' Task, which is not on Maven Central: the work runs when the task
 * is made, and each listener is told later on the main thread, never inside the call that adds it.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class Task<TResult> {
	private TResult result;
	private Exception exception;

	public static <T> Task<T> call(Callable<T> work) {
		Task<T> task = new Task<>();
		try {
			task.result = work.call();
		} catch (Exception e) {
			task.exception = e;
		}
		return task;
	}

	public boolean isSuccessful() {
		return this.exception == null;
	}

	public TResult getResult() {
		return this.result;
	}

	public Exception getException() {
		return this.exception;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
		return this;
	}
}
