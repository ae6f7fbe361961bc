/*
 * Room database over the songs, playlists and play_history tables at schema version 2, with one
 * DAO accessor per table. The companion's migration takes a version-1 database to version 2 by
 * adding the album-art column.
 */
package com.pelrorio.blossomtune.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelrorio.blossomtune.data.db.dao.PlayHistoryDao
import com.pelrorio.blossomtune.data.db.dao.PlaylistDao
import com.pelrorio.blossomtune.data.db.dao.SongDao
import com.pelrorio.blossomtune.data.db.entity.PlayHistoryEntity
import com.pelrorio.blossomtune.data.db.entity.PlaylistEntity
import com.pelrorio.blossomtune.data.db.entity.SongEntity

@Database(
    entities = [SongEntity::class, PlaylistEntity::class, PlayHistoryEntity::class],
    version = 2,
    exportSchema = false,
)
abstract class BlossomDatabase : RoomDatabase() {
    abstract fun songDao(): SongDao
    abstract fun playlistDao(): PlaylistDao
    abstract fun playHistoryDao(): PlayHistoryDao

    companion object {
        /** Version 2 added each song's album-art uri. */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is added without a default, so rows from version 1 get NULL, which
                // SongEntity's nullable thumbnailUrl accepts.
                db.execSQL("ALTER TABLE songs ADD COLUMN thumbnailUrl TEXT")
            }
        }
    }
}
