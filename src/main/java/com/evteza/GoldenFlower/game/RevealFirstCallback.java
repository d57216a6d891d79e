/*
 * Called when the first tag animation ends. It marks that row's tag shown, then starts the
 * indicator at the next tagged row with RevealNextCallback, and stops once the panel is hidden or
 * the rows run out.
 */
package com.evteza.GoldenFlower.game;

final class RevealFirstCallback implements StepCallback
{
	final ResultPanel owner;

	RevealFirstCallback(ResultPanel panel)
	{
		this.owner = panel;
	}

	@Override
	public final void onFinished()
	{
		if ((!this.owner.loaded) || (this.owner.currentIndex >= 5))
			return;
		owner.tagShown[owner.currentIndex] = true;
		owner.currentIndex = owner.currentIndex + 1;
		for (int i = owner.currentIndex; i < 5; i++)
			if (this.owner.tagged[i])
			{
				owner.currentIndex = i;
				this.owner.indicator.show(660, 155 + i * 50, new RevealNextCallback(this.owner));
				break;
			}
	}
}
