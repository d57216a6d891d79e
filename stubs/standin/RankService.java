/*
 * Stand-in for the game server's rankings (outside code that is not rebuilt): answers TopListReq {listType: 0 coins,
 * 1 title, 2 wins, 3 chips} with TopListRsp {listType, list: [{rank, name, and that list's values}]}, the players of
 * its records ordered by that value, highest first (records with equal values keep their order).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class RankService {

    /** What a list is made of, for one player. */
    public static final class Record {
        final String name;
        final int coins;
        final int title;
        final int wins;
        final int losses;
        final int chips;

        public Record(String name, int coins, int title, int wins, int losses, int chips) {
            this.name = name;
            this.coins = coins;
            this.title = title;
            this.wins = wins;
            this.losses = losses;
            this.chips = chips;
        }

        int value(int listType) {
            return listType == 0 ? coins : listType == 1 ? title : listType == 2 ? wins : chips;
        }
    }

    /** A list names at most this many players. */
    private static final int LIST_SIZE = 50;

    /** The prize of places 1-3 of the coin and chip lists. */
    private static final int[] BONUS = {100000, 50000, 20000};

    private static final List<Record> PLAYERS = Collections.synchronizedList(new ArrayList<Record>());

    private RankService() {
    }

    /** The players' records, in the order they were added. */
    public static List<Record> players() {
        return PLAYERS;
    }

    static void install() {
        PLAYERS.add(new Record("牌王", 880000, 5, 120, 80, 36000));
        PLAYERS.add(new Record("金花", 1250000, 3, 95, 40, 52000));
        PLAYERS.add(new Record("小张", 32000, 1, 12, 30, 1500));
        PLAYERS.add(new Record("老李", 460000, 6, 210, 190, 8000));
        LobbyService.getInstance().handle("TopListReq", (player, request) -> topList(request.getInt("listType")));
    }

    static JSONObject topList(final int listType) throws JSONException {
        List<Record> ordered;
        synchronized (PLAYERS) {
            ordered = new ArrayList<Record>(PLAYERS);
        }
        Collections.sort(ordered, new Comparator<Record>() {
            public int compare(Record a, Record b) {
                return Integer.compare(b.value(listType), a.value(listType));
            }
        });
        JSONArray list = new JSONArray();
        for (int i = 0; i < ordered.size() && i < LIST_SIZE; i++) {
            Record r = ordered.get(i);
            int bonus = i < BONUS.length ? BONUS[i] : 0;
            JSONObject row = new JSONObject().put("rank", i + 1).put("name", r.name);
            if (listType == 0) {
                row.put("coins", r.coins).put("coinBonus", bonus);
            } else if (listType == 1) {
                row.put("titleId", r.title);
            } else if (listType == 2) {
                int games = r.wins + r.losses;
                row.put("wins", r.wins).put("winLabel", "胜率" + (games == 0 ? 0 : r.wins * 100 / games) + "%");
            } else {
                row.put("chips", r.chips).put("chipBonus", bonus);
            }
            list.put(row);
        }
        return new JSONObject().put("type", "TopListRsp").put("listType", listType).put("list", list);
    }
}
