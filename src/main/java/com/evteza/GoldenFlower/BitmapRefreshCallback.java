/*
 * Reloads every activity icon in ActivityCenter's list, then tells the adapter to redraw;
 * returning true marks the message handled.
 */
package com.evteza.GoldenFlower;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapRefreshCallback implements Handler.Callback
{
	final ActivityCenter activity;

	BitmapRefreshCallback(ActivityCenter activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		for (int i = 0; i < activity.activityList.size(); i++)
		{
			Bitmap icon;
			int activityId = ((ActivityItem) activity.activityList.get(i)).id;
			// The shared defaultIcon is never recycled, since other items may still show it; only
			// per-item bitmaps are recycled.
			if (((ActivityItem) activity.activityList.get(i)).getIcon() != activity.defaultIcon)
			{
				GoldenFUtils.recycleBitmap(((ActivityItem) activity.activityList.get(i)).getIcon());
			}
			icon = ActivityCenter.loadActivityIcon(activityId);
			// A null load falls back to defaultIcon.
			if (icon != null)
			{
				((ActivityItem) activity.activityList.get(i)).icon = icon;
			}
			else
			{
				((ActivityItem) activity.activityList.get(i)).icon = activity.defaultIcon;
			}
		}
		activity.activityAdapter.notifyDataSetChanged();
		return true;
	}
}
