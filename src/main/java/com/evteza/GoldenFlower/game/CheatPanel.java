package com.evteza.GoldenFlower.game;

import com.evteza.GoldenFlower.game.net.HandData;

/**
 * The king room's panel: peeked cards, catching a cheat and its result, and the effects of the
 * props the player uses.
 */
public final class CheatPanel {
	private final PeekView peekView = new PeekView();
	private final CatchResult catchResult = new CatchResult();
	private final PropEffect changeCardEffect = new PropEffect();
	private final PropEffect multiplyEffect = new PropEffect();
	private final PropEffect noCompareEffect = new PropEffect();
	private HandData catchStart;

	public PeekView getPeekView() {
		return peekView;
	}

	public void startCatch(HandData catchStart) {
		this.catchStart = catchStart;
		catchResult.result = null;
	}

	/** Whether the catch phase waits for the player's choice (after sub 9, before he chose or sub 10 came). */
	public boolean isCatching() {
		return catchStart != null && catchResult.result == null;
	}

	/** The player chose to catch or not. */
	public void endCatch() {
		catchStart = null;
	}

	public CatchResult getCatchResult() {
		return catchResult;
	}

	public PropEffect getChangeCardEffect() {
		return changeCardEffect;
	}

	public PropEffect getMultiplyEffect() {
		return multiplyEffect;
	}

	public PropEffect getNoCompareEffect() {
		return noCompareEffect;
	}

	/** The cards a peek showed. */
	public static final class PeekView {
		private byte[] cards;

		public void show(byte[] cards) {
			this.cards = cards;
		}
	}

	/** How catching a cheat ended. */
	public static final class CatchResult {
		private HandData result;

		public void show(HandData result) {
			this.result = result;
		}
	}

	/** A prop's effect, played once each time it is used. */
	public static final class PropEffect {
		private int plays;

		public void play() {
			plays++;
		}
	}
}
