package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * Cancel listener of the version update dialog: a forced update closes the
 * game, otherwise the login goes on.
 */
final class LoginCancelListener implements
        android.content.DialogInterface.OnCancelListener {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new login cancel listener.
     * 
     * @param gameLoginActivity
     *            the game login activity
     */
    LoginCancelListener(GameLoginActivity gameLoginActivity) {
        this.activity = gameLoginActivity;
    }

    /**
     * Cancelling behaves like the dialog button. Update tag 2 closes the login and the main
     * activity; any other tag continues the login.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (activity.versionInfo.getUpdateTag() != 2) {
            activity.continueLogin();
        } else {
            activity.finish();
            // The main activity is finished only when the application holds one.
            if (GameApplication.getInstance().getMainActivity() != null)
                GameApplication.getInstance().getMainActivity().finish();
        }
    }

}
