/*
 * A named playlist; an id of 0 lets Room assign the next key on insert.
 */
package com.pelrorio.blossomtune.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlists")
data class PlaylistEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
)
