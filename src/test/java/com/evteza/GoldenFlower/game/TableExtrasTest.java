/*
 * Exercises the table's side features under Robolectric against the StandInServer: chat, gifts,
 * props, the lottery, changing tables, gem exchange, the treasure box and the king room's cards. A
 * system property turns dealing off, so no hand takes an ante and gold changes come only from the
 * feature under test. Each test seeds player 1717 in both the server's PlayerStore and
 * GameApplication and enters a room of a chosen play type. It then touches the desk controller at
 * fixed points or feeds frames straight into the activity's network handler. Results are checked
 * on both sides: the activity's seats and lottery panel, and the server's TableExtras and
 * TableService records.
 */
package com.evteza.GoldenFlower.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.game.net.ChatMsg;
import com.evteza.GoldenFlower.game.net.GameMsg;
import com.evteza.GoldenFlower.game.net.GameNetManager;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.util.Config;
import com.evteza.socket.Frames;
import com.evteza.socket.SocketEvent;
import com.zrspysz.dz.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;
import standin.TableExtras;
import standin.TableService;

/** The table's extras against the stand-in: chat, gifts, props, the lottery and changing tables, by the table's touches. */
@RunWith(RobolectricTestRunner.class)
public class TableExtrasTest {

    private ActivityController<GameActivity> controller;
    private Player player;
    private GameActivity activity;

    @Before
    public void standIn() {
        // Set before the server starts and cleared in tearDown, so it does not reach other tests
        // in the same JVM.
        System.setProperty("standin.table.deal", "0"); // the extras alone: no hand takes the ante meanwhile
        StandInServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        player = PlayerStore.getOrCreate(1717, "table1717");
        player.sessionId = "session1717";
        player.gold = 20000;
        // One gem is exactly one purchase, so the tests that try a second one see it refused.
        player.gems = 1;
        GameApplication app = GameApplication.getInstance();
        app.setUserId(1717);
        app.setSessionId("session1717");
        RoomInfo room = new RoomInfo();
        // Index 0 matches the dwRoomIndex that enter puts in the intent.
        room.setRoomIndex(0);
        room.setIp(Config.getString("network.login.host"));
        room.setPort(Config.getInt("network.table.port"));
        room.setPlayType(1);
        ArrayList<RoomInfo> rooms = new ArrayList<RoomInfo>();
        rooms.add(room);
        app.setRoomList(rooms);
    }

