/*
 * Two screen-filling layouts for screens without content. EmptyState centres its title, subtitle
 * and optional action, while PlaceholderScreen stacks a title and a message from the top. Both
 * draw the first text in BlossomColors.text and the second in BlossomColors.muted.
 */
package com.pelrorio.blossomtune.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelrorio.blossomtune.ui.theme.BlossomColors

/** A centred title and subtitle for a screen with nothing to list, with an optional action below. */
@Composable
fun EmptyState(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    action: (@Composable () -> Unit)? = null,
) {
    // fillMaxSize with CenterVertically spacing gathers the children into one block in the middle,
    // 12dp apart, inside 32dp of padding. The caller's modifier comes first, so its own size or
    // padding applies outside these.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = BlossomColors.text,
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        Text(
            text = subtitle,
            color = BlossomColors.muted,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // When action is null, nothing is drawn below the subtitle.
        action?.invoke()
    }
}

/** A screen that only shows a title and a message. */
@Composable
fun PlaceholderScreen(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
) {
    // Unlike EmptyState there is no vertical centring: content starts at the top, inside 20dp of
    // padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = title, color = BlossomColors.text, style = MaterialTheme.typography.headlineMedium)
        Text(text = message, color = BlossomColors.muted, style = MaterialTheme.typography.bodyMedium)
    }
}
