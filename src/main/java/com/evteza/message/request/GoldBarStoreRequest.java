package com.evteza.message.request;

/**
 * Stores 500,000,000 of the player's gold as one gold bar: {"type":"GoldBarStoreReq","sid":...}.
 */
public class GoldBarStoreRequest extends GoldBarInitRequest {

    public GoldBarStoreRequest() {
        super("GoldBarStoreReq");
    }
}
