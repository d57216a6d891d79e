/*
 * Fills a shared profile bar with the current user's photo, nickname, coins, gems or vouchers, all
 * read from GameApplication. Callers set the container and the avatar view through chained
 * setters, then call bind with a ProfileStyle. Because bind updates views, it must run on the UI
 * thread. Tapping the avatar opens the user's own information screen through ProfileClickListener,
 * which reads this object's context.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteza.GoldenFlower.util.AppLogger;
import com.zrspysz.dz.R;

import java.io.File;

/**
 * 帮助toptitle加载信息的类
 */
public final class ProfileStyler {

    /**
     * Package-visible so ProfileClickListener can start activities from it.
     */
    Context                   context;
    private ImageView         nickIcon;
    private ImageView         coinIcon;
    private ImageView         gemIcon;
    private ImageView         profilePhoto;
    private TextView          nickText;
    private TextView          gemText;
    private TextView          coinText;
    private ProfileClickListener clickListener;
    private ViewGroup         container;
    private ImageView         avatarView;
    /**
     * The last decoded photo; it is null before the first bind and is passed to recycleBitmap
     * before each new decode.
     */
    private Bitmap            photoBitmap = null;

    public ProfileStyler(Context context) {
        this.context = context;
        clickListener = new ProfileClickListener(this);
    }

    /**
     * Returns this so the setters can be chained before bind.
     */
    public ProfileStyler setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public ProfileStyler setAvatarView(ImageView avatarView) {
        this.avatarView = avatarView;
        return this;
    }

    /**
     * Without a context nothing happens, and without a container only the avatar click is wired.
     * Each call looks the views up again, so the container must hold every bar id used below.
     */
    public void bind(ProfileStyle style) {
        if (context == null) { 
            return;
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(clickListener);
        }
        if (container == null) {
            return;
        }
        // 获取属性栏中的控件
        nickText = (TextView) container.findViewById(R.id.tv_lob_nick_text);
        coinText = (TextView) container.findViewById(R.id.tv_lob_coin_text);
        gemText = (TextView) container.findViewById(R.id.tv_lob_gem_text);
        nickIcon = (ImageView) container.findViewById(R.id.iv_lob_nick_icon);
        // For every style the nick icon is hidden and the coin and gem icons are shown.
        nickIcon.setVisibility(View.INVISIBLE);
        coinIcon = (ImageView) container.findViewById(R.id.iv_lob_coin_icon);
        coinIcon.setVisibility(View.VISIBLE);
        gemIcon = (ImageView) container.findViewById(R.id.iv_lob_gem_icon);
        gemIcon.setVisibility(View.VISIBLE);
        profilePhoto = (ImageView) container.findViewById(R.id.iv_profile_photo);
        // 加载头像图片
        String photoPath = GoldenFUtils.getFriendUserHeadPath() + "/" + GameApplication.getInstance()
                                                                                       .getUserId()
                + ".jpg";
        // The path is the head directory plus the user id, e.g. user id 42 gives "<dir>/42.jpg".
        File photoFile = new File(photoPath);
        // The previous bitmap goes to recycleBitmap before a new one replaces the field.
        GoldenFUtils.recycleBitmap(photoBitmap);
        if (photoFile.exists()) {
            BitmapFactory.Options photoFactoryOptions = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height, so a 400x400 file yields a
            // 200x200 bitmap, a quarter of the pixels.
            photoFactoryOptions.inSampleSize = 2;
            photoBitmap = BitmapFactory.decodeFile(photoPath, photoFactoryOptions);
        } else {
            // With no saved photo, gender 0 picks the boy placeholder and any other value picks
            // the girl one.
            if (GameApplication.getInstance().getGender() == 0) {
                photoBitmap = GoldenFUtils
                                                .decodeBitmap(context, R.drawable.user_photo_boy);
            } else {
                photoBitmap = GoldenFUtils
                                                .decodeBitmap(context, R.drawable.user_photo_girl);
            }
        }
        // An error while setting the image is only logged, so the text fields are still filled.
        try {
            profilePhoto.setImageBitmap(photoBitmap);
        } catch (Exception e) {
            AppLogger.d("ProfileStyler", e.toString());
        }
        // 加载昵称，金币和宝石等信息
        if (style == ProfileStyle.FOR_COMMON) {
            nickText.setText("昵称: " + GameApplication.getInstance().getNickname());
            coinText.setText("金币: " + GameApplication.getInstance().getCoins());
            gemText.setText("宝石: " + GameApplication.getInstance().getGems());
            nickIcon.setVisibility(View.INVISIBLE);
        } else if (style == ProfileStyle.FOR_MALL) {
            nickText.setText("昵称: " + GameApplication.getInstance().getNickname());
            coinText.setText("金币: " + GameApplication.getInstance().getCoins());
            gemText.setText("宝石: " + GameApplication.getInstance().getGems());
            nickIcon.setVisibility(View.INVISIBLE);
        } else if (style == ProfileStyle.FOR_EXCHANGE) {
            nickText.setText("兑换券: " + GameApplication.getInstance().getVouchers());
            gemText.setText("宝石: " + GameApplication.getInstance().getGems());
            coinText.setText("金币: " + GameApplication.getInstance().getCoins());
            nickIcon.setVisibility(View.INVISIBLE);
        }
    }

}
