/*
 * Provides one shared Room database, opened from the file "blossomtune.db" with the application
 * context, and hands out its three DAOs for injection. The DAO providers have no scope, so each
 * injection calls the accessor on that single database again.
 */
package com.pelrorio.blossomtune.di

import android.content.Context
import androidx.room.Room
import com.pelrorio.blossomtune.data.db.BlossomDatabase
import com.pelrorio.blossomtune.data.db.dao.PlayHistoryDao
import com.pelrorio.blossomtune.data.db.dao.PlaylistDao
import com.pelrorio.blossomtune.data.db.dao.SongDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * A version-1 database file is upgraded through MIGRATION_1_2 when it is opened. Room fails to
     * open the file if no migration path covers its version.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): BlossomDatabase =
        Room.databaseBuilder(context, BlossomDatabase::class.java, "blossomtune.db")
            .addMigrations(BlossomDatabase.MIGRATION_1_2)
            .build()

    /**
     * Unscoped, so every request runs the accessor on the singleton database.
     */
    @Provides fun provideSongDao(db: BlossomDatabase): SongDao = db.songDao()
    @Provides fun providePlaylistDao(db: BlossomDatabase): PlaylistDao = db.playlistDao()
    @Provides fun providePlayHistoryDao(db: BlossomDatabase): PlayHistoryDao = db.playHistoryDao()
}
