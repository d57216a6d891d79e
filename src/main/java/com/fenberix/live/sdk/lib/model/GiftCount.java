/*
 * Pairs a gift quantity with its display phrase for one row of the count picker.
 */
package com.fenberix.live.sdk.lib.model;

/**
 * 送礼物的数量和它的说法，例如 10 “十全十美”
 */
public class GiftCount {

	private int count;
	private String text;

	public GiftCount(int count, String text) {
		this.count = count;
		this.text = text;
	}

	public int getCount() {
		return count;
	}

	public String getText() {
		return text;
	}
}
