/*
 * Turns MediaStore's music rows into SongEntity values. It runs one query over external audio
 * filtered to IS_MUSIC, then walks the cursor, building a playback uri and an album-art uri for
 * each row. The query blocks, and MusicRepositoryImpl calls it on the IO dispatcher.
 */
package com.pelrorio.blossomtune.data.local

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Reads the device's music (not ringtones or notifications) from MediaStore. */
class MediaStoreScanner @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun scan(): List<SongEntity> {
        val projection = arrayOf(Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.ALBUM_ID, Media.DURATION)
        // A null cursor from the resolver yields an empty list; use closes the cursor even if a
        // row throws.
        val cursor = context.contentResolver.query(
            Media.EXTERNAL_CONTENT_URI, projection, "${Media.IS_MUSIC} != 0", null, null
        ) ?: return emptyList()
        return cursor.use { c ->
            val songs = mutableListOf<SongEntity>()
            while (c.moveToNext()) {
                // Column indices follow the projection order. For _ID 42 and ALBUM_ID 7, id is
                // "42", uri is EXTERNAL_CONTENT_URI with /42 appended, and thumbnailUrl is the
                // albumart uri with /7 appended.
                val id = c.getLong(0)
                songs += SongEntity(
                    id = id.toString(),
                    title = c.getString(1),
                    artist = c.getString(2),
                    album = c.getString(3),
                    uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id).toString(),
                    thumbnailUrl = ContentUris.withAppendedId(ALBUM_ART, c.getLong(4)).toString(),
                    durationMs = c.getLong(5),
                )
            }
            songs
        }
    }

    private companion object {
        val ALBUM_ART: Uri = Uri.parse("content://media/external/audio/albumart")
    }
}
