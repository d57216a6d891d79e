/*
 * Runs the betting board of a fruit-slot screen: eight BetArea bet slots, eight fruit buttons, a
 * continue button and twenty touch cells round the board. onTouch routes each touch to these
 * controls; cell listeners call bet or start the game's repeater, and bets go to the game's sender
 * as one byte from buildBetCode. After a spin, setReelPayout sets multipliers from the array given
 * to setPayouts, updateReelStates marks winners from the game result, and finishSpin either ends
 * at once or enters phase 1, where each updatePhase call advances animations until none runs, then
 * refreshes the player and sets STATE_END. saveBets and confirmBets resend a stored set of bets.
 */
package com.evteza.GoldenFlower.wrSlot;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Toast;

import com.evteza.GoldenFlower.game.GameTouchArea;
import com.zrspysz.dz.R;

import java.util.Random;

public final class WrSlotController
{
  /**
   * Package-private so the cell listeners can reach its sound player and game.
   */
  WrSlotActivity activity;
  /**
   * One BetArea per bet slot 0-7, built by initReels; the index matches fruitButtons and the
   * payouts array.
   */
  private BetArea[] reels;
  /**
   * 0 means the slots just animate; 1 means updatePhase waits for every slot animation to finish
   * and then ends the round.
   */
  private int phase;
  /**
   * Set by updateReelStates: true when some slot is both in the win mask and carries a bet above
   * 0.
   */
  private boolean hasWin;
  /**
   * Sound id that setPhase stops whenever phase 0 is entered; set through setPendingSound.
   */
  private int pendingSound;
  /**
   * Multipliers indexed by bet slot, given by setPayouts; setReelPayout reads it for most cells,
   * so it must be set first.
   */
  private int[] payouts;
  /**
   * Both come from setLimits and are 0 until it runs; canBet checks gold against minBalance and
   * each slot's bet against maxBet.
   */
  private int minBalance;
  private int maxBet;
  private GameTouchArea[] cellButtons;
  /**
   * Indexed by bet slot 0-7; package-private so the cell listeners can show the matching button
   * pressed or released.
   */
  SlotButton[] fruitButtons;
  private SlotButton continueButton;
  /**
   * Copy of the eight slot bets taken by saveBets and replayed by confirmBets.
   */
  private int[] savedBets;
  /**
   * Lets playSpinSound play only once until reset clears it.
   */
  private boolean spinSoundPlayed;
  private final int idleIndex = 0;
  private final int activeIndex = 1;
  /**
   * Top-left corners of the twenty 65-pixel touch cells in order round the board: cell 0 at
   * (467,64), cells 1-6 down the column at x 533, 7-11 along the bottom at y 396, 12-16 up the
   * column near x 200, 17-19 back along the top at y 64.
   */
  static final int[] cellX = { 467, 533, 533, 533, 533, 533, 533, 467, 400, 334, 267, 198, 200, 200, 200, 200, 200, 267, 334, 400 };
  static final int[] cellY = { 64, 64, 130, 197, 263, 330, 396, 396, 396, 396, 396, 396, 330, 263, 197, 130, 64, 64, 64, 64 };
  /**
   * Fruit button positions by slot: slots 0-3 at x 716 and slots 4-7 at x 12, each group rising
   * from about y 385 to 126.
   */
  private final int[] buttonX = { 716, 716, 716, 716, 12, 12, 12, 12 };
  private final int[] buttonY = { 383, 299, 211, 126, 385, 299, 211, 126, 385 };
  /**
   * Where each BetArea is drawn, by slot: slots 0-3 at x 614 and 4-7 at x 88, rising from y 383 to
   * 125.
   */
  private final int[] rowX = { 614, 614, 614, 614, 88, 88, 88, 88 };
  private final int[] rowY = { 383, 297, 211, 125, 383, 297, 211, 125 };
  private final int cellSize = 65;

