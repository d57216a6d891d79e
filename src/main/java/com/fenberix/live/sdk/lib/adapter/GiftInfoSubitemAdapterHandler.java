package com.fenberix.live.sdk.lib.adapter;

/**
 * The sub-gift pages' refresh handler: the same as GiftInfoAdapterHandler.
 */
class GiftInfoSubitemAdapterHandler extends GiftInfoAdapterHandler {

	GiftInfoSubitemAdapterHandler(GiftInfoSubitemAdapter adapter) {
		super(adapter);
	}
}
