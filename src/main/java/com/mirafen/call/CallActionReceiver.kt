package com.mirafen.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.call.CallActionEntryPoint
import app.call.CallManager
import app.call.MediaToggler
import app.di.SingletonComponentImpl
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * The call notification's and picture-in-picture's actions: toggles the microphone or ends the
 * call through the app's CallManager.
 */
class CallActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // CallActionEntryPoint declares nothing; the singleton component behind it holds the manager.
        val component = EntryPointAccessors.fromApplication(context, CallActionEntryPoint::class.java)
        val manager: CallManager = (component as SingletonComponentImpl).callManagerProvider.get()
        when (intent.action) {
            ACTION_TOGGLE_MIC -> {
                val room = manager.room ?: return
                manager.scope.launch { MediaToggler(manager, room, 1) }
            }
            ACTION_END -> manager.hangUp("ended")
        }
    }

    companion object {
        const val ACTION_TOGGLE_MIC = "com.mirafen.call.ACTION_TOGGLE_MIC"
        const val ACTION_END = "com.mirafen.call.ACTION_END"
    }
}
