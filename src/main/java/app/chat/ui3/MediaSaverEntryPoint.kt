package app.chat.ui3

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * It is installed in SingletonComponent; the thread's file menu takes the saver from it.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MediaSaverEntryPoint {
    fun mediaSaver(): MediaSaver
}
