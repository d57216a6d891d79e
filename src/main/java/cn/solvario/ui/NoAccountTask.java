package cn.solvario.ui;

/**
 * With no account on the device there is nothing to log in automatically: the auto-login dialog
 * closes and leaves the panel to the user.
 */
class NoAccountTask implements Runnable {
	final LoginView loginView;

	NoAccountTask(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void run() {
		loginView.dismissAutoLoginDialog();
	}
}
