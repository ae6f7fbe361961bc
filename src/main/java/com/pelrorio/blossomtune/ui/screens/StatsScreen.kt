/*
 * Shows the listening stats screen as a PlaceholderScreen with fixed title and message text,
 * forwarding the caller's modifier unchanged.
 */
package com.pelrorio.blossomtune.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.pelrorio.blossomtune.ui.components.PlaceholderScreen

/** Placeholder for the listening stats screen. */
@Composable
fun StatsScreen(modifier: Modifier = Modifier) {
    PlaceholderScreen(
        title = "Your Listening",
        message = "Listening time, top artist, top track.\n\nAktif di Fase 4 setelah ada data.",
        modifier = modifier,
    )
}
