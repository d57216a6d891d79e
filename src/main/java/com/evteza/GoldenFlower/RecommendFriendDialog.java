/*
 * Dialog in which the user enters a phone number to send an invitation SMS carrying a share link.
 * onCreate wires the views, sets a default template and URL, and registers RecommendShareListener,
 * which may replace both with server values. The send button checks the number, builds an encoded
 * token from the user id, the hour and the phone, and sends the formatted text through SmsSender.
 * A tap outside the window, on the root layout or on the close icon dismisses it.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dataeye.DCEvent;
import com.evteza.GoldenFlower.util.SmsSender;
import com.evteza.core.manager.SessionManager;
import com.zrspysz.dz.R;

import java.net.URLEncoder;

/**
 * 发送推荐短信的对话框
 */
public final class RecommendFriendDialog extends Dialog implements View.OnClickListener {
    
    
    private Context context;

    private EditText phoneEdit;

    private Button sendButton;

    private ImageView closeIcon;

    private LinearLayout contentLayout;

    private RelativeLayout rootLayout;

    /**
     * A format string with one %s that receives the share link; package-visible so
     * RecommendShareListener can replace it.
     */
    String shareTemplate;

    String shareUrl;

    public RecommendFriendDialog(Context context) {
        super(context, R.style.Login_Fullscreen);
        this.context = context;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_friend_send_btn:
                DCEvent.onEvent("推荐_发送按钮");
                if (phoneEdit != null) {
                    // Surrounding and inner spaces are removed, so "138 0000 1234" becomes
                    // "13800001234".
                    String phone = phoneEdit.getEditableText().toString().trim()
                                                                               .replaceAll(" ", "");
                    // Accepts exactly 11 digits starting with 1; anything else shows a hint toast
                    // and sends nothing.
                    if (phone != null && !phone.matches("1[0-9]{10}"))  {
                        Toast.makeText(context, "请填写常规11位手机号码, 例如 1380000XXXX",
                                       Toast.LENGTH_SHORT)
                                                          .show();
                        return;
                    }
                    long now = System.currentTimeMillis();
                    int userId = GameApplication.getInstance().getUserId();
                    // The token is userId:hours:phone, where hours counts whole hours since the
                    // epoch, e.g. 7,300,000 ms / 3,600,000 gives 2.
                    String shareInfo = userId + ":" + (now / (1000 * 3600)) + ":" + phone;
                    // Base64 without line breaks, then URL-encoded, because Base64 output can
                    // contain '+', '/' and '='.
                    String encoded = URLEncoder.encode(new String(Base64.encode(shareInfo.getBytes(), Base64.NO_WRAP)));
                    // The link placed in the template is shareUrl plus "?s=" and the token.
                    SmsSender.send(phone, String.format(this.shareTemplate, this.shareUrl
																					+ "?s=" + encoded));
					// The input is cleared only after sending, and the share is reported to the
					// server before the success toast.
					phoneEdit.getEditableText().clear();
                    SessionManager.getInstance().reportSmsShare();
                    Toast.makeText(context, "发送成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "输入框为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.recommend_friend_close_iv:
                DCEvent.onEvent("推荐_关闭按钮");
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lobbies_recommend_friend);
        phoneEdit = (EditText) findViewById(R.id.recommend_friend_edit);
        sendButton = (Button) findViewById(R.id.recommend_friend_send_btn);
        sendButton.setOnClickListener(this);
        closeIcon = (ImageView) findViewById(R.id.recommend_friend_close_iv);
        closeIcon.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.recommend_friend_content_ll);
        rootLayout = (RelativeLayout) findViewById(R.id.recommend_friend_rl);
        // Touches outside the dialog window cancel it.
        setCanceledOnTouchOutside(true);
        this.shareTemplate = "《炸金花手机版》： %s <-点击下载安装！";
        this.shareUrl = "http://share.example/dc/d";
        // A new listener is registered on each onCreate; its SmsShareInitRsp can override the
        // defaults set above.
        SessionManager.getInstance().addResponseListener(new RecommendShareListener(this));
    }

    public void show() {
        // super.show() runs onCreate on the first show, so rootLayout and contentLayout exist
        // before the listeners are attached; each show replaces the earlier listeners.
        super.show();
        rootLayout.setOnClickListener(new RecommendRootClickListener(this));
        contentLayout.setOnClickListener(new RecommendContentClickListener(this));
    }

}
