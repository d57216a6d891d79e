/*
 * Caches a grid cell's image view for reuse.
 */
package com.evteza.GoldenFlower;

import android.widget.ImageView;

/**
 * 表情格子的控件
 */
final class EmojiViewHolder {
	final EmojiGridAdapter adapter;
	ImageView imageView;

	EmojiViewHolder(EmojiGridAdapter adapter) {
		this.adapter = adapter;
	}
}
