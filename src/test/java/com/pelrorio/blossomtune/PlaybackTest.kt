/*
 * Plays scanned songs through the app's screens and checks the player view model's state.
 * scanLibrary adds titles by one artist, scans, and waits for the first title. awaitPlayback steps
 * the player until a condition on the state holds. The tests cover play, pause, resume and next
 * from the controls, and the Recently played list on Home.
 */
package com.pelrorio.blossomtune

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onLast
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrorio.blossomtune.playback.PlaybackUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.StateFlow

@RunWith(AndroidJUnit4::class)
class PlaybackTest {
    private val host = AppHost()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    private lateinit var state: StateFlow<PlaybackUiState>

    /** The app's playback state, as its player view model holds it. */
    private val playback get() = state.value

    @Before
    fun readPlaybackState() {
        state = compose.activity.playbackState()
    }

    /**
     * Steps the main looper and the player together until the condition holds for the current
     * state, failing after the default 20 s of real time.
     */
    private fun awaitPlayback(condition: (PlaybackUiState) -> Boolean) = host.idleUntil { condition(playback) }

    private fun scanLibrary(vararg titles: String) {
        titles.forEach { host.addSong(it, artist = "Aster") }
        scanFromLibrary(compose)
        host.waitForText(compose, titles.first())
    }

    @Test
    fun songTapPlaysItAndTheControlsDriveIt() {
        scanLibrary("Amber", "Birch", "Cedar")
        compose.onNodeWithText("Amber").performClick()
        awaitPlayback { it.isPlaying && it.currentSong?.title == "Amber" }
        compose.onNodeWithContentDescription("Pause").assertExists()
        compose.onNodeWithText("Amber").assertExists()
        // Tapping a song queues the whole scanned list in order.
        assertEquals(listOf("Amber", "Birch", "Cedar"), playback.queue.map { it.title })

        // The player may take a step before the pause reaches it, but it stays paused before the end.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithContentDescription("Pause").performClick()
        awaitPlayback { !it.isPlaying }
        // 500 more steps after the pause show that playback does not start again on its own.
        var steps = 0
        host.idleUntil { ++steps == 500 }
        assertFalse(playback.isPlaying)
        val paused = playback.queueIndex
        // The songs are 30 s each, and the pause lands at most a step late, so playback is still
        // within the first two songs and a next song exists.
        assertTrue(paused < 2)
        compose.onNodeWithContentDescription("Play").assertExists()

        // More than one node can show the paused title, so the last of them is tapped. Next must
        // then move the queue one place on.
        compose.onAllNodesWithText(playback.queue[paused].title).onLast().performClick()
        compose.onNodeWithContentDescription("Next").performClick()
        awaitPlayback { it.queueIndex == paused + 1 }
        compose.onNodeWithText(playback.queue[paused + 1].title).assertExists()
    }

    @Test
    fun aPlayedTrackIsListedUnderRecentlyPlayed() {
        scanLibrary("Amber")
        compose.onNodeWithText("Amber").performClick()
        awaitPlayback { it.isPlaying }
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Home").performClick()
        // Waiting for the heading gives the played track time to reach the history before the
        // nodes are counted.
        host.waitForText(compose, "Recently played")
        // Amber is a quick pick, the mini-player's song and a recent song.
        assertEquals(3, compose.onAllNodesWithText("Amber").fetchSemanticsNodes().size)
    }
}
