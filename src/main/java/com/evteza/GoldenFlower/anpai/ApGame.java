package com.evteza.GoldenFlower.anpai;

/** The Ap room's game: the player's own data and the game logic, handed over when loading finishes. */
public final class ApGame {
	final ApActivity activity;
	private final ApGameLogic gameLogic = new ApGameLogic();
	private PlayerData mainUser;

	ApGame(ApActivity activity) {
		this.activity = activity;
	}

	public final void setMainUser(PlayerData mainUser) {
		this.mainUser = mainUser;
	}

	public final PlayerData getMainUser() {
		return this.mainUser;
	}

	public final ApGameLogic getGameLogic() {
		return this.gameLogic;
	}
}
