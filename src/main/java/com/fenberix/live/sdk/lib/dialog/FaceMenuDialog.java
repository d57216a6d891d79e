/*
 * Shows a FaceRelativeLayout panel in a dialog pinned to the bottom-left of the screen, sized to a
 * fraction of the display width and lifted by a vertical offset. The constructor stores the
 * selection listener and the offset, and onCreate inflates the layout, positions the window, then
 * attaches the listener to the panel.
 */
package com.fenberix.live.sdk.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenberix.live.sdk.lib.view.face.FaceRelativeLayout;
import com.zrspysz.dz.R;

/**
 * 娱乐空间-表情菜单的Dialog
 */
public class FaceMenuDialog extends Dialog {

	private final String TAG = "FaceMenuDialog";
	private Context context;
	private FaceRelativeLayout.OnCorpusSelectedListener listener;

	/**
	 * Fallback offset: a constructor argument of zero or less keeps 70.
	 */
	private int y = 70;
	private FaceRelativeLayout liveSdkFaceRelativeLayout;

	public FaceMenuDialog(Context context, FaceRelativeLayout.OnCorpusSelectedListener listener, int y) {
		super(context, R.style.GiftMianMenuDialog);
		this.context = context;
		this.listener = listener;
		if (y > 0) {
	    	this.y = y;
    	}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private Window window = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.live_sdk_face_content_layout);		
		//设置window属性
		windowDeploy();
		liveSdkFaceRelativeLayout = (FaceRelativeLayout)findViewById(R.id.liveSdkFaceRelativeLayout);
		// The listener reaches the panel only when onCreate runs, so it takes effect once the
		// dialog is first shown.
		liveSdkFaceRelativeLayout.setOnCorpusSelectedListener(listener);
	}

	/**
	 * 设置dialog在屏幕左下角、高度偏移和宽度
	 */
	public void windowDeploy() {
		window = getWindow(); //得到对话框的窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM | Gravity.LEFT; //设置重力
        Display disp = window.getWindowManager().getDefaultDisplay();
		
    	wl.y = y;

        // Integer math, e.g. a 1080-pixel-wide display gives 1080 * 38 / 80 = 513.
        wl.width = (disp.getWidth() * 38) / 80;
    	
		window.setAttributes(wl);
	}
	
}
