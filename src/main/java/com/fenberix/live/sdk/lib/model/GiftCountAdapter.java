/*
 * Feeds the gift count popup list from a list of GiftCount, one row per entry showing its number
 * and phrase.
 */
package com.fenberix.live.sdk.lib.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zrspysz.dz.R;

import java.util.ArrayList;

/**
 * 选择礼物数量弹出框的列表：每行一个数量和它的说法
 */
public class GiftCountAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Raw list: every element must be a GiftCount, since getView casts it.
	 */
	private ArrayList list;

	public GiftCountAdapter(Context context, ArrayList list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id because rows have no stable id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a row only when there is no recycled one. A reused row gets both texts
			// overwritten below, so no stale count stays on it.
			convertView = inflater.inflate(R.layout.live_sdk_gift_count_item, null);
		}
		GiftCount giftCount = (GiftCount) list.get(position);
		((TextView) convertView.findViewById(R.id.live_sdk_txt_count)).setText("" + giftCount.getCount());
		((TextView) convertView.findViewById(R.id.live_sdk_txt_name)).setText(giftCount.getText());
		return convertView;
	}
}
