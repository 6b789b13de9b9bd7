/*
 * Lets tests save images to the gallery as on a device. insert keeps a row in an in-memory SQLite
 * table, and names a file under public external storage when the caller gives no path. query reads
 * rows back, either by the id that ends the uri or by a selection, and openFile opens the path
 * stored in a row. install must run before the app touches the media store, since insert's path
 * needs the storage it mounts.
 */
package com.vr9.cv62.tvl;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's part under Robolectric: a media store. Image rows live in a table; an image inserted
 * without a path (blankj's save2Album) gets a file under external storage, opened through openFile.
 * Robolectric's own fake refuses save2Album's "image/*" type, which a device accepts.
 */
public class MediaStoreDevice extends ContentProvider {
    private SQLiteDatabase db;

    /** Mounts external storage and puts this media store in place of Robolectric's. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreDevice.class, MediaStore.AUTHORITY);
    }

    /** A full device's media store: it takes no new image. */
    public static class Full extends MediaStoreDevice {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null result tells the caller nothing was stored, and no row or file is made.
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null) {
            // When there is no _data path, the file goes in the public directory named by
            // RELATIVE_PATH (Pictures when absent), under DISPLAY_NAME, e.g.
            // <external>/Pictures/a.jpg. The folders are made now so that openFile can create the
            // file.
            String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            File file = new File(Environment.getExternalStoragePublicDirectory(dir == null ? Environment.DIRECTORY_PICTURES : dir),
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            path = file.getPath();
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.MediaColumns.MIME_TYPE, values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        row.put(MediaStore.MediaColumns.DATE_ADDED, values.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
        // The new row id is appended to the caller's uri: row 1 on .../images/media gives
        // .../images/media/1.
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The collection uri external/images/media has three segments, so a fourth is an item id;
        // that row is read by id, and the caller's selection and order are ignored.
        if (uri.getPathSegments().size() > 3) {
            return db.query("images", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // Write modes from parseMode include create, so the file comes into being here; mode
            // "r" before any write throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
