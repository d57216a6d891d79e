/*
 * Handles the notice dialog's action button. It logs an analytics event, closes the dialog, then
 * reads the dialog's notice JSON to decide where to go. postType 5 opens a web page, postType 1
 * asks the lobby to check for an update, and any other postType dispatches on actionId, passing
 * the notice's value as the argument. A missing or mistyped key raises JSONException, which is
 * logged and closes the dialog.
 */
package com.evteza.GoldenFlower;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dataeye.DCEvent;
import com.evteza.GoldenFlower.util.AppLogger;

import org.json.JSONException;

/**
 * 公告活动监听器
 */
final class NoticeActionListener implements View.OnClickListener {

    /**
     * Dialog whose context starts every screen below; its notice is the JSONObject that
     * NoticeDialog.onStart loads.
     */
    final  NoticeDialog dialog;

    NoticeActionListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DCEvent.onEvent("公告_进入活动按钮");
        dialog.dismiss();
        try {
            // postType is read again in the else-if, so both reads need an int under that key.
            if (dialog.notice.getInt("postType") == 5) {
                String activityUrl = dialog.notice.getString("url");
                GoldenFUtils.DebugLog("syspost url :" + activityUrl);
                // The session id is added as a query string, e.g. url "a/b" with session "s1"
                // gives "a/b?sid=s1".
                activityUrl += "?sid=" + GameApplication.getInstance().getSessionId();
                Uri uri = Uri.parse(activityUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW lets the system pick the app that shows the URL.
                dialog.context.startActivity(intent);
            } else if (dialog.notice.getInt("postType") == 1) {
                // The lobby is a static instance and may be absent; in that case this branch does
                // nothing.
                if (LobbiesActivity.getInstance() != null) {
                    LobbiesActivity.getInstance().checkAndShowUpdate();
                }
            } else {
                /** 指定活动ID触发动作 **/
                int value = dialog.notice.getInt("value");
                switch (dialog.notice.getInt("actionId")) {
                    case 0:
                        GoldenFUtils.showQuickPayView(dialog.context, value);
                        break;
                    case 1:
                        GoldenFUtils.showPayView(dialog.context);
                        break;
                    case 2:
                        // Here the intent is built from the lobby instance, while the dialog's
                        // context starts it.
                        Intent toFriendsIntent = new Intent(LobbiesActivity.getInstance(), FriendsActivity.class);
                        dialog.context.startActivity(toFriendsIntent);
                        break;
                    case 3:
                        Intent toMarketIntent = new Intent(dialog.context, MarketActivity.class);
                        // Cases 3 to 6 share one pattern: value goes into a Bundle under "value",
                        // and that Bundle is attached under a key of its own per screen
                        // (market_value, activity_value, rank_value, task_value).
                        Bundle marketData = new Bundle();
                        marketData.putInt("value", value);
                        toMarketIntent.putExtra("market_value", marketData);
                        dialog.context.startActivity(toMarketIntent);
                        break;
                    case 4:
                        Intent toActivitysIntent = new Intent(dialog.context, ActivityCenter.class);
                        Bundle activityData = new Bundle();
                        activityData.putInt("value", value);
                        toActivitysIntent.putExtra("activity_value", activityData);
                        dialog.context.startActivity(toActivitysIntent);   
                        break;
                    case 5:
                        Intent toRankIntent = new Intent(dialog.context, RankActivity.class);
                        Bundle rankData = new Bundle();
                        rankData.putInt("value", value);
                        toRankIntent.putExtra("rank_value", rankData);
                        dialog.context.startActivity(toRankIntent);
                        break;
                    case 6:
                        Intent toTaskListIntent = new Intent(dialog.context, TaskActivity.class);
                        Bundle taskData = new Bundle();
                        taskData.putInt("value", value);
                        toTaskListIntent.putExtra("task_value", taskData);
                        dialog.context.startActivity(toTaskListIntent);
                        break;
                    case 7:
                        // value is passed as the action code to runAction, which treats 1000 to
                        // 1002 as special codes and any other number as a room id.
                        dialog.runAction(value);
                        break;
                    default:
                        // An unknown actionId only closes the dialog.
                        dialog.dismiss();
                        break;
                }
            }
        } catch (JSONException e) {
            AppLogger.d("NoticeDialog", e.toString());
            dialog.dismiss();
        }
    }
};
