package com.pelrorio.blossomtune

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Audio.Media
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.playback.PlaybackService
import com.pelrorio.blossomtune.playback.PlaybackUiState
import com.pelrorio.blossomtune.stubs.MediaStoreStandIn
import com.pelrorio.blossomtune.ui.viewmodel.PlayerViewModel
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part, which Android does and Robolectric doesn't: a media library (the stand-in), and
 * PlaybackService bound for the app's media controller. It must run before the activity starts.
 */
class AppHost : ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var service: ServiceController<PlaybackService>

    /** ExoPlayer's playback thread: it runs only in step with the main looper, in [idleUntil]. */
    private lateinit var player: Looper

    /**
     * Order matters: the media library is installed and the service's binder is registered before
     * any bindService can ask for them.
     */
    override fun before() {
        MediaStoreStandIn.install()
        val component = ComponentName(app, PlaybackService::class.java)
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        service = Robolectric.buildService(PlaybackService::class.java, intent).create()
        // Robolectric binds no service by itself, so every bindService for this component receives
        // this one service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(intent))
        // The alive check skips playback threads that have already ended; the player of the
        // service just created is taken.
        player = ShadowLooper.getAllLoopers().last { it.thread.name == "ExoPlayer:Playback" && it.thread.isAlive }
        // From now on the player thread runs only when idleUntil idles it.
        shadowOf(player).pause()
    }

    override fun after() {
        // Unpaused first, so work posted to the player thread by the service's teardown can run.
        shadowOf(player).unPause()
        service.destroy()
        // Runs what the teardown posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs fake time a millisecond at a time, the main looper and then the player, until [condition]
     * holds, for at most [seconds] of real time. ExoPlayer plays far faster than real time here; in
     * step, a test sees each state of the player before it moves on, and the player waits while the
     * test looks at the screen.
     */
    fun idleUntil(seconds: Long = 20, condition: () -> Boolean) {
        // This is a real-time limit: 20 s gives 20,000,000,000 ns, which fits in a Long.
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (!condition()) {
            // This is checked before each step, so a condition that already holds never fails.
            check(System.nanoTime() < end) { "condition not met in $seconds s" }
            // One millisecond of fake time on the main looper, then whatever the player posted,
            // then the main looper again for the player's replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            shadowOf(player).idle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Puts a playable WAV of [seconds] into the media library as a music row. */
    fun addSong(title: String, artist: String? = null, album: String? = null, seconds: Int = 30) {
        app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.TITLE, title)
            put(Media.ARTIST, artist)
            put(Media.ALBUM, album)
            // Every row gets album id 1; only the album name tells the albums apart.
            put(Media.ALBUM_ID, 1)
            put(Media.DURATION, seconds * 1_000L)
            put(Media.DATA, wav(title, seconds).path)
        })
    }

    /** A song whose uri is a WAV file of [seconds]. */
    fun song(title: String, seconds: Int = 30) =
        SongEntity(title, title, null, null, Uri.fromFile(wav(title, seconds)).toString(), null, seconds * 1_000L)

    /** A silent 16-bit PCM WAV file of [seconds]. */
    private fun wav(name: String, seconds: Int): File {
        // 8 kHz mono at 2 bytes a sample: 30 s gives 480,000 data bytes and a 480,044-byte file.
        val rate = 8_000
        val pcm = ByteBuffer.allocate(44 + rate * seconds * 2).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is the file length minus 8, so 36 plus the data bytes. The fmt fields are
        // chunk size 16, PCM 1, one channel, rate, byte rate, block align 2 and 16 bits.
        pcm.put("RIFF".toByteArray()).putInt(36 + rate * seconds * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(rate * seconds * 2)
        // The bytes after the header stay zero from allocate, which is silence. A second call with
        // the same name overwrites the file.
        return File(app.cacheDir, "$name.wav").apply { writeBytes(pcm.array()) }
    }
}

/** Waits, in step with the player, until some node shows [text]. */
fun AppHost.waitForText(compose: ComposeTestRule, text: String) =
    idleUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Opens Library from Home and scans the media library. */
fun scanFromLibrary(compose: ComposeTestRule) {
    compose.onNodeWithText("Library").performClick()
    compose.onNodeWithText("Scan library").performClick()
}

/** The app's playback state, as the activity's player view model holds it. */
fun MainActivity.playbackState(): StateFlow<PlaybackUiState> = ViewModelProvider(this)[PlayerViewModel::class.java].state