  /**
   * For cells 0-18, the constructor (release) callback bets once and the press callback starts the
   * repeater. Each cell bets on the slot that symbolToReel gives for its index.
   */
  public WrSlotController(WrSlotActivity activity)
  {
    this.activity = activity;
    this.savedBets = new int[8];
    // The continue button sits at (720,35), with one listener passed to its constructor and a
    // press listener set right after, the same pattern every control here uses.
    this.continueButton = new SlotButton(this.activity, R.drawable.wrslot_bt_continue, R.drawable.wrslot_bt_continue2, 720, 35, new ContinueReleaseListener(this));
    this.continueButton.setPressCallback(new ContinuePressListener(this));
    // The fruit button index is the bet slot, so fruitButtons[i] lines up with reels[i] and with
    // the cell listeners that change button states.
    this.fruitButtons = new SlotButton[8];
    this.fruitButtons[0] = new SlotButton(this.activity, R.drawable.wrslot_bt_apple, R.drawable.wrslot_bt_apple2, this.buttonX[0], this.buttonY[0], new FruitRelease0Listener(this));
    this.fruitButtons[0].setPressCallback(new FruitPress0Listener(this));
    this.fruitButtons[1] = new SlotButton(this.activity, R.drawable.wrslot_bt_oriange, R.drawable.wrslot_bt_oriange2, this.buttonX[1], this.buttonY[1], new FruitRelease1Listener(this));
    this.fruitButtons[1].setPressCallback(new FruitPress1Listener(this));
    this.fruitButtons[2] = new SlotButton(this.activity, R.drawable.wrslot_bt_lingmen, R.drawable.wrslot_bt_lingmen2, this.buttonX[2], this.buttonY[2], new FruitRelease2Listener(this));
    this.fruitButtons[2].setPressCallback(new FruitPress2Listener(this));
    this.fruitButtons[3] = new SlotButton(this.activity, R.drawable.wrslot_bt_ring, R.drawable.wrslot_bt_ring2, this.buttonX[3], this.buttonY[3], new FruitRelease3Listener(this));
    this.fruitButtons[3].setPressCallback(new FruitPress3Listener(this));
    this.fruitButtons[4] = new SlotButton(this.activity, R.drawable.wrslot_bt_xigua, R.drawable.wrslot_bt_xigua2, this.buttonX[4], this.buttonY[4], new FruitRelease4Listener(this));
    this.fruitButtons[4].setPressCallback(new FruitPress4Listener(this));
    this.fruitButtons[5] = new SlotButton(this.activity, R.drawable.wrslot_bt_star, R.drawable.wrslot_bt_star2, this.buttonX[5], this.buttonY[5], new FruitRelease5Listener(this));
    this.fruitButtons[5].setPressCallback(new FruitPress5Listener(this));
    this.fruitButtons[6] = new SlotButton(this.activity, R.drawable.wrslot_bt_doule7, R.drawable.wrslot_bt_doule72, this.buttonX[6], this.buttonY[6], new FruitRelease6Listener(this));
    this.fruitButtons[6].setPressCallback(new FruitPress6Listener(this));
    this.fruitButtons[7] = new SlotButton(this.activity, R.drawable.wrslot_bt_bar, R.drawable.wrslot_bt_bar2, this.buttonX[7], this.buttonY[7], new FruitRelease7Listener(this));
    this.fruitButtons[7].setPressCallback(new FruitPress7Listener(this));
    // Each cell's touch rectangle runs from (cellX, cellY) to 65 pixels further on each axis; cell
    // 0 covers (467,64) to (532,129).
    this.cellButtons = new GameTouchArea[20];
    this.cellButtons[0] = new GameTouchArea(this.cellX[0], this.cellY[0], this.cellX[0] + this.cellSize, this.cellSize + this.cellY[0], new CellRelease0Listener(this));
    this.cellButtons[0].setPressCallback(new CellPress0Listener(this));
    this.cellButtons[1] = new GameTouchArea(this.cellX[1], this.cellY[1], this.cellX[1] + this.cellSize, this.cellSize + this.cellY[1], new CellRelease1Listener(this));
    this.cellButtons[1].setPressCallback(new CellPress1Listener(this));
    this.cellButtons[2] = new GameTouchArea(this.cellX[2], this.cellY[2], this.cellX[2] + this.cellSize, this.cellSize + this.cellY[2], new CellRelease2Listener(this));
    this.cellButtons[2].setPressCallback(new CellPress2Listener(this));
    this.cellButtons[3] = new GameTouchArea(this.cellX[3], this.cellY[3], this.cellX[3] + this.cellSize, this.cellSize + this.cellY[3], new CellRelease3Listener(this));
    this.cellButtons[3].setPressCallback(new CellPress3Listener(this));
    this.cellButtons[4] = new GameTouchArea(this.cellX[4], this.cellY[4], this.cellX[4] + this.cellSize, this.cellSize + this.cellY[4], new CellRelease4Listener(this));
    this.cellButtons[4].setPressCallback(new CellPress4Listener(this));
    this.cellButtons[5] = new GameTouchArea(this.cellX[5], this.cellY[5], this.cellX[5] + this.cellSize, this.cellSize + this.cellY[5], new CellRelease5Listener(this));
    this.cellButtons[5].setPressCallback(new CellPress5Listener(this));
    this.cellButtons[6] = new GameTouchArea(this.cellX[6], this.cellY[6], this.cellX[6] + this.cellSize, this.cellSize + this.cellY[6], new CellRelease6Listener(this));
    this.cellButtons[6].setPressCallback(new CellPress6Listener(this));
    this.cellButtons[7] = new GameTouchArea(this.cellX[7], this.cellY[7], this.cellX[7] + this.cellSize, this.cellSize + this.cellY[7], new CellRelease7Listener(this));
    this.cellButtons[7].setPressCallback(new CellPress7Listener(this));
    this.cellButtons[8] = new GameTouchArea(this.cellX[8], this.cellY[8], this.cellX[8] + this.cellSize, this.cellSize + this.cellY[8], new CellRelease8Listener(this));
    this.cellButtons[8].setPressCallback(new CellPress8Listener(this));
    this.cellButtons[9] = new GameTouchArea(this.cellX[9], this.cellY[9], this.cellX[9] + this.cellSize, this.cellSize + this.cellY[9], new CellRelease9Listener(this));
    this.cellButtons[9].setPressCallback(new CellPress9Listener(this));
    this.cellButtons[10] = new GameTouchArea(this.cellX[10], this.cellY[10], this.cellX[10] + this.cellSize, this.cellSize + this.cellY[10], new CellRelease10Listener(this));
    this.cellButtons[10].setPressCallback(new CellPress10Listener(this));
    this.cellButtons[11] = new GameTouchArea(this.cellX[11], this.cellY[11], this.cellX[11] + this.cellSize, this.cellSize + this.cellY[11], new CellRelease11Listener(this));
    this.cellButtons[11].setPressCallback(new CellPress11Listener(this));
    this.cellButtons[12] = new GameTouchArea(this.cellX[12], this.cellY[12], this.cellX[12] + this.cellSize, this.cellSize + this.cellY[12], new CellRelease12Listener(this));
    this.cellButtons[12].setPressCallback(new CellPress12Listener(this));
    this.cellButtons[13] = new GameTouchArea(this.cellX[13], this.cellY[13], this.cellX[13] + this.cellSize, this.cellSize + this.cellY[13], new CellRelease13Listener(this));
    this.cellButtons[13].setPressCallback(new CellPress13Listener(this));
    this.cellButtons[14] = new GameTouchArea(this.cellX[14], this.cellY[14], this.cellX[14] + this.cellSize, this.cellSize + this.cellY[14], new CellRelease14Listener(this));
    this.cellButtons[14].setPressCallback(new CellPress14Listener(this));
    this.cellButtons[15] = new GameTouchArea(this.cellX[15], this.cellY[15], this.cellX[15] + this.cellSize, this.cellSize + this.cellY[15], new CellRelease15Listener(this));
    this.cellButtons[15].setPressCallback(new CellPress15Listener(this));
    this.cellButtons[16] = new GameTouchArea(this.cellX[16], this.cellY[16], this.cellX[16] + this.cellSize, this.cellSize + this.cellY[16], new CellRelease16Listener(this));
    this.cellButtons[16].setPressCallback(new CellPress16Listener(this));
    this.cellButtons[17] = new GameTouchArea(this.cellX[17], this.cellY[17], this.cellX[17] + this.cellSize, this.cellSize + this.cellY[17], new CellRelease17Listener(this));
    this.cellButtons[17].setPressCallback(new CellPress17Listener(this));
    this.cellButtons[18] = new GameTouchArea(this.cellX[18], this.cellY[18], this.cellX[18] + this.cellSize, this.cellSize + this.cellY[18], new CellRelease18Listener(this));
    this.cellButtons[18].setPressCallback(new CellPress18Listener(this));
    this.cellButtons[19] = new GameTouchArea(this.cellX[19], this.cellY[19], this.cellX[19] + this.cellSize, this.cellSize + this.cellY[19], new CellRelease19Listener(this));
    this.cellButtons[19].setPressCallback(new CellPress19Listener(this));
    // Builds the eight slots that canBet, draw and the slot methods below read.
    initReels();
  }

