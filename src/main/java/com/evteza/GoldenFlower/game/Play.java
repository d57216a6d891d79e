package com.evteza.GoldenFlower.game;

/**
 * The hand in play: the local player's part in it (none until a hand starts) and his turn's
 * countdown.
 */
public final class Play {
	private PlayerState state;
	private final Countdown countdown = new Countdown();

	public PlayerState getState() {
		return state;
	}

	public Countdown getCountdown() {
		return countdown;
	}

	/** The seconds left of a turn. */
	public static final class Countdown {
		private int seconds;

		public void tick() {
			if (seconds > 0) {
				seconds--;
			}
		}
	}
}
