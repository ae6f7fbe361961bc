/*
 * Shows the local music library as four tabs, with a header that starts a library scan and a tab
 * row that picks which tab to show. LibraryScreen collects songs, albums, artists, playlists and
 * the scanning flag from LibraryViewModel and keeps only the selected tab index itself. A `when`
 * on that index hands the data to one of four private tab composables. Play taps go back through
 * callbacks that queue songs on PlayerViewModel and then call onOpenNowPlaying. The albums and
 * artists tabs build their queues by filtering the full song list by name, and their rows, like
 * playlist rows, are drawn by CollectionRow.
 */
package com.pelrorio.blossomtune.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelrorio.blossomtune.R
import com.pelrorio.blossomtune.data.db.dao.AlbumRow
import com.pelrorio.blossomtune.data.db.dao.ArtistRow
import com.pelrorio.blossomtune.data.db.entity.PlaylistEntity
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.ui.components.EmptyState
import com.pelrorio.blossomtune.ui.components.SongListItem
import com.pelrorio.blossomtune.ui.theme.BlossomColors
import com.pelrorio.blossomtune.ui.viewmodel.LibraryViewModel
import com.pelrorio.blossomtune.ui.viewmodel.PlayerViewModel

/**
 * Library screen — shows the local music library with Songs / Albums / Artists / Playlists tabs.
 */
@Composable
fun LibraryScreen(
    onOpenNowPlaying: () -> Unit,
    modifier: Modifier = Modifier,
    libraryViewModel: LibraryViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // Each flow is read with collectAsStateWithLifecycle, so collection pauses while the lifecycle
    // is below STARTED, and every new emission recomposes the screen with the latest list.
    val songs by libraryViewModel.songs.collectAsStateWithLifecycle()
    val albums by libraryViewModel.albums.collectAsStateWithLifecycle()
    val artists by libraryViewModel.artists.collectAsStateWithLifecycle()
    val playlists by libraryViewModel.playlists.collectAsStateWithLifecycle()

    // Drives both the header spinner and the enabled state of the empty-state scan button in
    // SongsTab.
    val isScanning by libraryViewModel.isScanning.collectAsStateWithLifecycle()

    // Index 0 to 3 must match the order of tabTitles and the branches of the `when` below, so
    // reordering tabs means changing both. Because this uses plain remember, the index returns to
    // 0 (Songs) whenever this composable leaves composition or the activity is recreated.
    var selectedTab by remember { mutableIntStateOf(0) }
    // Built on every recomposition because stringResource must be called inside a composable; the
    // list order defines the tab order.
    val tabTitles = listOf(
        stringResource(R.string.library_tab_songs),
        stringResource(R.string.library_tab_albums),
        stringResource(R.string.library_tab_artists),
        stringResource(R.string.library_tab_playlists),
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BlossomColors.background),
    ) {
        // Header with scan button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 8.dp, top = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all remaining row width, which pushes the scan button to
            // the right edge.
            Text(
                text = stringResource(R.string.library_title),
                style = MaterialTheme.typography.headlineLarge,
                color = BlossomColors.text,
                modifier = Modifier.weight(1f),
            )
            // The click handler stays attached whether or not a scan is running; only the icon
            // changes, to a 20dp spinner while isScanning is true.
            IconButton(onClick = { libraryViewModel.scanLibrary() }) {
                if (isScanning) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = BlossomColors.primary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = stringResource(R.string.library_scan),
                        tint = BlossomColors.primarySoft,
                    )
                }
            }
        }

        // Passing an empty divider lambda removes TabRow's default divider line under the tabs.
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = BlossomColors.background,
            contentColor = BlossomColors.primary,
            divider = {},
        ) {
            // The forEachIndexed index is the value stored in selectedTab on click, so a tab's
            // position in tabTitles is its identity.
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTab == index,
                    onClick = { selectedTab = index },
                    text = {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.labelLarge,
                            color = if (selectedTab == index) {
                                BlossomColors.primary
                            } else {
                                BlossomColors.muted
                            },
                        )
                    },
                    selectedContentColor = BlossomColors.primary,
                    unselectedContentColor = BlossomColors.muted,
                )
            }
        }

        // The else branch catches index 3 and any other value, so an out-of-range index still
        // shows the playlists tab rather than nothing.
        when (selectedTab) {
            // The tapped song is passed together with the whole current song list, which
            // PlayerViewModel.play receives as the surrounding queue.
            0 -> SongsTab(
                songs = songs,
                onPlay = { song ->
                    playerViewModel.play(song, songs)
                    onOpenNowPlaying()
                },
                onScan = { libraryViewModel.scanLibrary() },
                isScanning = isScanning,
            )
            // AlbumsTab always passes 0 as startIndex, so an album queue begins at its first
            // matching song in library order.
            1 -> AlbumsTab(
                albums = albums,
                songs = songs,
                onPlay = { albumSongs, startIndex ->
                    playerViewModel.playQueue(albumSongs, startIndex)
                    onOpenNowPlaying()
                },
            )
            // Receives only the filtered artist songs; no start index is passed from this screen.
            2 -> ArtistsTab(
                artists = artists,
                songs = songs,
                onPlay = { artistSongs ->
                    playerViewModel.playQueue(artistSongs)
                    onOpenNowPlaying()
                },
            )
            else -> PlaylistsTab(
                playlists = playlists,
                onCreate = { name -> libraryViewModel.createPlaylist(name) },
            )
        }
    }
}

