/*
 * Holds one player's profile, filled by parseJson from a JSON object. Each field is overwritten
 * from its key through optInt/optString, so an absent key gives 0 or "". The fan arrays are
 * rebuilt from the "fans" array on every parse. Before any parse, the string fields are null while
 * the fan arrays hold 0 and "". The fan getters hand out the internal arrays themselves.
 */
package com.evteza.data.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One player's profile as the server's user-info reply (and the cached .inf file) holds it. A key that is absent
 * reads as 0 or "", and the fan list always has three slots (user id 0 = empty).
 */
public class UserInfo {

    /**
     * The "type" of the message the profile came from.
     */
    private String type;
    private int userId;
    private int feeGrade;
    private String loginAccount;
    private String loginPlatform;
    private int laud;
    private int laudTopPlace;
    private int gold;
    private int experience;
    private int exchangeTicket;
    private int gem;
    private int win;
    private int lose;
    private int flee;
    private int egg;
    private int flower;
    private int car;
    private int house;
    private int ship;
    private int switchCard;
    private int mul4Card;
    private int mul8Card;
    private int forbidCard;
    private String nickname;
    private String birthday;
    private int gender;
    private String sign;
    private String contact;
    private String location;
    private String maxWin;
    /**
     * Slot i of fanIds and fanNames describes the same fan.
     */
    private int[] fanIds = new int[3];
    private String[] fanNames = {"", "", ""};

    public void parseJson(JSONObject json) {
        // optString turns a non-string value into its text; optInt parses numeric strings and
        // gives 0 for anything else.
        type = json.optString("type");
        userId = json.optInt("UserID");
        feeGrade = json.optInt("FeeGrade");
        loginAccount = json.optString("LoginAccount");
        loginPlatform = json.optString("LoginPlatform");
        laud = json.optInt("laud");
        laudTopPlace = json.optInt("laudTopPlace");
        gold = json.optInt("gold");
        experience = json.optInt("Experience");
        exchangeTicket = json.optInt("exchangeTicket");
        gem = json.optInt("gem");
        win = json.optInt("win");
        // The loss count is read from the key "los".
        lose = json.optInt("los");
        flee = json.optInt("flee");
        egg = json.optInt("egg");
        flower = json.optInt("flower");
        car = json.optInt("car");
        house = json.optInt("house");
        ship = json.optInt("ship");
        // The four card counters come from the keys prefixed "dj-".
        switchCard = json.optInt("dj-huanpai");
        mul4Card = json.optInt("dj-x4");
        mul8Card = json.optInt("dj-x8");
        forbidCard = json.optInt("dj-jinbi");
        nickname = json.optString("nickname");
        birthday = json.optString("birthday");
        gender = json.optInt("gender");
        sign = json.optString("sign");
        contact = json.optString("contact");
        location = json.optString("location");
        maxWin = json.optString("maxWin");
        // "fans": [{"UserID":..,"nickname":..}, ...], the first three
        JSONArray fans = json.optJSONArray("fans");
        // Fresh arrays on each parse keep old fans from lingering: three earlier fans followed by
        // a reply with one leaves slots 1 and 2 at 0 and "". Arrays handed out before stay as they
        // were.
        fanIds = new int[3];
        fanNames = new String[] {"", "", ""};
        // At most three entries are read and extras are ignored; a missing or non-array "fans"
        // leaves every slot empty.
        for (int i = 0; fans != null && i < fans.length() && i < 3; i++) {
            JSONObject fan = fans.optJSONObject(i);
            // A non-object entry leaves only its own slot empty; later entries still fill their
            // own index.
            if (fan != null) {
                fanIds[i] = fan.optInt("UserID");
                fanNames[i] = fan.optString("nickname");
            }
        }
    }

    public String getType() { return type; }
    public int getUserId() { return userId; }
    public int getFeeGrade() { return feeGrade; }
    public String getLoginAccount() { return loginAccount; }
    public String getLoginPlatform() { return loginPlatform; }
    public int getLaud() { return laud; }
    public int getLaudTopPlace() { return laudTopPlace; }
    public int getGold() { return gold; }
    public int getExperience() { return experience; }
    public int getExchangeTicket() { return exchangeTicket; }
    public int getGem() { return gem; }
    public int getWin() { return win; }
    public int getLose() { return lose; }
    public int getFlee() { return flee; }
    public int getEgg() { return egg; }
    public int getFlower() { return flower; }
    public int getCar() { return car; }
    public int getHouse() { return house; }
    public int getShip() { return ship; }
    public int getSwitchCard() { return switchCard; }
    public int getMul4Card() { return mul4Card; }
    public int getMul8Card() { return mul8Card; }
    public int getForbidCard() { return forbidCard; }
    public String getNickname() { return nickname; }
    public String getBirthday() { return birthday; }
    public int getGender() { return gender; }
    public String getSign() { return sign; }
    public String getContact() { return contact; }
    public String getLocation() { return location; }
    public String getMaxWin() { return maxWin; }
    /**
     * The live array, so a caller's changes show here until the next parse.
     */
    public int[] getFanIds() { return fanIds; }
    public String[] getFanNames() { return fanNames; }
}
