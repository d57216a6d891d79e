/*
 * A full-screen dialog with two seek bars and a close button. onCreate sets each bar from the
 * values stored in GameApplication before attaching the listener. onProgressChanged writes each
 * later change straight back, and the close button only dismisses.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.zrspysz.dz.R;

/**
 * The lobby's settings: the music volume (0-100 %), which the playing lobby music takes at once, and the screen
 * brightness (0-255), which the lobby applies to its window when the dialog closes.
 */
public final class SettingDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	public SettingDialog(Context context) {
		super(context, R.style.Login_Fullscreen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_dialog);
		SeekBar musicBar = (SeekBar) findViewById(R.id.sb_setting_music);
		// The stored volume is a fraction: 0.37 shows as 37 on the bar, and onProgressChanged
		// divides by 100 again.
		musicBar.setProgress(Math.round(GameApplication.getInstance().getMusicVolume() * 100));
		musicBar.setOnSeekBarChangeListener(this);
		SeekBar brightnessBar = (SeekBar) findViewById(R.id.sb_setting_brightness);
		brightnessBar.setProgress(GameApplication.getInstance().getBrightness());
		brightnessBar.setOnSeekBarChangeListener(this);
		findViewById(R.id.btn_setting_close).setOnClickListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is not checked, so code changes count like drags. onCreate sets each bar's
		// progress before attaching this listener, so the initial values are not written back. Any
		// bar other than the music bar is taken as brightness.
		if (seekBar.getId() == R.id.sb_setting_music) {
			GameApplication.getInstance().setMusicVolume(progress / 100f);
			// The volume is stored first so the lobby music call that follows applies the new
			// value.
			GoldenFUtils.setLobMusicVolume(getContext());
		} else {
			GameApplication.getInstance().setSystemBrightness(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
