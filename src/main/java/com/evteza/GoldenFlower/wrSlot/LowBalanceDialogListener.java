package com.evteza.GoldenFlower.wrSlot;

import android.content.DialogInterface;

/**
 * The 确定 button of the dialog that says the assets no longer reach the room's minimum bet: closes it.
 */
final class LowBalanceDialogListener implements DialogInterface.OnClickListener
{
  final WrSlotController controller;

  LowBalanceDialogListener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
