package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * Click listener of the version update dialog: a forced update closes the
 * game, otherwise the login goes on.
 */
final class LoginDialogClickListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new login dialog click listener.
     * 
     * @param gameLoginActivity
     *            the game login activity
     */
    LoginDialogClickListener(GameLoginActivity gameLoginActivity) {
        this.activity = gameLoginActivity;
    }

    /**
     * Update tag 2 means a forced update, so any button closes this activity and the main
     * activity. Other tags continue the login.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.versionInfo.getUpdateTag() != 2) {
            activity.continueLogin();
        } else {
            activity.finish();
            if (GameApplication.getInstance().getMainActivity() != null) {
                GameApplication.getInstance().getMainActivity().finish();
            }
        }
    }

}
