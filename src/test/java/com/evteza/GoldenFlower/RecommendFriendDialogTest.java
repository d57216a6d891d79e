/*
 * Tests the invite dialog, which texts a share message to a typed phone number and reports the
 * share to the server that StandInServer starts. HelpService supplies the share text and url,
 * which the dialog receives over the lobby connection, so the first test waits for dialog.shareUrl
 * to match before sending. The sent text is the share text formatted with the url plus ?s= and a
 * URL-encoded Base64 token. Setup clears the last recorded SMS so that a refused number shows up
 * as no message at all.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.util.Base64;
import android.widget.EditText;

import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.HelpService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendFriendDialogTest {

    private RecommendFriendDialog dialog;

    @Before
    public void openDialog() {
        StandInServer.start();
        GameApplication.getInstance().setSessionId("sid-invite");
        GameApplication.getInstance().setUserId(7);
        GameApplication.getInstance().startLobbyConnection();
        dialog = new RecommendFriendDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // Clears the shadow's last multipart message so an earlier test's send cannot spoil the
        // assertNull below.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    /** The next test's session arrives on a connection of its own. */
    @After
    public void disconnect() {
        ConnectionManager.getInstance().disconnect();
    }

    @Test
    public void inviteSendsTheServersShareTextAndIsReported() throws Exception {
        // Waits until the url received over the connection has reached the dialog; sending sooner
        // would format the text with another url.
        for (int i = 0; i < 200 && !HelpService.getShareUrl().equals(dialog.shareUrl); i++) {
            Thread.sleep(50);
        }
        // Read before sending so the report can be checked as a rise of exactly one.
        int reported = HelpService.shares("sid-invite");
        send("138 0000 1234");

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // The spaces typed in the number are dropped before the message is sent.
        assertEquals("13800001234", sms.getDestinationAddress());
        String text = String.join("", sms.getParts());
        String start = String.format(HelpService.getShareText(), HelpService.getShareUrl() + "?s=");
        assertTrue(text, text.startsWith(start));
        // The token after the prefix is URL-decoded and then Base64-decoded, giving the user id, a
        // number and the phone joined by colons; the user id 7 comes from setup.
        String who = new String(Base64.decode(URLDecoder.decode(text.substring(start.length()), "UTF-8"), Base64.DEFAULT));
        assertTrue(who, who.matches("7:\\d+:13800001234"));
        // The report travels apart from the SMS, so its count is polled for up to about ten
        // seconds.
        for (int i = 0; i < 200 && HelpService.shares("sid-invite") == reported; i++) {
            Thread.sleep(50);
        }
        assertEquals(reported + 1, HelpService.shares("sid-invite"));
    }

    @Test
    public void wrongNumberIsRefused() {
        // Ten digits starting with 2 are refused with a toast, and no SMS is sent.
        send("2380000123");

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请填写常规11位手机号码"));
    }

    private void send(String phone) {
        ((EditText) dialog.findViewById(R.id.recommend_friend_edit)).setText(phone);
        dialog.findViewById(R.id.recommend_friend_send_btn).performClick();
    }
}
