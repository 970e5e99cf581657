/*
 * Pairs a writable shared flow with its read-only view, so producers emit to channel and
 * collectors subscribe to flow.
 */
package app.chat;

public final class MessageChannelHolder {
   public final kotlinx.coroutines.flow.MutableSharedFlow channel;
   public final kotlinx.coroutines.flow.SharedFlow flow;

   public MessageChannelHolder() {
      // Zero replay and a 64-slot buffer. Once 64 emissions are pending for a slow collector, emit
      // suspends instead of dropping.
      kotlinx.coroutines.flow.MutableSharedFlow sharedFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 64, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
      this.channel = sharedFlow;
      this.flow = kotlinx.coroutines.flow.FlowKt.asSharedFlow(sharedFlow);
   }
}
