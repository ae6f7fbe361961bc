package com.pelrorio.blossomtune.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * App color palette.
 */
object BlossomColors {
    /**
     * Colors are written as ARGB with alpha FF, so every token is fully opaque.
     */
    val Background = Color(0xFF1B0E08)
    val Surface = Color(0xFF2A1810)
    val Elevated = Color(0xFF3A251C)
    val Primary = Color(0xFFF4B09A)
    val PrimarySoft = Color(0xFFE8C4B5)
    val Text = Color(0xFFF5E5DC)
    val Muted = Color(0xFFA8958B)
    val Border = Color(0xFF4A332A)
}
