/*
 * TEMPORARY, not outside code: game.DisplayScale is the card table's (issue #15) and not in this branch yet; the Ap
 * room's loading screen (anpai.GameLoadingScreen) calls DisplayScale.scale(int) for its tip's text size. ApView
 * scales the whole canvas from the 800 x 480 layout, so the size is returned as it is.
 * DELETE THIS FILE when #15's game.DisplayScale is in the build (and point GameLoadingScreen at its one method).
 */
package com.evteza.GoldenFlower.game;

public final class DisplayScale {

    public static int scale(int size) {
        return size;
    }
}
