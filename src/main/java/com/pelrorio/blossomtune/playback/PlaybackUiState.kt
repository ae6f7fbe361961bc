/*
 * Snapshot of playback for the UI; the defaults describe an idle player with no song, an empty
 * queue, zero times and no error.
 */
package com.pelrorio.blossomtune.playback

import com.pelrorio.blossomtune.data.db.entity.SongEntity

data class PlaybackUiState(
    val currentSong: SongEntity? = null,
    val isPlaying: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val queue: List<SongEntity> = emptyList(),
    val queueIndex: Int = 0,
    val hasNext: Boolean = false,
    val hasPrevious: Boolean = false,
    val errorMessage: String? = null,
)