  // Room level goes into the high nibble, the bet slot into the low nibble.
  private byte buildBetCode(byte slot)
  {
    // Example: room level 2 and slot byte 3 give 16 * 3 = 48 (0x30), OR 3 = 51 (0x33). Slot bytes
    // 1-8 fit the low nibble; a level of 7 or more gives 128 or more, which the byte cast wraps
    // negative.
    return (byte)((byte)(16 * (1 + this.activity.getGame().getRoom().getLevel())) | slot);
  }

  // Maps a board cell to the bet slot it pays; -1 for cells without one.
  public static int symbolToReel(int symbol)
  {
    // Example: cells 2, 5 and 11 all map to slot 0; cells 9, 19 and anything outside 0-18 give -1,
    // which setReelPayout uses to skip the cell.
    switch (symbol)
    {
    default:
      return -1;
    case 2:
    case 5:
    case 11:
      return 0;
    case 6:
    case 10:
    case 16:
      return 1;
    case 15:
    case 1:
      return 2;
    case 12:
    case 13:
      return 3;
    case 4:
    case 8:
      return 4;
    case 0:
    case 3:
      return 5;
    case 7:
    case 14:
      return 6;
    case 17:
    case 18:
      return 7;
    case 9:
      return -1;
    }
  }

  /**
   * Three checks run in order and the first failure decides: gold below minBalance, gold below the
   * room's minimum bet, then this slot's bet already at maxBet or more. showMessage only chooses
   * whether a dialog or toast explains the refusal; once the gold checks pass, slot must be 0-7
   * because reels[slot] is read.
   */
  private boolean canBet(int slot, boolean showMessage)
  {
    boolean allowed = true;
    int gold = this.activity.getGame().getPlayer().getGold();
    if (gold < this.minBalance)
    {
      if (showMessage)
      {
        // The dialog quotes minBalance in units of 10,000 by integer division, so 250000 shows as
        // 25.
        new AlertDialog.Builder(this.activity).setMessage("资产超过 "+ minBalance / 10000 +"万 才可下注哦^_^").setPositiveButton("确定", new MinBalanceDialogListener(this)).show();
      }
      allowed = false;
    }
    else if (gold < this.activity.getGame().getRoom().getMinBet())
    {
      if (showMessage)
      {
        new AlertDialog.Builder(this.activity).setMessage("你的资产已不足下注哦^_^").setPositiveButton("确定", new LowBalanceDialogListener(this)).show();
      }
      allowed = false;
    }
    else if (this.reels[slot].getBet() >= this.maxBet)
    {
      if (showMessage) {
        // The slot index picks the fruit name.
        Toast.makeText(this.activity, (slot == 0 ? "苹果" : slot == 1 ? "桔子" : slot == 2 ? "芒果" : slot == 3 ? "铃铛" : slot == 4 ? "西瓜" : slot == 5 ? "双星" : slot == 6 ? "77" : slot == 7 ? "BAR" : null)
          +" 最高下注"+ maxBet / 10000 +"万", Toast.LENGTH_SHORT).show();
      }
      allowed = false;
    }
    return allowed;
  }

