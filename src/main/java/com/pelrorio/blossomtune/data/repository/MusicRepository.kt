package com.pelrorio.blossomtune.data.repository

import com.pelrorio.blossomtune.data.db.dao.AlbumRow
import com.pelrorio.blossomtune.data.db.dao.ArtistRow
import com.pelrorio.blossomtune.data.db.entity.PlaylistEntity
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import kotlinx.coroutines.flow.Flow

/**
 * Each flow emits again whenever its tables change.
 */
interface MusicRepository {
    val songs: Flow<List<SongEntity>>
    val albums: Flow<List<AlbumRow>>
    val artists: Flow<List<ArtistRow>>
    val playlists: Flow<List<PlaylistEntity>>

    /** Each played song once, the latest play first. */
    val recentSongs: Flow<List<SongEntity>>

    /** Songs whose title, artist or album contains [query]. */
    fun search(query: String): Flow<List<SongEntity>>

    /** Stores the songs that the device's media library holds. */
    suspend fun scan()

    /**
     * Adds a new playlist on every call, even if the name repeats.
     */
    suspend fun createPlaylist(name: String)

    /**
     * Records one play of the song, stamped with the current time.
     */
    suspend fun markPlayed(songId: String)
}
