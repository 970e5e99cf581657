/*
 * Turns a byte count into a fraction for a progress callback: invoke adds the bytes sent to start,
 * divides by total and passes the result to callback, clamped to 0..1.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProgressReporter implements Function2 {
   public final Function1 callback;
   public final long start;
   public final long total;

   public ProgressReporter(long start, long total, Function1 callback) {
      this.start = start;
      this.total = total;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object sent, Object length) {
      long sentBytes = (Long)sent;
      // Example: start 500, sent 250 and total 1000 give 0.75; a sum of 1200 would clamp to 1. The
      // length argument is ignored.
      Float progress = kotlin.ranges.RangesKt.coerceIn((float)(this.start + sentBytes) / this.total, 0.0F, 1.0F);
      this.callback.invoke(progress);
      return Unit.INSTANCE;
   }
}
