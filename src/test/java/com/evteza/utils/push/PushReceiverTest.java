/*
 * A Robolectric test of PushReceiver, which sends the alarm intent to the receiver twice. The
 * first time no user id is saved under prefs "push_userId" and nothing is posted. The second time
 * the id is saved, one notification appears, and that notification opens LogoActivity.
 */
package com.evteza.utils.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void theAlarmNotifiesOnlyWhileAPlayerIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent LobbiesActivity.schedulePushAlarm sets the alarm with.
        Intent alarm = new Intent(context, PushReceiver.class).setAction("com.dz.zjh.conn.alarm.action");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        new PushReceiver().onReceive(context, alarm);
        // The shadow counts the notifications posted so far, and with no saved user the receiver
        // posts none.
        assertEquals(0, shadowOf(manager).size());

        // commit writes synchronously, so the receiver's read on the next line already sees the
        // id.
        context.getSharedPreferences("push_userId", 0).edit().putString("userId", "10001").commit();
        new PushReceiver().onReceive(context, alarm);
        assertEquals(1, shadowOf(manager).size());
        // contentIntent is a PendingIntent, and its shadow's saved intent gives the activity a tap
        // would open.
        assertEquals("com.evteza.GoldenFlower.LogoActivity", shadowOf(shadowOf(manager).getNotification(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }
}
