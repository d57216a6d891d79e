package com.evteza.message.request;

/**
 * Cashes one of the player's gold bars into 500,000,000 gold: {"type":"GoldBarCashReq","sid":...}.
 */
public class GoldBarCashRequest extends GoldBarInitRequest {

    public GoldBarCashRequest() {
        super("GoldBarCashReq");
    }
}
