package cn.solvario.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvario.sdk.util.DisplayUtil;

/**
 * Shown over the login panel: while it shows, AutoLoginCountdown counts down and then logs in with what
 * the panel holds. Its button (id 110) goes to LoginView.onClick, which closes it. Closing it in any way
 * stops the countdown.
 */
public class AutoLoginDialog extends Dialog {
	final LoginView loginView;
	TextView countdownText;
	private final AutoLoginCountdown countdown;

	public AutoLoginDialog(LoginView loginView, Activity activity) {
		super(activity);
		this.loginView = loginView;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int padding = DisplayUtil.dip2px(activity, 15);
		layout.setPadding(padding, padding, padding, padding);
		countdownText = new TextView(activity);
		countdownText.setTextSize(16);
		layout.addView(countdownText);
		Button cancelButton = new Button(activity);
		cancelButton.setId(110);
		cancelButton.setText("取消自动登录");
		cancelButton.setOnClickListener(loginView);
		layout.addView(cancelButton);
		setContentView(layout);
		countdown = new AutoLoginCountdown(this, 5000, 1000, loginView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		countdown.start();
	}

	@Override
	protected void onStop() {
		countdown.cancel();
		super.onStop();
	}

	/** The user logged in himself: no auto-login follows. */
	public void stopAutoLogin() {
		dismiss();
	}
}
