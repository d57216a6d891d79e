/*
 * A Robolectric test of WrcActivity. It puts one room into the application's room list and starts
 * the activity with the extras the lobby sends. It then checks the room label, and that the back
 * button starts LobbiesActivity and finishes the activity.
 */
package com.evteza.GoldenFlower.wrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.zrspysz.dz.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrcActivityTest {

    @Test
    public void showsTheRoomItIsHandedAndLeavesToTheLobby() {
        RoomInfo room = new RoomInfo();
        room.setRoomIndex(4);
        room.setRoomName("欢乐场");
        ArrayList<RoomInfo> rooms = new ArrayList<RoomInfo>();
        rooms.add(room);
        // The room list is filled before the activity is built, since the expected label takes its
        // name from the room whose index matches the extra.
        GameApplication.getInstance().setRoomList(rooms);
        // The intent LobbiesActivity.enterWrcRoom builds.
        Intent intent = new Intent(GameApplication.getInstance(), WrcActivity.class);
        Bundle bundle = new Bundle();
        // The key must be the one the activity reads, and the value matches the index given at 29;
        // together they give the expected label "欢乐场 4".
        bundle.putInt("dwRoomIndex", 4);
        intent.putExtras(bundle);
        // setup() runs the activity through create, start and resume, so its views exist for
        // findViewById.
        WrcActivity activity = Robolectric.buildActivity(WrcActivity.class, intent).setup().get();
        assertEquals("欢乐场 4", ((TextView) activity.findViewById(R.id.tv_wrc_room)).getText().toString());

        activity.findViewById(R.id.btn_wrc_back).performClick();
        // getNextStartedActivity gives the intent the click started, and only its target class
        // name is compared.
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isFinishing is true only once the activity has called finish, so the back button also
        // closes this screen.
        assertTrue(activity.isFinishing());
    }
}
