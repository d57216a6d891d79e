/*
 * A ContentProvider over a SQLite file holding two append-only tables. The Uri's last path segment
 * names the table, and any other name is rejected with IllegalArgumentException. query registers
 * its cursor for changes on the Uri and insert notifies that Uri, so open cursors learn of new
 * rows. update and delete always throw.
 */
package com.evteza.db.message;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The message tables (message.db) behind the stores' content Uris: content://AUTHORITY/TABLE. An
 * insert tells the observers of its Uri.
 */
public final class MessageProvider extends ContentProvider {

    static final String AUTHORITY = "com.zrspysz.dz.message";
    static final String SYSTEM = "system_message";
    static final String PERSONAL = "personal_message";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the file lazily on the first getReadableDatabase or
        // getWritableDatabase call, so onCreate does no disk work.
        helper = new SQLiteOpenHelper(getContext(), "message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // These tables are created only when the database file does not exist yet.
                db.execSQL("CREATE TABLE " + SYSTEM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT)");
                db.execSQL("CREATE TABLE " + PERSONAL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, sender INTEGER)");
            }

            // Empty because the version stays at 1, so no upgrade path runs.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!SYSTEM.equals(table) && !PERSONAL.equals(table)) {
            throw new IllegalArgumentException("no message table: " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having clause is passed.
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, which then ends the returned Uri, and
        // observers are notified either way.
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("messages are only added");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("messages are only added");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }
}
