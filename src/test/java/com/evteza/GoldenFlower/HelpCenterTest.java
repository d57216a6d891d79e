/*
 * Opens HelpCenter with a lobby connection to StandInServer under session sid-help and exercises
 * its two tabs. On the contact tab it checks the version text, the 120-character limit and a help
 * message that HelpService records. On the state tab it checks the SMS invite built from
 * HelpService's share text and URL. Sends go over the connection, so the tests poll HelpService or
 * the activity's field with 50 ms sleeps, up to about 10 s.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.Arrays;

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
public class HelpCenterTest {

    private HelpCenter activity;

    @Before
    public void open() {
        StandInServer.start();
        GameApplication.getInstance().setSessionId("sid-help");
        GameApplication.getInstance().startLobbyConnection();
        // The connection is started before the activity is built, so any request the activity
        // sends on creation has a connection to use.
        activity = Robolectric.buildActivity(HelpCenter.class).setup().get();
    }

    /** The next test's session arrives on a connection of its own. */
    @After
    public void disconnect() {
        ConnectionManager.getInstance().disconnect();
    }

    @Test
    public void contactTabShowsTheVersionAndSendsAMessageUpTo120Characters() throws Exception {
        activity.findViewById(R.id.btn_cont).performClick();
        assertEquals("当前版本号：v1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        EditText input = (EditText) activity.findViewById(R.id.help_msg_content);
        // Fills 121 NUL chars and replaces each with 字, one over the limit, so the send is refused
        // with a toast.
        input.setText(new String(new char[121]).replace('\0', '字'));
        // Sends through the input field's send action rather than the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("字数太多，请不要超过120个字。", ShadowToast.getTextOfLatestToast());

        input.setText("充值没有到账");
        activity.findViewById(R.id.send_help_msg).performClick();
        // Polls until HelpService holds a message for sid-help.
        for (int i = 0; i < 200 && HelpService.messages("sid-help").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("充值没有到账"), HelpService.messages("sid-help"));
    }

    @Test
    public void stateTabSendsTheServersInvite() throws Exception {
        // The invite needs shareUrl from the server, so this waits until the activity's field
        // matches HelpService's.
        for (int i = 0; i < 200 && !HelpService.getShareUrl().equals(activity.shareUrl); i++) {
            Thread.sleep(50);
        }
        activity.findViewById(R.id.btn_state).performClick();
        ((EditText) activity.findViewById(R.id.friend_number)).setText("13900002222");
        activity.findViewById(R.id.send_recommend_msg).performClick();

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13900002222", sms.getDestinationAddress());
        String text = String.join("", sms.getParts());
        // Only the start of the joined parts is asserted; what follows ?s= is not checked, and the
        // text itself is the failure message.
        assertTrue(text, text.startsWith(String.format(HelpService.getShareText(), HelpService.getShareUrl() + "?s=")));
    }
}
