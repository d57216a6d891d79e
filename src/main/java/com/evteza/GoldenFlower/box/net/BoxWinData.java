package com.evteza.GoldenFlower.box.net;

/**
 * A treasure-box win, as the box's notice gives it.
 */
public final class BoxWinData {
}
