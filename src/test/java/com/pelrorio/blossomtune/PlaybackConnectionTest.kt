/*
 * Tests PlaybackConnection alone, built by hand from the real database and repository. AppHost is
 * the only rule, since no activity starts. Each test drives the connection through playQueue,
 * connect and previous, then steps the player with idleUntil until the connection's state shows
 * the result.
 */
package com.pelrorio.blossomtune

import android.content.ComponentName
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrorio.blossomtune.data.local.MediaStoreScanner
import com.pelrorio.blossomtune.data.repository.MusicRepositoryImpl
import com.pelrorio.blossomtune.di.DatabaseModule
import com.pelrorio.blossomtune.playback.PlaybackConnection
import com.pelrorio.blossomtune.playback.PlaybackService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** PlaybackConnection's own rules, on a connection built as the app's graph builds it. */
@RunWith(AndroidJUnit4::class)
class PlaybackConnectionTest {
    @get:Rule
    val host = AppHost()

    private val connection = DatabaseModule.provideDatabase(host.app).let { db ->
        PlaybackConnection(
            host.app,
            MusicRepositoryImpl(db.songDao(), db.playlistDao(), db.playHistoryDao(), MediaStoreScanner(host.app)),
        )
    }
    /**
     * A getter, so every check reads the state flow's latest value.
     */
    private val state get() = connection.state.value

    @Test
    fun aQueuePlayedBeforeTheControllerExistsRunsOnceItConnects() {
        // playQueue is called before connect, so the connection must keep the request until the
        // controller is there, then play Bay, index 1.
        connection.playQueue(listOf(host.song("Ash"), host.song("Bay")), 1)
        connection.connect()
        host.idleUntil { state.currentSong != null }
        assertEquals("Bay", state.currentSong?.title)
    }

    @Test
    fun theStartIndexIsClampedToTheQueue() {
        // A start index of 5 on a queue of three songs plays the last one, Cove.
        connection.playQueue(listOf(host.song("Ash"), host.song("Bay"), host.song("Cove")), 5)
        connection.connect()
        host.idleUntil { state.currentSong != null }
        assertEquals("Cove", state.currentSong?.title)
    }

    @Test
    fun previousRestartsTheTrackAfterThreeSecondsAndElseGoesBack() {
        connection.connect()
        connection.playQueue(listOf(host.song("Ash"), host.song("Bay")), 1)
        // The wait runs past 3 s into Bay, so the first previous restarts Bay. The second previous
        // comes near Bay's start and moves back to Ash.
        host.idleUntil { state.currentSong?.title == "Bay" && state.positionMs > 3_000 }
        connection.previous()
        host.idleUntil { state.positionMs < 3_000 }
        assertEquals("Bay", state.currentSong?.title)
        connection.previous()
        host.idleUntil { state.currentSong?.title == "Ash" }
    }

    @Test
    fun aFailedConnectionIsReported() {
        // Binding to the service is made to fail, so connect must report the failure through
        // errorMessage.
        shadowOf(host.app).declareComponentUnbindable(ComponentName(host.app, PlaybackService::class.java))
        connection.connect()
        host.idleUntil { state.errorMessage != null }
        assertEquals("SERVICE_CONNECTION_FAILED", state.errorMessage)
    }
}
