package com.evteza.GoldenFlower;

import android.support.v4.view.ViewPager;

import com.zrspysz.dz.R;

/**
 * Keeps the lobby's page (the one getLobbyPage reads), its dots and its arrows in step with the pager.
 */
final class RoomPageChangeListener implements ViewPager.OnPageChangeListener {

	final LobbiesActivity activity;

	RoomPageChangeListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onPageSelected(int position) {
		GameApplication.getInstance().setLobbyPage(position);
		if (activity.indicators != null) {
			for (int i = 0; i < activity.indicators.length; i++) {
				activity.indicators[i].setBackgroundResource(i == position ? R.drawable.lob_page_slected
						: R.drawable.lob_page_cancel);
			}
		}
		activity.updatePlayButtons(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
