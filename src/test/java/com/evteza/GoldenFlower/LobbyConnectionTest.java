package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;

import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import standin.LobbyService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LobbyConnectionTest {

    @Test
    public void replyReachesItsListenerAndOnlineCountReachesTheApp() throws Exception {
        // A push that an earlier test's connection read between tests made the message provider with no app;
        // the welcome push that this session's arrival brings would fail there and end the reader.
        ShadowContentResolver.reset();
        StandInServer.start();
        LobbyService.getInstance().handle("EchoReq", (player, request) ->
                new JSONObject().put("type", "EchoRsp").put("text", request.getString("text")));
        GameApplication app = GameApplication.getInstance();
        app.setSessionId("sid-1");
        ConnectionManager.getInstance().disconnect(); // an earlier test's connection: this one must arrive anew
        app.startLobbyConnection();

        BlockingQueue<JsonResponse> replies = new LinkedBlockingQueue<JsonResponse>();
        ConnectionManager.getInstance().addListener("EchoRsp", message -> replies.add((JsonResponse) message));
        ConnectionManager.getInstance().send("{\"type\":\"EchoReq\",\"sid\":\"sid-1\",\"text\":\"hi\"}".getBytes("UTF-8"));

        assertEquals("hi", replies.poll(10, TimeUnit.SECONDS).getJson().getString("text"));
        for (int i = 0; i < 100 && app.getOnlineCount() != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, app.getOnlineCount());
    }
}
