/*
 * Deletes one saved name from the exchange history. It then rebuilds and reshows the dropdown, or
 * closes it when no names remain.
 */
package com.evteza.GoldenFlower;

import android.view.View;

final class DropdownDeleteClickListener implements View.OnClickListener
{
    final DropdownAdapter adapter;
    final int position;

	DropdownDeleteClickListener(DropdownAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
        String[] historyList = adapter.dialog.history.getNames();

        // position indexes the getNames array, matching the order showHistoryPopup used to build
        // the rows.
        if (historyList.length > 0)
            adapter.dialog.history.remove(historyList[position]);

        historyList = adapter.dialog.history.getNames();

        if (historyList.length > 0)
        {
            adapter.dialog.showHistoryPopup(historyList);
            adapter.dialog.dropdownPopup.showAsDropDown(adapter.dialog.nameEdit);
        }
        else
        {
            // dropdownPopup is set to null so the pull-down button has no closed popup to toggle.
            adapter.dialog.dropdownPopup.dismiss();
            adapter.dialog.dropdownPopup = null;
        }

	}
}
