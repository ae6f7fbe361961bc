/*
 * Queries over the songs table: all songs and search results sorted by title ignoring case,
 * per-album and per-artist counts, and the bulk upsert that the library scan writes through.
 */
package com.pelrorio.blossomtune.data.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import kotlinx.coroutines.flow.Flow

/** An album or an artist with the number of its songs. */
data class AlbumRow(val name: String, val songCount: Int)

data class ArtistRow(val name: String, val songCount: Int)

@Dao
interface SongDao {
    @Query("SELECT * FROM songs ORDER BY title COLLATE NOCASE")
    fun observeAll(): Flow<List<SongEntity>>

    /**
     * Songs with no album are left out. Grouping is case-sensitive, so "Blue" and "blue" form two
     * rows, which then sort next to each other.
     */
    @Query(
        "SELECT album AS name, COUNT(*) AS songCount FROM songs WHERE album IS NOT NULL " +
            "GROUP BY album ORDER BY album COLLATE NOCASE"
    )
    fun observeAlbums(): Flow<List<AlbumRow>>

    @Query(
        "SELECT artist AS name, COUNT(*) AS songCount FROM songs WHERE artist IS NOT NULL " +
            "GROUP BY artist ORDER BY artist COLLATE NOCASE"
    )
    fun observeArtists(): Flow<List<ArtistRow>>

    /**
     * SQLite's LIKE ignores ASCII case, so "lov" matches "Lovely"; a % or _ in the query acts as a
     * wildcard.
     */
    @Query(
        "SELECT * FROM songs WHERE title LIKE '%' || :query || '%' OR artist LIKE '%' || :query || '%' " +
            "OR album LIKE '%' || :query || '%' ORDER BY title COLLATE NOCASE"
    )
    fun search(query: String): Flow<List<SongEntity>>

    /**
     * Rows whose id already exists are updated and the others are inserted; stored songs missing
     * from the list stay as they are.
     */
    @Upsert
    suspend fun upsertAll(songs: List<SongEntity>)
}
