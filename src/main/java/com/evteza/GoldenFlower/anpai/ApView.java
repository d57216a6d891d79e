package com.evteza.GoldenFlower.anpai;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The Ap room's screen, laid out for 800 x 480 and scaled to the view. While the room is loading it
 * advances the loading screen a tick every FRAME ms and draws it.
 */
final class ApView extends View implements Runnable {
	private static final int FRAME = 40;
	private final ApActivity activity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	ApView(ApActivity activity) {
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
		if (this.activity.state == ApActivity.STATE_LOADING) {
			this.activity.loadingScreen.advance();
		}
		invalidate();
		postDelayed(this, FRAME);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF101838);
		// finishLoading recycles the loading screen's bitmaps before message 15 changes the state.
		if (this.activity.state == ApActivity.STATE_LOADING && !this.activity.gameReady) {
			canvas.save();
			canvas.scale(getWidth() / 800f, getHeight() / 480f);
			this.activity.loadingScreen.draw(canvas, this.paint);
			canvas.restore();
		}
	}
}
