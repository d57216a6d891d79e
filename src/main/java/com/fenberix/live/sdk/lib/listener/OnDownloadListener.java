package com.fenberix.live.sdk.lib.listener;

/**
 * 文件下载的监听
 */
public interface OnDownloadListener {

	void onDownloadProgress(String fileId, int what, int position, int count);

	/**
	 * resultCode 1 is success, anything else a failure; description is the local path of the file.
	 */
	void onDownloadFinished(int resultCode, String fileName, String description, int tag);
}
