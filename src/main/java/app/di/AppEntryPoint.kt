package app.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point into the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint
