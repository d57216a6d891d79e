/*
 * Tests the notice dialog, which shows the notice the application currently holds and acts on that
 * notice when its button is pressed. A notice reaches the application from the server that
 * StandInServer starts, either on a session's first arrival or when LobbyService posts one.
 * Notices arrive asynchronously, so untilNewNotice polls getNoticeInfo until it changes, and the
 * dialog is dismissed and shown again to pick up the new text. The first test's notice (postType
 * 0, actionId 5) opens RankActivity with its value; the second's (postType 5) opens its url with
 * the session id appended.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evteza.GoldenFlower.util.Config;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LobbyService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    private Activity host;
    private NoticeDialog dialog;

    @Before
    public void showDialog() {
        StandInServer.start();
        // A plain Activity hosts the dialog, so the activity the button starts can be read from
        // the host's shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new NoticeDialog(host);
        dialog.show();
    }

    /** The next test's session arrives on a connection of its own. */
    @After
    public void disconnect() {
        ConnectionManager.getInstance().disconnect();
    }

    @Test
    public void noticePushedLaterShowsOnReshowAndOpensItsRankList() throws Exception {
        // Before any session has arrived, the dialog shows its empty-notice text.
        assertEquals("无公告消息！", text(R.id.tv_notice_content));
        dialog.dismiss();
        arrive("sid-notice"); // the stand-in's own notice, on a session's first arrival
        dialog.show();
        // Showing the dialog again re-reads the notice that arrived while it was hidden.
        assertEquals(Config.getString("standin.notice"), text(R.id.tv_notice_content));
        dialog.dismiss();
        JSONObject rank = notice(new JSONObject().put("postType", 0).put("actionId", 5).put("value", 2));
        // Posted on the same session; the wait ends once the held notice text differs from the
        // arrival notice.
        untilNewNotice(() -> LobbyService.getInstance().postNotice("sid-notice", rank));

        dialog.show();
        assertEquals("今晚排行榜双倍奖励", text(R.id.tv_notice_content));
        assertEquals("去看看", text(R.id.tv_notice_btn));
        dialog.findViewById(R.id.tv_notice_btn).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), started.getComponent().getClassName());
        // The value 2 from the notice reaches the started activity inside a bundle stored under
        // rank_value.
        assertEquals(2, started.getBundleExtra("rank_value").getInt("value"));
        // Acting on the notice also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageNoticeOpensItsAddressWithTheSession() throws Exception {
        dialog.dismiss();
        // Posted before the session first arrives; the arrival below then waits until the
        // application holds a notice.
        LobbyService.getInstance().postNotice("sid-page",
                notice(new JSONObject().put("postType", 5).put("url", "http://events.example/night")));
        arrive("sid-page");
        dialog.show();
        dialog.findViewById(R.id.tv_notice_btn).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The opened address is the notice url followed by ?sid= and the session id.
        assertEquals("http://events.example/night?sid=sid-page", started.getDataString());
    }

    /** A notice of the stand-in's with these fields. */
    private static JSONObject notice(JSONObject notice) throws Exception {
        return notice.put("type", "SystemPostPush").put("info", "今晚排行榜双倍奖励").put("tips", "点按钮查看").put("actionName", "去看看");
    }

    /** The session arrives on a fresh connection; waits until the app holds a notice of his. */
    private static void arrive(String sid) throws Exception {
        // Disconnects first so the session is bound on a new connection, where the server sees it
        // as a first arrival.
        untilNewNotice(() -> {
            ConnectionManager.getInstance().disconnect();
            GameApplication.getInstance().setSessionId(sid);
            GameApplication.getInstance().startLobbyConnection();
        });
    }

    /** Runs the step, then waits until the app holds a notice other than the one it had. */
    private static void untilNewNotice(Runnable step) throws Exception {
        String before = GameApplication.getInstance().getNoticeInfo();
        step.run();
        // Gives up silently after 300 polls (about fifteen seconds), and the assertions that
        // follow then fail if the notice never changed; Objects.equals also copes with null notice
        // values.
        for (int i = 0; i < 300 && java.util.Objects.equals(before, GameApplication.getInstance().getNoticeInfo()); i++) {
            Thread.sleep(50);
        }
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