@Composable
private fun SongsTab(
    songs: List<SongEntity>,
    onPlay: (SongEntity) -> Unit,
    onScan: () -> Unit,
    isScanning: Boolean,
) {
    // With no songs at all, the tab shows an empty state whose button runs a scan and is disabled
    // while isScanning is true, so it cannot be pressed again mid-scan.
    if (songs.isEmpty()) {
        EmptyState(
            title = stringResource(R.string.library_empty_title),
            subtitle = stringResource(R.string.library_empty_subtitle),
            action = {
                Button(
                    onClick = onScan,
                    enabled = !isScanning,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BlossomColors.primary,
                        contentColor = BlossomColors.background,
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.library_scan),
                        style = MaterialTheme.typography.labelLarge,
                        color = BlossomColors.background,
                    )
                }
            },
        )
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
        ) {
            // Keys use song id so Compose can keep item identity when the list changes; LazyColumn
            // requires keys to be unique, so two songs with the same id in this list would fail at
            // runtime.
            items(songs.size, key = { songs[it].id }) { index ->
                val song = songs[index]
                SongListItem(
                    song = song,
                    onClick = { onPlay(song) },
                )
            }
        }
    }
}

@Composable
private fun AlbumsTab(
    albums: List<AlbumRow>,
    songs: List<SongEntity>,
    onPlay: (List<SongEntity>, Int) -> Unit,
) {
    // An empty album list shows the generic library empty state with no action button.
    if (albums.isEmpty()) {
        EmptyState(
            title = stringResource(R.string.library_empty_title),
            subtitle = stringResource(R.string.library_empty_subtitle),
        )
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
        ) {
            // Keys are album names, so they must be distinct within albums. On tap the queue is
            // every song whose album field equals that name exactly, kept in the order of songs;
            // for example, if songs 2 and 5 of a 6-song list match, the queue is those two,
            // starting at the first.
            items(albums.size, key = { albums[it].name }) { index ->
                AlbumItem(
                    album = albums[index],
                    onClick = { onPlay(songs.filter { it.album == albums[index].name }, 0) },
                )
            }
        }
    }
}

@Composable
private fun ArtistsTab(
    artists: List<ArtistRow>,
    songs: List<SongEntity>,
    onPlay: (List<SongEntity>) -> Unit,
) {
    // An empty artist list shows the same empty state as albums, with no action button.
    if (artists.isEmpty()) {
        EmptyState(
            title = stringResource(R.string.library_empty_title),
            subtitle = stringResource(R.string.library_empty_subtitle),
        )
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
        ) {
            // Keys are artist names and must be distinct. The queue is every song whose artist
            // field equals the row's name exactly, kept in library order.
            items(artists.size, key = { artists[it].name }) { index ->
                ArtistItem(
                    artist = artists[index],
                    onClick = { onPlay(songs.filter { it.artist == artists[index].name }) },
                )
            }
        }
    }
}

@Composable
private fun PlaylistsTab(
    playlists: List<PlaylistEntity>,
    onCreate: (String) -> Unit,
) {
    // With no playlists, the button calls onCreate with one fixed literal name on every tap; how a
    // repeated name is handled is up to LibraryViewModel.createPlaylist.
    if (playlists.isEmpty()) {
        EmptyState(
            title = stringResource(R.string.library_empty_playlist_title),
            subtitle = stringResource(R.string.library_empty_playlist_subtitle),
            action = {
                Button(
                    onClick = { onCreate("Playlist baru") },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BlossomColors.primary,
                        contentColor = BlossomColors.background,
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.library_new_playlist),
                        style = MaterialTheme.typography.labelLarge,
                        color = BlossomColors.background,
                    )
                }
            },
        )
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
        ) {
            // Keys use playlist id, so ids must be unique within the list.
            items(playlists.size, key = { playlists[it].id }) { index ->
                PlaylistItem(
                    playlist = playlists[index],
                    onClick = {},
                )
            }
        }
    }
}

/**
 * The song count is passed as a format argument to the library_song_count string resource and
 * shown as the row's second line.
 */
@Composable
private fun AlbumItem(album: AlbumRow, onClick: () -> Unit) =
    CollectionRow(album.name, stringResource(R.string.library_song_count, album.songCount), onClick)

@Composable
private fun ArtistItem(artist: ArtistRow, onClick: () -> Unit) =
    CollectionRow(artist.name, stringResource(R.string.library_song_count, artist.songCount), onClick)

/**
 * Passing null as the count makes CollectionRow draw only the name line.
 */
@Composable
private fun PlaylistItem(playlist: PlaylistEntity, onClick: () -> Unit) =
    CollectionRow(playlist.name, null, onClick)

/** One row of the Albums, Artists or Playlists tab: a name and, where there is one, a count below it. */
@Composable
private fun CollectionRow(name: String, count: String?, onClick: () -> Unit) {
    // clickable is applied before padding, so the touch target and ripple cover the padded area as
    // well as the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        Text(text = name, style = MaterialTheme.typography.titleMedium, color = BlossomColors.text)
        // The second line is composed only when count is non-null, so playlist rows are one line
        // tall.
        count?.let { Text(text = it, style = MaterialTheme.typography.bodySmall, color = BlossomColors.muted) }
    }
}
