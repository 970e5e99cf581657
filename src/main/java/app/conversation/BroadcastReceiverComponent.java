package app.conversation;

import com.mirafen.notifications.MessageReplyReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt's injector for MessageReplyReceiver: the receiver reaches the singleton component through
 * it, and SingletonComponentImpl fills the receiver's injected fields.
 */
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = MessageReplyReceiver.class)
@GeneratedEntryPoint
public interface BroadcastReceiverComponent {
    void injectMessageReplyReceiver(MessageReplyReceiver receiver);
}