  /**
   * Called by the cell release listeners; sends at most one bet for a slot 0-7.
   */
  final void bet(int slot)
  {
    // Skipped when the repeater has already fired during the press; canBet here shows its dialog
    // or toast on refusal.
    if ((!activity.getGame().getRepeater().hasFired()) && (canBet(slot, true)))
    {
      // The slot goes out as slot + 1, so slot 0 is low nibble 1 and slot 7 is 8.
      activity.getGame().getSender().sendBet(buildBetCode((byte)(slot + 1)));
    }
    // Runs whether or not a bet went out, so the repeater is stopped after every release.
    activity.getGame().getRepeater().stop();
  }

  /**
   * Entering phase 0 stops the sound whose id was last given to setPendingSound.
   */
  private void setPhase(int newPhase)
  {
    switch (newPhase)
    {
    default:
      break;
    case 0:
      this.activity.getSound().stop(this.pendingSound);
    }

    this.phase = newPhase;
  }

  private void initReels()
  {
    // Slot i is placed at (rowX[i], rowY[i]).
    this.reels = new BetArea[8];
    for (int i = 0; i < 8; ++i)
      this.reels[i] = new BetArea(this.activity, i, this.rowX[i], this.rowY[i]);
  }

  /**
   * Reads the game result's win mask, which needs at least 8 entries, and makes each slot active
   * exactly when its mask entry is true.
   */
  public final void updateReelStates()
  {
    this.hasWin = false;
    boolean[] winMask = this.activity.getGame().getResult().getWinMask();
    for (int i = 0; i < 8; ++i)
    {
      this.reels[i].setActive(winMask[i]);
      // A win needs a bet too: a mask true only at slot 3 with reels[3] betting 0 leaves hasWin
      // false.
      if ((!this.hasWin) && (winMask[i]) && (this.reels[i].getBet() > 0))
        this.hasWin = true;
    }
  }

