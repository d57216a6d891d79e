/*
 * Stand-in for the game's servers: one player's record, kept by PlayerStore. Plain fields, so that later services
 * (lobby, tables) can add theirs.
 */
package standin;

public class Player {
    public static final int START_GOLD = 20000;
    public static final int START_GEMS = 100;

    public final int userId;
    public String userName;
    public String nickname;
    public int gold = START_GOLD;
    /** Bought by charges (ChargeService): 1 yuan a gem. */
    public int gems = START_GEMS;
    public int level = 1;
    public int prohibitState;
    public long prohibitEndTime;
    /** Set by each login: the session the other services check. */
    public String sessionId;
    public String sessionKey;
    public String userKey;
    public int onlineQueryId;
    public String lastLogin = "";
    /** What the tables show of him. */
    public int winCount;
    public int loseCount;
    public int experience;
    public int rank;

    public Player(int userId, String userName) {
        this.userId = userId;
        this.userName = userName;
        this.nickname = userName;
    }
}
