/*
 * Adds nothing to LinearLayout; any page icons come from code that adds children to it.
 */
package com.fenberix.live.sdk.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 礼物页的页码指示：一行图标，礼物菜单为每页加一个并标出当前页
 */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