  /**
   * Takes effect on the next canBet call; nothing already placed is rechecked.
   */
  public final void setLimits(int minBalance, int maxBet)
  {
    this.minBalance = minBalance;
    this.maxBet = maxBet;
  }

  /**
   * Slots are drawn in every state; the fruit and continue buttons only while the game is in
   * STATE_ADD_GOLD, drawn after the slots so they sit on top.
   */
  public final void draw(Canvas canvas, Paint paint)
  {
    for (int i = 0; i < 8; ++i)
      this.reels[i].draw(canvas, paint);
    if (this.activity.getGame().getState() == SlotState.STATE_ADD_GOLD)
    {
      for (int i = 0; i < 8; ++i)
        this.fruitButtons[i].draw(canvas, paint);
      this.continueButton.draw(canvas, paint);
    }
  }

  public final void setPayouts(int[] payouts)
  {
    // The array is kept by reference; setReelPayout reads entries 0-7 from it.
    this.payouts = payouts;
  }

  /**
   * null leaves the slots unchanged. Otherwise bets needs at least 8 entries.
   */
  public final void setReelBets(int[] bets, boolean animate)
  {
    if (bets != null)
      for (int i = 0; i < 8; ++i)
        this.reels[i].setBet(bets[i], animate);
  }

  /**
   * On a touch going down the repeater is not stopped, and the flag is passed on to every handler. The
   * continue button is tried first, then the fruit buttons, then the cells. The first one that
   * takes the touch ends the search.
   */
  public final boolean onTouch(int x, int y, boolean down)
  {
    // A release stops the repeater before anything else, so a held press stops repeating even when
    // the finger lifts off every control.
    if (!down)
      this.activity.getGame().getRepeater().stop();
    if (!this.continueButton.handleTouch(x, y, down))
    {
      for (int i = 0; i < 8; ++i)
        if (this.fruitButtons[i].handleTouch(x, y, down))
          return true;
      for (int i = 0; i < 20; ++i)
        if (this.cellButtons[i].handleTouch(x, y, down))
          return true;
      // false tells the caller that no control here took the touch.
      return false;
    }
    return true;
  }

