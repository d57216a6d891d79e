/*
 * Runs the auto-login countdown: each tick writes the whole seconds left into the dialog's
 * countdown text and logs them, and when time runs out it posts the login view's auto-login task
 * to that view's handler.
 */
package cn.solvario.ui;

import android.os.CountDownTimer;

import cn.solvario.sdk.util.Logger;

class AutoLoginCountdown extends CountDownTimer {
	final AutoLoginDialog dialog;
	final LoginView loginView;

	AutoLoginCountdown(AutoLoginDialog dialog, long millisInFuture, long countDownInterval,LoginView loginView) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
		this.loginView = loginView;
	}

	@Override
	public void onFinish() {
		dialog.loginView.handler.post(dialog.loginView.autoLoginTask);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 4,999 ms left shows 4.
		dialog.countdownText.setText("剩下" + millisUntilFinished / 1000 + "秒自动登录游戏");
		Logger.d("倒计时-------------->" + millisUntilFinished / 1000);
	}
}
