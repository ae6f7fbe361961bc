/*
 * Room-backed MusicRepository. The read flows are DAO queries created once per instance. scan,
 * createPlaylist and markPlayed write through the DAOs, and a scan upserts whatever
 * MediaStoreScanner returns.
 */
package com.pelrorio.blossomtune.data.repository

import com.pelrorio.blossomtune.data.db.dao.PlayHistoryDao
import com.pelrorio.blossomtune.data.db.dao.PlaylistDao
import com.pelrorio.blossomtune.data.db.dao.SongDao
import com.pelrorio.blossomtune.data.db.entity.PlayHistoryEntity
import com.pelrorio.blossomtune.data.db.entity.PlaylistEntity
import com.pelrorio.blossomtune.data.local.MediaStoreScanner
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicRepositoryImpl @Inject constructor(
    private val songDao: SongDao,
    private val playlistDao: PlaylistDao,
    private val playHistoryDao: PlayHistoryDao,
    private val scanner: MediaStoreScanner,
) : MusicRepository {
    override val songs = songDao.observeAll()
    override val albums = songDao.observeAlbums()
    override val artists = songDao.observeArtists()
    override val playlists = playlistDao.observeAll()
    override val recentSongs = playHistoryDao.observeRecentSongs()

    override fun search(query: String) = songDao.search(query)

    /**
     * Runs on the IO dispatcher because the MediaStore query blocks; a failure in the query
     * reaches the caller.
     */
    override suspend fun scan() = withContext(Dispatchers.IO) {
        songDao.upsertAll(scanner.scan())
    }

    /**
     * PlaylistEntity declares no unique name, so repeating a name adds another row.
     */
    override suspend fun createPlaylist(name: String) {
        playlistDao.insert(PlaylistEntity(name = name))
    }

    /**
     * Each call adds a row stamped with wall-clock milliseconds; recentSongs then keeps only the
     * latest row per song.
     */
    override suspend fun markPlayed(songId: String) {
        playHistoryDao.insert(PlayHistoryEntity(songId = songId, playedAt = System.currentTimeMillis()))
    }
}
