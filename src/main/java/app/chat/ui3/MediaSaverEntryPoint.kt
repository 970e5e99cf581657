package app.chat.ui3

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * It is installed in SingletonComponent and declares no accessors.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MediaSaverEntryPoint
