/*
 * Full-screen dialog that shows one activity's details and lets the player claim its award,
 * recharge or jump to a related screen. onCreate builds the views and, given a real id, calls
 * loadActivityDetail, which shows a spinner and sends the request. ActivityDetailListener stores
 * the JSON in activityDetail, and ActivityDetailRefreshCallback then calls showActivityDetail on
 * the handler's thread. A claim reply flows through ActivityDialogAwardListener to
 * ExchangeResultHandlerCallback, which reloads the details. Closing registers null for three
 * response types before dismissing.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataeye.DCCoin;
import com.dataeye.DCItem;
import com.evteza.core.manager.ExchangeDialogManager;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.core.net.StatsReporter;
import com.evteza.message.data.AwardInfo;
import com.zrspysz.dz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Object of the last detail reply, set by ActivityDetailListener; read by showActivityDetail
	 * and, for its id, after a successful claim.
	 */
	JSONObject activityDetail;
	CommonProgressDialog loadingDialog;
	ProfileStyler profileStyler;

	private ImageView closeButton;
	/**
	 * -1 marks that there is no activity to load, and onCreate then skips the request.
	 */
	private int activityId = -1;
	Context context;

	public ActivityDialog(Context context, int id, ProfileStyler profileStyler)
	{
		super(context, R.style.Login_Fullscreen);
		this.context = context;
		activityId = id;
		this.profileStyler = profileStyler;
	}

	final void loadActivityDetail(int id)
	{
		Handler handler = new Handler(new ActivityDetailRefreshCallback(this));
		// loadingDialog is built in onCreate, so this must not run before the dialog is created.
		loadingDialog.show();
		StatsReporter.requestActivityDetail(id, new ActivityDetailListener(this, handler));
	}

	// 统计更细信息
	static void reportAwardGain(AwardInfo award)
	{
		// Award fields hold the new totals, so each gain is the new total minus the stored total.
		// For example, 1500 awarded coins against 1000 stored gives 500, reported with a balance
		// of 500 + 1000 = 1500.
		int coinGain = award.getCoins() - GameApplication.getInstance().getCoins();
		int changeCardGain = award.getChangeCardCount() - GameApplication.getInstance().getChangeCardCount();
		int fourCardGain = award.getQuadrupleCardCount() - GameApplication.getInstance().getQuadrupleCardCount();
		int eightCardGain = award.getOctupleCardCount() - GameApplication.getInstance().getOctupleCardCount();
		int noCompareCardGain = award.getNoCompareCardCount() - GameApplication.getInstance().getNoCompareCardCount();

		// Only positive gains are reported; vouchers and experience are not reported here.
		if (coinGain > 0)
			DCCoin.gain("活动奖励", "金币", coinGain, coinGain + GameApplication.getInstance().getCoins());
		if (changeCardGain > 0)
			DCItem.get("DJ_换牌卡", "道具", changeCardGain, "活动奖励");
		if (fourCardGain > 0)
			DCItem.get("DJ_4倍卡", "道具", fourCardGain, "活动奖励");
		if (eightCardGain > 0)
			DCItem.get("DJ_8倍卡", "道具", eightCardGain, "活动奖励");
		if (noCompareCardGain > 0)
			DCItem.get("DJ_禁比卡", "道具", noCompareCardGain, "活动奖励");
	}

	static void showActivityDetail(ActivityDialog dialog)
	{
		try
		{
			// Only the first entry of details supplies the title and content. A missing key throws
			// and skips the rest, leaving the three buttons already made visible.
			JSONArray array = dialog.activityDetail.getJSONArray("details");
			TextView title = (TextView) dialog.findViewById(R.id.tv_activity_title);
			TextView detail = (TextView) dialog.findViewById(R.id.tv_activity_detail);

			final TextView attendBtn = (TextView) dialog.findViewById(R.id.tv_btn_attend);
			attendBtn.setVisibility(View.VISIBLE);

			final TextView chargeBtn = (TextView) dialog.findViewById(R.id.tv_btn_charge);
			chargeBtn.setVisibility(View.VISIBLE);

			final TextView button = (TextView) dialog.findViewById(R.id.tv_btn_get);
			button.setVisibility(View.VISIBLE);

			JSONObject obj = array.getJSONObject(0);

			title.setTextColor(dialog.context.getResources().getColor(R.color.yellow));
			title.setText(obj.getString("title"));
			detail.setTextColor(dialog.context.getResources().getColor(R.color.white));
			detail.setText(obj.getString("content"));

			int joinWhat = dialog.activityDetail.getInt("joinWhat");
			int status = dialog.activityDetail.getInt("status");
			boolean showCharge = dialog.activityDetail.getBoolean("showChargeBtn");

			// The charge button is hidden and disabled unless showChargeBtn is true.
			if (showCharge == false)
			{
				chargeBtn.setEnabled(false);
				chargeBtn.setVisibility(View.GONE);

			}
			else
			{
				chargeBtn.setVisibility(View.VISIBLE);
				chargeBtn.setEnabled(true);
				chargeBtn.setClickable(true);
				chargeBtn.setOnClickListener(dialog);
			}

			// joinWhat 0 hides the attend button; any other value is stored in its tag for onClick
			// to route on.
			if (joinWhat == 0)
			{
				attendBtn.setEnabled(false);
				attendBtn.setVisibility(View.GONE);
			}
			else
			{
				attendBtn.setVisibility(View.VISIBLE);
				attendBtn.setEnabled(true);
				attendBtn.setClickable(true);
				attendBtn.setOnClickListener(dialog);
				attendBtn.setTag(joinWhat);
			}

			
			// status 0 means not claimable and 2 means already claimed; both disable the button.
			// Any other value enables it and tags it with the activity id that onClick sends in
			// the award request.
			if(status == 0) {
				button.setText("不可领取");
				button.setEnabled(false);
			}else if(status == 2) {
				button.setText("已领取");
				button.setEnabled(false);
			}else {
				button.setText("我要领取");
				button.setEnabled(true);
				button.setClickable(true);
				button.setOnClickListener(dialog);
				button.setTag(dialog.activityDetail.getInt("id"));
			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_dialog_close:

			ConnectionManager manager = ConnectionManager.getInstance();
			// The three null registrations happen under the manager's lock, so other code
			// synchronized on it sees them together.
			synchronized (manager)
			{
				manager.registerListener("GetActivityDetialRsp", null);
				manager.registerListener("CommonRsp", null);
				manager.registerListener("AuthFailRsp", null);
			}

			loadingDialog.dismiss();

			LobbiesActivity.onActivityDialogClosed();
			dismiss();
			break;
		case R.id.tv_btn_get:
			int activityId = (Integer) v.getTag();
			// A successful claim makes ExchangeResultHandlerCallback reload this activity's
			// details.
			Handler handler = new Handler(new ExchangeResultHandlerCallback(this));
			ExchangeDialogManager.requestActivityAward(activityId, new ActivityDialogAwardListener(
					this, handler));
			break;
		case R.id.tv_btn_charge:
			GoldenFUtils.showPayView(context);
			break;
		case R.id.tv_btn_attend:
			int joinWhat = (Integer) v.getTag();
			// Values 1, 3, 4 and 5 open a screen and then dismiss; 2 only dismisses; any other
			// value falls through to the dismiss below.
			switch (joinWhat)
			{
			case 1:
				context.startActivity(new Intent(context, MarketActivity.class));
				break;
			case 2:
				dismiss();
				return;
			case 3:
				context.startActivity(new Intent(context, TaskActivity.class));
				break;
			case 4:
				context.startActivity(new Intent(context, InformationActivity.class));
				break;
			case 5:
				context.startActivity(new Intent(context, FriendsActivity.class));
				break;
			}
			dismiss();
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// Must exist before the detail load below, which shows it at once.
		loadingDialog = new CommonProgressDialog(context);
		closeButton = (ImageView) findViewById(R.id.iv_dialog_close);
		closeButton.setClickable(true);
		closeButton.setOnClickListener(this);

		if (activityId != -1)
		{
			loadActivityDetail(activityId);
		}
	}

}
