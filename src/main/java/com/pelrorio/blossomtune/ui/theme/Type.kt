package com.pelrorio.blossomtune.ui.theme

import androidx.compose.material3.Typography

/** Material 3's type scale as it is. */
val BlossomTypography = Typography()
