/*
 * Drives the login wait on a WorkerThread. Each step counts up, and each update refreshes the
 * waiting display and, once more than one step has passed, proceeds to login if the activity is
 * ready and not blocked. A timeout closes the connection and reports failure only if the login is
 * neither ready nor blocked.
 */
package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.login.net.LoginConnection;

/**
 * The Class LoginWaitTask.
 */
final class LoginWaitTask extends WorkerThread {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new login wait task.
     * 
     * @param gameLoginActivity
     *            the game login activity
     * @param name
     *            the thread name
     */
    LoginWaitTask(GameLoginActivity gameLoginActivity, String name) {
        super(name);
        this.activity = gameLoginActivity;
    }

    @Override
    public void onUpdate() {
        activity.handler.sendEmptyMessage(0);
        // With waitCount at 1, nothing proceeds even if ready; from 2 on, a ready and unblocked
        // login posts code 1 and cancels the task.
        if (activity.waitCount > 1) {
            if (activity.loginReady && !activity.loginBlocked) {
                activity.handler.sendEmptyMessage(1);
                activity.waitTask.cancel();
            }
        }
    }

    @Override
    public void onStep() {
        activity.waitCount++;
    }

    @Override
    public void onTimeout() {
        if (!activity.loginReady && !activity.loginBlocked) {
            LoginConnection.getInstance().close();
            activity.handler.sendEmptyMessage(2);
            activity.waitTask.cancel();
        }
    }
}
