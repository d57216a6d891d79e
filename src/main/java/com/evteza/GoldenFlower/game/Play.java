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

	void setState(PlayerState state) {
		this.state = state;
	}

	private final Showdown showdown = new Showdown();

	public Showdown getShowdown() {
		return showdown;
	}

	/** What the end of a hand shows (king room): the seats whose cards are shown, and its status. */
	public static final class Showdown {
		private final boolean[] visibleSeats = new boolean[5];
		private int status;

		public boolean[] getVisibleSeats() {
			return visibleSeats;
		}

		public int getStatus() {
			return status;
		}

		public void reset() {
			java.util.Arrays.fill(visibleSeats, false);
			status = 0;
		}
	}

	/** The seconds left of a turn. */
	public static final class Countdown {
		private int seconds;

		public void tick() {
			if (seconds > 0) {
				seconds--;
			}
		}

		void set(int seconds) {
			this.seconds = seconds;
			over = seconds > 0;
		}

		private boolean over;

		/** Once: the turn's seconds ran out. */
		boolean isOver() {
			boolean out = over && seconds == 0;
			over &= !out;
			return out;
		}

		int getSeconds() {
			return seconds;
		}
	}
}
