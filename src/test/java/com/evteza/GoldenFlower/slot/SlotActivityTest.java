/*
 * Checks that SlotActivity, opened with the intent the lobby builds, starts LobbiesActivity and
 * finishes itself on back.
 */
package com.evteza.GoldenFlower.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evteza.GoldenFlower.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotActivityTest {

    @Test
    public void backLeavesTheTigerRoomForTheLobby() {
        // The intent LobbiesActivity.openTigerRoom builds.
        Intent intent = new Intent(GameApplication.getInstance(), SlotActivity.class);
        // setup() runs create, start and resume, so back is pressed on a running activity.
        SlotActivity activity = Robolectric.buildActivity(SlotActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
