package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * The continue button does not repeat while held, so the start of a touch does nothing here; the
 * button shows itself pressed.
 */
final class ContinuePressListener implements TouchCallback
{
  final WrSlotController controller;

  ContinuePressListener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
  }
}
