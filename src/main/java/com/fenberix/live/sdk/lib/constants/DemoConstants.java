package com.fenberix.live.sdk.lib.constants;

import android.os.Environment;

/**
 * 直播库的常量
 */
public class DemoConstants {

	/** 下载的礼物图标和语音文件的目录 */
	public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenberix";
}
