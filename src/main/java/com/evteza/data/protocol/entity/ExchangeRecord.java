package com.evteza.data.protocol.entity;

/** One exchange of the player: the goods' name and its status (0: not shipped yet). */
public class ExchangeRecord {

    private final String name;
    private final int status;

    public ExchangeRecord(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
