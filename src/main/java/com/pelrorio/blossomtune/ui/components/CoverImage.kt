/*
 * Draws a rounded track cover. CoverImage fixes the size and hands off to CoverImageBox, which
 * clips the area and paints the placeholderBrush gradient. It then either loads the song's
 * thumbnail through Coil or centres a tinted placeholder icon.
 */
package com.pelrorio.blossomtune.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.pelrorio.blossomtune.R
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.ui.theme.BlossomColors

/**
 * The Blossom cover atom: one visual for every track thumbnail.
 * Renders a rounded, square cover or a soft brand-tinted placeholder when [song] has
 * no [SongEntity.thumbnailUrl].
 */
@Composable
fun CoverImage(
    song: SongEntity?,
    size: Dp,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 8.dp,
) {
    // Size is applied before the caller's modifier reaches the box, so the cover is square
    // whatever else the modifier adds.
    CoverImageBox(song, modifier.size(size), cornerRadius)
}

/**
 * Takes all sizing from the caller's modifier, so a different or non-square size can be set here.
 */
@Composable
fun CoverImageBox(
    song: SongEntity?,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 8.dp,
) {
    val shape = RoundedCornerShape(cornerRadius)
    // A null song, a null URL or a blank one such as "  " all lead to the icon branch.
    val url = song?.thumbnailUrl?.takeIf { it.isNotBlank() }
    // Clipping before background keeps the gradient inside the rounded corners. It stays beneath
    // the image while it loads.
    Box(
        modifier = modifier.clip(shape).background(placeholderBrush()),
        contentAlignment = Alignment.TopStart,
    ) {
        if (url != null) {
            val context = LocalContext.current
            // If loading fails, Coil shows the placeholder drawable instead.
            val request = ImageRequest.Builder(context)
                .data(url)
                .error(R.drawable.ic_artwork_placeholder)
                .fallback(R.drawable.ic_artwork_placeholder)
                .crossfade(true)
                .build()
            // Crop fills the whole box and trims the edges of non-square artwork.
            AsyncImage(
                model = request,
                contentDescription = null, // decorative
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // No artwork: a centered placeholder icon on the gradient background.
            Icon(
                painter = painterResource(R.drawable.ic_artwork_placeholder),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(0.55f),
                tint = BlossomColors.primarySoft.copy(alpha = 0.85f),
            )
        }
    }
}

/**
 * With no offsets given, the gradient runs corner to corner across the whole box.
 */
fun placeholderBrush() = Brush.linearGradient(
    colors = listOf(BlossomColors.elevated, BlossomColors.surface),
)
