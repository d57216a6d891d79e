/*
 * Runs a frame loop that reposts itself from attach until detach, and each frame advances the
 * controller's phase and redraws. Drawing and touch share one 800 x 480 space: onDraw scales the
 * canvas by view size over that size, and onTouchEvent maps points back. For example, on a 1600 x
 * 960 view a touch at (400, 200) becomes (200, 100).
 */
package com.evteza.GoldenFlower.wrSlot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The room's screen: the board is laid out for 800 x 480 and scaled to the view. It runs the
 * controller a frame every FRAME ms and hands it the touches while the round takes bets. The 20
 * board cells show the fruit of the slot each pays; the spin's result cell is lit.
 */
final class WrSlotView extends View implements Runnable
{
  private static final int FRAME = 40;
  /**
   * Indexed by slot 0 to 7, as symbolToReel returns it.
   */
  private static final String[] FRUITS = { "苹果", "桔子", "芒果", "铃铛", "西瓜", "双星", "77", "BAR" };
  private final WrSlotActivity activity;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  WrSlotView(WrSlotActivity activity)
  {
    super(activity);
    this.activity = activity;
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    postDelayed(this, FRAME);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    removeCallbacks(this);
    super.onDetachedFromWindow();
  }

  @Override
  public void run()
  {
    this.activity.controller.updatePhase();
    invalidate();
    postDelayed(this, FRAME);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    canvas.drawColor(0xFF0E3A1E);
    canvas.save();
    canvas.scale(getWidth() / 800f, getHeight() / 480f);
    this.paint.setTextSize(18);
    for (int i = 0; i < 20; ++i)
    {
      int x = WrSlotController.cellX[i], y = WrSlotController.cellY[i], slot = WrSlotController.symbolToReel(i);
      boolean lit = i == this.activity.getGame().getResult().cell;
      this.paint.setColor(lit ? 0xFFFFD700 : 0xFF1E5A32);
      canvas.drawRect(x, y, x + 63, y + 63, this.paint);
      this.paint.setColor(lit ? 0xFF000000 : 0xFFFFFFFF);
      // A cell whose slot is -1 gets no label.
      if (slot >= 0)
        canvas.drawText(FRUITS[slot], x + 6, y + 38, this.paint);
    }
    this.activity.controller.draw(canvas, this.paint);
    this.paint.setColor(0xFFFFD700);
    this.paint.setTextSize(24);
    // This is shownGold, not the app's gold, so new gold appears only after a refresh.
    canvas.drawText(String.valueOf(this.activity.getGame().getPlayer().shownGold), 12, 40, this.paint);
    canvas.restore();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    WrSlotGame game = this.activity.getGame();
    int x = (int) (event.getX() * 800 / getWidth());
    int y = (int) (event.getY() * 480 / getHeight());
    switch (event.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      // Down and up outside a betting round are dropped.
      if (game.getState() == SlotState.STATE_ADD_GOLD)
        this.activity.controller.onTouch(x, y, true);
      break;
    case MotionEvent.ACTION_UP:
      if (game.getState() == SlotState.STATE_ADD_GOLD)
        this.activity.controller.onTouch(x, y, false);
      break;
    case MotionEvent.ACTION_CANCEL:
      // A cancelled gesture stops the repeater in any state, since no up will come.
      game.getRepeater().stop();
      break;
    }
    // Returning true for each event keeps the rest of the gesture coming to this view.
    return true;
  }
}
