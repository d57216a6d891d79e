package com.evteza.GoldenFlower.wrSlot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evteza.GoldenFlower.game.GameTouchArea;
import com.evteza.GoldenFlower.game.TouchCallback;

/**
 * A touch area drawn as an image: state 0 shows the normal image, state 1 the pressed one. The
 * area is the normal image's size at x, y. A touch that begins on it presses it, one that ends on
 * it releases it.
 */
public class SlotButton extends GameTouchArea
{
  private final Bitmap[] images;
  private final int x;
  private final int y;
  private int state;

  public SlotButton(WrSlotActivity activity, int normalImage, int pressedImage, int x, int y, TouchCallback release)
  {
    this(new Bitmap[] { BitmapFactory.decodeResource(activity.getResources(), normalImage),
        BitmapFactory.decodeResource(activity.getResources(), pressedImage) }, x, y, release);
  }

  private SlotButton(Bitmap[] images, int x, int y, TouchCallback release)
  {
    super(x, y, x + images[0].getWidth() - 1, y + images[0].getHeight() - 1, release);
    this.images = images;
    this.x = x;
    this.y = y;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public void draw(Canvas canvas, Paint paint)
  {
    canvas.drawBitmap(this.images[this.state], this.x, this.y, paint);
  }

  @Override
  public boolean handleTouch(int x, int y, boolean down)
  {
    if (!super.handleTouch(x, y, down))
      return false;
    setState(down ? 1 : 0);
    return true;
  }
}
