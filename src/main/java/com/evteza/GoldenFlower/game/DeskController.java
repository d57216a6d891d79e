package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's buttons and their touch areas: the leave button at the top left.
 */
public final class DeskController {
	private static final int EXIT_X = 10, EXIT_Y = 10, EXIT_W = 80, EXIT_H = 40;

	private final GameActivity activity;
	private final List<GameTouchArea> areas = new ArrayList<GameTouchArea>();
	private Bitmap exitButton;

	DeskController(GameActivity activity) {
		this.activity = activity;
	}

	/** Sets up the buttons when the table shows. */
	public void init() {
		exitButton = activity.loadBitmap(R.drawable.game_btn_exit);
		areas.clear();
		areas.add(new GameTouchArea(EXIT_X, EXIT_Y, EXIT_X + EXIT_W, EXIT_Y + EXIT_H, activity::leave));
	}

	/** A touch going down (down) or up at design coordinates; the area under it acts on the release. */
	void onTouch(int x, int y, boolean down) {
		if (activity.getGame().getHand().onTouch(x, y, down)) {
			return;
		}
		for (GameTouchArea area : areas) {
			if (area.handleTouch(x, y, down)) {
				break;
			}
		}
	}

	/** The plain button picture the hand's buttons share. */
	Bitmap getButton() {
		return exitButton;
	}

	void draw(Canvas canvas, Paint paint) {
		if (exitButton == null) {
			return;
		}
		activity.getPainter().drawBitmap(exitButton, EXIT_X, EXIT_Y, canvas, paint);
		paint.setTextSize(DisplayScale.scaleTextSize(20));
		paint.setColor(0xFFF1E7FF);
		activity.getPainter().drawText("离开", EXIT_X + 20, EXIT_Y + 27, canvas, paint);
	}
}
