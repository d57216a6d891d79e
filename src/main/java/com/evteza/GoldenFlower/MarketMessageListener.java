/*
 * Routes JSON server replies by name to the current MarketActivity instance, skipping each one
 * when no instance exists. Purchase and exchange replies notify GameApplication before the
 * activity; "CommonRsp", unknown names and messages that are not a JsonResponse have no effect.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

final class MarketMessageListener implements ResponseListener {

	final MarketActivity activity;

	MarketMessageListener(MarketActivity marketActivity) {
		this.activity = marketActivity;
	}

	@Override
	public void onReceived(Message2 message) {
		// Only JsonResponse messages pass, so the cast below cannot fail.
		if (message instanceof JsonResponse) {
			JsonResponse response = (JsonResponse) message;

			if (response.getName().equals("EnterMallRsq")) {
				if (MarketActivity.getInstance() != null) {
					MarketActivity.getInstance().onEnterMall(response);
				}
			} else if (response.getName().equals("GetMyPropsRsp")) {
				if (MarketActivity.getInstance() != null) {
					MarketActivity.getInstance().onMyProps(response);
				}
			} else if (response.getName().equals("GetGoodsRsp")) {
				if (MarketActivity.getInstance() != null) {
					MarketActivity.getInstance().onGoodsList(response);
				}
			} else if (response.getName().equals("BuyPropsRsp")) {
				// The instance check comes first, so with no market open GameApplication is not
				// notified of the purchase either.
				if (MarketActivity.getInstance() != null) {
					GameApplication.getInstance().onPropsBought();
					MarketActivity.getInstance().onBuyProps(response);
				}
			} else if (response.getName().equals("ExchangeVirtualGoodsRsp")) {
				if (MarketActivity.getInstance() != null) {
					GameApplication.getInstance().onGoodsExchanged();
					MarketActivity.getInstance().onExchangeVirtualGoods(response);
				}
			} else if (response.getName().equals("ExchangeActualGoodsRsp")) {
				if (MarketActivity.getInstance() != null) {
					GameApplication.getInstance().onGoodsExchanged();
					MarketActivity.getInstance().onExchangeActualGoods(response);
				}
			} else if (response.getName().equals("CommonRsp")) {
				// Ignore
			} else if (response.getName().equals("AuthFailRsp")) {
				if (MarketActivity.getInstance() != null) {
					MarketActivity.getInstance().onAuthFail();
				}
			}
		}
	}
}
