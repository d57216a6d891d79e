/*
 * Keeps the single MessageStore for the MessageProvider.SYSTEM table, made on the first
 * getInstance call.
 */
package com.evteza.db.message;

import android.content.Context;

/** The system messages: _id, title, content. */
public final class SystemMessageStore extends MessageStore {

    private static SystemMessageStore instance;

    private SystemMessageStore(Context context) {
        super(context, MessageProvider.SYSTEM);
    }

    /**
     * Synchronized so that two first calls at once still create one store; later calls ignore
     * their context.
     */
    public static synchronized SystemMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new SystemMessageStore(context);
        }
        return instance;
    }
}
