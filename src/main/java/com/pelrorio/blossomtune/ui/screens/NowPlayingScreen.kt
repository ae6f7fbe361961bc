/*
 * Full-screen player view driven by PlayerViewModel. It collects the view model's PlaybackUiState
 * and draws the cover, title, artist, a seek slider, previous/play-pause/next controls and an
 * error line. Each control sends its action back to the view model, and the back button pops the
 * navigation stack.
 */
package com.pelrorio.blossomtune.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.pelrorio.blossomtune.R
import com.pelrorio.blossomtune.ui.components.CoverImage
import com.pelrorio.blossomtune.ui.components.PlayPauseIcon
import com.pelrorio.blossomtune.ui.theme.BlossomColors
import com.pelrorio.blossomtune.ui.viewmodel.PlayerViewModel

/**
 * For a 180000 ms track at 190000 ms, the slider thumb sits at the end of 0..180000. A duration of
 * 0 becomes a 0..1 range, so the slider still has a non-empty span. onValueChange seeks on every
 * change during a drag, not only on release.
 */
@Composable
fun NowPlayingScreen(
    navController: NavController,
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the screen's lifecycle is below STARTED,
    // and recomposes on each new state.
    val state by playerViewModel.state.collectAsStateWithLifecycle()
    // Null before any song is loaded; the texts below then fall back to empty and to the
    // unknown-artist string.
    val song = state.currentSong

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BlossomColors.background)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // align overrides the column's centring for this button alone.
        IconButton(onClick = { navController.popBackStack() }, modifier = Modifier.align(Alignment.Start)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.now_playing_back), tint = BlossomColors.text)
        }
        // 280dp with 16dp corners, larger than the 40dp cover in the bar and the 48dp cover in
        // list rows.
        CoverImage(song = song, size = 280.dp, cornerRadius = 16.dp)
        Text(text = song?.title.orEmpty(), color = BlossomColors.text, style = MaterialTheme.typography.headlineSmall)
        Text(
            text = song?.artist ?: stringResource(R.string.generic_unknown_artist),
            color = BlossomColors.muted,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The slider's range is the track's length; moving it seeks there.
        Slider(
            value = state.positionMs.toFloat().coerceIn(0f, state.durationMs.coerceAtLeast(1L).toFloat()),
            onValueChange = { playerViewModel.seekTo(it.toLong()) },
            valueRange = 0f..state.durationMs.coerceAtLeast(1L).toFloat(),
            colors = SliderDefaults.colors(thumbColor = BlossomColors.primary, activeTrackColor = BlossomColors.primary),
            modifier = Modifier.fillMaxWidth(),
        )
        // hasPrevious and hasNext enable or disable the skip buttons, while play/pause stays
        // enabled in any state.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            IconButton(onClick = playerViewModel::previous, enabled = state.hasPrevious) {
                Icon(Icons.Filled.SkipPrevious, stringResource(R.string.now_playing_previous), tint = BlossomColors.text)
            }
            IconButton(onClick = playerViewModel::togglePlayPause) {
                PlayPauseIcon(state.isPlaying, Modifier.size(40.dp))
            }
            IconButton(onClick = playerViewModel::next, enabled = state.hasNext) {
                Icon(Icons.Filled.SkipNext, stringResource(R.string.now_playing_next), tint = BlossomColors.text)
            }
        }
        // Only whether errorMessage is set matters: the line shows the fixed playback_error
        // string, not the message itself.
        if (state.errorMessage != null) {
            Text(text = stringResource(R.string.playback_error), color = BlossomColors.primary)
        }
    }
}
