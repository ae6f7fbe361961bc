/*
 * Binds the MusicRepository interface to MusicRepositoryImpl in the singleton component. Every
 * injection of the interface gets the same instance, which Dagger builds through the
 * implementation's injectable constructor.
 */
package com.pelrorio.blossomtune.di

import com.pelrorio.blossomtune.data.repository.MusicRepository
import com.pelrorio.blossomtune.data.repository.MusicRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindMusicRepository(impl: MusicRepositoryImpl): MusicRepository
}