    /** Seated at a table of the room (play type 2: the king room) with the lottery's round open. */
    private void enter(int playType) throws Exception {
        // The single room's play type is changed before the activity is built, so the table is
        // joined in that mode.
        GameApplication.getInstance().getRoomList().get(0).setPlayType(playType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dwRoomIndex", 0);
        intent.putExtras(bundle);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        // A lottery minimum bet above zero shows the lottery round's data has arrived, which the
        // lottery test needs before it bets.
        assertTrue(waitFor(() -> activity.getLoadingView() == null && activity.getGame().getLotteryPoker().getBetMin() > 0));
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.table.deal");
        controller.destroy();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 20 ms real sleep plus 50 ms of looper time: about 6 s real and 15
        // s simulated.
        for (int t = 0; t < 300; t++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    private void touch(int x, int y) {
        // Touches go straight to the desk controller in table coordinates, not through Android
        // views.
        activity.getGame().getDeskController().onTouch(x, y, false);
    }

    private int seatOf(String nameStart) {
        // Searches seats 1 to 4 only, since seat 0 is the player's own, and returns -1 when no
        // taken seat's name starts with the prefix.
        for (int i = 1; i < 5; i++) {
            Seat seat = activity.getGame().getSeats().getSeat(i);
            if (seat.isTaken() && seat.getPlayerInfo().getName().startsWith(nameStart)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aChatLineShowsOnTheSendersSeatAndAtTheTableAndAVoiceIsPlayed() throws Exception {
        enter(1);
        // The chat button opens a dialog, which is taken as the latest one shown.
        touch(20, 450);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.game_chat_text)).setText("你好");
        dialog.findViewById(R.id.game_chat_send).performClick();
        assertTrue(waitFor(() -> "你好".equals(activity.getGame().getSeats().getSeat(0).getChat())));
        // The server keeps the line prefixed with the sender's name.
        assertEquals("table1717: 你好", TableExtras.chat(1717).get(0));
        // a line from one who sits in no seat (just left) is not shown, and nothing breaks
        activity.getNetwork().onSocketEvent(SocketEvent.SOCK_DATA, Frames.read(ChatMsg.class, 7020, new byte[] {0, 0, 0, 9, 0, 1, 'x'}));
        assertEquals("你好", activity.getGame().getSeats().getSeat(0).getChat());
        // The voice URL is built from the configured download base; playback is confirmed when the
        // voice player holds the sender's id 1717.
        activity.getNetwork().sendVoiceChat(Config.getString("network.down.pic.url") + "voice/welcome.amr");
        assertTrue(waitFor(() -> activity.getVoicePlayer().getUserId() == 1717));
    }

    @Test
    public void aGiftCostsGoldAndAPropIsBoughtWithAGemThenRefused() throws Exception {
        enter(1);
        // Touching a computer player's picture sends the first gift, whose price is taken from
        // seat 0's coins.
        int seat = seatOf("电脑");
        int[] p = Seat.POSITIONS[seat];
        touch(p[0] + 5, p[1] + 5);
        assertTrue(waitFor(() -> activity.getGame().getSeats().getSeat(0).getCoins() == 20000 - GiftConfig.prices[0]));

        touch(460, 450); // change card: none held, the gem buys 5, one is used
        assertTrue(waitFor(() -> GameApplication.getInstance().getChangeCardCount() == 4));
        // The gem went on the purchase, so the table view shows none.
        assertEquals(0, activity.getGame().getTableView().getGemCount());
        touch(580, 450); // 8x card: none held and no gem
        // A refusal changes no state to wait for, so a fixed real sleep gives the reply time
        // before both the server's and the app's counts are checked.
        Thread.sleep(300);
        assertEquals(0, TableExtras.props(1717)[2]);
        assertEquals(0, GameApplication.getInstance().getEightTimesCardCount());
    }

    @Test
    public void aLotteryBetIsTakenAndPaidByTheDraw() throws Exception {
        enter(1);
        // A short draw delay so the draw follows the bet within the wait.
        TableExtras.drawMillis = 300;
        touch(260, 40); // a pair
        LotteryPoker lottery = activity.getGame().getLotteryPoker();
        // The 100 stake leaves 19900, and bet slot 0 holds one bet.
        assertTrue(waitFor(() -> lottery.getUserGold() == 19900 && lottery.getBet(0) == 1));
        // An empty pending list shows the bet was confirmed, not only queued.
        assertTrue(lottery.getPendingBets().isEmpty());
        assertTrue(waitFor(() -> lottery.getCards() != null));
        // The expected gold depends on the draw: an open result of 0 pays 300 on the 100 stake,
        // and any other result pays nothing.
        int expected = 19900 + (lottery.getOpenResult() == 0 ? 300 : 0);
        assertEquals(lottery.getOpenResult() == 0 ? 300 : 0, lottery.getWinGold());
        assertTrue(waitFor(() -> activity.getGame().getSeats().getSeat(0).getCoins() == expected));
        assertEquals(expected, player.gold);
    }

    @Test
    public void changingTablesSeatsThePlayerAtAnotherTable() throws Exception {
        enter(1);
        // Taken from the server before the touch, to check the player really moved.
        int before = TableService.tableOf(1717).tableId;
        touch(20, 70);
        // The server must list a new table, seat 0's info must carry that id, and a computer
        // player must be seated there.
        assertTrue(waitFor(() -> TableService.tableOf(1717).tableId != before
                && activity.getGame().getSeats().getSeat(0).getPlayerInfo().getTableId() == TableService.tableOf(1717).tableId
                && seatOf("电脑") > 0));
        assertNotEquals(before, GameNetManager.getPlayer(0).getTableId());
        assertEquals(1717, GameNetManager.getPlayer(0).getUserId());
    }

    @Test
    public void aGemBuysGoldAtTheTableAndTheTreasureBoxOpensAfterThreeHands() throws Exception {
        enter(1);
        touch(560, 420); // 兑金币: the one gem
        // The one gem brings 20000 to 30000.
        assertTrue(waitFor(() -> activity.getGame().getSeats().getSeat(0).getCoins() == 30000));
        assertEquals(0, GameApplication.getInstance().getGemCount());
        touch(560, 420); // none left: refused
        for (int i = 0; i < 3; i++) {
            // Three deals are asked for directly, since dealing is off; the treasure box counts
            // these hands.
            activity.getNetwork().sendDeal();
        }
        BonusPanel.TreasureBox box = activity.getGame().getBonusPanel().getTreasureBox();
        // The box pays 500, which shows on seat 0 and, below, on the server record.
        assertTrue(waitFor(() -> box.getWin() != null && activity.getGame().getSeats().getSeat(0).getCoins() == 30500));
        assertEquals(0, box.getWin().getBox());
        // Box 1 later shows 7.
        assertTrue(waitFor(() -> Integer.valueOf(7).equals(box.getBoxes().get(1))));
        assertEquals(30500, player.gold);
    }

    @Test
    public void inTheKingRoomPeekAndCheatCardsActOnTheHandAndTheCatchPhaseAsks() throws Exception {
        // Two gems cover the two cards bought in this test, the peek card and the cheat card, and
        // none are left afterwards.
        player.gems = 2;
        enter(2);
        TableService.Table table = TableService.tableOf(1717);
        byte[][] hand = new byte[5][];
        for (int chair = 0; chair < 5; chair++) {
            // Each seated chair gets three cards built from its own chair number, so a shown card
            // reveals whose hand it came from; empty chairs get null.
            hand[chair] = table.chairs[chair] == null ? null : new byte[] {(byte) (chair + 2), (byte) (chair + 0x12), (byte) (chair + 0x22)};
        }
        // The hand is registered on the server directly, without a deal.
        TableExtras.dealt(1717, hand);
        int seat = seatOf("电脑");
        // The screen seat is turned into the server chair to index the dealt hands.
        int chair = GameNetManager.toChair(seat);
        touch(750, 450); // 透视, then his picture
        touch(Seat.POSITIONS[seat][0] + 5, Seat.POSITIONS[seat][1] + 5);
        assertTrue(waitFor(() -> activity.getGame().getSeats().getSeat(seat).getShownCards() != null));
        assertEquals(hand[chair][1], activity.getGame().getSeats().getSeat(seat).getShownCards()[1]);
        assertEquals(2, GameApplication.getInstance().getPeekCardCount());

        // Copied so that the comparison below is against the cards as they were before the swap.
        byte[] own = hand[GameNetManager.getSelfChair()].clone();
        touch(690, 450); // 千王, then his second card
        touch(290, 350);
        assertTrue(waitFor(() -> activity.getGame().getSeats().getSeat(0).getShownCards() != null));
        byte[] now = activity.getGame().getSeats().getSeat(0).getShownCards();
        // The cheat card replaces only the touched second card; the first stays as dealt.
        assertEquals(own[0], now[0]);
        assertNotEquals(own[1], now[1]);
        assertEquals(0, GameApplication.getInstance().getGemCount());

        GameMsg start = Frames.read(GameMsg.class, 7001, new byte[] {0, 9, 1});
        // A frame of message 7001 read from raw bytes is handed to the network handler as if it
        // came from the socket, and it opens the catch phase.
        activity.getNetwork().onSocketEvent(SocketEvent.SOCK_DATA, start);
        assertTrue(activity.getGame().getCheatPanel().isCatching());
        touch(310, 210); // 抓千
        // Touching the catch button ends the phase.
        assertFalse(activity.getGame().getCheatPanel().isCatching());
    }
}
