package com.pelrorio.blossomtune

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrorio.blossomtune.playback.PlaybackUiState
import com.pelrorio.blossomtune.ui.navigation.Destination
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NavigationAndSearchTest {
    private val host = AppHost()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    private lateinit var state: StateFlow<PlaybackUiState>

    @Before
    fun readPlaybackState() {
        state = compose.activity.playbackState()
    }

    /**
     * The Tab role is matched as well as the label, so the bar's tab is kept apart from any other
     * node that shows the same text.
     */
    private fun tab(label: String) =
        compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    /** Scans the library with these songs, each "title/artist/album". */
    private fun scanLibrary(vararg songs: String) {
        // Each string must split into at least three parts, or the destructuring throws; any parts
        // after the album are ignored.
        songs.map { it.split("/") }.forEach { (title, artist, album) -> host.addSong(title, artist, album) }
        scanFromLibrary(compose)
        // Only the first title is waited for, as the sign that the scanned list has reached the
        // screen.
        host.waitForText(compose, songs.first().substringBefore("/"))
    }

    /** Waits until a song plays, and returns the titles of the queue it plays in. */
    private fun playedQueue(): List<String> {
        // The player is stepped until a song is current, so the queue is read only after playback
        // has started.
        host.idleUntil { state.value.currentSong != null }
        return state.value.queue.map { it.title }
    }

    @Test
    fun theBottomBarSwitchesScreensAndHighlightsTheCurrentTab() {
        tab("Search").performClick()
        tab("Search").assertIsSelected()
        tab("Home").assertIsNotSelected()
        compose.onNodeWithText("Search your music").assertExists()
        tab("Library").performClick()
        compose.onNodeWithText("Songs").assertExists()
        tab("Settings").performClick()
        compose.onNodeWithText("Folder musik", substring = true).assertExists()
        tab("Home").performClick()
        tab("Home").assertIsSelected()
        compose.onNodeWithText("Your library is empty").assertExists()

        // A route that has its own tab maps to that tab. Other routes, such as now_playing, and a
        // null route both give Home.
        assertEquals(Destination.Search, Destination.fromRoute("search"))
        assertEquals(Destination.Home, Destination.fromRoute("now_playing"))
        assertEquals(Destination.Home, Destination.fromRoute(null))
    }

    @Test
    fun searchPromptsThenReportsNoResultThenPlaysTheTappedMatch() {
        // Aster is the artist of Bloom and Glow, so searching "aster" must list those two and
        // leave Dusk out.
        scanLibrary("Bloom/Aster/Spring", "Dusk/Briar/Autumn", "Glow/Aster/Night")
        tab("Search").performClick()
        compose.onNodeWithText("Search your music").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("zzz")
        host.waitForText(compose, "No results")
        compose.onNode(hasSetTextAction()).performTextReplacement("aster")
        host.waitForText(compose, "Glow")
        compose.onNodeWithText("Dusk").assertDoesNotExist()
        compose.onNodeWithText("Glow").performClick()
        // The queue holds the search results, and playback starts at the tapped one: Glow plays as
        // the second of Bloom and Glow.
        assertEquals(listOf("Bloom", "Glow"), playedQueue())
        assertEquals("Glow", state.value.currentSong?.title)
    }

    @Test
    fun aQuickPickPlaysTheFirstSixSongsFromTheTappedOne() {
        // Seven songs, Song A to Song G, all by one artist on one album.
        scanLibrary(*Array(7) { "Song ${'A' + it}/Aster/Spring" })
        tab("Home").performClick()
        // The scrollable row that holds Song A is scrolled to index 2, so Song C can be tapped.
        compose.onNode(hasScrollToIndexAction() and hasAnyChild(hasText("Song A"))).performScrollToIndex(2)
        compose.onNodeWithText("Song C").performClick()
        // The queue is the first six songs, A to F, not six songs counted from C. Song G is left
        // out, and playback starts at C, index 2.
        assertEquals((0 until 6).map { "Song ${'A' + it}" }, playedQueue())
        assertEquals("Song C", state.value.currentSong?.title)
    }

    @Test
    fun anAlbumTapPlaysThatAlbumsSongs() {
        scanLibrary("Bloom/Aster/Spring", "Dusk/Briar/Autumn", "Rain/Briar/Spring")
        compose.onNodeWithText("Albums").performClick()
        compose.onNodeWithText("Spring").performClick()
        // Tapping an album queues only its songs, Bloom and Rain, and leaves Dusk from Autumn out.
        assertEquals(listOf("Bloom", "Rain"), playedQueue())
    }
}
