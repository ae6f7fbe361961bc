/*
 * Hosts the app's Compose UI: asks for the audio-read permission when it is missing, then sets
 * BlossomRoot inside the app theme.
 */
package com.pelrorio.blossomtune

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import com.pelrorio.blossomtune.data.repository.MusicRepository
import com.pelrorio.blossomtune.ui.BlossomRoot
import com.pelrorio.blossomtune.ui.theme.BlossomTuneTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var repository: MusicRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The library scan reads MediaStore, which needs the audio-read permission.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_AUDIO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // API 33 (TIRAMISU) and later ask for READ_MEDIA_AUDIO, older releases for
        // READ_EXTERNAL_STORAGE; the request is made only when not yet granted.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(permission), 0)
        }
        // requestPermissions returns at once, so the content is set without waiting for the user's
        // answer.
        setContent { BlossomTuneTheme { BlossomRoot() } }
    }
}
