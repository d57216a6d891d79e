/*
 * Full-screen notice dialog. onCreate inflates the layout, wires the backdrop and close icon to
 * dismiss, and hands the action button to NoticeActionListener. onStart reloads the notice JSON
 * from the application each time the dialog is shown, falling back to a built-in default, and
 * fills the content, tips and button texts. The listener reads this dialog's notice and context
 * and may call runAction, which opens special rooms by code or enters the room whose id matches.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.util.AppLogger;
import com.zrspysz.dz.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告弹出对话框类
 * 
 */
public final class NoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible so NoticeActionListener can start activities from it; also used here for
     * toasts.
     */
    Context context;
    /** 关闭按钮 **/
    ImageView              closeIcon;
    /** 公告信息 **/
    private TextView       contentText;
    /** 公告提示语句 **/
    private TextView       detailText;

    /** 触发公告活动按钮 **/
    private TextView       actionButton;

    /** 进场动画 **/
    private Animation      fadeInAnimation;
    /** 退场动画 **/
    private Animation      fadeOutAnimation;

    /** 根布局 **/
    private ViewGroup      rootLayout;
    /** 默认公告信息-无公告信息时使用 **/
    private String         defaultNoticeJson = "{'type':'SystemPostPush',"
                                                + "'postId':0,"
                                                + "'actionName':'确定',"
                                                + "'postType':0,"
                                                + "'info':'无公告消息！',"
                                                + "'tips':'点击确定关闭公告。'}";

    /**
     * 公告信息(JSON)
     */
    JSONObject notice;

    /**
     * Uses the full-screen chat style; views are looked up later, in onCreate.
     */
    public NoticeDialog(Context context) {
        super(context, R.style.Chat_Fullscreen);
        this.context = context;
    }

    /**
     * 运行对应指令动作
     * @param actionId
     */
    final void runAction(int actionId) {
        // Codes 1000 and 1001 go through the lobby's static instance, which must exist; 1002 only
        // shows a version toast.
        if (actionId == 1000) {
            LobbiesActivity.getInstance().openTigerRoom();
        } else if (actionId == 1001) {
            LobbiesActivity.getInstance().logRouletteRoom();
        } else if (actionId == 1002) {
            Toast.makeText(context, "您的版本过低,暂不支持该功能,请升级后进入!", Toast.LENGTH_SHORT).show();
        } else {
            // 运行指定房间号的游戏
            ArrayList<RoomInfo> roomList = GameApplication.getInstance().getRoomList();
            // Linear search of the application's room list; the first room whose id equals
            // actionId is entered and the method returns, e.g. actionId 12 with rooms 10 and 12
            // enters the second room.
            for (int index = 0; index < roomList.size(); index++) {
                if ((roomList.get(index).getRoomId()) == actionId) {
                    LobbiesActivity.getInstance().enterGameRoom(roomList.get(index));
                    return;
                }
            }
            // Reached only when no room matched, including when the list is empty.
            Toast.makeText(context, "改版本没有对应房间！", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClick(View v) {
        // Both the backdrop view and the close icon dismiss the dialog; other view ids are
        // ignored.
        switch (v.getId()) {
            case R.id.notice_dialog_clear:
            case R.id.iv_notice_close:
                dismiss();
                break;
        }
    }

    /**
     * 创建对话框：
     * 
     *   1.初始化公告对话框界面
     *   2.加载动画效果
     *   3.初始化关闭按钮事件
     *   4.初始化公告内容
     */
    protected void onCreate(Bundle savedInstanceState) {
        /** 设置对话框界面 **/
        setContentView(R.layout.notice_dialog);

        /** 加载动画效果 **/
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.notice_dialog_fading_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.notice_dialog_fading_out);

        /** 获取根布局 **/
        rootLayout = (ViewGroup) findViewById(R.id.rl_notice_dialog);

        /** 设置清理事件 **/
        View clearView = findViewById(R.id.notice_dialog_clear);
        // Marked clickable so taps on the backdrop area reach this dialog's onClick.
        clearView.setClickable(true);
        clearView.setOnClickListener(this);

        /** 设置公告信息 **/
        contentText = (TextView) findViewById(R.id.tv_notice_content);

        /** 设置公告提示语句 **/
        detailText = (TextView) findViewById(R.id.tv_notice_detail);

        /** 设置关闭按钮事件 **/
        closeIcon = (ImageView) findViewById(R.id.iv_notice_close);
        closeIcon.setClickable(true);
        closeIcon.setOnClickListener(this);

        /** 设置活动触发按钮事件 **/
        actionButton = (TextView) findViewById(R.id.tv_notice_btn);
        actionButton.setClickable(true);
        // A new listener is created on each onCreate; it keeps this dialog so it can read notice
        // and context when tapped.
        actionButton.setOnClickListener(new NoticeActionListener(this));
        super.onCreate(savedInstanceState);
    }

    /** 每次显示时加载公告，显示后推送的公告下次显示 **/
    protected void onStart() {
        /** 加载公告详细信息所需数据 **/
        /** 如果没有公告信息，就尝试加载默认公告 **/
        try {
            // Read on every onStart, so a notice pushed after an earlier showing appears the next
            // time the dialog is shown.
            String noticeInfo = GameApplication.getInstance().getNoticeInfo();
            if (noticeInfo != null) {
                notice = new JSONObject(noticeInfo);
            } else {
                // The default has no value or actionId keys, so tapping its button ends in
                // NoticeActionListener's JSONException path, which closes the dialog.
                notice = new JSONObject(defaultNoticeJson);
            }
            // A missing info, tips or actionName key stops the filling at that point; the
            // exception is only logged, and the texts set before it stay.
            contentText.setText(notice.getString("info"));
            detailText.setText(notice.getString("tips"));
            actionButton.setText(notice.getString("actionName"));

        } catch (JSONException e) {
            AppLogger.d("NoticeDialog", e.toString());
        }
        super.onStart();
    }

}
