/*
 * Sends one request with type 15 and value "1" through RequestManager for the login view's
 * context; LoginView runs it on TaskExecutor after a click on id 110.
 */
package cn.solvario.ui;

import cn.solvario.sdk.model.RequestParams;
import cn.solvario.sdk.util.RequestManager;

class ServerRequestTask implements Runnable {
	final LoginView loginView;

	ServerRequestTask(LoginView loginview) {
		loginView = loginview;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams();
		requestParams.type = 15;
		requestParams.value = "1";
		RequestManager.getInstance(loginView.getContext()).send(null, requestParams);
	}
}
