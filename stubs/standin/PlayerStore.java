/*
 * Stand-in for the game's servers: the players' records, by user id, kept while the stand-in runs.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class PlayerStore {
    private static final Map<Integer, Player> players = new HashMap<Integer, Player>();

    public static synchronized Player get(int userId) {
        return players.get(userId);
    }

    /** The player's record; a user id seen for the first time gets a new one. */
    public static synchronized Player getOrCreate(int userId, String userName) {
        Player player = players.get(userId);
        if (player == null) {
            player = new Player(userId, userName);
            players.put(userId, player);
        }
        return player;
    }

    /** The player whose current session this is, or null. */
    public static synchronized Player bySession(String sid) {
        for (Player player : players.values()) {
            if (sid.equals(player.sessionId)) {
                return player;
            }
        }
        return null;
    }
}
