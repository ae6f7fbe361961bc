/*
 * Reads and adds playlists; the list flow emits again whenever the playlists table changes.
 */
package com.pelrorio.blossomtune.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.pelrorio.blossomtune.data.db.entity.PlaylistEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {
    @Query("SELECT * FROM playlists ORDER BY name COLLATE NOCASE")
    fun observeAll(): Flow<List<PlaylistEntity>>

    /**
     * Returns the row id that Room generated for the new playlist.
     */
    @Insert
    suspend fun insert(playlist: PlaylistEntity): Long
}
