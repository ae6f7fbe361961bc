/*
 * Checks the data layer on its own, with no activity or player. A database written at schema
 * version 1 must open through DatabaseModule with its rows kept. Song search must match only
 * title, artist and album. MediaStoreScanner must read only music rows, and must return nothing
 * when no media provider is installed. Each test gets its database from
 * DatabaseModule.provideDatabase and closes it at the end.
 */
package com.pelrorio.blossomtune

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.provider.MediaStore.Audio.Media
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.data.local.MediaStoreScanner
import com.pelrorio.blossomtune.di.DatabaseModule
import com.pelrorio.blossomtune.stubs.MediaStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataRulesTest {
    private val app = ApplicationProvider.getApplicationContext<BlossomApp>()

    @Test
    fun aVersion1DatabaseOpensAtVersion2WithItsRows() {
        // The version 1 file is written by hand under the name the test expects provideDatabase to
        // open, so its parent directory must exist before SQLite can create it.
        val file = app.getDatabasePath("blossomtune.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL(
                "CREATE TABLE songs (id TEXT NOT NULL, title TEXT NOT NULL, artist TEXT, album TEXT, " +
                    "uri TEXT, durationMs INTEGER NOT NULL, PRIMARY KEY(id))"
            )
            v1.execSQL("CREATE TABLE playlists (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL)")
            v1.execSQL(
                "CREATE TABLE play_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "songId TEXT NOT NULL, playedAt INTEGER NOT NULL)"
            )
            // The version 1 songs table has no column for album art, so after the upgrade this row
            // must read back with null in that place of SongEntity.
            v1.execSQL("INSERT INTO songs VALUES ('7', 'Bloom', 'Aster', 'Spring', 'content://media/7', 2000)")
            // Setting the user version to 1 makes the opened database go through the upgrade to
            // version 2 instead of being created fresh, which the version assertion then checks.
            v1.version = 1
        }
        val db = DatabaseModule.provideDatabase(app)
        val songs = runBlocking { db.songDao().observeAll().first() }
        assertEquals(listOf(SongEntity("7", "Bloom", "Aster", "Spring", "content://media/7", null, 2000)), songs)
        assertEquals(2, db.openHelper.readableDatabase.version)
        db.close()
    }

    @Test
    fun searchMatchesTitleArtistAndAlbumOnly() {
        val db = DatabaseModule.provideDatabase(app)
        // "rain" is in the artist of 2, the album of 3 and the title of 4, while 1 holds it only
        // in its uri; "media" appears only in uris, so it must match nothing.
        val songs = listOf(
            SongEntity("1", "Bloom", "Aster", "Spring", "content://media/rainy", null, 1),
            SongEntity("2", "Dusk", "Rainer", "Autumn", null, null, 1),
            SongEntity("3", "Glow", null, "Rain Songs", null, null, 1),
            SongEntity("4", "Rainfall", null, null, null, null, 1),
        )
        runBlocking {
            db.songDao().upsertAll(songs)
            // The ids are sorted, so the order in which search returns them is not part of the
            // check.
            assertEquals(listOf("2", "3", "4"), db.songDao().search("rain").first().map { it.id }.sorted())
            assertEquals(emptyList<SongEntity>(), db.songDao().search("media").first())
        }
        db.close()
    }

    @Test
    fun theScannerReadsMusicOnlyAndNothingWithoutAMediaLibrary() {
        // This runs before install, so no provider answers for the media authority, and scan must
        // return an empty list rather than fail.
        assertEquals(emptyList<SongEntity>(), MediaStoreScanner(app).scan())

        MediaStoreStandIn.install()
        for ((title, music) in listOf("Bloom" to 1, "Ring" to 0)) {
            app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(Media.TITLE, title)
                put(Media.ALBUM_ID, 4)
                put(Media.DURATION, 2_000)
                put(Media.IS_MUSIC, music)
            })
        }
        assertEquals(
            listOf(SongEntity("1", "Bloom", null, null, "content://media/external/audio/media/1",
                "content://media/external/audio/albumart/4", 2_000)),
            MediaStoreScanner(app).scan(),
        )
    }
}
