/*
 * Continues the tag reveal: each finished animation marks the current row shown and starts the
 * indicator on the next tagged row with a fresh instance of this callback. It stops when the panel
 * hides or no tagged row remains.
 */
package com.evteza.GoldenFlower.game;

final class RevealNextCallback implements StepCallback
{
	final ResultPanel owner;

	RevealNextCallback(ResultPanel panel)
	{
		this.owner = panel;
	}

	@Override
	public final void onFinished()
	{
		if (!this.owner.loaded)
			return;
		if (this.owner.currentIndex >= 5)
			return;
		this.owner.tagShown[this.owner.currentIndex] = true;
		this.owner.currentIndex = (1 + this.owner.currentIndex);
		for (int i = this.owner.currentIndex; i < 5; i++)
		{
			if (!this.owner.tagged[i])
				continue;
			this.owner.currentIndex = i;
			this.owner.indicator.show(660, 155 + i * 50, new RevealNextCallback(this.owner));
			break;
		}
	}
}
