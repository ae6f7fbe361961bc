/*
 * Drives the Library screen in the real activity. AppHost is the outer rule, so the media library
 * and the playback service exist before MainActivity starts. The tests cover a scan that lists
 * songs and groups them by album and artist, a scan of an empty library, and creating a playlist
 * from the empty Playlists tab.
 */
package com.pelrorio.blossomtune

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LibraryTest {
    private val host = AppHost()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun scanListsTheSongsAndGroupsThemByAlbumAndArtist() {
        host.addSong("Bloom", "Aster", "Spring")
        host.addSong("Dusk", "Aster", "Autumn")
        host.addSong("Rain", "Briar", "Spring")
        scanFromLibrary(compose)
        // Waiting in step with the player for one title lets the scan reach the screen before the
        // other titles are checked.
        host.waitForText(compose, "Rain")
        listOf("Bloom", "Dusk").forEach { compose.onNodeWithText(it).assertIsDisplayed() }

        compose.onNodeWithText("Albums").performClick()
        // Spring holds Bloom and Rain, by two artists, so its count is 2. Aster's count of 2
        // covers Bloom and Dusk across two albums.
        compose.onNodeWithText("Spring").assert(hasText("2 songs"))
        compose.onNodeWithText("Autumn").assert(hasText("1 songs"))
        compose.onNodeWithText("Artists").performClick()
        compose.onNodeWithText("Aster").assert(hasText("2 songs"))
        compose.onNodeWithText("Briar").assert(hasText("1 songs"))
    }

    @Test
    fun scanningAnEmptyLibraryKeepsTheEmptyState() {
        scanFromLibrary(compose)
        var steps = 0
        // An empty scan shows nothing new to wait for, so the test runs a fixed 200 steps and then
        // checks that the empty state is still there.
        host.idleUntil { ++steps == 200 }
        compose.onNodeWithText("Your library is empty").assertIsDisplayed()
    }

    @Test
    fun theEmptyPlaylistsTabCreatesAPlaylist() {
        compose.onNodeWithText("Library").performClick()
        compose.onNodeWithText("Playlists").performClick()
        compose.onNodeWithText("New playlist").performClick()
        // The test waits for the new playlist's default name; only after it shows is the empty
        // message expected to be gone.
        host.waitForText(compose, "Playlist baru")
        compose.onNodeWithText("No playlists yet").assertDoesNotExist()
    }
}
