package com.pelrorio.blossomtune.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Dark-only scheme: mapping Material 3 slots ke BlossomColors tokens.
 *
 * Slot mapping:
 *  - primary           → primary
 *  - secondary         → primarySoft
 *  - surface / bg      → surface / background
 *  - surfaceVariant    → elevated
 *  - onSurfaceVariant  → muted
 *  - outline           → border
 */
private val BlossomDarkScheme = darkColorScheme(
    primary = BlossomColors.primary,
    onPrimary = BlossomColors.background,
    primaryContainer = BlossomColors.elevated,
    onPrimaryContainer = BlossomColors.text,
    secondary = BlossomColors.primarySoft,
    onSecondary = BlossomColors.background,
    background = BlossomColors.background,
    onBackground = BlossomColors.text,
    surface = BlossomColors.surface,
    onSurface = BlossomColors.text,
    surfaceVariant = BlossomColors.elevated,
    onSurfaceVariant = BlossomColors.muted,
    error = BlossomColors.primary,
    onError = BlossomColors.background,
    outline = BlossomColors.border,
    outlineVariant = BlossomColors.border,
)

/**
 * Because darkTheme is ignored, a light system setting still renders BlossomDarkScheme; callers
 * passing false see no change. Error reuses primary, so error states look the same as primary
 * accents and cannot be told apart by color alone. Both outline and outlineVariant map to border,
 * so the two outline levels draw identically. Slots not passed to darkColorScheme keep Material
 * 3's default dark values.
 */
@Composable
fun BlossomTuneTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // darkTheme is not used: BlossomTuneTheme is dark-only.
    MaterialTheme(
        colorScheme = BlossomDarkScheme,
        shapes = BlossomShapes,
        typography = BlossomTypography,
        content = content,
    )
}
