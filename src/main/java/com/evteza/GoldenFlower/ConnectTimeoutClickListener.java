package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * Click listener of the connect timeout dialog.
 */
final class ConnectTimeoutClickListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new connect timeout click listener.
     * 
     * @param gameLoginActivity
     *            the game login activity
     */
    ConnectTimeoutClickListener(GameLoginActivity gameLoginActivity) {
        this.activity = gameLoginActivity;
    }

    /**
     * Runs the same timeout step the handler runs for code 2. Which button was pressed is ignored.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GameLoginActivity.onConnectTimeout(activity);
    }

}
