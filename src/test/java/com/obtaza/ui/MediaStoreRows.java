/*
 * A ContentProvider registered under the media store authority, so every MediaStore table URI used
 * in a test reaches this one object. It keeps absolute paths as its rows and records each table
 * that a delete was aimed at. Tests can then check both which files left the store and which table
 * the code used. Only delete does work; the other operations return null or zero.
 */
package com.obtaza.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The device's media store for tests: it holds files' paths and deletes rows selected by path. */
public class MediaStoreRows extends ContentProvider {

    /**
     * These are the absolute paths still held, in install order.
     */
    final List<String> rows = new ArrayList<>();
    /**
     * Every table passed to delete is kept in call order, including deletes that matched nothing.
     */
    final List<Uri> tables = new ArrayList<>();

    static MediaStoreRows install(File... files) {
        MediaStoreRows store = new MediaStoreRows();
        for (File file : files) {
            store.rows.add(file.getAbsolutePath());
        }
        // Registering through ShadowContentResolver lets this test-only provider answer the app's
        // real ContentResolver calls without a manifest entry.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Any other selection fails the test, which ties callers to a single exact-path match.
        assertEquals(MediaStore.MediaColumns.DATA + " = ?", selection);
        tables.add(uri);
        // The first equal path is removed and one row reported, or zero if the path is absent. The
        // table is not consulted, so a path can be removed through any table.
        return rows.remove(selectionArgs[0]) ? 1 : 0;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
