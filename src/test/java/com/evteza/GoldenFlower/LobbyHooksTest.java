/*
 * Tests two lobby hooks on a LobbiesActivity that is built but not created: closing the settings
 * dialog sets the window's screen brightness from its seek bar, and schedulePushAlarm registers a
 * repeating alarm whose operation can be sent more than once.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.zrspysz.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LobbyHooksTest {

    @Test
    public void closingTheSettingsAppliesTheirBrightnessToTheLobbyWindow() {
        LobbiesActivity lobby = Robolectric.buildActivity(LobbiesActivity.class).get();
        // A bare View given the settings id lets onClick take the settings path without the
        // lobby's layout.
        View settingButton = new View(lobby);
        settingButton.setId(R.id.iv_lob_setting);
        lobby.onClick(settingButton);
        SettingDialog dialog = (SettingDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_setting_brightness)).setProgress(51);
        dialog.findViewById(R.id.btn_setting_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.2f, lobby.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void thePushAlarmFiresAgainAndAgain() throws Exception {
        LobbiesActivity lobby = Robolectric.buildActivity(LobbiesActivity.class).get();
        LobbiesActivity.schedulePushAlarm(lobby);
        AlarmManager alarms = (AlarmManager) lobby.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // 3 * 60 * 60 * 1000 ms is a repeat interval of three hours.
        assertEquals(3 * 60 * 60 * 1000, alarm.getIntervalMs());
        // Sent twice, so the first send must not use up the alarm's operation.
        alarm.operation.send();
        alarm.operation.send();
    }
}
