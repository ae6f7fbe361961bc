/*
 * One tappable song row for lists: a 48dp cover, then the title above the artist, each cut to one
 * line. The caller decides through onClick what a tap does.
 */
package com.pelrorio.blossomtune.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelrorio.blossomtune.R
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.ui.theme.BlossomColors

/** A song row: cover, title, and the artist or a placeholder for an unknown one. */
@Composable
fun SongListItem(
    song: SongEntity,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so it wraps the clickable area; padding placed after
    // clickable keeps the padded edge tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoverImage(song = song, size = 48.dp)
        // weight(1f) lets the text column take the width beside the cover, so long names are
        // ellipsized.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = song.title,
                color = BlossomColors.text,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null artist shows the unknown-artist string; title needs no fallback because
            // SongEntity declares it non-null.
            Text(
                text = song.artist ?: stringResource(R.string.generic_unknown_artist),
                color = BlossomColors.muted,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
