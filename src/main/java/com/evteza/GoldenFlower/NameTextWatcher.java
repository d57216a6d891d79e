package com.evteza.GoldenFlower;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fills the phone and address of a name typed or picked that the history knows.
 */
final class NameTextWatcher implements TextWatcher {

	final ExchangeGoodsDialog dialog;

	NameTextWatcher(ExchangeGoodsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable text) {
		String name = text.toString();
		String phone = dialog.history.getPhone(name);
		if (phone != null) {
			dialog.phoneEdit.setText(phone);
			dialog.addressEdit.setText(dialog.history.getAddress(name));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
