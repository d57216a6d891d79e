/*
 * Tests the login panel that LogoActivity builds in code, whose views are found by numeric id
 * instead of R constants. The panel normally appears once the logo countdown ends, so afterLogo
 * polls for the account field; with the switch extra it appears at once. A typed account and
 * password start GameLoginActivity with a login_msg bundle and finish the logo screen, while an
 * empty password starts nothing and clears the account field.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {

    /** The logo screen once its countdown has opened the login panel (account field id 100, password 102). */
    LogoActivity afterLogo() throws InterruptedException {
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Up to 50 polls of 100 ms (about five seconds), idling the main looper so the countdown's
        // posted steps run; it returns even if the field never appeared, and the later lookups
        // then fail.
        for (int i = 0; i < 50 && activity.findViewById(100) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    void login(LogoActivity activity, String account, String password) {
        ((EditText) activity.findViewById(100)).setText(account);
        ((EditText) activity.findViewById(102)).setText(password);
        // Idling after the click runs any work the click posted before the started activity is
        // read.
        activity.findViewById(10007).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedLoginOpensGameLogin() throws Exception {
        LogoActivity activity = afterLogo();
        login(activity, "alice", "secret");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameLoginActivity.class.getName(), next.getComponent().getClassName());
        Bundle msg = next.getBundleExtra("login_msg");
        assertEquals("alice", msg.getString("user_name"));
        // The bundle's user id must match the one the application holds after the login.
        assertEquals(GameApplication.getInstance().getUserId(), msg.getInt("user_id"));
        assertNotNull(msg.getString("sign"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPasswordDoesNotLogIn() throws Exception {
        LogoActivity activity = afterLogo();
        login(activity, "alice", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The refused attempt also clears the typed account.
        assertEquals("", ((EditText) activity.findViewById(100)).getText().toString());
    }

    @Test
    public void switchAccountShowsTheLoginPanelAtOnce() {
        Intent intent = new Intent().putExtra("switch", true);
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class, intent).setup().get();
        // A single idle is enough here because the switch extra skips the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(100));
    }
}
