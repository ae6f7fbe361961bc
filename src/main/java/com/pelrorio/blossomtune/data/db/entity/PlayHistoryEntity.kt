package com.pelrorio.blossomtune.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One play of a song: which song, and when it started. */
@Entity(tableName = "play_history")
data class PlayHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val songId: String,
    val playedAt: Long,
)
