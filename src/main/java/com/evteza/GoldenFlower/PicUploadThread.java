/*
 * Runs off the UI thread: reads the whole head picture file into memory, then sends it in one POST
 * and logs the response code. Any IOException, from the file, the connection or the response, ends
 * the upload with only an error log. Nothing reports back to the activity.
 */
package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.tool.StreamUtils;
import com.evteza.GoldenFlower.util.AppLogger;
import com.evteza.GoldenFlower.util.Config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads the player's new head picture (InformationActivity.headPicFile): an HTTP POST of the JPEG to the address
 * it is downloaded from, <network.down.pic.url>avatar/<id/100000>/<id>.jpg?sid=<session id>.
 */
final class PicUploadThread extends Thread {

	final InformationActivity activity;

	PicUploadThread(InformationActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void run() {
		// Read once, so the directory, the file name and both log lines all use the same id.
		int id = activity.userId;
		try {
			byte[] picture;
			try (InputStream in = new FileInputStream(activity.headPicFile)) {
				picture = StreamUtils.readBytes(in);
			}
			// The session id is URL-encoded so characters such as + or & in it cannot break the
			// query string.
			URL url = new URL(Config.getString("network.down.pic.url") + "avatar/" + GoldenFUtils.getDir(id) + "/" + id
					+ ".jpg?sid=" + URLEncoder.encode(GameApplication.getInstance().getSessionId(), "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "image/jpeg");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(picture);
			}
			// getResponseCode waits for the server's answer; the code is only logged, and a
			// rejected upload takes the same path as an accepted one.
			AppLogger.d("PicUploadThread", "upload " + id + ": " + connection.getResponseCode());
			connection.disconnect();
		} catch (IOException e) {
			AppLogger.error("PicUploadThread", "upload " + id + ": " + e);
		}
	}
}
