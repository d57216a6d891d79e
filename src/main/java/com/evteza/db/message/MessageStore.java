package com.evteza.db.message;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * One table of MessageProvider: its content Uri, and the one observer that hears of its changes.
 */
public class MessageStore {

    private final Context context;
    private final Uri contentUri;
    private ContentObserver observer;

    MessageStore(Context context, String table) {
        this.context = context.getApplicationContext();
        this.contentUri = Uri.parse("content://" + MessageProvider.AUTHORITY + "/" + table);
    }

    public Uri getContentUri() {
        return contentUri;
    }

    /** After each change of the table the callback gets a message on the main thread; replaces the earlier observer. */
    public synchronized void registerObserver(Handler.Callback callback) {
        unregisterObserver();
        final Handler handler = new Handler(Looper.getMainLooper(), callback);
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                handler.sendEmptyMessage(0);
            }
        };
        context.getContentResolver().registerContentObserver(contentUri, false, observer);
    }

    public synchronized void unregisterObserver() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
