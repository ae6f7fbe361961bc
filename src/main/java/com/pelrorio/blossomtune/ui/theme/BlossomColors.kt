/*
 * Holds the app's fixed color tokens as opaque ARGB values in a single object that any theme or
 * component can read.
 */
package com.pelrorio.blossomtune.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * App color palette.
 */
object BlossomColors {
    val background = Color(0xFF1B0E08)
    val surface = Color(0xFF2A1810)
    val elevated = Color(0xFF3A251C)
    val primary = Color(0xFFF4B09A)
    val primarySoft = Color(0xFFE8C4B5)
    val text = Color(0xFFF5E5DC)
    val muted = Color(0xFFA8958B)
    val border = Color(0xFF4A332A)
}
