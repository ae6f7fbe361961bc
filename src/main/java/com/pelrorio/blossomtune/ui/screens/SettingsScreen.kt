/*
 * Shows the settings screen as a PlaceholderScreen with a fixed title and message, passing the
 * caller's modifier straight through.
 */
package com.pelrorio.blossomtune.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.pelrorio.blossomtune.ui.components.PlaceholderScreen

/** Placeholder for the settings screen. */
@Composable
fun SettingsScreen(modifier: Modifier = Modifier) {
    PlaceholderScreen(
        title = "Settings",
        message = "Folder musik · Streaming · Audio\n\nv0.1.0 — Fase 0",
        modifier = modifier,
    )
}
