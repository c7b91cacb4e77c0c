/*
 * Returns the first non-null value the listeners set, or null if none arrives within ten seconds;
 * callers cast the result to the type they expect.
 */
package com.quadania.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

// Makes an ApiCore call and waits on the main looper, where Volley delivers, for what reaches its listeners
final class Await {

	static Object answer(Consumer<AtomicReference<Object>> call) throws InterruptedException {
		AtomicReference<Object> result = new AtomicReference<Object>();
		// The call must hand the reference to its listeners, since nothing else fills it.
		call.accept(result);
		long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		// A listener that sets null counts as no answer, so the loop runs on to the deadline.
		while (result.get() == null && System.nanoTime() < deadline) {
			// Idling runs Volley's deliveries queued on the main looper; the sleep gives the
			// network threads time.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return result.get();
	}
}
