package com.pelrorio.blossomtune.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.pelrorio.blossomtune.data.db.entity.PlayHistoryEntity
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlayHistoryDao {
    /**
     * Every play adds a new row; nothing here removes old ones.
     */
    @Insert
    suspend fun insert(entry: PlayHistoryEntity)

    /** Each played song once, the latest play first (the later row wins a tie in time). */
    @Query(
        "SELECT songs.* FROM songs JOIN (SELECT songId, MAX(playedAt) AS lastPlayed, MAX(id) AS lastId " +
            "FROM play_history GROUP BY songId) AS last ON last.songId = songs.id " +
            "ORDER BY last.lastPlayed DESC, last.lastId DESC"
    )
    /**
     * The inner join drops history of songs no longer in the songs table.
     */
    fun observeRecentSongs(): Flow<List<SongEntity>>
}
