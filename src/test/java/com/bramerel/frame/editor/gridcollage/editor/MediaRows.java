/*
 * Serves the MediaStore authority in tests and keeps each inserted row in order in a public list
 * that tests read back. insert answers a row's 1-based position as its id, and query returns the
 * requested columns of the row with that id.
 */
package com.bramerel.frame.editor.gridcollage.editor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The media store as a device of the app's target keeps it: rows inserted with their file path (_data), read back by id. */
public class MediaRows extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The first row gets id 1 because the id is the list size after adding.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only the id at the end of the uri picks the row; selection, args and order are ignored.
        // An id with no row throws IndexOutOfBoundsException.
        ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
        MatrixCursor cursor = new MatrixCursor(projection);
        MatrixCursor.RowBuilder values = cursor.newRow();
        // A column the row lacks, such as _data on a row inserted empty, comes back as null.
        for (String column : projection) values.add(row.get(column));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
