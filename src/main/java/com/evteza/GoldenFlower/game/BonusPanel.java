package com.evteza.GoldenFlower.game;

import com.evteza.GoldenFlower.box.net.BoxWinData;

import java.util.List;

/**
 * The table's bonus panel, with the treasure box.
 */
public final class BonusPanel {
	private final TreasureBox treasureBox = new TreasureBox();

	public TreasureBox getTreasureBox() {
		return treasureBox;
	}

	/** The treasure box: its last win notice and its list. */
	public static final class TreasureBox {
		private BoxWinData winData;
		private List boxData;

		public void update(BoxWinData winData) {
			this.winData = winData;
		}

		public void update(List boxData) {
			this.boxData = boxData;
		}

		/** The last box that opened, or null. */
		public BoxWinData getWin() {
			return winData;
		}

		/** The hands each box still needs (0: open), or null before the first list. */
		public List getBoxes() {
			return boxData;
		}
	}
}
