/*
 * Downloads one url to savePath on its own thread and reports the outcome to the listener after
 * the attempt. A 200 reply is streamed into the file through a 4 KB buffer and gives result 1; any
 * other status, or an IOException, leaves result 0. The listener gets the file's name, savePath as
 * the description and the tag given at construction, so the caller can match the report to its
 * request.
 */
package com.fenberix.live.sdk.lib.http.download;

import com.fenberix.live.sdk.lib.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件到本地：url → savePath，结束时通知监听（1 成功，0 失败）
 */
public class FileDownloadThread extends Thread {

	private String fileId;
	private String url;
	private String savePath;
	private OnDownloadListener listener;
	private int tag;

	public FileDownloadThread(String fileId, String url, String savePath, OnDownloadListener listener, int tag) {
		this.fileId = fileId;
		this.url = url;
		this.savePath = savePath;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void run() {
		File file = new File(savePath);
		// Stays 0 unless the whole body was copied, so a non-200 status or an IOException is
		// reported as failure.
		int result = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Creates any missing parent directories so FileOutputStream can create the file
				// in them.
				file.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				// Copies until read reports the end of the stream with -1.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				result = 1;
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs on this download thread, not the main thread, so a listener that touches views must
		// post to the main thread, as the gift handlers do with message 0.
		listener.onDownloadFinished(result, file.getName(), savePath, tag);
	}
}
