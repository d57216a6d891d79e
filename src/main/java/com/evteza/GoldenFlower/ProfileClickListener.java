/*
 * Opens the information screen for the current user when the avatar is tapped, starting it from
 * the styler's context.
 */
package com.evteza.GoldenFlower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 用户信息点击事件监听器
 */
final class ProfileClickListener implements View.OnClickListener {

    final  ProfileStyler helper;

    ProfileClickListener(ProfileStyler helper) {
        this.helper = helper;
    }

    public void onClick(View v) {
        Intent intent = new Intent(helper.context, InformationActivity.class);
        Bundle data = new Bundle();
        // Extras are nested in a Bundle stored under user_info, holding the application's user id
        // and user_meflag set to true.
        data.putInt("user_id", GameApplication.getInstance().getUserId());
        data.putBoolean("user_meflag", true);
        intent.putExtra("user_info", data);
        helper.context.startActivity(intent);
    }
};
