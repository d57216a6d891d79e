/*
 * Dialog that asks for a phone number twice for a recharge. Once both entries match and are 11
 * characters long, it dismisses itself and passes the number to the ShopInputListener.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evteza.core.ShopInputListener;
import com.zrspysz.dz.R;

public final class RechargeDialog extends Dialog implements View.OnClickListener
{
	private ImageView confirmButton;
	private ImageView cancelButton;
	private ImageView closeButton;
	private EditText phoneEdit, confirmPhoneEdit;
	/**
	 * Mismatch tip; it starts INVISIBLE, so its space is kept in the layout.
	 */
	private TextView phoneTipView;

	private Context context;
	private ShopInputListener listener;

	public RechargeDialog(Context context, ShopInputListener listener)
	{
		super(context, R.style.Login_Fullscreen);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_shop_charge_confirm:

			boolean check = true;

			// Checks run in order and stop at the first failure: empty field, then mismatch, then
			// length.
			if (phoneEdit.length() == 0 || confirmPhoneEdit.length() == 0)
			{
				check = false;
				Toast.makeText(context, R.string.ss_phonenum_null, Toast.LENGTH_LONG).show();
			}
			else if(!phoneEdit.getText().toString().equals(confirmPhoneEdit.getText().toString())) {
				check = false;
				phoneTipView.setVisibility(View.VISIBLE);
			}
			else
			{
				// Length counts characters, so 11 characters pass even if not all are digits; the
				// tip is hidden only when this check passes.
				if (phoneEdit.length() != 11)
				{
					check = false;
					Toast.makeText(context, "请输入11位有效手机号码！", Toast.LENGTH_LONG).show();
				}
				else
				    phoneTipView.setVisibility(View.INVISIBLE);
			}
			if (check)
			{
				// The dialog closes before the number is handed to the listener.
				dismiss();
				listener.onRechargeConfirmed(phoneEdit.getText().toString());
			}
			break;
		case R.id.iv_shop_charge_cancel:
		case R.id.iv_dialog_close:
			dismiss();
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		// Views are bound before super.onCreate, which is called last.
		setContentView(R.layout.shop_recharge_dailog);

		confirmButton = (ImageView) findViewById(R.id.iv_shop_charge_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (ImageView) findViewById(R.id.iv_shop_charge_cancel);
		cancelButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.iv_dialog_close);
		closeButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.et_shop_charge_num);
		confirmPhoneEdit = (EditText) findViewById(R.id.et_shop_charge_num_confirm);
		phoneTipView = (TextView) findViewById(R.id.tv_shop_phone_num_tip);
		phoneTipView.setVisibility(View.INVISIBLE);
		super.onCreate(savedInstanceState);
	}
}
