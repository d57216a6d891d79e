package com.evteza.GoldenFlower;

import android.view.View;
import android.view.View.OnClickListener;

final class FirstChargeClickListener implements OnClickListener
{
	final FirstChargeDialog dialog;
	
	FirstChargeClickListener(FirstChargeDialog dialoga)
	{
		super();
		dialog = dialoga;
	}

	/**
	 * Closes the dialog first, then opens the quick pay view with the dialog's current amount.
	 */
	public final void onClick(View paramView) {		
		dialog.dismiss();
		GoldenFUtils.showQuickPayView(dialog.context, dialog.amount);
	}
}
