package com.evteza.db.message;

import android.content.Context;

/** The messages sent to the player: _id, content, sender (0: the system). */
public final class PersonalMessageStore extends MessageStore {

    private static PersonalMessageStore instance;

    private PersonalMessageStore(Context context) {
        super(context, MessageProvider.PERSONAL);
    }

    public static synchronized PersonalMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PersonalMessageStore(context);
        }
        return instance;
    }
}
