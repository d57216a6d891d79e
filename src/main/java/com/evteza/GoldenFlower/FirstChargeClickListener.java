/*
 * Charge-button handler: closes the dialog first, then opens the quick-pay view with the dialog's
 * context and its adjusted amount.
 */
package com.evteza.GoldenFlower;

import android.view.View;
import android.view.View.OnClickListener;

final class FirstChargeClickListener implements OnClickListener
{
	final FirstChargeDialog dialog;
	
	FirstChargeClickListener(FirstChargeDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public final void onClick(View view) {		
		dialog.dismiss();
		GoldenFUtils.showQuickPayView(dialog.context, dialog.amount);
	}
}
