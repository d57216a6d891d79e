/*
 * Calls checkAndShowUpdate on a LobbiesActivity that was only built, not created, and checks the
 * toast saying there is no version to update to.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LobbyUpdateTest {

    @Test
    public void updateWithoutANewVersionSaysSo() {
        LobbiesActivity lobby = Robolectric.buildActivity(LobbiesActivity.class).get();
        lobby.checkAndShowUpdate();
        assertEquals("没有版本可以更新！", ShadowToast.getTextOfLatestToast());
    }
}
