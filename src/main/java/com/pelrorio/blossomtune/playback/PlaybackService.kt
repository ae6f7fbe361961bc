/*
 * Media3 session service. onCreate builds an ExoPlayer for music and wraps it in a MediaSession
 * whose callback gives added items a playable uri. onGetSession hands that session to each
 * controller that connects, and onDestroy releases the player and the session.
 */
package com.pelrorio.blossomtune.playback

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import dagger.hilt.android.AndroidEntryPoint

/** Plays the queue that PlaybackConnection's controller hands to its one session. */
@AndroidEntryPoint
class PlaybackService : Hilt_PlaybackService() {
    /**
     * Null before onCreate and after onDestroy; onGetSession returns it as it is.
     */
    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val attributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        // With audio-focus handling on, the player pauses or lowers its volume when another app
        // takes focus.
        val player = ExoPlayer.Builder(this)
            .setAudioAttributes(attributes, /* handleAudioFocus = */ true)
            .build()
        session = MediaSession.Builder(this, player)
            .setCallback(object : MediaSession.Callback {
                // A controller's items arrive without their uri: it travels in the request metadata.
                override fun onAddMediaItems(
                    mediaSession: MediaSession,
                    controller: MediaSession.ControllerInfo,
                    mediaItems: MutableList<MediaItem>,
                ): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(
                    mediaItems.map { it.buildUpon().setUri(it.requestMetadata.mediaUri).build() }.toMutableList()
                )
            })
            .build()
    }

    /**
     * One session serves every controller; while it is null, no connection is accepted.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    override fun onDestroy() {
        // The player is released by hand here because releasing a session does not release its
        // player.
        session?.run {
            player.release()
            release()
        }
        session = null
        super.onDestroy()
    }
}
