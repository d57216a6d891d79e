/*
 * Splash screen that shows a logo, initialises the application, the SDK manager and the analytics
 * agent, then hands off to GameLoginActivity. Unless the starting intent sets "switch", a
 * LogoCountdownTask runs; otherwise message 3 goes straight to the LogoHandler. The handler and
 * task reach back through the static helpers, which flip flags or open the SDK login views. The
 * SDK returns the account through onLoginSuccess, and startGameLogin forwards it with the restart
 * flag and room info read in onCreate.
 */
package com.evteza.GoldenFlower;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import cn.solvario.sdk.SolvarioSDKManager;

import com.dataeye.DCAgent;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.zrspysz.dz.R;

public class LogoActivity extends BaseActivity {
    WorkerThread logoThread = null;
    int progress = 0;
    boolean loginShown = false;
    boolean destroyed = false;
    private boolean skipLogo = false;
    boolean firstRun = true;
    boolean restarted = false;
    Handler handler = new LogoHandler(this);
    private RoomInfo roomInfo;

	private RelativeLayout logoLayout = null;
	private BitmapDrawable logoDrawable = null;
	private Bitmap logoBitmap = null;
	SolvarioSDKManager sdkManager;
    
    /**
     * Reads the integer DC_CHANNEL meta-data entry as a string for the analytics config;
     * Bundle.getInt gives 0 for a missing key, so the result is then "0", and it stays empty only
     * when the package lookup fails.
     */
    private String getChannel() {
     	String channel = "";
     	try {
 			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
 			channel = String.valueOf(appInfo.metaData.getInt("DC_CHANNEL"));
 		} catch (PackageManager.NameNotFoundException e) {
 			e.printStackTrace();
 		}
 		return channel;
    }

    // Opens the game login screen with the account data delivered by the SDK
    void startGameLogin(int userId, String userName, String desc, String timestamp, String sign) {
        Intent intent = new Intent(this, GameLoginActivity.class);
        Bundle loginMsg = new Bundle();
        loginMsg.putInt("user_id", userId);
        loginMsg.putString("user_name", userName);
        loginMsg.putString("desc", desc);
        loginMsg.putString("timestamp", timestamp);
        loginMsg.putString("sign", sign);
        // The account fields travel as one nested Bundle under login_msg, beside the restart flag
        // and room info taken from the starting intent.
        intent.putExtra("login_msg", loginMsg);
        intent.putExtra("isRestart", restarted);
        intent.putExtra("roomInfo", roomInfo);
        startActivity(intent);
        // Finishing removes the splash from the back stack once the login screen is launched.
        finish();
    }

    static void onLoginSuccess(LogoActivity activity, int userId, String userName, String desc, String timestamp, String sign) {
        activity.startGameLogin(userId, userName, desc, timestamp, sign);
    }

    static void retryLogin(LogoActivity activity) {
        activity.firstRun = false;
    }

    static void onCountdownFinished(LogoActivity activity) {
        activity.loginShown = true;
    }

    static void openLoginView(LogoActivity activity) {
        activity.showLoginView();
    }

    static void showLoginDialog(LogoActivity activity) {
        activity.showChangeLoginView();
    }

    void showLoginView() {
        sdkManager.showLoginView(false, handler, 20);
    }

    void showChangeLoginView() {
        sdkManager.showChangeLoginView(false, handler, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game_cmge_log);

		GameApplication.getInstance().setSystemBrightness(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255));
		GameApplication.getInstance().initialize();
		GameApplication.getInstance().setCurrentActivity(this);
		destroyed = false;
		sdkManager = SolvarioSDKManager.getInstance(this);
        SolvarioSDKManager.getInstance(this).init();
        DCAgent.setReportMode(1);
        DCAgent.setDebugMode(false);
        DCAgent.initConfig(this, "YOUR_DATAEYE_APP_ID", getChannel());
        
		if (intent != null) {
			skipLogo = intent.getBooleanExtra("switch", false);
		}
		// With "switch" absent or false the countdown task runs with progress reset to -3; with it
		// true the countdown is skipped and message 3 is queued on the LogoHandler instead.
		if (!skipLogo) {
			progress = -3;
		    logoThread = new LogoCountdownTask(this, "logo thread");
		    logoThread.startWork();
		} else {
			handler.sendEmptyMessage(3);
		}

		// restarted and roomInfo are read only here and used only by startGameLogin when the login
		// screen is opened.
		if (intent != null) {
			restarted = intent.getBooleanExtra("isRestart", false);
			this.roomInfo = (RoomInfo)intent.getSerializableExtra("roomInfo");
		}
		super.onCreate(savedInstanceState);
		
		System.out.println("imsi-->"+GoldenFUtils.getImsi(this));
    }

    @Override
    protected void onDestroy() {
		destroyed = true;
		// Stopping the worker keeps the countdown from running on after the screen is gone;
		// logoThread stays null when the logo was skipped.
		if (logoThread != null) {
		    logoThread.stopWork();
		}
		super.onDestroy();
    }

	@Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back releases the SDK manager and ends the whole process rather than just this activity.
		case KeyEvent.KEYCODE_BACK:
			sdkManager.recycle();
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }


	@Override
	protected void onPause() {
		// The layout background is cleared before the bitmap is recycled so the view never keeps
		// drawing a recycled bitmap; onResume decodes a fresh copy.
		if (logoLayout != null) {
			logoLayout.setBackgroundResource(0);
		}
		if (logoDrawable != null) {
			logoDrawable.setCallback(null);
			logoDrawable.getBitmap().recycle();
			logoDrawable = null;
		}
		System.gc();
		super.onPause();
		DCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		logoLayout = (RelativeLayout)findViewById(R.id.game_logo_layout);
		
		// The logo is decoded again on each resume because onPause recycles it.
		logoBitmap = GoldenFUtils.decodeRawResource(this, R.drawable.cmge_logo, null);
		logoDrawable = new BitmapDrawable(logoBitmap);
				
		if (logoLayout != null && logoDrawable != null) {
			logoLayout.setBackgroundDrawable(logoDrawable);
		}
		super.onResume();
		DCAgent.onResume(this);
	}
}
