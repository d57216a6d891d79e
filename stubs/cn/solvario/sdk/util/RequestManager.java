/*
 * Stand-in for the Solvario platform SDK (outside code): the SDK's requests to the platform server. There is no
 * platform server here: a request is written to the SDK's log and nothing answers it.
 */
package cn.solvario.sdk.util;

import android.content.Context;

import cn.solvario.sdk.model.RequestParams;

public class RequestManager {
    private static RequestManager instance;

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** listener would get the server's answer; there is none. */
    public void send(Object listener, RequestParams params) {
        Logger.d("request type " + params.type + " value " + params.value);
    }
}
