package com.evteza.GoldenFlower;

import android.view.View;

/**
 * Picks a name of the history dropdown: it goes into the name field (whose watcher fills the
 * rest) and the dropdown closes.
 */
final class DropdownItemClickListener implements View.OnClickListener {

	final DropdownAdapter adapter;
	final int position;

	DropdownItemClickListener(DropdownAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String name = adapter.dialog.history.getNames()[position];
		adapter.dialog.nameEdit.setText(name);
		adapter.dialog.nameEdit.setSelection(name.length());
		adapter.dialog.dropdownPopup.dismiss();
	}
}
