/*
 * Builds the home screen from two lists: the library's songs and the player's recently played
 * songs, each collected as lifecycle-aware state. An empty library shows only an empty-state
 * message. Otherwise a vertical list shows a title, a horizontal row of quick-pick cards taken
 * from the start of the library, and a recently played section when that list has entries. A tap
 * on any entry passes that entry's whole section and its position to playQueue, then calls
 * onOpenNowPlaying, so playback is requested before navigation.
 */
package com.pelrorio.blossomtune.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelrorio.blossomtune.R
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.ui.components.CoverImage
import com.pelrorio.blossomtune.ui.components.EmptyState
import com.pelrorio.blossomtune.ui.components.SongListItem
import com.pelrorio.blossomtune.ui.theme.BlossomColors
import com.pelrorio.blossomtune.ui.theme.BlossomShapes
import com.pelrorio.blossomtune.ui.viewmodel.LibraryViewModel
import com.pelrorio.blossomtune.ui.viewmodel.PlayerViewModel

@Composable
fun HomeScreen(
    onOpenNowPlaying: () -> Unit,
    modifier: Modifier = Modifier,
    playerViewModel: PlayerViewModel = hiltViewModel(),
    libraryViewModel: LibraryViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new list emitted recomposes
    // the screen.
    val songs by libraryViewModel.songs.collectAsStateWithLifecycle()
    val recent by playerViewModel.recentSongs.collectAsStateWithLifecycle()

    // Only the library list is checked, so an empty library hides the recently played section even
    // when recent has entries.
    if (songs.isEmpty()) {
        EmptyState(
            title = stringResource(R.string.library_empty_title),
            subtitle = stringResource(R.string.library_empty_subtitle),
            modifier = modifier
        )
        return
    }

    // take returns fewer items if the list is shorter; for example, a four-song library gives four
    // cards in library order.
    val quickPicks = songs.take(6)

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(BlossomColors.background),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        item {
            Text(
                text = "BlossomTune",
                color = BlossomColors.text,
                style = MaterialTheme.typography.headlineMedium,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp)
            )
        }

        item {
            Text(
                text = "Quick picks",
                color = BlossomColors.text,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
        }

        item {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                modifier = Modifier.padding(vertical = 14.dp)
            ) {
                // Keys must be unique within this row. The index from itemsIndexed goes straight
                // to playQueue, so tapping the third card queues all quick picks starting at index
                // 2.
                itemsIndexed(quickPicks, key = { _, song -> "quick-${song.id}" }) { index, song ->
                    QuickPickCard(
                        song = song,
                        onClick = {
                            playerViewModel.playQueue(quickPicks, index)
                            onOpenNowPlaying()
                        }
                    )
                }
            }
        }

        // The header and the rows are both left out when there are no recent songs, so no empty
        // heading appears.
        if (recent.isNotEmpty()) {
            item {
                Text(
                    text = "Recently played",
                    color = BlossomColors.text,
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 12.dp)
                )
            }

            // The "recent-" prefix keeps these keys apart from the other items in the same
            // LazyColumn. The start position is found with indexOf at tap time, which gives the
            // first element equal to song.
            items(recent, key = { "recent-${it.id}" }) { song ->
                SongListItem(
                    song = song,
                    onClick = {
                        playerViewModel.playQueue(recent, recent.indexOf(song))
                        onOpenNowPlaying()
                    },
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
            }
        }
    }
}

/**
 * Draws one fixed-width tile for the quick-pick row: the cover, then a title and an artist line,
 * each cut to one line with an ellipsis.
 */
@Composable
private fun QuickPickCard(song: SongEntity, onClick: () -> Unit) {
    // Clipping before clickable keeps the touch ripple inside the rounded shape. The 148 dp width
    // matches the cover size, so the text wraps to the cover's edge.
    Column(
        modifier = Modifier
            .width(148.dp)
            .clip(BlossomShapes.medium)
            .clickable(onClick = onClick)
    ) {
        CoverImage(song = song, size = 148.dp, cornerRadius = 16.dp)
        Box(modifier = Modifier.padding(top = 8.dp)) {
            Column {
                Text(
                    text = song.title,
                    color = BlossomColors.text,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // A null artist falls back to the generic unknown-artist string resource.
                Text(
                    text = song.artist ?: stringResource(R.string.generic_unknown_artist),
                    color = BlossomColors.muted,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
