package com.evteza.GoldenFlower.box.net;

/**
 * A treasure-box win, as the box's notice gives it (7004: int box, int gold).
 */
public final class BoxWinData {
	private final int box;
	private final int gold;

	public BoxWinData(int box, int gold) {
		this.box = box;
		this.gold = gold;
	}

	/** Which box opened (0 the first). */
	public int getBox() {
		return box;
	}

	public int getGold() {
		return gold;
	}

	@Override
	public String toString() {
		return "box " + box + ", gold " + gold;
	}
}
