/*
 * Reacts to a finished gem recharge in the mall: a pending purchase the gem balance now covers is
 * bought, otherwise the balance is reported, and the title bar is then rebound in mall style.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

final class MallPurchaseHandler extends Handler {

	final MarketActivity activity;

	MallPurchaseHandler(MarketActivity marketActivity) {
		this.activity = marketActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// The three branches cover every mix of buyPending and balance, so exactly one dialog
		// shows; for example, price 50 with 40 gems takes the second branch.
		if (this.activity.pendingPurchase.buyPending && GameApplication.getInstance().getGems() >= this.activity.pendingPurchase.price) {
			MarketActivity.getInstance().buyGoods(this.activity.pendingPurchase.goodsId);
			this.activity.showRechargeDialog("亲，您已充值，购买成功啦,获得" + this.activity.pendingPurchase.goodsName, false);
		} else if (this.activity.pendingPurchase.buyPending && GameApplication.getInstance().getGems() < this.activity.pendingPurchase.price) {
			this.activity.showRechargeDialog("亲，您充值后尚不足以支付该商品，充值宝石已存入帐户，帐户剩余"
					+ GameApplication.getInstance().getGems() + "枚宝石。", true);
		} else if (!this.activity.pendingPurchase.buyPending) {
			this.activity.showRechargeDialog("亲，您已充值宝石成功，充值宝石已存入帐户，帐户剩余"
					+ GameApplication.getInstance().getGems() + "枚宝石。请前往商城使用宝石购买商品！", true);
		}
		this.activity.titleBar.bind(ProfileStyle.FOR_MALL);
	}
}
