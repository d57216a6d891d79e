package com.evteza.GoldenFlower.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The table's screen: drawn at the 800 x 480 design size and scaled to the view. It runs a frame
 * every FRAME ms: the loading screen until the table is ready, then the table, which takes the
 * touches.
 */
final class GameView extends View implements Runnable {
	private static final int FRAME = 50;
	private final GameActivity activity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GameView(GameActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(this, FRAME);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		activity.onFrame();
		invalidate();
		postDelayed(this, FRAME);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF000000);
		canvas.save();
		canvas.scale(getWidth() / 800f, getHeight() / 480f);
		paint.setColor(0xFFF1E7FF);
		GameLoadingView loadingView = activity.getLoadingView();
		if (loadingView != null) {
			loadingView.draw(canvas, paint);
		} else {
			activity.getGame().draw(canvas, paint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (activity.getLoadingView() != null) {
			return true;
		}
		int x = (int) (event.getX() * 800 / getWidth());
		int y = (int) (event.getY() * 480 / getHeight());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activity.getGame().getDeskController().onTouch(x, y, true);
			break;
		case MotionEvent.ACTION_UP:
			activity.getGame().getDeskController().onTouch(x, y, false);
			break;
		}
		return true;
	}
}
