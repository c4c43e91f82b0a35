/*
 * Hands out process-wide notification ids that start at 1 and rise by one per call, using an
 * atomic counter so concurrent callers get distinct values.
 */
package app.dialogs;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationIds {
 private static final AtomicInteger counter = new AtomicInteger(0);
 public static int nextId() {
  return counter.incrementAndGet();
 }
}
