/*
 * Checks the message screen's system, personal and exchange tabs against the server that
 * StandInServer starts, whose MessageService keeps messages and exchange records for each session.
 * Each test logs in under a session id the server has not seen, which makes it send its welcome,
 * and drops any earlier connection first so the session is bound to a new one. waitFor polls with
 * main-looper idling because pushed messages and tab loads arrive asynchronously. The last test
 * checks that a pause, stop, restart cycle keeps the selected tab and leaves no managed cursor
 * closed.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evteza.GoldenFlower.util.Config;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.MessageService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private GameApplication app;
    private String sid;

    @Before
    public void login() {
        StandInServer.start();
        app = GameApplication.getInstance();
        sid = "sid-messages-" + System.nanoTime(); // a session that arrives for the first time
        app.setSessionId(sid);
        // A fresh connection, on which the stand-in knows this session.
        ConnectionManager.getInstance().disconnect();
        app.startLobbyConnection();
    }

    @After
    public void logout() {
        ConnectionManager.getInstance().disconnect();
    }

    /**
     * Up to 200 polls, 50 ms apart (about ten seconds); idling after each sleep runs the UI work
     * that network threads posted.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Inflates the row from the adapter without a convertView, so any position can be read
     * regardless of what is on screen.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_sysMessage_content))
                .getText().toString();
    }

    @Test
    public void theWelcomeReachesTheSystemTabPushesThePersonalTabAndTheBadgeClears() throws Exception {
        waitFor(() -> app.hasNewMessage()); // the stand-in's welcome on the session's first arrival

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView_message);
        // Opening the screen clears the new-message badge before any tab is chosen.
        assertFalse(app.hasNewMessage());
        activity.findViewById(R.id.iv_message_system).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals(Config.getString("standin.welcome.content"), row(list, 0));

        activity.findViewById(R.id.iv_message_person).performClick();
        // Pushing after the personal tab is selected checks that a message arriving while the tab
        // is open is added to the list.
        MessageService.pushUserMessage(sid, "first");
        waitFor(() -> list.getCount() == 1);
        assertEquals("first", row(list, 0));

        MessageService.pushUserMessage(sid, "second");
        waitFor(() -> list.getCount() == 2);
        // The newer message takes row 0, so the list shows the newest message first.
        assertEquals("second", row(list, 0));
    }

    @Test
    public void exchangeTabShowsTheRecords() throws Exception {
        // Both records exist before the screen opens, so the exchange tab must show them from its
        // load, not from a push.
        MessageService.addExchange(sid, "充值卡", 0);
        MessageService.addExchange(sid, "手机", 1);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView_message);

        activity.findViewById(R.id.iv_message_exchange).performClick();
        waitFor(() -> list.getCount() == 2);
        assertTrue(activity.findViewById(R.id.iv_message_exchange).isSelected());
        // Rows keep the order the records were added in; status 0 reads 未发货 and status 1 reads
        // 已发货.
        assertTrue(row(list, 0).contains("充值卡") && row(list, 0).contains("未发货"));
        assertTrue(row(list, 1).contains("已发货"));
    }

    @Test
    public void leavingAndComingBackKeepsTheScreen() {
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        controller.get().findViewById(R.id.iv_message_system).performClick();
        // Runs the whole leave-and-return sequence without idling the looper between steps.
        controller.pause().stop().restart().start().resume();
        // A device requeries the managed cursors on return (Robolectric does not): none may have been closed.
        for (Cursor cursor : shadowOf(controller.get()).getManagedCursors()) {
            assertFalse(cursor.isClosed());
        }
        assertTrue(controller.get().findViewById(R.id.iv_message_system).isSelected());
    }
}
