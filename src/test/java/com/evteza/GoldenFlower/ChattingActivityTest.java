package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.FriendService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {

    /** Each test's app meets a new connection, as after a login (a connection's player is his first sid's). */
    @After
    public void disconnect() {
        ConnectionManager.getInstance().disconnect();
    }

    @Test
    public void sentAndReceivedMessagesShowInOrder() throws Exception {
        StandInServer.start();
        // Disconnects before logging in so that this test's session id is the connection's first.
        ConnectionManager.getInstance().disconnect();
        FriendService.add(new FriendService.Record(30011, "我", "", 0, 20));
        FriendService.Record friend = FriendService.add(new FriendService.Record(30012, "友", "", 1, 20));
        // Makes the two records friends before the chat screen opens on 30012.
        FriendService.befriend(30011, 30012);
        GameApplication.getInstance().setUserId(30011);
        GameApplication.getInstance().setSessionId("sid-chat");
        GameApplication.getInstance().startLobbyConnection();
        Intent intent = new Intent(GameApplication.getInstance(), ChattingActivity.class).putExtra("friend_id", 30012);
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();

        EditText input = (EditText) activity.findViewById(R.id.et_sendmessage);
        input.setText("你好");
        // Places the cursor after the two characters, so an emoji inserted at the cursor lands
        // after 你好.
        input.setSelection(2);
        activity.findViewById(R.id.btn_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = emojiGrid((FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout));
        // Clicks the first emoji with a real cell view; the sent text is then expected to end with
        // [微笑].
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        activity.findViewById(R.id.iv_btn_send).performClick();
        for (int i = 0; i < 200 && friend.received.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("你好[微笑]", friend.received.get(0).getString("content"));

        FriendService.send(friend, 30011, "在[赞]");
        ListView list = (ListView) activity.findViewById(R.id.chatting_listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Direction 1 marks the player's own message and 0 the received one; each row's emoji code
        // must render as one image span.
        assertEquals(Arrays.asList("1 你好[微笑] 1", "0 在[赞] 1"), rows(list));

        // A row that showed a voice message, reused for a text message, keeps no voice to play.
        ChattingAdapter adapter = new ChattingAdapter(activity, Arrays.asList(
                new ChatMessage(0, "[收到一条录音，请下载最新版本支持该功能。]:/voice/a.amr", 0), new ChatMessage(0, "在", 0)));
        // The row built for item 0, a voice notice, is passed back as convertView for item 1, a
        // text message.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertNull(row.findViewById(R.id.tv_chatting_content).getTag());
    }

    private static GridView emojiGrid(FaceRelativeLayout face) {
        // The panel's pages may include views that are not grids; the first GridView is taken as
        // the emoji page.
        for (int i = 0; i < face.viewPager.getChildCount(); i++) {
            if (face.viewPager.getChildAt(i) instanceof GridView) {
                return (GridView) face.viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no emoji page");
    }

    /** Each row: its direction, its text and the number of emoji images in it. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view per row, so the result does not depend on what the list has laid
            // out.
            View row = list.getAdapter().getView(i, null, list);
            CharSequence text = ((TextView) row.findViewById(R.id.tv_chatting_content)).getText();
            // Counts ImageSpans, so the text must be a Spanned; a plain String would fail the
            // cast.
            int images = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length;
            rows.add(((ChattingViewHolder) row.getTag()).direction + " " + text + " " + images);
        }
        return rows;
    }
}
