/*
 * Checks the rank screen's lists against three players placed in the RankService of the server
 * that StandInServer starts. As the expected rows show, the default list ranks by a record's first
 * number, the win list by its third, and the title list by its second, shown as a title name. A
 * rank_value bundle with value 1 opens the title list, while launching without it shows the
 * default list. shownRows waits for the loading dialog to close and then renders every adapter row
 * as place, name and value.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.RankService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Before
    public void players() {
        StandInServer.start();
        // The list is changed in place, so clearing it removes players that other tests left
        // before these three are added.
        List<RankService.Record> players = RankService.players();
        players.clear();
        players.add(new RankService.Record("A", 300, 2, 5, 5, 10));
        players.add(new RankService.Record("B", 900, 1, 9, 1, 30));
        players.add(new RankService.Record("C", 600, 4, 1, 9, 20));
        GameApplication.getInstance().setSessionId("sid-rank");
        GameApplication.getInstance().startLobbyConnection();
    }

    @Test
    public void noticeOpensTheTitleListInOrder() throws Exception {
        Bundle rankData = new Bundle();
        rankData.putInt("value", 1);
        Intent intent = new Intent(GameApplication.getInstance(), RankActivity.class).putExtra("rank_value", rankData);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();

        // Ranked by the second number, descending: C has 4, A has 2 and B has 1, and each number
        // is shown as its title.
        assertEquals(Arrays.asList("1 C 伯爵", "2 A 男爵", "3 B 骑士"), shownRows(activity));
    }

    @Test
    public void switchingListsShowsTheOtherList() throws Exception {
        RankActivity activity = Robolectric.setupActivity(RankActivity.class);
        // The default list ranks by the first number: B 900, C 600, A 300.
        assertEquals(Arrays.asList("1 B 900", "2 C 600", "3 A 300"), shownRows(activity));

        activity.findViewById(R.id.btn_rank_win).performClick();
        // The win list ranks by the third number: B 9, A 5, C 1.
        assertEquals(Arrays.asList("1 B 9", "2 A 5", "3 C 1"), shownRows(activity));
        assertTrue(activity.findViewById(R.id.btn_rank_win).isSelected());
    }

    /** Waits for the spinner to go, then gives each row's place, name and value as the list draws them. */
    private static List<String> shownRows(RankActivity activity) throws InterruptedException {
        // Stops after about ten seconds even if the spinner still shows, and then reads whatever
        // the adapter holds.
        for (int i = 0; i < 200 && activity.loadingDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = ((android.widget.ListView) activity.findViewById(R.id.rank_listview)).getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built with no convertView and no parent, so every position is rendered, not
            // only the visible ones.
            View row = adapter.getView(i, null, null);
            rows.add(text(row, R.id.tv_rank_text_1) + " " + text(row, R.id.tv_rank_text_2) + " " + text(row, R.id.tv_rank_text_3));
        }
        return rows;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
