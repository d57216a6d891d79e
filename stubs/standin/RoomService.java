/*
 * Stand-in for the game server's lobby rooms (outside code that is not rebuilt): answers GetRoomInfoReq {userId}
 * with which mini-game rooms are open (those of its room list, and the Tiger room while standin.tiger.open is 1),
 * the VCR room's id and the day's present, and GetGoldReq {userId} with the gold of the player's record.
 */
package standin;

import com.evteza.GoldenFlower.util.Config;

import org.json.JSONObject;

public final class RoomService {

    private RoomService() {
    }

    static void install() {
        LobbyService.getInstance().handle("GetRoomInfoReq", (player, request) -> {
            JSONObject reply = new JSONObject().put("type", "GetRoomInfoRsp").put("succ", 0);
            reply.put("vcr", 0).put("wrslot", 0).put("wrc", 0).put("tiger", Config.getInt("standin.tiger.open"));
            for (int i = 0; i < LoginService.ROOMS.length; i++) {
                Object[] room = LoginService.ROOMS[i]; // name, category, game type, room type, play type, ...
                if ((Integer) room[4] == 6) {
                    reply.put("vcr", 1).put("vcrRoomId", i + 1);
                } else if ((Integer) room[4] == 4) {
                    reply.put("wrc", 1);
                } else if ((Integer) room[2] == 0 && (Integer) room[3] == 5) {
                    reply.put("wrslot", 1);
                }
            }
            return reply.put("present", ActivityService.PRESENT);
        });
        LobbyService.getInstance().handle("GetGoldReq", (player, request) -> {
            Player record = PlayerStore.get(request.optInt("userId"));
            return new JSONObject().put("type", "GetGoldRsp").put("succ", record != null ? 0 : 1)
                    .put("gold", record != null ? record.gold : 0);
        });
    }
}
