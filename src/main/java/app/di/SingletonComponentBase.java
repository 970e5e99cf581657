/*
 * Gathers the interfaces the app-wide component implements: the application and Hilt singleton
 * markers, the entry points used by the two workers, the broadcast receiver, call actions, media,
 * crypto, poll and chat entry points, and the builder entry points for activity-retained and
 * service components. SingletonComponentImpl extends it and supplies the accessors.
 */
package app.di;

import com.mirafen.data.work.MediaCacheDownloadWorker;
import com.mirafen.data.work.OutboxFlushWorker;

import app.call.CallActionEntryPoint;
import app.chat.ui3.MediaCacheEntryPoint;
import app.chat.ui3.MediaEntryPoint;
import app.chat.ui3.MediaSaverEntryPoint;
import app.chat4.PollEntryPoint;
import app.conversation.BroadcastReceiverComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class SingletonComponentBase implements ApplicationEntryPoint, AppEntryPoint, app.media.CryptoEntryPoint, MediaCacheDownloadWorker.MediaWorkerEntryPoint, OutboxFlushWorker.WorkerEntryPoint, BroadcastReceiverComponent, CallActionEntryPoint, MediaEntryPoint, MediaCacheEntryPoint, MediaSaverEntryPoint, app.chat4.ChatEntryPoint, PollEntryPoint, app.chat2.ChatEntryPoint, di.AppComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
