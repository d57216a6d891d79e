/*
 * Applies market screen updates by message.what: 0 and 2 reset the market, 1 loads props and shows
 * goodsList before resetting, 3 shows the mall with the message's string, 4 and 5 show the
 * exchange, and 7 shows a disconnection alert.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

final class MarketHandler extends Handler {

	final MarketActivity activity;

	MarketHandler(final MarketActivity marketActivity) {
		this.activity = marketActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			MarketActivity.resetMarket(this.activity);
			this.activity.waitDialog.dismiss();
			break;
		case 1:
			MarketActivity.loadProps(this.activity);
			MarketActivity.showGoods(this.activity, this.activity.goodsList);
			MarketActivity.resetMarket(this.activity);
			this.activity.waitDialog.dismiss();
			break;
		case 2:
			MarketActivity.resetMarket(this.activity);
			this.activity.waitDialog.dismiss();
			break;
		case 3:
			this.activity.showMall((String) message.obj);
			this.activity.titleBar.bind(ProfileStyle.FOR_MALL);
			this.activity.waitDialog.dismiss();
			break;
		case 4:
		case 5:
			this.activity.showExchange();
			this.activity.titleBar.bind(ProfileStyle.FOR_EXCHANGE);
			this.activity.waitDialog.dismiss();
			break;
		// Unlike the other cases, 7 leaves the wait dialog open; 6 and unknown values do nothing.
		case 7:
			this.activity.showAlert("与服务器断开联接，请重新登录！");
			break;
		default:
			break;
		}
	}
}
