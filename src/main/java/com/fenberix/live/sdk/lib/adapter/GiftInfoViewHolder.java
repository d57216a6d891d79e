/*
 * Caches a gift row's views, including the parent icon, for reuse. clear puts back the default
 * gift icon before each bind.
 */
package com.fenberix.live.sdk.lib.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zrspysz.dz.R;

class GiftInfoViewHolder {

	LinearLayout live_sdk_layout_gift_item;
	
	ImageView iv_gift_icon;
	ImageView iv_parent_icon;
	
	TextView txt_gift_name;
	TextView txt_gift_price;

	public void clear() {
		iv_gift_icon.setImageResource(R.drawable.live_sdk_gift_default_icon);
	}
}
