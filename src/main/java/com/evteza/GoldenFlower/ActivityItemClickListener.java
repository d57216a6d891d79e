/*
 * Opens the tapped activity's details in ActivityCenter and logs an analytics event whose name is
 * built from the activity's id and name.
 */
package com.evteza.GoldenFlower;

import android.view.View;
import android.widget.AdapterView;

import com.dataeye.DCEvent;

import java.util.Locale;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener
{
	final ActivityCenter activity;

	ActivityItemClickListener(ActivityCenter activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		ActivityItem act = (ActivityItem) activity.activityAdapter.getItem(position);
		activity.loadActivityDetail(act.id);
		// With id 7 and name A, for example, the event name ends in _Id_7_A.
		DCEvent.onEvent(String.format(Locale.getDefault(), "活动_Id_%d_%s",
				act.id, act.name));
	}
}
