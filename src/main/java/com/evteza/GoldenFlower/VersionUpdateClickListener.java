package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * Click listener of the version update dialog that opens the update URL.
 */
final class VersionUpdateClickListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new version update click listener.
     * 
     * @param gameLoginActivity
     *            the game login activity
     */
    VersionUpdateClickListener(GameLoginActivity gameLoginActivity) {
        this.activity = gameLoginActivity;
    }

    /**
     * versionInfo must be non-null here; LoginSocketCallback.onLoginNewVersion sets it. The button
     * index is ignored.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GameLoginActivity.openUpdateUrl(activity, activity.versionInfo.getUpdateUrl());
    }

}
