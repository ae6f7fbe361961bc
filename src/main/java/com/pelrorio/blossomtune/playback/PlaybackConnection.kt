package com.pelrorio.blossomtune.playback

import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.data.repository.MusicRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class PlaybackConnection @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: MusicRepository
) {
    /**
     * Main.immediate keeps all state fields on the main thread, so the plain vars need no locking.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var controller: MediaController? = null
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Holds only the latest playQueue call made before the controller exists, with the enqueue
     * calls made after it; an earlier playQueue is replaced.
     */
    private var pending: (() -> Unit)? = null
    private var pollJob: Job? = null

    private val _state = MutableStateFlow(PlaybackUiState())
    val state: StateFlow<PlaybackUiState> = _state.asStateFlow()

    private val songsById = mutableMapOf<String, SongEntity>()
    private var queueSongs: List<SongEntity> = emptyList()

    private companion object {
        private const val POSITION_POLL_MS = 500L
        private const val TAG = "BlossomPlayback"
    }

    fun connect() {
        // A non-null future means a connection is under way or made; a failed one clears it, so a
        // later call tries again. The poll loop is started once.
        if (controllerFuture != null) return
        val token = SessionToken(context, ComponentName(context, PlaybackService::class.java))
        val future = MediaController.Builder(context, token).buildAsync()
        controllerFuture = future

        future.addListener({
            // The direct executor runs this on the thread that completes the future; a failed
            // connection leaves controller null.
            controller = runCatching { future.get() }.getOrNull()
            controller?.addListener(listener)
            // Laporkan kegagalan koneksi ke UI, jangan diam-diam.
            if (controller == null) {
                Log.e(TAG, "Gagal menyambung ke PlaybackService")
                _state.value = _state.value.copy(errorMessage = "SERVICE_CONNECTION_FAILED")
                controllerFuture = null
            }
            // The pending action runs even on failure; its controller?. calls then do nothing,
            // though the queue fields are still set.
            pending?.invoke()
            pending = null
            syncState(controller)
        }, MoreExecutors.directExecutor())

        // Perbarui posisi secara berkala selama memutar.
        if (pollJob == null) pollJob = scope.launch {
            // This loop never ends while the scope lives, and it writes state only while playing.
            while (true) {
                controller?.let { c ->
                    if (c.isPlaying) {
                        _state.value = _state.value.copy(
                            positionMs = c.currentPosition.coerceAtLeast(0L),
                            durationMs = effectiveDuration(c)
                        )
                    }
                }
                delay(POSITION_POLL_MS)
            }
        }
    }

    /** Ganti antrean lalu putar dari daftar lagu yang diberikan. */
    fun playQueue(songs: List<SongEntity>, startIndex: Int = 0) {
        // An empty list returns early, which also keeps songs.lastIndex from being -1 in coerceIn.
        if (songs.isEmpty()) return
        val action: () -> Unit = {
            queueSongs = songs
            songsById.putAll(songs.associateBy { it.id })
            controller?.apply {
                // startIndex is clamped, so 5 on a 3-song list starts at index 2. The position
                // resets to 0.
                setMediaItems(songs.map { it.toMediaItem() }, startIndex.coerceIn(0, songs.lastIndex), 0L)
                prepare()
                play()
            }
        }
        // Without a controller the call is deferred, and it runs once connect finishes.
        if (controller == null) { pending = action; connect() } else action()
    }

    /** Tambahkan lagu di akhir antrean aktif. */
    fun enqueue(songs: List<SongEntity>) {
        if (songs.isEmpty()) return
        val action: () -> Unit = {
            queueSongs = queueSongs + songs
            songsById.putAll(songs.associateBy { it.id })
            controller?.addMediaItems(songs.map { it.toMediaItem() })
        }
        // A pending playQueue would replace the queue, so these songs are added after it runs;
        // with nothing pending, before connecting only the local lists change.
        val before = pending
        if (before == null) action() else pending = { before(); action() }
    }

    fun togglePlayPause() {
        controller?.let { if (it.isPlaying) it.pause() else it.play() }
    }

    fun next() {
        controller?.seekToNextMediaItem()
    }

    fun previous() {
        controller?.let {
            // Jika sudah lewat 3 detik, ulang dari awal.
            if (it.currentPosition > 3_000) it.seekTo(0) else it.seekToPreviousMediaItem()
        }
    }

    fun seekTo(positionMs: Long) {
        controller?.seekTo(positionMs)
    }

    /** Putar antrean yang diberikan, mulai dari posisi lagu tersebut di dalamnya. */
    fun playSong(song: SongEntity, queue: List<SongEntity> = listOf(song)) {
        // A song missing from the queue gives -1, so it is clamped to 0 and play starts at the
        // queue head.
        val index = queue.indexOfFirst { it.id == song.id }.coerceAtLeast(0)
        playQueue(if (queue.isEmpty()) listOf(song) else queue, index)
    }

    /**
     * The listener is added on the callback thread; every event rebuilds the whole UI state.
     */
    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            syncState(player)
        }

        override fun onPlayerError(error: PlaybackException) {
            _state.value = _state.value.copy(isPlaying = false, errorMessage = error.errorCodeName)
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Catat pemutaran lagu yang baru dimulai.
            mediaItem?.mediaId?.let { id ->
                scope.launch { runCatching { repository.markPlayed(id) } }
            }
            syncState(controller)
        }
    }

    private fun syncState(player: Player?) {
        player ?: return
        // A media id not in songsById gives a null currentSong.
        val current = player.currentMediaItem?.mediaId?.let { songsById[it] }
        _state.value = PlaybackUiState(
            currentSong = current,
            isPlaying = player.isPlaying,
            positionMs = player.currentPosition.coerceAtLeast(0L),
            durationMs = effectiveDuration(player, current),
            queue = queueSongs,
            queueIndex = player.currentMediaItemIndex.coerceAtLeast(0),
            hasNext = player.hasNextMediaItem(),
            hasPrevious = player.hasPreviousMediaItem(),
            errorMessage = if (player.isPlaying) null else _state.value.errorMessage
        )
    }

    // Gunakan durasi dari lagu saat ini bila player belum memberi durasi yang valid.
    private fun effectiveDuration(player: Player, song: SongEntity? = _state.value.currentSong): Long {
        val fromPlayer = player.duration
        // A duration of zero or less, including the unset value, falls back to the stored length of
        // the song now playing, or to 0 if there is none.
        if (fromPlayer > 0L) return fromPlayer
        return song?.durationMs ?: 0L
    }
}
