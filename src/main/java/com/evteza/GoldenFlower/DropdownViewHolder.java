package com.evteza.GoldenFlower;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the name history dropdown.
 */
final class DropdownViewHolder {

	final ExchangeGoodsDialog dialog;
	ImageView deleteView;
	TextView textView;

	DropdownViewHolder(ExchangeGoodsDialog dialog) {
		this.dialog = dialog;
	}
}
