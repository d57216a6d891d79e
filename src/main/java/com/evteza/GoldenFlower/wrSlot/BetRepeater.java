package com.evteza.GoldenFlower.wrSlot;

import android.os.Handler;
import android.os.Looper;

/**
 * Bets again and again on one slot while a fruit or a cell is held: first after FIRST_DELAY, then
 * every INTERVAL, until stopped or a bet is refused.
 */
public final class BetRepeater implements Runnable
{
  private static final int FIRST_DELAY = 500;
  private static final int INTERVAL = 150;
  private final WrSlotActivity activity;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private int slot;
  private boolean fired;

  BetRepeater(WrSlotActivity activity)
  {
    this.activity = activity;
  }

  public void start(int slot)
  {
    stop();
    this.slot = slot;
    this.fired = false;
    this.handler.postDelayed(this, FIRST_DELAY);
  }

  // Keeps fired: WrSlotController.onTouch stops the repeater before bet() reads hasFired().
  public void stop()
  {
    this.handler.removeCallbacks(this);
  }

  public boolean hasFired()
  {
    return this.fired;
  }

  @Override
  public void run()
  {
    this.fired = true;
    // Posted first, so that a refused bet's stop() takes it back.
    this.handler.postDelayed(this, INTERVAL);
    this.activity.controller.placeBet(this.slot);
  }
}
