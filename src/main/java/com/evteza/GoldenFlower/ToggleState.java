/*
 * A plain holder of an active flag, a position and a count, starting at false, zero and zero.
 */
package com.evteza.GoldenFlower;

public final class ToggleState {
    boolean    active   = false;
    int        position = 0;
    int        count    = 0;
};
