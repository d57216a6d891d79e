/*
 * Full-screen offer dialog: the requested amount is truncated to an int, passed through
 * GoldenFUtils.getSuitableAmounts and shown as-is and doubled, beside a message chosen by whether
 * coins or gems are short. Its charge button hands off to FirstChargeClickListener, which reads
 * this dialog's context and amount; the clear area and close icon just dismiss.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zrspysz.dz.R;

//充值Dialog界面
public final class FirstChargeDialog extends Dialog implements OnClickListener {
	
	Context context;
	private TextView messageText;
	private TextView amountText;
	private TextView doubledAmountText;
	private TextView chargeButton;
	private boolean coinShortage; // 是否金币不足
	int amount;
	ImageView closeButton;

	public FirstChargeDialog(Context context, double firstChargeAmount, boolean shortage) {
		super(context, R.style.Chat_Fullscreen);
		this.context = context;
		amount = (int) GoldenFUtils.getSuitableAmounts((int)firstChargeAmount); //充值金额
		coinShortage = shortage;
	}

	/**
	 * Needs onCreate to have run, since the text views are only looked up there. It always resets
	 * the shortage flag, so an updated message uses the gem wording.
	 */
	public final void updateAmount(double firstChargeAmount) {
		amount = (int) GoldenFUtils.getSuitableAmounts((int)firstChargeAmount);
		coinShortage = false; // 宝石不足
		
		// A zero amount falls back to 6, which displays as 6 and 12.
		if(amount == 0){
			amount = 6;
		}
		
		amountText.setText("" + amount);
		doubledAmountText.setText("" + amount * 2);
		if (coinShortage)
			messageText.setText("金币不足，" + amount + "元立即领取！");
		else
			messageText.setText("宝石不足，" + amount + "元立即领取！");
		// One-digit amounts such as 6 get left padding 30 and bottom 9; longer ones such as 30 get
		// 18 and 8.
		if (String.valueOf(amount).length() < 2)
			chargeButton.setPadding(30, 0, 0, 9);
		else
			chargeButton.setPadding(18, 0, 0, 8);
		chargeButton.setText("" + amount);
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.fir_charge_dialog_clear:
			dismiss();
			break;
		case R.id.iv_fir_charge_close:
			dismiss();
			break;
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.first_charge_dialog);

		View clearArea = findViewById(R.id.fir_charge_dialog_clear);
		clearArea.setClickable(true);
		clearArea.setOnClickListener(this);

		messageText = (TextView) findViewById(R.id.tv_fir_charge_text);
		amountText = (TextView) findViewById(R.id.tv_fir_charge_text1);
		doubledAmountText = (TextView) findViewById(R.id.tv_fir_charge_text2);
		
		GoldenFUtils.DebugLog("firChargeAmount : " + amount);
		// Same zero fallback as updateAmount, applied after the amount was logged.
		if(amount == 0){
			amount = 6;
		}
		
		amountText.setText("" + amount);
		doubledAmountText.setText("" + amount * 2);
		if (coinShortage)
			messageText.setText("金币不足，" + amount + "元立即领取！");
		else
			messageText.setText("宝石不足，" + amount + "元立即领取！");
		chargeButton = (TextView) findViewById(R.id.tv_fir_charge_btn);
		chargeButton.setText("" + amount);
		chargeButton.setClickable(true);
		chargeButton.setOnClickListener(new FirstChargeClickListener(this));
		if (String.valueOf(amount).length() < 2)
			chargeButton.setPadding(30, 0, 0, 9);
		else
			chargeButton.setPadding(18, 0, 0, 8);
		closeButton = (ImageView) findViewById(R.id.iv_fir_charge_close);
		closeButton.setClickable(true);
		closeButton.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

}
