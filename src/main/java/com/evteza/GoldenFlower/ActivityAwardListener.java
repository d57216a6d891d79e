/*
 * Handles the server's reply to an activity-award claim for ActivityCenter. A successful reply is
 * parsed into an AwardInfo, its gains are reported, its totals are copied into GameApplication,
 * and message 0 is posted to the handler. A failed reply posts message 1 carrying the server's
 * error text.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;
import com.evteza.message.data.AwardInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityAwardListener implements ResponseListener
{
	final ActivityCenter activity;
	final Handler handler;

	ActivityAwardListener(ActivityCenter activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onReceived(Message2 message)
	{
		AwardInfo award = new AwardInfo();
		JSONObject obj = ((JsonResponse) message).getJson();
		try
		{
			String type = obj.getString("type");
			if (type.equals("ReceiveActivityAwardRsp"))
			{
				// A succ of 0 means success; any other value sends message what 1 with the emsg
				// string as obj.
				if (obj.getInt("succ") == 0)
				{
					// The gain report that follows must run before the setters below, because it
					// diffs these totals against the values GameApplication still holds.
					award.parse(obj);

					// 统计更细信息
					ActivityDialog.reportAwardGain(award);

					GameApplication.getInstance().setCoins(award.getCoins());
					GameApplication.getInstance().setVouchers(award.getVouchers());

					GameApplication.getInstance().setChangeCardCount(award.getChangeCardCount());
					GameApplication.getInstance().setQuadrupleCardCount(award.getQuadrupleCardCount());
					GameApplication.getInstance().setOctupleCardCount(award.getOctupleCardCount());
					GameApplication.getInstance().setNoCompareCardCount(award.getNoCompareCardCount());
					
					GameApplication.getInstance().setExperience(award.getExperience());

					handler.sendEmptyMessage(0);
					// Null is registered for this response type only on the success path.
					ConnectionManager.getInstance().registerListener("ReceiveActivityAwardRsp", null);
				}
				else
				{
					Message msg = new Message();
					msg.what = 1;
					msg.obj = obj.getString("emsg");
					handler.sendMessage(msg);
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