  // Sets the payout multiplier of the bet slot that the given cell pays.
  public final void setReelPayout(int symbol)
  {
    // 2 is the multiplier kept for cells 0, 2, 4, 7, 10, 12 and 15; cell 17 always gets 50.
    int multiplier = 2;
    int i = symbolToReel(symbol);
    // Cells 9, 19 and values outside 0-18 give -1 and change no slot.
    if (i >= 0)
    {
      BetArea area = this.reels[i];
      // Example: cell 11 sets slot 0's multiplier to payouts[0], while cell 2 sets the same slot
      // to 2; a later call for the same slot overwrites the earlier one.
      switch (symbol)
      {
      case 5:
        multiplier = this.payouts[0];
        break;
      case 11:
        multiplier = this.payouts[0];
        break;
      case 6:
        multiplier = this.payouts[1];
        break;
      case 16:
        multiplier = this.payouts[1];
        break;
      case 1:
        multiplier = this.payouts[2];
        break;
      case 13:
        multiplier = this.payouts[3];
        break;
      case 8:
        multiplier = this.payouts[4];
        break;
      case 3:
        multiplier = this.payouts[5];
        break;
      case 14:
        multiplier = this.payouts[6];
        break;
      case 17:
        multiplier = 50;
        break;
      case 18:
        multiplier = this.payouts[7];
        break;
      case 9:
      case 19:
        multiplier = 0;
        break;
      case 2:
      case 10:
      case 15:
      case 0:
      case 4:
      case 7:
      case 12:
        break;
      default:
        multiplier = 0;
        break;
      }
      area.setMultiplier(multiplier);
    }
  }

  /**
   * null is ignored. Otherwise amounts needs at least 8 entries.
   */
  public final void setReelWinAmounts(int[] amounts)
  {
    if (amounts != null)
      for (int i = 0; i < 8; ++i)
        this.reels[i].setWinAmount(amounts[i]);
  }

  public final boolean hasWin()
  {
    return this.hasWin;
  }

  public final void reset()
  {
    // Full round reset: phase 0 (which stops the pending sound), each slot reset, made active and
    // fully opaque, all buttons set to state 0, and the spin sound armed again.
    setPhase(0);
    for (int i = 0; i < 8; ++i)
    {
      this.reels[i].reset();
      this.reels[i].setActive(true);
      this.reels[i].setAlpha(255);
      this.fruitButtons[i].setState(0);
    }
    this.continueButton.setState(0);
    this.spinSoundPlayed = false;
  }

  /**
   * Shows no dialog, and a rejected bet stops the repeater. Sound id 1 + reel matches the one the
   * cell press callbacks play.
   */
  public final void placeBet(int reel)
  {
    if (this.canBet(reel, false))
    {
        activity.getSound().play(1+ reel, 0);
        // Uses the same slot + 1 code as bet, but never checks whether the repeater has fired.
        this.activity.getGame().getSender().sendBet(this.buildBetCode((byte)(1 + reel)));
    }
    else
    {
        this.activity.getGame().getRepeater().stop();
    }
  }

  /**
   * index must be 0-7.
   */
  public final BetArea getReel(int index)
  {
    return this.reels[index];
  }

  /**
   * Like reset but lighter: phase 0 and every slot active and opaque, while bets, button states
   * and the spin-sound flag stay as they are.
   */
  public final void resetReels()
  {
    this.setPhase(0);
    for (int i = 0; i < 8; ++i)
    {
        reels[i].setActive(true);
        reels[i].setAlpha(255);
    }
  }

