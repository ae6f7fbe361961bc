package com.pelrorio.blossomtune.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A track of the device's library; [id] is also its media id. */
@Entity(tableName = "songs")
data class SongEntity(
    @PrimaryKey val id: String,
    val title: String,
    val artist: String?,
    val album: String?,
    val uri: String?,
    val thumbnailUrl: String?,
    val durationMs: Long,
)
