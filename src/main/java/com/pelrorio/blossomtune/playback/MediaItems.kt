package com.pelrorio.blossomtune.playback

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.pelrorio.blossomtune.data.db.entity.SongEntity

/**
 * Turns a stored song into a Media3 item whose media id is the song id. Its metadata marks it
 * playable and not browsable.
 */
fun SongEntity.toMediaItem(): MediaItem {
    val metadata = MediaMetadata.Builder()
        .setTitle(title)
        .setArtist(artist)
        .setAlbumTitle(album)
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .build()
    val builder = MediaItem.Builder()
        .setMediaId(id)
        .setMediaMetadata(metadata)
    // With a null uri the item has no playback URI. Otherwise the URI is parsed once and set both
    // on the item and as the request metadata's media URI.
    uri?.let {
        val parsed = Uri.parse(it)
        builder.setUri(parsed)
        builder.setRequestMetadata(
            MediaItem.RequestMetadata.Builder().setMediaUri(parsed).build()
        )
    }
    return builder.build()
}
