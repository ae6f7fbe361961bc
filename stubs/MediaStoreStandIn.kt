/*
 * Stand-in, for tests and tries under Robolectric only: the device's media library. Robolectric has
 * no MediaStore, so this ContentProvider for the "media" authority keeps the audio rows that a test
 * inserts (ContentValues under MediaStore's column names) in an in-memory SQLite table, answers
 * MediaStoreScanner's query from them, and opens the file that a row's _data column points at, so a
 * scanned song can be played. Album art is not kept: its uris are not found.
 */
package com.pelrorio.blossomtune.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import java.io.File
import java.io.FileNotFoundException
import org.robolectric.Robolectric

class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (${Media._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Media.TITLE} TEXT, " +
                "${Media.ARTIST} TEXT, ${Media.ALBUM} TEXT, ${Media.ALBUM_ID} INTEGER, ${Media.DURATION} INTEGER, " +
                "${Media.DATA} TEXT, ${Media.IS_MUSIC} INTEGER NOT NULL DEFAULT 1)"
        )
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insertOrThrow("audio", null, values))

    /**
     * Every uri, album art too, queries the audio table here; MediaStore picks the table by the
     * uri.
     */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
    ): Cursor = db.query("audio", projection, selection, selectionArgs, null, null, sortOrder)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = if (uri.toString().startsWith("${Media.EXTERNAL_CONTENT_URI}/")) {
            db.query("audio", arrayOf(Media.DATA), "${Media._ID} = ?", arrayOf(ContentUris.parseId(uri).toString()), null, null, null)
                .use { if (it.moveToFirst()) it.getString(0) else null }
        } else null
        return ParcelFileDescriptor.open(File(path ?: throw FileNotFoundException(uri.toString())), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** Creates the stand-in and makes it the app's "media" provider. */
        fun install(): MediaStoreStandIn =
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }
}
