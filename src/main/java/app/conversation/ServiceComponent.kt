package app.conversation

import com.mirafen.notifications.MinChatFirebaseMessagingService

/** Injector of the app's services; ServiceComponentImpl implements it. */
interface ServiceComponent {
    fun injectMinChatFirebaseMessagingService(service: MinChatFirebaseMessagingService)
}
