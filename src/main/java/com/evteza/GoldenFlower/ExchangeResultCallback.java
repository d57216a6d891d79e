/*
 * Handles award-claim results for ActivityCenter. Message 0 reloads the current activity's
 * details, shows a success toast and restyles the profile; message 1 toasts the error text in obj.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;

final class ExchangeResultCallback implements Handler.Callback
{

	final ActivityCenter activity;

	ExchangeResultCallback(ActivityCenter activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			try
			{
				activity.loadActivityDetail(activity.activityDetail.getInt("id"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			Toast.makeText(activity, "兑换活动奖励成功", Toast.LENGTH_SHORT).show();
			activity.profileStyler.bind(ProfileStyle.FOR_COMMON);
		}
		else
		{
			if (msg.what == 1)
			{
				Toast.makeText(activity, "兑换活动奖励失败：" + msg.obj, Toast.LENGTH_SHORT).show();
			}
			// Returning false for non-zero codes lets the Handler go on to its own handleMessage.
			return false;
		}

		return true;
	}
}
