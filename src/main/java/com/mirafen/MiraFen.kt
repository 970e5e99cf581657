package com.mirafen

import android.app.Application
import androidx.work.Configuration
import app.di.SingletonComponentImpl
import app.locale.StringResolver
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The application: owns the app-wide component (app/di) that Hilt's activity, service and entry
 * point managers reach through it, and loads the stored language before any screen reads it.
 */
class MiraFen : Application(), GeneratedComponentManagerHolder, Configuration.Provider {
    private val componentManager = ApplicationComponentManager {
        SingletonComponentImpl(ApplicationContextModule(this))
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // WorkManager starts on first use (the outbox and media workers): the manifest has no startup initializer.
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        StringResolver.init(this)
        app.lifecycle.AppVisibility.attach(this)
        // The media cache's decrypting reads (viewer, player, share) take the data key through the app.
        app.media.MediaCacheFiles.appContext = this
        // The bubbles' attachment loader comes from this Application's graph (a second Application in one
        // process, as tests make, would keep the first one's saver).
        components.MessageParts.attachmentLoader = null
        super.onCreate()
    }
}