  /**
   * Snapshot for confirmBets; later bets leave savedBets unchanged until this runs again.
   */
  public final void saveBets()
  {
    for (int i = 0; i < 8; ++i)
        savedBets[i] = reels[i].getBet();
  }

  /**
   * Applies one alpha to all eight slots; reset and resetReels put it back to 255.
   */
  public final void setReelAlpha(int alpha)
  {
    for (int i = 0; i < 8; ++i)
        reels[i].setAlpha(alpha);
  }

  public final void confirmBets()
  {
    int total = 0;
    for (int k = 0; k < 8; ++k)
    {
      total += savedBets[k];
    }
    // A zero total does nothing: no send, no sound and no dialog.
    if (total > 0)
    {
      // Example: saved bets of 100 on slot 0 and 50 on slot 4 total 150; with 120 gold the
      // repeater stops and the dialog appears, with 150 or more all eight entries go out and sound
      // 9 plays.
      if (activity.getGame().getPlayer().getGold() >= total)
      {
        this.activity.getGame().getSender().sendBets(savedBets);
        this.activity.getSound().play(9, 0);
      }
      else
      {
        this.activity.getGame().getRepeater().stop();
        new AlertDialog.Builder(this.activity).setMessage("你的资产不够续押哦^_^").setPositiveButton("确定", new RebetDialogListener(this)).show();
      }
    }
  }

  public final void setPendingSound(int sound)
  {
    this.pendingSound = sound;
  }

  /**
   * Sum of the eight current slot bets; unlike confirmBets it reads the slots, not savedBets.
   */
  public final int getTotalBet()
  {
    int total = 0;
    for (int i = 0; i < 8; ++i)
      total += this.reels[i].getBet();
    return total;
  }

  public final void updatePhase()
  {
    switch (this.phase)
    {
    default:
      break;
    case 0:
      // Phase 0 only advances each slot's animation and never changes the game state.
      for (int i = 0; i < 8; ++i)
        this.reels[i].update();
      break;
    case 1:
      // Every slot is updated on each call; the flag only records whether any one is still
      // animating.
      boolean stillRunning = false;
      for (int i = 0; i < 8; ++i)
      {
        this.reels[i].update();
        if ((!stillRunning) && (this.reels[i].isAnimating()))
          stillRunning = true;
      }
      // Once nothing animates: back to phase 0, which stops the pending sound, then the player is
      // refreshed and the game set to STATE_END.
      if (!stillRunning)
      {
        setPhase(0);
        this.activity.getGame().getPlayer().refresh();
        this.activity.getGame().setState(SlotState.STATE_END);
      }
      break;
    }
  }

  /**
   * If no slot has a payout the round ends at once in phase 0 with STATE_END; otherwise phase 1
   * lets updatePhase wait for the slot animations before ending it.
   */
  public final void finishSpin()
  {
    boolean anyPayout = false;
    for (int i = 0; i < 8; ++i)
    {
      if ((!this.reels[i].hasPayout()) || (anyPayout))
        continue;
      anyPayout = true;
    }
    if (!anyPayout)
    {
      this.setPhase(0);
      this.activity.getGame().setState(SlotState.STATE_END);
      return;
    }
    this.setPhase(1);
  }

  /**
   * Counts slots whose isWinner is true, from 0 to 8.
   */
  public final int countWinningReels()
  {
    int count = 0;
    for (int i = 0; i < 8; ++i)
      if (this.reels[i].isWinner()) ++count;
    return count;
  }

  /**
   * Plays one of sound ids 52 to 55 at random, and only once until reset clears spinSoundPlayed.
   */
  public final void playSpinSound()
  {
    if (!this.spinSoundPlayed)
    {
      this.spinSoundPlayed = true;
      this.activity.getSound().play(52 + new Random().nextInt(4), 0);
    }
  }
}
