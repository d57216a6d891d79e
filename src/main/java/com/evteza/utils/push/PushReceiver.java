/*
 * On the alarm's broadcast, posts one notification that launches the app, but only while a user id
 * is stored in the preferences; any other broadcast is ignored.
 */
package com.evteza.utils.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zrspysz.dz.R;

/**
 * The lobby's push alarm (LobbiesActivity.schedulePushAlarm, every "interval" hours): while a player's id is saved
 * ("push_userId"), each alarm reminds him of the game with a notification that opens it.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing key yields null, and with a null id the method returns below without
		// notifying.
		String userId = context.getSharedPreferences("push_userId", Context.MODE_PRIVATE).getString("userId", null);
		if (!"com.dz.zjh.conn.alarm.action".equals(intent.getAction()) || userId == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Android 8 and later require a channel. Creating one that already exists does nothing, so
		// each alarm can create it again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.push_text)).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		// The fixed id 0 makes each new reminder replace the one still showing instead of
		// stacking.
		manager.notify(0, builder.build());
	}
}
