package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

import cn.solvario.sdk.LoginCallbackInfo;

final class LogoHandler extends Handler {

	final LogoActivity activity;

	LogoHandler(LogoActivity logoActivity) {
		this.activity = logoActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// what 20 carries a LoginCallbackInfo from the SDK, 2 opens the SDK's login view and 3 shows
		// the login dialog. Any other value recycles the SDK manager and finishes.
		switch (message.what) {
		case 20: {
			// login result from the SDK
			LoginCallbackInfo info = (LoginCallbackInfo) message.obj;

			// A success arriving after destroy falls through to the final branch, which recycles
			// and finishes.
			if (info.statusCode == 0 && !this.activity.destroyed) {
				GameApplication.getInstance().setUserId(info.userId);
				GameApplication.getInstance().setUserName(info.userName);
				LogoActivity.onLoginSuccess(this.activity, info.userId, info.userName, info.desc,
						info.timestamp, info.sign);
				GoldenFUtils.setSmsAmounts(info.amounts);
			} else if (info.statusCode == -1) {
				// Status -1 retries and reopens the login dialog only on the first run. Otherwise
				// it is ignored.
				if (this.activity.firstRun) {
					LogoActivity.retryLogin(this.activity);
					this.activity.handler.sendEmptyMessage(3);
				}
			} else {
				this.activity.sdkManager.recycle();
				this.activity.finish();
			}
			break;
		}
		case 2:
			LogoActivity.openLoginView(this.activity);
			break;
		case 3:
			LogoActivity.showLoginDialog(this.activity);
			break;
		default:
			this.activity.sdkManager.recycle();
			this.activity.finish();
			break;
		}
	}
}
