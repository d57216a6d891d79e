/*
 * Routes server push messages to the matching GameApplication handler by exact, case-sensitive
 * type string; a type that matches none of the seven names is ignored.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

/**
 * Forwards server push messages to the game application according to their
 * message type.
 */
final class PushMessageListener implements ResponseListener {

    /** The application. */
    final GameApplication application;

    /**
     * Instantiates a new push message listener.
     * 
     * @param gameApplication
     *            the game application
     */
    PushMessageListener(GameApplication gameApplication) {
        this.application = gameApplication;
    }

    @Override
    public void onReceived(Message2 message) {
        // The cast has no instanceof check, so any message registered here must be a JsonResponse,
        // or a ClassCastException is thrown.
        JsonResponse jsonPkg = (JsonResponse) message;
        if (jsonPkg.getType().equals("SpeakerMessagePush")) {
            // Every branch calls GameApplication.getInstance() rather than the application field
            // passed to the constructor.
            GameApplication.getInstance().onSpeakerMessagePush(jsonPkg);
        } else if (jsonPkg.getType().equals("SystemMessagePush")) {
            GameApplication.getInstance().onSystemMessagePush(jsonPkg);
        } else if (jsonPkg.getType().equals("UserMessagePush")) {
            GameApplication.getInstance().onUserMessagePush(jsonPkg);
        } else if (jsonPkg.getType().equals("olsPush")) {
            // olsPush and feePush start in lower case, so the spelling must match the server
            // exactly.
            GameApplication.getInstance().onOlsPush(jsonPkg);
        } else if (jsonPkg.getType().equals("OtherMessagePush")) {
            GameApplication.getInstance().onOtherMessagePush(jsonPkg);
        } else if (jsonPkg.getType().equals("SystemPostPush")) {
            GameApplication.getInstance().onSystemPostPush(jsonPkg);
        } else if (jsonPkg.getType().equals("feePush")) {
            GameApplication.getInstance().onFeePush(jsonPkg);
        }
    }

}
