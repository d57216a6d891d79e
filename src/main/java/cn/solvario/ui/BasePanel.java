package cn.solvario.ui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.solvario.sdk.util.DisplayUtil;

/**
 * The frame of the SDK's panels: a column in the middle of the screen, container, that a panel fills
 * from the top down. isUser is handed on by the SDK; no panel here reads it.
 */
public class BasePanel extends RelativeLayout {
	protected LinearLayout container;

	public BasePanel(Activity activity, boolean isUser) {
		super(activity);
		container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(DisplayUtil.dip2px(activity, 320), LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(container, params);
	}
}
