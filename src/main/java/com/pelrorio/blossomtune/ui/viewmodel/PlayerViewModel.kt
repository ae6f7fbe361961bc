/*
 * Screen-facing wrapper around PlaybackConnection. It connects on creation, republishes the
 * connection's state and forwards each control call, and adds the recently played list from
 * MusicRepository.
 */
package com.pelrorio.blossomtune.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.data.repository.MusicRepository
import com.pelrorio.blossomtune.playback.PlaybackConnection
import com.pelrorio.blossomtune.playback.PlaybackUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val playback: PlaybackConnection,
    repository: MusicRepository,
) : ViewModel() {
    init {
        // The connection is a singleton: only the first view model's call connects it.
        playback.connect()
    }

    /**
     * This is the connection's own flow, so view models that share one connection see the same
     * state.
     */
    val state: StateFlow<PlaybackUiState> = playback.state

    /**
     * Starts as an empty list and then follows play_history; the query stays active for 5 seconds
     * after the last collector leaves.
     */
    val recentSongs: StateFlow<List<SongEntity>> = repository.recentSongs
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun togglePlayPause() = playback.togglePlayPause()

    fun next() = playback.next()

    fun previous() = playback.previous()

    fun seekTo(positionMs: Long) = playback.seekTo(positionMs)

    fun play(song: SongEntity, queue: List<SongEntity>) = playback.playSong(song, queue)

    /**
     * startIndex defaults to the first song of the list.
     */
    fun playQueue(songs: List<SongEntity>, startIndex: Int = 0) = playback.playQueue(songs, startIndex)
}
