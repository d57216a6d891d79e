package com.evteza.message.response;

/**
 * The reply to GoldBarCashReq ("GoldBarCashRsp"), with the fields of GoldBarInitResponse.
 */
public class GoldBarCashResponse extends GoldBarInitResponse {
}
