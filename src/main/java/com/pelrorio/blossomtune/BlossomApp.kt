package com.pelrorio.blossomtune

import dagger.hilt.android.HiltAndroidApp

/**
 * The application: Hilt_BlossomApp builds the root component and injects it.
 */
@HiltAndroidApp
class BlossomApp : Hilt_BlossomApp()
