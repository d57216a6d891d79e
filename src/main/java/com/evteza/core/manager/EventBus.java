package com.evteza.core.manager;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Numbered requests: {"type":"CommonReq","sid":...,"id":N}; the server answers "CommonRsp" to the listener given.
 */
public class EventBus {

    private static EventBus instance;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public static void request(int id, ResponseListener listener) {
        if (listener != null) {
            ConnectionManager.getInstance().addListener("CommonRsp", listener);
        }
        String sid = GameApplication.getInstance().getSessionId();
        ConnectionManager.getInstance().send(("{\"type\":\"CommonReq\",\"sid\":" + JSONObject.quote(sid)
                + ",\"id\":" + id + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** Sends request id; a ResponseListener as data gets the answer. */
    public void post(int id, Object data) {
        request(id, data instanceof ResponseListener ? (ResponseListener) data : null);
    }

    /** Stops handing answers to the listener of the last request. */
    public void clear() {
        ConnectionManager.getInstance().addListener("CommonRsp", null);
    }
}
