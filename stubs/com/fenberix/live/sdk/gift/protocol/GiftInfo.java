/*
 * Stand-in for the Fenberix live SDK's gift model (outside code): one entry of the room's gift list, with the
 * members the live lib and the room call.
 */
package com.fenberix.live.sdk.gift.protocol;

public class GiftInfo {
    private final String id;
    private final int giftId;
    private final String name;
    private final String node;
    private final int price;
    private final String currencyName;
    private final String iconUrl;
    /** 0: icon not fetched yet, 2: being downloaded (set by the lib's adapters). */
    public int iconDownloadState;

    /** node "1" is a parent entry whose sub-gifts FenberixLive.getSubGiftList gives; "0" a gift that can be sent. */
    public GiftInfo(String id, int giftId, String name, String node, int price, String currencyName, String iconUrl) {
        this.id = id;
        this.giftId = giftId;
        this.name = name;
        this.node = node;
        this.price = price;
        this.currencyName = currencyName;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public String getNode() {
        return node;
    }

    public int getPrice() {
        return price;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
