/*
 * Drives the live room VCRActivity under Robolectric, with the live SDK initialised first as in
 * the lobby, and checks the gift menu, the face grid, the chat list and the back key. open clicks
 * a room button, runs the main looper and returns the newest dialog. page takes one adapter view
 * from a dialog's ScrollLayout by its index. lastChat reads the final chat item and requires it to
 * be the user's own. Gifts and faces are picked with performItemClick, and each expected chat text
 * is built from the same adapter item that was clicked.
 */
package com.evteza.GoldenFlower.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evteza.GoldenFlower.GameApplication;
import com.fenberix.live.sdk.FenberixLive;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.lib.dialog.GiftSubitemMenuDialog;
import com.fenberix.live.sdk.lib.model.ChatMessage;
import com.fenberix.live.sdk.lib.widget.ScrollLayout;
import com.zrspysz.dz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VCRActivityTest {
    VCRActivity room;

    @Before
    public void enterRoom() {
        GameApplication app = GameApplication.getInstance();
        app.setUserName("tester");
        // Initialised before the activity is built, so the room starts with the SDK ready.
        FenberixLive.init(app, new FenberixListener(null)); // what the lobby's "init Fenberix" thread does
        Intent intent = new Intent(app, VCRActivity.class); // as LobbiesActivity.enterVcrRoom builds it
        Bundle bundle = new Bundle();
        // Room index 3 and room id 100 are the extras the room reads from the intent.
        bundle.putInt("dwRoomIndex", 3);
        bundle.putLong("roomId", 100L);
        intent.putExtras(bundle);
        room = Robolectric.buildActivity(VCRActivity.class, intent).setup().get();
    }

    private Dialog open(int button) {
        room.findViewById(button).performClick();
        // Running the looper lets the click's posted work show the dialog before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private AdapterView<?> page(Dialog menu, int index) {
        // Each child of the ScrollLayout is one page of items; index 0 is the first page.
        return (AdapterView<?>) ((ScrollLayout) menu.findViewById(R.id.live_sdk_scrollLayout)).getChildAt(index);
    }

    private String lastChat() {
        shadowOf(Looper.getMainLooper()).idle();
        ListView chat = room.findViewById(R.id.live_sdk_list_chat_message);
        // The last adapter item is the newest; the getIsMine check makes sure it is the user's own
        // line and not an incoming one.
        ChatMessage last = (ChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
        assertTrue(last.getIsMine());
        return last.getMessage();
    }

    @Test
    public void giftPickedOnPageTwoIsSentToTheChat() {
        Dialog menu = open(R.id.live_sdk_btn_gift);
        AdapterView<?> page2 = page(menu, 1);
        GiftInfo gift = (GiftInfo) page2.getAdapter().getItem(0);
        page2.performItemClick(null, 0, 0);
        // Picking a gift does not send it; the menu stays open for the count and the give button.
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.live_sdk_txt_count).performClick(); // the counts popup: 1, 10, 30, ...
        PopupWindow counts = shadowOf(room.getApplication()).getLatestPopupWindow();
        ((ListView) counts.getContentView().findViewById(R.id.live_sdk_listView)).performItemClick(null, 1, 0);
        menu.findViewById(R.id.live_sdk_btn_give_gift).performClick();
        assertEquals("送给主播10个" + gift.getName(), lastChat());
    }

    @Test
    public void giftWithSubGiftsOpensTheSubMenuWhichSendsOne() {
        AdapterView<?> page1 = page(open(R.id.live_sdk_btn_gift), 0);
        int parent = 0;
        // Finds the first gift on page one whose node is "1"; such a gift opens the sub-menu
        // asserted below.
        while (!"1".equals(((GiftInfo) page1.getAdapter().getItem(parent)).getNode())) {
            parent++;
        }
        page1.performItemClick(null, parent, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sub = ShadowDialog.getLatestDialog();
        assertTrue(sub instanceof GiftSubitemMenuDialog);
        // The second sub-gift is sent with the default count of 1.
        GiftInfo gift = (GiftInfo) page(sub, 0).getAdapter().getItem(1);
        page(sub, 0).performItemClick(null, 1, 0);
        sub.findViewById(R.id.live_sdk_btn_give_gift).performClick();
        assertEquals("送给主播1个" + gift.getName(), lastChat());
    }

    @Test
    public void faceGoesIntoTheChat() {
        Dialog faces = open(R.id.live_sdk_btn_face);
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) faces.findViewById(R.id.liveSdkFaceRelativeLayout)).getChildAt(0);
        grid.performItemClick(null, 2, 0);
        // The chat line is the face's adapter item itself.
        assertEquals(grid.getAdapter().getItem(2), lastChat());
    }

    @Test
    public void backLeavesForTheLobby() {
        room.onBackPressed();
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity",
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertTrue(room.isFinishing());
    }

    @Test
    public void noticeWithoutNameInARowThatShowedAVoiceShowsItsTextAlone() {
        // First a voice message from another user with a duration, then a notice with an empty
        // name.
        room.addChatMessage(new ChatMessage("bob", false, 1, null, "http://127.0.0.1/v.amr", "3\""));
        room.addChatMessage(new ChatMessage("", "公告"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView chat = room.findViewById(R.id.live_sdk_list_chat_message);
        int last = chat.getAdapter().getCount() - 1;
        // The notice row is built by reusing the voice row's view as convertView. The checks show
        // that the text is shown again, the voice button is hidden and the name is blank.
        View row = chat.getAdapter().getView(last, chat.getAdapter().getView(last - 1, null, chat), chat);
        assertEquals(View.VISIBLE, row.findViewById(R.id.live_sdk_txt_message_left).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.live_sdk_btn_voice_left).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.live_sdk_txt_nickname_left)).getText().toString());
    }
}
