package com.fenberix.live.sdk.lib.utils;

import java.io.File;

/**
 * 下载文件的本地文件名和删除
 */
public class FileUtil {

	/**
	 * The local name of a downloaded url: the url with every character but letters, digits and dots replaced by
	 * '_', e.g. http://h:1/gift/1.png gives http___h_1_gift_1.png. A null url gives "".
	 */
	public static String getNewFileNameByUrl(String url) {
		return url == null ? "" : url.replaceAll("[^A-Za-z0-9.]", "_");
	}

	public static boolean deleteDownloadFile(String path) {
		return path != null && new File(path).delete();
	}
}
