/*
 * Shows the name and index of the room passed in the "dwRoomIndex" extra, looking the name up in
 * the application's room list. The on-screen back button and the system back key both reopen the
 * lobby and finish this screen.
 */
package com.evteza.GoldenFlower.wrc;

import com.evteza.GoldenFlower.LobbiesActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evteza.GoldenFlower.BaseActivity;
import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.zrspysz.dz.R;

import java.util.ArrayList;

/**
 * The Wrc room, opened by the lobby (which closes itself) with the room's "dwRoomIndex": shows the room; leaving it
 * opens the lobby again.
 */
public class WrcActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wrc_room);
		// A missing extra reads as room index 0.
		int roomIndex = getIntent().getIntExtra("dwRoomIndex", 0);
		String roomName = "";
		ArrayList<RoomInfo> rooms = GameApplication.getInstance().getRoomList();
		// The loop does not stop at a match, so the last room with this index wins. A null list or
		// no match leaves the name empty, so index 5 shows as " 5".
		for (int i = 0; rooms != null && i < rooms.size(); i++) {
			if (rooms.get(i).getRoomIndex() == roomIndex) {
				roomName = rooms.get(i).getRoomName();
			}
		}
		((TextView) findViewById(R.id.tv_wrc_room)).setText(roomName + " " + roomIndex);
		findViewById(R.id.btn_wrc_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Routing the button through onBackPressed keeps both ways out identical.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LobbiesActivity.class));
		// Finishing keeps this room from staying under the lobby on the back stack.
		finish();
	}
}
