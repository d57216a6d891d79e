/*
 * Progress dialog drawn from its own layout in spinner style; the back key can cancel it but a
 * touch outside its window cannot.
 */
package com.evteza.GoldenFlower;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.zrspysz.dz.R;

public final class CommonProgressDialog extends ProgressDialog {
	public CommonProgressDialog(Context context) {
		super(context);
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.com_progress_dialog);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);

		setCancelable(true);
		this.setCanceledOnTouchOutside(false);
	}
}
