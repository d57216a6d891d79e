/*
 * Receives the server reply to a reward request sent by ResultPanel. On a CommonRsp JSON response
 * it records the matching reward as granted.
 */
package com.evteza.GoldenFlower.game;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

final class ResultListener implements ResponseListener
{
	final ResultPanel owner;

	ResultListener(ResultPanel panel)
	{
		this.owner = panel;
	}

	@Override
	public final void onReceived(Message2 message2)
	{
		if ((message2 instanceof JsonResponse))
		{
			JsonResponse response = (JsonResponse) message2;
			if (response.getCommand().equals("CommonRsp"))
				switch (this.owner.bonusType)
				{
				default:
					break;
				case 1:
					GameApplication.getInstance().setFirstRoomRewarded();
					break;
				case 2:
					GameApplication.getInstance().setSecondRoomRewarded();
					break;
				case 3:
					GameApplication.getInstance().setNewbieRewarded();
				}
		}
	}
}
