package com.evteza.GoldenFlower.wrSlot;

import android.content.DialogInterface;

/**
 * The 确定 button of the dialog that says the assets do not cover the repeated bets: closes it.
 */
final class RebetDialogListener implements DialogInterface.OnClickListener
{
  final WrSlotController controller;

  RebetDialogListener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
