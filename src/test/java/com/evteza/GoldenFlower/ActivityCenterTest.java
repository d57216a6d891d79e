package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zrspysz.dz.R;

import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {

    @Test
    public void listShowsTheActivitiesAndTheOneOpenedIsClaimed() throws Exception {
        StandInServer.start();
        PlayerStore.getOrCreate(200041, "centre200041").sessionId = "sid-centre";
        GameApplication.getInstance().setSessionId("sid-centre");
        GameApplication.getInstance().startLobbyConnection();
        ActivityCenter centre = Robolectric.setupActivity(ActivityCenter.class);
        ListView list = (ListView) centre.findViewById(R.id.lv_activity_list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ActivityItem) adapter.getItem(i)).name);
        }
        assertEquals(Arrays.asList("每日礼包", "首充大礼", "商城特惠"), names);
        // The icon loads after the list does; a reference comparison with defaultIcon tells
        // whether it has been replaced.
        waitUntil(() -> ((ActivityItem) adapter.getItem(0)).getIcon() != centre.defaultIcon);
        assertFalse(((ActivityItem) adapter.getItem(0)).getIcon() == centre.defaultIcon);

        TextView title = (TextView) centre.findViewById(R.id.tv_activity_title);
        TextView claim = (TextView) centre.findViewById(R.id.tv_btn_get);
        // Item 1 is expected to be unclaimable because this player has made no charge.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> "首充大礼".contentEquals(title.getText()));
        assertEquals("不可领取", claim.getText().toString()); // no charge yet
        assertFalse(claim.isEnabled());

        list.performItemClick(null, 0, 0);
        waitUntil(() -> "我要领取".contentEquals(claim.getText()));
        claim.performClick();
        waitUntil(() -> "已领取".contentEquals(claim.getText()));
        // START_GOLD plus the 2000 award: the lobby coin label must follow the claim.
        assertEquals("金币: " + (Player.START_GOLD + 2000), ((TextView) centre.findViewById(R.id.tv_lob_coin_text)).getText().toString());
    }

    /** Runs the main thread until the condition holds (the replies come on the connection's thread). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up quietly after 200 rounds of about 50 ms, roughly 10 s; the caller's assertions
        // then report the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs queued main-thread work, such as posted replies, so that the condition can
            // change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
