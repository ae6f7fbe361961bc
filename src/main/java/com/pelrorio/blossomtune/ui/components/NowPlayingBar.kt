/*
 * Mini-player row, plus the play/pause icon it shares with NowPlayingScreen. NowPlayingBar draws
 * from a PlaybackUiState and reports taps through its three callbacks without touching playback
 * itself. PlayPauseIcon picks both the icon and its spoken label from a single flag.
 */
package com.pelrorio.blossomtune.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelrorio.blossomtune.R
import com.pelrorio.blossomtune.playback.PlaybackUiState
import com.pelrorio.blossomtune.ui.theme.BlossomColors

/** The mini-player: the current song with play/pause and next; a tap elsewhere opens Now Playing. */
@Composable
fun NowPlayingBar(
    playback: PlaybackUiState,
    onTogglePlayPause: () -> Unit,
    onNext: () -> Unit,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded edge also opens Now Playing. The icon buttons
    // take their own taps, so play/pause and next do not fire onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(BlossomColors.elevated)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoverImage(song = playback.currentSong, size = 40.dp)
        // weight(1f) gives the texts whatever width the cover and the two buttons leave, so a long
        // title is ellipsized instead of pushing the buttons off.
        Column(modifier = Modifier.weight(1f)) {
            // With no current song the title line is empty.
            Text(
                text = playback.currentSong?.title.orEmpty(),
                color = BlossomColors.text,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The unknown-artist string shows both when the song has no artist and when there is
            // no song.
            Text(
                text = playback.currentSong?.artist ?: stringResource(R.string.generic_unknown_artist),
                color = BlossomColors.muted,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        IconButton(onClick = onTogglePlayPause) {
            PlayPauseIcon(playback.isPlaying)
        }
        // Unlike on NowPlayingScreen, hasNext does not disable this button; onNext is called in
        // any state.
        IconButton(onClick = onNext) {
            Icon(Icons.Filled.SkipNext, stringResource(R.string.now_playing_next), tint = BlossomColors.text)
        }
    }
}

/** Pause while playing, play otherwise. */
@Composable
fun PlayPauseIcon(isPlaying: Boolean, modifier: Modifier = Modifier) {
    // For example, isPlaying true gives the Pause icon with the now_playing_pause label, and false
    // gives PlayArrow with now_playing_play.
    Icon(
        imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
        contentDescription = stringResource(if (isPlaying) R.string.now_playing_pause else R.string.now_playing_play),
        tint = BlossomColors.text,
        modifier = modifier,
    )
}
