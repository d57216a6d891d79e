/*
 * Drives FriendsActivity against StandInServer. Setup seeds three FriendService records, links
 * player 30001 to the other two, signs in as 30001 and opens the lobby connection. The test then
 * reads the list, deletes one friend through the confirm dialog, and checks both the list and the
 * server's record. Friend data arrives over the connection, so waitForNames polls the adapter
 * while running the main looper. text inflates a fresh row to read a single field.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.FriendService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

    @Before
    public void friends() {
        StandInServer.start();
        // A connection left from an earlier test is dropped first, so the connection opened at the
        // end of setup is a new one for this session.
        ConnectionManager.getInstance().disconnect();
        FriendService.add(new FriendService.Record(30001, "我", "", 0, 20));
        FriendService.add(new FriendService.Record(30002, "甲", "", 0, 21));
        // Only 乙 is placed at a server room, so only that row has room info to check.
        FriendService.add(new FriendService.Record(30003, "乙", "", 1, 22)).atServer("初级场", "7");
        FriendService.befriend(30001, 30002);
        FriendService.befriend(30001, 30003);
        GameApplication.getInstance().setUserId(30001);
        GameApplication.getInstance().setSessionId("sid-friends");
        GameApplication.getInstance().startLobbyConnection();
    }

    /** Each test's app meets a new connection, as after a login (a connection's player is his first sid's). */
    @After
    public void disconnect() {
        ConnectionManager.getInstance().disconnect();
    }

    @Test
    public void listsTheFriendsAndDeletesOne() throws Exception {
        FriendsActivity activity = Robolectric.setupActivity(FriendsActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.friend_listview);
        // Row 0 is a 系统消息 entry ahead of the friends, so two friends make three rows.
        assertEquals(Arrays.asList("系统消息", "甲", "乙"), waitForNames(list, 3));
        assertEquals("初级场", text(list, 2, R.id.friend_room_info_btn));

        // Puts the list into delete mode before row 1's (甲's) delete button is clicked.
        activity.findViewById(R.id.iv_delete_finish).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_delete_friend).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(Arrays.asList("系统消息", "乙"), waitForNames(list, 2));
        // Checks that the deletion reached FriendService and not just the adapter: 30001's friends
        // go from 30002 and 30003 to 30003 alone.
        assertEquals(Arrays.asList(30003), FriendService.record(30001).friends);
    }

    private static List<String> waitForNames(ListView list, int count) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 s, and stops early once the count matches. It
        // falls through rather than failing, so the caller's assertEquals reports the names it did
        // get.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list, i, R.id.tv_freind_nickname));
        }
        return names;
    }

    private static String text(ListView list, int row, int id) {
        // getView with a null convertView inflates a new row on each call, so the read shows the
        // adapter's current data.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
