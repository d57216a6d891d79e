package com.evteza.GoldenFlower;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zrspysz.dz.R;

/**
 * The tasks screen, over the lobby or a dialog of it; the notice's task action hands it "task_value" ("value").
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_main);
		Bundle taskData = getIntent().getBundleExtra("task_value");
		if (taskData != null) {
			((TextView) findViewById(R.id.tv_task_value)).setText(String.valueOf(taskData.getInt("value")));
		}
		findViewById(R.id.btn_task_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
