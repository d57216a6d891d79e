/*
 * Loads each of the thirteen clips into one SoundPool at construction and keys it by effect id.
 * Each play remembers the stream it started under that id, so stop ends that stream, and
 * WrSlotActivity calls release when the room closes.
 */
package com.evteza.GoldenFlower.wrSlot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.evteza.GoldenFlower.GameApplication;
import com.zrspysz.dz.R;

/**
 * The room's sound effects by id: 1-8 a bet on slot 0-7, 9 the repeated bets, 52-55 the spin.
 * stop(id) stops what play(id) played last.
 */
public final class SlotSound
{
  /**
   * IDS and RAWS are parallel: the id at index i names the clip at index i, so both arrays must
   * keep the same length and order.
   */
  private static final int[] IDS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 52, 53, 54, 55 };
  private static final int[] RAWS = { R.raw.wrslot_bet_1, R.raw.wrslot_bet_2, R.raw.wrslot_bet_3, R.raw.wrslot_bet_4,
      R.raw.wrslot_bet_5, R.raw.wrslot_bet_6, R.raw.wrslot_bet_7, R.raw.wrslot_bet_8, R.raw.wrslot_continue,
      R.raw.wrslot_spin_1, R.raw.wrslot_spin_2, R.raw.wrslot_spin_3, R.raw.wrslot_spin_4 };
  /**
   * No more than four streams play at once.
   */
  private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
  private final SparseIntArray sounds = new SparseIntArray();
  private final SparseIntArray streams = new SparseIntArray();

  SlotSound(Context context)
  {
    for (int i = 0; i < IDS.length; ++i)
      this.sounds.put(IDS[i], this.pool.load(context, RAWS[i], 1));
  }

  public void play(int id, int loop)
  {
    float volume = GameApplication.getInstance().getMusicVolume();
    // Both channels use the app's music volume. The stream id returned here replaces the one kept
    // for this id, so if the same effect plays twice, stop(id) reaches only the newer stream.
    this.streams.put(id, this.pool.play(this.sounds.get(id), volume, volume, 1, loop, 1f));
  }

  public void stop(int id)
  {
    this.pool.stop(this.streams.get(id));
  }

  void release()
  {
    this.pool.release();
  }
}
