package com.evteza.GoldenFlower.game;

/**
 * The end of a hand: its phase, and the seconds waited in phase 4 before the next hand.
 */
public final class EndStage {
	public int phase;
	public int waitSeconds;

	/** On to the next hand. */
	public void next() {
		phase = 0;
		waitSeconds = 0;
	}

	public void setPhase(int phase) {
		this.phase = phase;
		waitSeconds = 0;
	}

	private final Settings settings = new Settings();

	public Settings getSettings() {
		return settings;
	}

	/** The player's choices for the end of a hand: the next hand starts by itself. */
	public static final class Settings {
		private boolean autoContinue = true;

		public boolean isAutoContinue() {
			return autoContinue;
		}
	}
}
