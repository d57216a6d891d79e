package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Lets the player give one of the five gifts (flower, egg, car, house, ship = gift 1-5) to the profile's owner.
 */
final class GiveGiftDialog extends Dialog implements View.OnClickListener {

	final InformationActivity activity;

	GiveGiftDialog(InformationActivity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout layout = new LinearLayout(activity);
		String[] names = {"鲜花", "鸡蛋", "汽车", "别墅", "游轮"};
		for (int i = 0; i < names.length; i++) {
			Button button = new Button(activity);
			button.setText(names[i]);
			button.setTag(i + 1);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		activity.sendGiveGift((Integer) view.getTag());
		dismiss();
	}
}
