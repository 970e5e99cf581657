package app.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point into the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    /** The app's authenticated client (the video player streams through it). */
    fun httpClient(): okhttp3.OkHttpClient
}
