package app.chat;

/**
 * flow wraps the same instance that channel holds.
 */
public final class MessageChannelHolder {
   public final jj.m0_2 channel;
   public final jj.h0_2 flow;

   public MessageChannelHolder() {
      jj.m0_2 sharedFlow = jj.n0_2.b(0, 64, null, 5);
      this.channel = sharedFlow;
      this.flow = new jj.h0_2(sharedFlow);
   }
}
