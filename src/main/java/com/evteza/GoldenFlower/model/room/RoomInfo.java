package com.evteza.GoldenFlower.model.room;

import java.io.Serializable;

/**
 * A game room as the login server lists it.
 */
public class RoomInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
