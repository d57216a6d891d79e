/*
 * Plain data holder filled and read within the package.
 */
package com.evteza.GoldenFlower;

import android.graphics.Bitmap;

/**
 * 一个表情：图片资源、文字（如 "[微笑]"）、名称和图片。名称为空的是空白格
 */
public final class EmojiItem {
	/**
	 * Compared with face_del_icon to recognise the delete key.
	 */
	int resId;
	String text;
	String name;
	Bitmap bitmap;
}
