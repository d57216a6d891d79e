package com.evteza.message.response;

/**
 * The reply to GoldBarStoreReq ("GoldBarStoreRsp"), with the fields of GoldBarInitResponse.
 */
public class GoldBarStoreResponse extends GoldBarInitResponse {
}
