package com.evteza.GoldenFlower.slot;

import com.evteza.GoldenFlower.LobbiesActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evteza.GoldenFlower.BaseActivity;
import com.zrspysz.dz.R;

/**
 * The Tiger room, opened by the lobby (which closes itself); leaving it opens the lobby again.
 */
public class SlotActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slot_room);
		findViewById(R.id.btn_slot_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LobbiesActivity.class));
		finish();
	}
}
