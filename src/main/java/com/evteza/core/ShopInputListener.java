package com.evteza.core;

/**
 * Receives what the shop's forms collected: the shipping data of a goods exchange
 * (ExchangeGoodsDialog) and the phone number of a recharge (RechargeDialog).
 */
public interface ShopInputListener {

	void onExchangeConfirmed(String name, String phone, String address);

	void onRechargeConfirmed(String phone);
}
