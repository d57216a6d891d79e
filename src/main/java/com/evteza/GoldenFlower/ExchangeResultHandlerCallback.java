/*
 * ActivityDialog's counterpart of ExchangeResultCallback. Success reloads the dialog's details by
 * the id of its last loaded activity and toasts; failure toasts the server's error text.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;

final class ExchangeResultHandlerCallback implements Handler.Callback {

    final ActivityDialog dialog;

	ExchangeResultHandlerCallback(ActivityDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			try {
                // A JSON error reading the id skips only the reload; the toast still shows.
                dialog.loadActivityDetail(dialog.activityDetail.getInt("id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
            Toast.makeText(dialog.context, "兑换活动奖励成功", Toast.LENGTH_SHORT).show();
            // The title bar may be null, and then only the toast is shown.
            if (dialog.profileStyler != null)
                dialog.profileStyler.bind(ProfileStyle.FOR_COMMON);
            return true;
		} else {
			if (msg.what == 1) {
                Toast.makeText(dialog.context, "兑换活动奖励失败：" + msg.obj, Toast.LENGTH_SHORT).show();
            }
			// Any code other than 0 returns false, so the Handler also runs its own handleMessage.
			return false;
		}
	}
}
