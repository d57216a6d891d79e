package cn.solvario.ui;

import android.view.View;
import android.view.View.OnLongClickListener;

/**
 * A long press on the password field is taken here, so no copy menu opens on the password.
 */
class PasswordLongClickListener implements OnLongClickListener {

	PasswordLongClickListener(LoginView loginView) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
