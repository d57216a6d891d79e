package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * Cell 19 pays no slot, since symbolToReel gives -1, so this does nothing.
 */
final class CellRelease19Listener implements TouchCallback
{
  final WrSlotController controller;

  CellRelease19Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
  }
}
