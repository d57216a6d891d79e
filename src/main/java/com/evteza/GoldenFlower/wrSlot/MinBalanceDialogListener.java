package com.evteza.GoldenFlower.wrSlot;

import android.content.DialogInterface;

/**
 * The 确定 button of the dialog that asks for more assets before betting: closes it.
 */
final class MinBalanceDialogListener implements DialogInterface.OnClickListener
{
  final WrSlotController controller;

  MinBalanceDialogListener(WrSlotController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
