package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
        assertEquals("无公告消息！", text(R.id.tv_notice_content));
        dialog.dismiss();
        push("sid-notice", new JSONObject().put("postType", 0).put("actionId", 5).put("value", 2));

        dialog.show();
        assertEquals("今晚排行榜双倍奖励", text(R.id.tv_notice_content));
        assertEquals("去看看", text(R.id.tv_notice_btn));
        dialog.findViewById(R.id.tv_notice_btn).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getBundleExtra("rank_value").getInt("value"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageNoticeOpensItsAddressWithTheSession() throws Exception {
        dialog.dismiss();
        push("sid-page", new JSONObject().put("postType", 5).put("url", "http://events.example/night"));
        dialog.show();
        dialog.findViewById(R.id.tv_notice_btn).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://events.example/night?sid=sid-page", started.getDataString());
    }

    /** The stand-in pushes the notice to a fresh connection of this session; waits until the app holds it. */
    private static void push(String sid, JSONObject notice) throws Exception {
        notice.put("type", "SystemPostPush").put("info", "今晚排行榜双倍奖励").put("tips", "点按钮查看").put("actionName", "去看看");
        ConnectionManager.getInstance().disconnect();
        LobbyService.getInstance().postNotice(sid, notice);
        GameApplication.getInstance().setSessionId(sid);
        GameApplication.getInstance().startLobbyConnection();
        for (int i = 0; i < 300 && GameApplication.getInstance().getNoticeInfo() == null; i++) {
            Thread.sleep(50);
        }
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
