/*
 * State for the library screen: songs, albums, artists and playlists from MusicRepository as
 * StateFlows, a scanning flag, and actions to rescan the device and create a playlist.
 */
package com.pelrorio.blossomtune.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrorio.blossomtune.data.repository.MusicRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LibraryViewModel @Inject constructor(
    private val repository: MusicRepository
) : ViewModel() {
    val songs = repository.songs.asState()
    val albums = repository.albums.asState()
    val artists = repository.artists.asState()
    val playlists = repository.playlists.asState()

    private val _isScanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    /**
     * The flag is true while the scan coroutine runs; runCatching drops any failure, so the flag
     * is cleared even when the scan fails.
     */
    fun scanLibrary() {
        viewModelScope.launch {
            _isScanning.value = true
            // A refused read (no audio permission yet) leaves the library as it was.
            runCatching { repository.scan() }
            _isScanning.value = false
        }
    }

    fun createPlaylist(name: String) {
        viewModelScope.launch { repository.createPlaylist(name) }
    }

    /**
     * Each list starts empty. WhileSubscribed(5_000) keeps the query alive for 5 seconds after the
     * last collector leaves, so a quick configuration change does not restart it.
     */
    private fun <T> Flow<List<T>>.asState(): StateFlow<List<T>> =
        stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
