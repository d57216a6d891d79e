package cn.solvario.ui;

/**
 * The auto-login countdown ran out: logs in with what the panel holds, as a tap on 立即登录 would.
 */
class AutoLoginTask implements Runnable {
	final LoginView loginView;

	AutoLoginTask(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void run() {
		loginView.loginButton.performClick();
	}
}
