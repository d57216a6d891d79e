/*
 * Callback for the gift menu's send choice, carrying the chosen gift and its count.
 */
package com.fenberix.live.sdk.lib.listener;

import com.fenberix.live.sdk.gift.protocol.GiftInfo;

/**
 * 送礼物的监听：礼物菜单的“送给主播”按钮选定的礼物和数量
 */
public interface OnClickGiftListener {

	void onClickGift(GiftInfo giftInfo, int count);
}
