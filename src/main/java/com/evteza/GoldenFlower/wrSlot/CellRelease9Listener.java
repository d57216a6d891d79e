/*
 * Release callback for board cell 9; its onTouch does nothing, and symbolToReel gives cell 9 no
 * bet slot (-1).
 */
package com.evteza.GoldenFlower.wrSlot;

import com.evteza.GoldenFlower.game.TouchCallback;

final class CellRelease9Listener
  implements TouchCallback
{
  final WrSlotController controller;

  CellRelease9Listener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onTouch()
  {
  }
}
