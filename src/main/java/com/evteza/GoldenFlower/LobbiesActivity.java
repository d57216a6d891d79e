/*
 * Runs the game lobby screen. It decodes scaled bitmaps for the room tiles and the animated play
 * buttons, builds a four-page ViewPager of rooms, wires the top-bar buttons, and starts a game
 * activity once the player's gold meets the room's entry rules, otherwise opening a charge prompt.
 * Server results reach the screen through static helpers that take the activity as a parameter;
 * they update the shared GameApplication state and post numbered messages to messageHandler. Text
 * for the player can be parked in messageHolder, and the next onResume shows it once. onCreate has
 * to load the bitmaps before the pages and play buttons read them, and onDestroy recycles them.
 */
package com.evteza.GoldenFlower;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvario.sdk.SolvarioSDKManager;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCEvent;
import com.evteza.GoldenFlower.anpai.ApActivity;
import com.evteza.GoldenFlower.util.AppLogger;
import com.evteza.GoldenFlower.common.EventLogger;
import com.evteza.GoldenFlower.util.Config;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.login.data.VersionInfo;
import com.evteza.GoldenFlower.data.manager.RoomManager;
import com.evteza.GoldenFlower.game.GameActivity;
import com.evteza.GoldenFlower.slot.SlotActivity;
import com.evteza.GoldenFlower.vcr.VCRActivity;
import com.evteza.GoldenFlower.vcr.FenberixListener;
import com.evteza.GoldenFlower.wrSlot.WrSlotActivity;
import com.evteza.GoldenFlower.wrc.WrcActivity;
import com.evteza.callback.ResponseListener;
import com.evteza.core.manager.LoginManager;
import com.evteza.core.manager.WaitDialogManager;
import com.evteza.db.common.SpeakerPanel;
import com.evteza.db.common.SpeakerStyle;
import com.evteza.db.common.UserDatabase;
import com.evteza.db.common.ViewRegistry;
import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.protocol.parser.BuyGoldResult;
import com.evteza.protocol.parser.result.ChargeResult;
import com.evteza.protocol.parser.result.GoldResult;
import com.evteza.utils.push.PushReceiver;
import com.fenberix.live.sdk.LvieListener;
import com.fenberix.live.sdk.FenberixLive;
import com.zrspysz.dz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LobbiesActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared first thing in onDestroy, so getInstance and
	 * onActivityDialogClosed see null whenever no lobby is alive.
	 */
	private static LobbiesActivity instance = null;
	ImageView presentButton;
	private ImageView noticeButton;
	SharedPreferences prefs;
	private View page1View; // 滚动显示的View
	private View page2View;
	private View page3View;
	private View page4View;
	/**
	 * Filled by setupPages in the order page4, page3, page1, page2, so pager index 0 shows rooms
	 * 9–11, index 1 rooms 6–8, index 2 rooms 0–2 and index 3 rooms 3–5.
	 */
	private List<View> pageViews = new ArrayList();
	PagerAdapter pagerAdapter = null;
	ViewPager roomPager; // 页卡内容
	private ViewGroup indicatorGroup; // 盛放图片的控件
	/**
	 * Built lazily by setupIndicators, one dot per entry in pageViews.
	 */
	ImageView[] indicators = null; // 装图片的数组
	private ImageView indicatorView; // 点点
	
	
	ArrayList<RoomInfo> rooms = null; // 房间列表
	RoomGrouper roomGroups = null;  // 房间分组
	ProfileStyler profilePanel;
	private ActivityDialog presentDialog;
	private Matrix zoomMatrix = null; // 位图的缩放
	
	private ImageView settingButton;
	private ImageView helpButton;
	private ImageView chargeButton;
	
	private ImageView messageButton;
	private ImageView taskButton;
	private ImageView shopButton;
	private ImageView activityButton;
	private ImageView friendButton;
	private ImageView rankButton;
	private ImageView cmgeButton;
	
	
	TextView timeText;
	private WorkerThread updateThread; // 工作线程
	ImageView playLeftButton;
	ImageView playRightButton;	
	CommonProgressDialog loadingDialog;
	


	/**
	 * Number of 10000-gold units to buy once a charge lands; 11111 marks a charge with no matching
	 * price, and 0 means nothing is pending.
	 */
	int pendingChargeCount = 0;
	/**
	 * Set to 1 by the charge button; a non-zero value makes onChargeResult queue the "go to the
	 * shop" message and then reset it to 0.
	 */
	int chargeRequested = 0;  // 提示充值


	/**
	 * Holds a pending text and flag; onResume shows the text in a dialog once and then clears the
	 * flag.
	 */
	MessageHolder messageHolder = new MessageHolder();
	int selectedIndex = -1;
	ImageView messageNewBadge;
	ImageView friendNewBadge;
	NoticeDialog noticeDialog;
	
	FenberixLive fenberixLive = null;//语镜实例
	LvieListener liveListener = null;//语镜监听
	String swappedUserKey;
	Handler refreshHandler;
	
	private Intent launchIntent = null;//启动该界面的意图
	/**
	 * Code here posts 0 (onCreate), 2/3 (gold query ok/failed), 4 (initial load), 5 (room update),
	 * 6 (state change), 7 (gold updated), 9 (online count), 10/11 (charge or purchase text) and 15
	 * (lobby state 10).
	 */
	Handler messageHandler = new MessageHandler(this); // 消息处理者
	
	/**
	 * Shared by the room, gold and buy-gold requests, so all their replies come back through one
	 * listener bound to this activity.
	 */
	ResponseListener responseListener = new LobbyResponseListener(this);
	// 平台
	SolvarioSDKManager sdkManager;
	
	private RelativeLayout rootLayout = null; // 游戏大厅的根布局
	private BitmapDrawable backgroundDrawable = null; // 背景图片
	private Bitmap backgroundBitmap = null;

	/**
	 * Three source images; loadArenaBitmaps expands them into the five-frame sequence 0,1,2,1,0 in
	 * arenaFrames.
	 */
	int[] arenaIcons = { R.drawable.lob_arena, R.drawable.lob_arena2,
			R.drawable.lob_arena3 }; // 竞技场
	private ArrayList<Bitmap> arenaBitmaps = new ArrayList<Bitmap>(); // 竞技图片
	private ArrayList<Bitmap> arenaFrames = new ArrayList<Bitmap>(); // 竞技动画

	/**
	 * Six source images: the first three make happyFrames and the last three make happyAltFrames,
	 * each as a 0,1,2,1,0 style sequence.
	 */
	int[] happyIcons = { R.drawable.lob_happy, R.drawable.lob_happy_2,
			R.drawable.lob_happy_3, R.drawable.lob_happy_4,
			R.drawable.lob_happy_5, R.drawable.lob_happy_6 };// 欢乐场

	private ArrayList<Bitmap> happyBitmaps = new ArrayList<Bitmap>(); // 欢乐图片
	private ArrayList<Bitmap> happyFrames = new ArrayList<Bitmap>(); // 欢乐动画
	private ArrayList<Bitmap> happyAltFrames = new ArrayList<Bitmap>(); // 欢乐帧

	/**
	 * Three images expanded into a five-frame moreFrames sequence in the same way as the arena
	 * images.
	 */
	private int[] moreIcons = { R.drawable.lob_more, R.drawable.lob_more_1,
			R.drawable.lob_more_2 };

	private ArrayList<Bitmap> moreBitmaps = new ArrayList<Bitmap>();
	private ArrayList<Bitmap> moreFrames = new ArrayList<Bitmap>();

	/**
	 * Six images split into commonFrames (first three) and commonAltFrames (last three), each
	 * expanded to five frames.
	 */
	int[] commonIcons = { R.drawable.lob_common, R.drawable.lob_common2,
			R.drawable.lob_common3, R.drawable.lob_common4,
			R.drawable.lob_common5, R.drawable.lob_common6 }; // 普通场

	private ArrayList<Bitmap> commonBitmaps = new ArrayList<Bitmap>(); // 普通场图片
	private ArrayList<Bitmap> commonFrames = new ArrayList<Bitmap>(); // 普通场动画
	private ArrayList<Bitmap> commonAltFrames = new ArrayList<Bitmap>(); // 普通场帧

	/**
	 * Only ever written, by clearResetIndex, which sets it back to 0.
	 */
	int resetIndex = 0;

	/**
	 * Four frames shown in turn on the update button by animateUpdateButton.
	 */
	int[] updateIcons = { R.drawable.lob_update_1, R.drawable.lob_update_2,
			R.drawable.lob_update_3, R.drawable.lob_update_4 };

	ArrayList<Bitmap> updateBitmaps = new ArrayList<Bitmap>();
	/**
	 * Wraps to 0 once it reaches updateIcons.length, so with four icons it runs 0,1,2,3,0.
	 */
	int updateFrameIndex = 0;

	/**
	 * Guards sendInitialMessage; onCreate sets it true right after posting message 0, so later
	 * sendInitialMessage calls on this instance post nothing.
	 */
	private boolean loadStarted = false;
	ImageView updateButton;
	/**
	 * Flipped on each refreshLobbyState call while today's present is unclaimed, which makes the
	 * present icon blink.
	 */
	boolean toggleState = false;
	/**
	 * One counter shared by all the play-button animations; animatePlayButtons advances it and
	 * wraps it.
	 */
	int frameIndex = 0;
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	

		/**
		 * Twelve tiles, three per pager page in roomFrame order; onCreate swaps indices 2, 7, 8
		 * and 11 for other drawables before loadRoomBitmaps decodes them, so the swaps must stay
		 * ahead of that call.
		 */
		private int[] roomIcons = { R.drawable.lob_croom_1, R.drawable.lob_croom_2,
		R.drawable.lob_hroom_1, R.drawable.lob_rich_room_1,
		R.drawable.lob_croom_3, R.drawable.lob_aroom_1, R.drawable.lob_room_ap,
		R.drawable.lob_hroom_2, R.drawable.lob_hroom_3,R.drawable.lob_qian_room_1,
		R.drawable.lob_sroom_2,R.drawable.lob_sroom_3}; // 房间
	
	/**
	 * The three tile ImageViews that each page layout contains; setupPages looks them up in every
	 * page.
	 */
	private int[] roomBackgroundIds = {R.id.iv_room_bg_1,
			R.id.iv_room_bg_2,R.id.iv_room_bg_3};
	

	private ArrayList<Bitmap> roomBitmaps = new ArrayList<Bitmap>();
	/**
	 * Recycles each room bitmap and empties the list, so roomFrame returns null afterwards.
	 */
	private void recycleRoomBitmaps() {
		for (Bitmap bitmap : roomBitmaps) {
			GoldenFUtils.recycleBitmap(bitmap);
		}
		roomBitmaps.clear();
	}
	/**
	 * Needs roomPager and roomBitmaps ready, so onCreate calls it after loading bitmaps and
	 * finding the pager; pages 3 and 4 reuse the page-2 layout and differ only in the bitmaps set
	 * on them.
	 */
	private void setupPages() {
		LayoutInflater inflater = getLayoutInflater();
		page1View = inflater.inflate(R.layout.lobbies_page_1, null);	
		page2View = inflater.inflate(R.layout.lobbies_page_2, null);
		page3View = inflater.inflate(R.layout.lobbies_page_2, null);	
		page4View = inflater.inflate(R.layout.lobbies_page_2, null);
		// 为每个房间设置背景图
		for (int i = 0; i < 3; i++) {
			// Page 1 takes tiles 0–2; the loops below take 3–5, 6–8 and 9–11. A missing or
			// recycled tile comes back as null and leaves the view empty.
			ImageView bgImage = (ImageView)page1View.findViewById(roomBackgroundIds[i]);
			bgImage.setImageBitmap(roomFrame(i));
		}
		for (int i = 0; i < 3; i++) {
			ImageView bgImage = (ImageView)page2View.findViewById(roomBackgroundIds[i]);
			bgImage.setImageBitmap(roomFrame(i+3));
		}
		for (int i = 0; i < 3; i++) {
			ImageView bgImage = (ImageView)page3View.findViewById(roomBackgroundIds[i]);
			bgImage.setImageBitmap(roomFrame(i+6));
		}
		for (int i = 0; i < 3; i++) {
			ImageView bgImage = (ImageView)page4View.findViewById(roomBackgroundIds[i]);
			bgImage.setImageBitmap(roomFrame(i+9));
		}
		// This order fixes which rooms sit at which pager index; the play-button and indicator
		// logic keys off those indices.
		pageViews.add(page4View);	
		pageViews.add(page3View);		
		pageViews.add(page1View);
		pageViews.add(page2View);
		pagerAdapter = new RoomPagerAdapter(this, pageViews);
		roomPager.setAdapter(pagerAdapter);

		// Restores the page the player last had open, as kept in GameApplication.
		roomPager.setCurrentItem(GameApplication.getInstance().getLobbyPage());

		roomPager.setOnPageChangeListener(new RoomPageChangeListener(this));
        roomPager.setAnimation(null);
	}

	/**
	 * Re-applies the existing adapter and page listener and jumps back to the saved page, without
	 * rebuilding the page views.
	 */
	static void attachPagerAdapter(LobbiesActivity activity) {
		activity.roomPager.setAdapter(activity.pagerAdapter);
		activity.roomPager.setCurrentItem(GameApplication.getInstance().getLobbyPage());
		activity.roomPager.setOnPageChangeListener(new RoomPageChangeListener(activity));
		activity.roomPager.setAnimation(null);
	}

	/**
	 * A "succ" of 0 means success: gold is stored and synced, then message 2 is posted. Any other
	 * value posts 3. A malformed reply is only printed and posts nothing.
	 */
	static void onGoldResult(LobbiesActivity activity, JsonResponse response) {
		try {
			if (response.getJson().getInt("succ") == 0) {
				GoldResult goldResult = new GoldResult(response.getJson());
				GameApplication.getInstance().setGold(goldResult.getGold());
				GameApplication.getInstance().syncGold();
				activity.messageHandler.sendEmptyMessage(2);
			} else {
				activity.messageHandler.sendEmptyMessage(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Returns null for an index past the list or a recycled bitmap, so callers can hand the result
	 * straight to setImageBitmap; after recycleArenaBitmaps empties the list every index gives
	 * null.
	 */
	private Bitmap arenaFrame(int index) {
		return (index < arenaFrames.size() && arenaFrames.get(index).isRecycled() == false ? arenaFrames
				.get(index) : null);
	}

	/**
	 * Stores the new gem count and pokes the open charge view with message 0. With count 11111 it
	 * only reports the gems; otherwise, if gems cover the pending count (for example pending 3 and
	 * gems 5), it buys those 3 units and clears the count. With pending 3 and gems 2 it does
	 * nothing and keeps the count.
	 */
	static void onChargeResult(LobbiesActivity activity, JsonResponse response) {
		ChargeResult chargeResult = new ChargeResult(response.getJson());
		GameApplication.getInstance().setGems(chargeResult.getGems());
		if (GameApplication.getInstance().getChargeView() != null) {
			Handler chargeHandler = GameApplication.getInstance().getChargeView().handler;
			if (chargeHandler != null) {
				chargeHandler.sendEmptyMessage(0);
			}
		}
		if (activity.pendingChargeCount != 0) {
			int gems = GameApplication.getInstance().getGems();
			if (activity.pendingChargeCount == 11111) {
				Message message = new Message();
				message.what = 10;
				message.obj = "亲，充值成功，帐户剩余" + gems
						+ "个宝石，宝石已存入您帐户，请用宝石购买金币。";
				activity.messageHandler.sendMessage(message);
				activity.messageHolder.setPending(true);
				activity.messageHolder.setMessage((String) message.obj);
			} else if (gems >= activity.pendingChargeCount) {
				WaitDialogManager.buyGold(activity.pendingChargeCount, false, activity.responseListener);
				activity.pendingChargeCount = 0;
			}
		}
		if (activity.chargeRequested != 0) {
			String message = "亲，充值成功，帐户剩余" + GameApplication.getInstance().getGems()
					+ "个宝石，宝石已存入您帐户，请到商场用宝石购买商品。";
			activity.messageHolder.setPending(true);
			activity.messageHolder.setMessage(message);
			activity.chargeRequested = 0;
		}
	}

	private Bitmap happyFrame(int index) {
		return (index < happyFrames.size() && happyFrames.get(index)
				.isRecycled() == false ? happyFrames.get(index)
				: null);
	}

	/**
	 * Called once a present is claimed; rebinding the profile panel shows the rewarded totals.
	 */
	static void onPresentReceived(LobbiesActivity activity) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "领取奖励成功！", Toast.LENGTH_SHORT).show();
		activity.profilePanel.bind(ProfileStyle.FOR_COMMON);
	}

	/**
	 * On success the parsed gems and gold are stored and message 10 carries a success text; any
	 * other "succ" posts 11. Both texts are also parked in messageHolder for the next onResume,
	 * and a JSON error is swallowed without any message.
	 */
	static void onBuyGoldResult(LobbiesActivity activity, JsonResponse response) {
		BuyGoldResult buyGoldResult = new BuyGoldResult();
		try {
			if (response.getJson().getInt("succ") == 0) {
				buyGoldResult.parse(response.getJson());
				GameApplication.getInstance().setGems(buyGoldResult.getGems());
				GameApplication.getInstance().setGold(buyGoldResult.getGold());
				Message message = new Message();
				message.what = 10;
				message.obj = "亲，金币购买成功，并获得金币，帐户剩余"
						+ buyGoldResult.getGems() + "个宝石，" + buyGoldResult.getGold()
						+ "个金币，选择心仪的房间吧。";
				activity.messageHandler.sendMessage(message);
				activity.messageHolder.setPending(true);
				activity.messageHolder.setMessage((String) message.obj);
			} else {
				Message message = new Message();
				message.what = 11;
				message.obj = "亲，金币购买失败！帐户剩余" + buyGoldResult.getGems()
						+ "个宝石，" + buyGoldResult.getGold()
						+ "个金币,请手动到商城用宝石购买金币。";
				activity.messageHandler.sendMessage(message);
				activity.messageHolder.setPending(true);
				activity.messageHolder.setMessage((String) message.obj);
			}
		} catch (JSONException e) {}
	}

	private Bitmap happyAltFrame(int index) {
		return (index < happyAltFrames.size() && happyAltFrames
				.get(index).isRecycled() == false ? happyAltFrames
				.get(index) : null);
	}

	// 礼包对话框关闭后刷新礼包图标和属性栏
	static void onActivityDialogClosed() {
		// Reads the static instance, so it does nothing once the lobby has been destroyed;
		// otherwise it re-runs the blink and badge refresh and rebinds the profile.
		if (instance != null) {
			refreshLobbyState(instance);
			instance.profilePanel.bind(ProfileStyle.FOR_COMMON);
		}
	}

	/**
	 * Dismisses the loading dialog and tells the player the present was already claimed.
	 */
	static void onPresentAlreadyReceived(LobbiesActivity activity) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "你已经领取过！", Toast.LENGTH_SHORT).show();
	}

	final Bitmap moreFrame(int index) {
		return (index < moreFrames.size() && moreFrames.get(index)
				.isRecycled() == false ? moreFrames.get(index) : null);
	}

	public static LobbiesActivity getInstance() {
		return instance;
	}

	/**
	 * Dismisses the loading dialog and shows a long timeout toast.
	 */
	static void onRequestTimeout(LobbiesActivity activity) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "连接超时！", Toast.LENGTH_LONG).show();
	}

	final Bitmap commonFrame(int index) {
		return (index < commonFrames.size() && commonFrames.get(index).isRecycled() == false ? commonFrames.get(index) : null);
	}

	/**
	 * Reads the online count from GameApplication at call time, so calling it again after the
	 * count changes updates the label.
	 */
	static void updateOnlineCount(LobbiesActivity activity) {
		((TextView) activity.findViewById(R.id.tv_lob_online_num))
				.setText("当前在线人数：" + GameApplication.getInstance().getOnlineCount());
	}
	
	final Bitmap commonAltFrame(int index) {
		return (index < commonAltFrames.size() && commonAltFrames.get(index).isRecycled() == false ? commonAltFrames.get(index) : null);
	}

	// 刷新礼包图标、系统时间和新消息提示
	static void refreshLobbyState(LobbiesActivity activity) {
		// The present counts as unclaimed when a present day is set (not -1) and the stored claim
		// date differs from today; each call then alternates between present_2 and present_1, and
		// a click on the present stores today's date, which stops the blinking.
		String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		if (GameApplication.getInstance().getPresentDay() != -1
				&& !GameApplication.getInstance().getPresentDate().equals(currentDate)) {
			activity.toggleState = !activity.toggleState;
			if (!activity.toggleState) {
				activity.presentButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lob_present_2));
			} else {
				activity.presentButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lob_present_1));
			}
		} else {
			activity.presentButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.lob_present_1));
		}
		// The clock label is updated on the same call, so its refresh rate matches however often
		// this method runs.
		activity.timeText.setText(activity.timeFormat.format(System.currentTimeMillis()));
		if (GameApplication.getInstance().hasNewMessage()) {
			activity.messageNewBadge.setVisibility(View.VISIBLE);
		} else {
			activity.messageNewBadge.setVisibility(View.INVISIBLE);
		}
		if (GameApplication.getInstance().hasNewFriend()) {
			activity.friendNewBadge.setVisibility(View.VISIBLE);
		} else {
			activity.friendNewBadge.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows frame 0 for each page: page 0 shows only the right button, 1 shows more/common, 2
	 * shows happy/arena, and 3 shows only the left button. Any other value leaves both buttons as
	 * they were.
	 */
	final void updatePlayButtons(int selected) {
		if (selected == 2) {
			playLeftButton.setImageBitmap(happyFrame(0));
			playRightButton.setImageBitmap(arenaFrame(0));
		} else if (selected == 3) {
			playLeftButton.setImageBitmap(commonAltFrame(0));
			playRightButton.setImageBitmap(null);
		} else if (selected == 1) {
			playLeftButton.setImageBitmap(moreFrame(0));
			playRightButton.setImageBitmap(commonFrame(0));
		} else if (selected == 0) {
			playLeftButton.setImageBitmap(null);
			playRightButton.setImageBitmap(happyAltFrame(0));
		}
	}
	
	private Bitmap roomFrame(int index) {
		return (index < roomBitmaps.size() && roomBitmaps.get(index)
				.isRecycled() == false ? roomBitmaps.get(index)
				: null);
	}

	// 切换玩法按钮的动画帧
	static void animatePlayButtons(LobbiesActivity activity) {
		// Page 2 always shows frame 0, so its buttons stay still; on other pages the shown frame
		// follows frameIndex. Any page outside 0–3 falls to the arena/happy pair.
		if (GameApplication.getInstance().getLobbyPage() == 2) {
			activity.playRightButton.setImageBitmap(activity.arenaFrame(0));
			activity.playLeftButton.setImageBitmap(activity.happyFrame(0));
		} else if (GameApplication.getInstance().getLobbyPage() == 3) {
			activity.playLeftButton.setImageBitmap(activity.commonAltFrame(activity.frameIndex));
			activity.playRightButton.setImageBitmap(null);
		} else if (GameApplication.getInstance().getLobbyPage() == 1) {
			activity.playLeftButton.setImageBitmap(activity.moreFrame(activity.frameIndex));
			activity.playRightButton.setImageBitmap(activity.commonFrame(activity.frameIndex));
		} else if (GameApplication.getInstance().getLobbyPage() == 0) {
			activity.playLeftButton.setImageBitmap(null);
			activity.playRightButton.setImageBitmap(activity.happyAltFrame(activity.frameIndex));
		} else {
			activity.playRightButton.setImageBitmap(activity.arenaFrame(activity.frameIndex));
			activity.playLeftButton.setImageBitmap(activity.happyFrame(activity.frameIndex));
		}
		// Wraps at the shortest of the common, arena and happy lists. After loading each holds
		// five frames, so frameIndex cycles 0 to 4; if any list has been emptied it resets to 0
		// every call.
		activity.frameIndex++;
		if (activity.frameIndex >= activity.commonFrames.size() || activity.frameIndex >= activity.arenaFrames.size()
				|| activity.frameIndex >= activity.happyFrames.size()) {
			activity.frameIndex = 0;
		}
	}

	/**
	 * Rounds the gold deficit up to 10000-gold units: 25000 gives 3 and 20000 gives 2. The unit
	 * count is then priced with getSuitableAmounts.
	 */
	private void showChargeDialog(int deficitBeans) {
		if (deficitBeans % 10000 == 0) {
			this.pendingChargeCount = (deficitBeans / 10000);
		} else {
			this.pendingChargeCount = (deficitBeans / 10000 + 1);
		}
		double price = GoldenFUtils
				.getSuitableAmounts(this.pendingChargeCount);
		// A non-zero charge channel hands off to FirstChargeDialog and leaves pendingChargeCount
		// at the rounded unit count.
		if (GameApplication.getInstance().getChargeChannel() != 0) {
			new FirstChargeDialog(this, price, true).show();
			return;
		} else {
			String message = null;
			// A price of 0 means no matching charge amount, so the sentinel 11111 is stored;
			// otherwise the integer price becomes the unit count, and a price of 3.0 quotes 30000
			// gold.
			if (price == 0.0D) {
				this.pendingChargeCount = 11111;
				message = "您的金币不足，您是否要通过充值购买金币进入？";
			} else {
				this.pendingChargeCount = ((int) price);
				message = "您的金币不足，您将通过短信购买" + this.pendingChargeCount
						* 10000
						+ "金币，1元=1宝石=10000金币（" + price + "元/条，不含通讯费）"
						+ "如有问题，请拨打客服电话：000-12345678，取消不扣费，确认购买？";
			}
			// The confirm text sits on the negative button and the cancel text on the positive
			// one; each listener matches its text, not the button role.
			new AlertDialog.Builder(this)
					.setMessage(message)
					.setNegativeButton("确定",
							new ChargeConfirmListener(this, price))
					.setPositiveButton("取消", new ChargeCancelListener(this))
					.show();
		}

	}

	/**
	 * Runs only while update data exists, showing the next of the four update frames and skipping
	 * recycled ones as null.
	 */
	static void animateUpdateButton(LobbiesActivity activity) {
		if (GameApplication.getInstance().getUpdateData() != null) {
			ImageView button = activity.updateButton;
			int index = activity.updateFrameIndex;
			button.setImageBitmap(index < activity.updateBitmaps.size()
					&& !activity.updateBitmaps.get(index).isRecycled()
					? activity.updateBitmaps.get(index) : null);
			activity.updateFrameIndex++;
			if (activity.updateFrameIndex >= activity.updateIcons.length) {
				activity.updateFrameIndex = 0;
			}
		}
	}

	/**
	 * Only writes a debug log line.
	 */
	public static void logRouletteRoom() {
		GoldenFUtils.DebugLog("Entry Roulette Room !");
	}

	/**
	 * Offers to force entry or stay out through two listeners bound to this activity.
	 */
	static void showRoomFullDialog(LobbiesActivity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("哦嗬，该场次人满为患，重新打开就能顺利进入啦！")
				.setPositiveButton("硬闯进去", new ForceEnterListener(activity))
				.setNegativeButton("暂不进去", new CancelEnterListener(activity)).create().show();
	}

	/**
	 * Recycles the previous set first, so reloading doesn't keep old bitmaps alive; zoomMatrix
	 * must already be set because every decode uses it.
	 */
	private void loadArenaBitmaps() {
		recycleArenaBitmaps();
		for (int i = 0; i < arenaIcons.length; i++) {
			Bitmap bitmap = GoldenFUtils.decodeZoomBmp(this, zoomMatrix,
					this.arenaIcons[i]);
			this.arenaBitmaps.add(bitmap);
		}
		// The frame list holds the same Bitmap objects as arenaBitmaps, so recycling those also
		// spoils the frames; arenaFrame's isRecycled check covers that.
		this.arenaFrames.add(this.arenaBitmaps.get(0));
		this.arenaFrames.add(this.arenaBitmaps.get(1));
		this.arenaFrames.add(this.arenaBitmaps.get(2));
		this.arenaFrames.add(this.arenaBitmaps.get(1));
		this.arenaFrames.add(this.arenaBitmaps.get(0));
	}

	private void recycleArenaBitmaps() {
		for (Bitmap bitmap : this.arenaBitmaps) {
			GoldenFUtils.recycleBitmap(bitmap);
		}
		this.arenaBitmaps.clear();
		this.arenaFrames.clear();
	}

	/**
	 * Recycles first, then decodes all six happy images with the shared zoom matrix.
	 */
	private void loadHappyBitmaps() {
		recycleHappyBitmaps();
		for (int i = 0; i < happyIcons.length; i++) {
			Bitmap bitmap = GoldenFUtils.decodeZoomBmp(this, zoomMatrix,
					this.happyIcons[i]);
			this.happyBitmaps.add(bitmap);
		}

		// Images 0–2 play forward and back as the main happy animation.
		this.happyFrames.add(this.happyBitmaps.get(0));
		this.happyFrames.add(this.happyBitmaps.get(1));
		this.happyFrames.add(this.happyBitmaps.get(2));
		this.happyFrames.add(this.happyBitmaps.get(1));
		this.happyFrames.add(this.happyBitmaps.get(0));

		// Images 3–5 make the alternate sequence, used for the right button on page 0.
		this.happyAltFrames.add(this.happyBitmaps.get(3));
		this.happyAltFrames.add(this.happyBitmaps.get(4));
		this.happyAltFrames.add(this.happyBitmaps.get(5));
		this.happyAltFrames.add(this.happyBitmaps.get(4));
		this.happyAltFrames.add(this.happyBitmaps.get(3));
	}

	/**
	 * Always returns 0 after clearing, so a caller can reset and use the value in one expression.
	 */
	static int clearResetIndex(LobbiesActivity activity) {
		activity.resetIndex = 0;
		return 0;
	}

	/**
	 * Clears both frame lists along with the sources, since they share the same bitmaps.
	 */
	private void recycleHappyBitmaps() {
		for (Bitmap bitmap : this.happyBitmaps) {
			GoldenFUtils.recycleBitmap(bitmap);
		}
		this.happyBitmaps.clear();
		this.happyFrames.clear();
		this.happyAltFrames.clear();
	}

	/**
	 * Decodes the three "more" images and builds their five-frame sequence.
	 */
	private void loadMoreBitmaps() {
		recycleMoreBitmaps();
		for (int i = 0; i < moreIcons.length; i++) {
			Bitmap bitmap = GoldenFUtils.decodeZoomBmp(this, zoomMatrix,
					this.moreIcons[i]);
			this.moreBitmaps.add(bitmap);
		}

		this.moreFrames.add(this.moreBitmaps.get(0));
		this.moreFrames.add(this.moreBitmaps.get(1));
		this.moreFrames.add(this.moreBitmaps.get(2));
		this.moreFrames.add(this.moreBitmaps.get(1));
		this.moreFrames.add(this.moreBitmaps.get(0));

	}

	private void recycleMoreBitmaps() {
		for (Bitmap bitmap : this.moreBitmaps) {
			GoldenFUtils.recycleBitmap(bitmap);
		}
		this.moreBitmaps.clear();
		this.moreFrames.clear();
	}

	/**
	 * Six images give two five-frame sequences: 0–2 for commonFrames, 3–5 for commonAltFrames.
	 */
	private void loadCommonBitmaps() {
		recycleCommonBitmaps();
		for (int i = 0; i < commonIcons.length; i++) {
			Bitmap bitmap = GoldenFUtils.decodeZoomBmp(this, zoomMatrix,
					this.commonIcons[i]);
			this.commonBitmaps.add(bitmap);
		}
		this.commonFrames.add(this.commonBitmaps.get(0));
		this.commonFrames.add(this.commonBitmaps.get(1));
		this.commonFrames.add(this.commonBitmaps.get(2));
		this.commonFrames.add(this.commonBitmaps.get(1));
		this.commonFrames.add(this.commonBitmaps.get(0));
		this.commonAltFrames.add(this.commonBitmaps.get(3));
		this.commonAltFrames.add(this.commonBitmaps.get(4));
		this.commonAltFrames.add(this.commonBitmaps.get(5));
		this.commonAltFrames.add(this.commonBitmaps.get(4));
		this.commonAltFrames.add(this.commonBitmaps.get(3));
	}

	/**
	 * Recycles the six sources and empties both frame lists built from them.
	 */
	private void recycleCommonBitmaps() {
		for (Bitmap bitmap : this.commonBitmaps) {
			GoldenFUtils.recycleBitmap(bitmap);
		}
		this.commonBitmaps.clear();
		this.commonFrames.clear();
		this.commonAltFrames.clear();
	}

	/**
	 * Decodes the four update frames in icon order; animateUpdateButton indexes them directly.
	 */
	private void loadUpdateBitmaps() {
		recycleUpdateBitmaps();
		for (int i = 0; i < updateIcons.length; i++) {
			Bitmap bitmap = GoldenFUtils.decodeZoomBmp(this, zoomMatrix,
					this.updateIcons[i]);
			this.updateBitmaps.add(bitmap);
		}
	}

	/**
	 * Logs the analytics account out, clears rooms, drops the server connection, deletes the
	 * cached user head and releases the platform SDK if this activity obtained one.
	 */
	static void releaseAccount(LobbiesActivity activity) {
		DCAccount.logout();
		RoomManager.getInstance().clear();
		ConnectionManager.getInstance().disconnect();
		GoldenFUtils.deleteGameUserHead();
		if (activity.sdkManager != null) {
			activity.sdkManager.recycle();
		}
	}

	/**
	 * Recycles each update frame; animateUpdateButton's isRecycled check keeps recycled frames off
	 * the button.
	 */
	private void recycleUpdateBitmaps() {
		for (Bitmap bitmap : this.updateBitmaps) {
			GoldenFUtils.recycleBitmap(bitmap);
		}
	}

	// 保存用户ID并设置推送的定时广播
	static void schedulePushAlarm(LobbiesActivity activity) {
		// Saves the user id as "userId" in the "push_userId" preferences, then reads "interval" in
		// hours, defaulting to 3.
		activity.prefs = activity.getSharedPreferences("push_userId", Context.MODE_PRIVATE);
		activity.prefs.edit().putString("userId", String.valueOf(GameApplication.getInstance().getUserId())).commit();
		int intervalHours = activity.prefs.getInt("interval", 3);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, PushReceiver.class);
		intent.setAction("com.dz.zjh.conn.alarm.action");
		PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		// Cancels any earlier alarm built on an equal intent, so repeated calls replace the
		// schedule instead of stacking alarms.
		alarmManager.cancel(broadcast);
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// Start is today at hour 0 and minute 0, already in the past, so AlarmManager fires at
		// once and then repeats; 3 hours gives 3 × 3,600,000 = 10,800,000 ms.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), intervalHours * 60 * 60 * 1000, broadcast);
	}

	/**
	 * Decodes roomIcons after any swaps onCreate made; index i here is tile i in setupPages.
	 */
	private void loadRoomBitmaps() {
		recycleRoomBitmaps();
		for (int i = 0; i < roomIcons.length; i++) {
			Bitmap bitmap = GoldenFUtils.decodeZoomBmp(this, zoomMatrix,
					this.roomIcons[i]);
			this.roomBitmaps.add(bitmap);
		}
	}
	
	public final void notifyRefresh() {
		// Posts message 16 to refreshHandler.
		this.refreshHandler.obtainMessage(16).sendToTarget();
	}
	/**
	 * Takes a string resource id; both buttons go to listeners bound to this activity.
	 */
	public final void showMessageDialog(int showMessageID) {

		new AlertDialog.Builder(this)
				.setMessage(showMessageID)
				.setPositiveButton("确定", new MessageOkListener(this))
				.setNegativeButton("取消", new LobbyMessageCancelListener(this)).show();
	}

	/**
	 * Entry needs at least the room's low limit in gold; a shortfall opens the charge prompt for
	 * the difference, and a null room only toasts.
	 */
	public final void enterApRoom(RoomInfo roomInfo) {
		if (roomInfo != null) {
			int userBeans = GameApplication.getInstance().getGold();
			int lowEnterBeans =  roomInfo.getLowEnterBeans();
			if (userBeans < lowEnterBeans) {
				showChargeDialog(lowEnterBeans - userBeans);
			} else {
				Intent intent = new Intent(this, ApActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("dwRoomIndex", roomInfo.getRoomIndex());
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		} else {
			Toast.makeText(this, "没有对应的房间！", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Unlike onGoldResult, reads "gold" straight from the JSON and posts message 7; a non-zero
	 * "succ" is ignored silently.
	 */
	public final void onGoldUpdated(JsonResponse response) {
		try {
			JSONObject data = response.getJson();
			int returnCode = data.getInt("succ");
			if (returnCode == 0) {
				GameApplication.getInstance().setGold(data.getInt("gold"));
				this.messageHandler.sendEmptyMessage(7);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public final ResponseListener getResponseListener() {
		return this.responseListener;
	}
	public final void enterVcrRoom(RoomInfo roomInfo) {
		// Enters without a gold check and passes both the room index and the VCR room id held by
		// GameApplication.
		Intent intent = new Intent(this, VCRActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("dwRoomIndex", roomInfo.getRoomIndex());
		bundle.putLong("roomId", GameApplication.getInstance().getVcrRoomId());
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	/**
	 * Tears down the account, rooms, connection and SDK, then CLEAR_TOP returns to the logo screen
	 * and this lobby finishes.
	 */
	public final void logoutToLogo() {
		DCAccount.logout(); 
		RoomManager.getInstance().clear();
		ConnectionManager.getInstance().disconnect();
		SolvarioSDKManager.getInstance(this).recycle();
		Intent intent = new Intent();
		intent.setClass(this, LogoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	public final void enterWrcRoom(RoomInfo roomInfo) {
		if (roomInfo != null) {
			int userBeans = GameApplication.getInstance().getGold();
			int lowEnterBeans =  roomInfo.getLowEnterBeans();
			
			if (userBeans < lowEnterBeans) {
				showChargeDialog(lowEnterBeans - userBeans);
			} else {
				Intent intent = new Intent(this, WrcActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("dwRoomIndex", roomInfo.getRoomIndex());
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		} else {
			Toast.makeText(this, "没有对应的房间！", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Same teardown as logoutToLogo, but marks the intent with "switch" and first finishes every
	 * tracked activity. The cast means the tracked list may hold only BaseActivity entries or
	 * nulls.
	 */
	public final void restartToLogo() {
     
        //清除sdk资源       
        DCAccount.logout();  //退出dc统计sdk
        RoomManager.getInstance().clear(); //清除房间管理者资源
        ConnectionManager.getInstance().disconnect(); //清除网络管理者资源
        SolvarioSDKManager.getInstance(this).recycle();  //退出sdk
        
		Intent intent = new Intent();
		// 传递数据
		intent.putExtra("switch", true);
		intent.setClass(this, LogoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		//关闭所有Activity
        for (int i = 0; i < GameApplication.getInstance().getActivityList().size(); i++) {
        	if (GameApplication.getInstance().getActivityList().get(i) != null) {
        		BaseActivity activity = (BaseActivity) GameApplication.getInstance().getActivityList().get(i);
        		activity.finish();
        	}
        }
        // Cleared after finishing so the list no longer refers to closed activities.
        GameApplication.getInstance().getActivityList().clear();
		
		startActivity(intent);
		
		finish();
		
	}
	public final void enterGameRoom(RoomInfo roomInfo) {
		if (roomInfo != null) {
			// The room name is logged as an event before any gold checks, so refused entries are
			// counted too.
			EventLogger.onEvent("lobbies entry room", roomInfo.getRoomName());
			AppLogger.log("entryMain", "time-->" + System.currentTimeMillis());
			
			int gameType = roomInfo.getGameType();
			int userBeans = GameApplication.getInstance().getGold();
			// Rules by type: game 0 / room 1 needs low ≤ gold ≤ high, with high 0 meaning no cap
			// (low 1000, high 50000 and gold 60000 gives the "higher room" toast). Game 1 / room 1
			// needs the apply cost, room type 2 needs the low limit, and any other room enters
			// unchecked.
			if (gameType == 0 && roomInfo.getRoomType() == 1) {
				int highEnterBeans = roomInfo.getHighEnterBeans();
				int lowEnterBeans =  roomInfo.getLowEnterBeans();
				GoldenFUtils.DebugLog("highEnterBeans = " + highEnterBeans);
				GoldenFUtils.DebugLog("lowEnterBeans = " + lowEnterBeans);
				GoldenFUtils.DebugLog("userBeans = " + userBeans);
				if (userBeans < lowEnterBeans) {
					showChargeDialog(lowEnterBeans - userBeans);
					return;
				} else if (userBeans > highEnterBeans && highEnterBeans != 0) { 
					Toast.makeText(this, "请进入更高级的场次！", Toast.LENGTH_LONG).show();
					return;
				}
			} else if (gameType == 1 && roomInfo.getRoomType() == 1) {
				int applyEnterBeans = roomInfo.getApplyCost();
				GoldenFUtils.DebugLog("apply cost = " + applyEnterBeans);
				if (userBeans < applyEnterBeans) {
					showChargeDialog(applyEnterBeans - userBeans);
					return;
				}
			} else if (roomInfo.getRoomType() == 2) {
				int lowEnterBeans = roomInfo.getLowEnterBeans();
				if (userBeans < lowEnterBeans) {
					showChargeDialog(lowEnterBeans - userBeans);
					return;
				}	
			}
			// Only the room index travels to GameActivity; the lobby finishes so it isn't left on
			// the back stack.
			Intent intent = new Intent(this, GameActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("dwRoomIndex", roomInfo.getRoomIndex());
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else {
			GoldenFUtils.DebugLog("no exist room!!");
			Toast.makeText(this, "没有对应的房间！", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Posts message 4 at most once per instance; onCreate already sets loadStarted, so here it
	 * normally does nothing.
	 */
	public final void sendInitialMessage() {
		if (loadStarted == false) {
			this.messageHandler.sendEmptyMessage(4);
			loadStarted = true; // 设置加载状态已经开始
		}
	}
	public final void notifyRoomUpdate() {
		this.messageHandler.sendEmptyMessage(5);
	}
	public final void notifyStateChanged() {
		this.messageHandler.sendEmptyMessage(6);
	}
	public final void notifyOnlineChanged() {
		this.messageHandler.sendEmptyMessage(9);
	}
	public final void setupIndicators() {
		// 装载底部圆点
		if (indicators == null) {
			// Runs only while indicators is null, so the dots are built once; it needs setupPages
			// to have filled pageViews first, and with an empty list it makes a zero-length array
			// that is never rebuilt.
			indicators = new ImageView[pageViews.size()];
			indicatorGroup = (ViewGroup) findViewById(R.id.indicator_viewgroup);
			for (int i = 0; i < indicators.length; i++) {
				indicatorView = new ImageView(this);
				// Each dot is 13×13 pixels with 6-pixel side margins; the one at the saved lobby
				// page gets the selected background.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(13, 13);
				layoutParams.setMargins(6, 0, 6, 0);
				indicatorView.setLayoutParams(layoutParams);

				// 选中当前页对应的圆点
				if (i == GameApplication.getInstance().getLobbyPage()) {
					indicatorView
							.setBackgroundResource(R.drawable.lob_page_slected);
				} else {
					indicatorView
							.setBackgroundResource(R.drawable.lob_page_cancel);
				}
				indicators[i] = indicatorView;
				indicatorGroup.addView(indicators[i]);
			}
		}
	}
	/**
	 * Opens the slot screen with no gold check and closes the lobby.
	 */
	public final void openTigerRoom() {
		startActivity(new Intent(this, SlotActivity.class));
		this.finish();
		GoldenFUtils.DebugLog("Entry Tiger Room !");
	}
	public final void enterWrSlotRoom() {
		// Takes the first room with game type 0 and room type 5, applies the low-limit gold check,
		// and stops; with no such room nothing happens.
		for (int i = 0; i < rooms.size(); i++) {
			if (rooms.get(i).getGameType() == 0
					&& rooms.get(i).getRoomType() == 5) {
				RoomInfo roomInfo = rooms.get(i);
				if (roomInfo != null) {
					int userBeans = GameApplication.getInstance().getGold();
					int lowEnterBeans =  roomInfo.getLowEnterBeans();
					if (userBeans < lowEnterBeans) {
						showChargeDialog(lowEnterBeans - userBeans);
					} else {
						Intent intent = new Intent(this, WrSlotActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("dwRoomIndex", roomInfo.getRoomIndex());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(this, "没有对应的房间！", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			} 
		}
	}
	/**
	 * Both update data and version info must exist; otherwise a toast says there is no update.
	 */
	public final void checkAndShowUpdate() {
		if (GameApplication.getInstance().getUpdateData() == null
				|| GameApplication.getInstance().getVersionInfo() == null) {

			Toast.makeText(this, "没有版本可以更新！", Toast.LENGTH_LONG).show();
			return;
		}
		VersionInfo versionInfo = GameApplication.getInstance().getVersionInfo();
		new AlertDialog.Builder(this)
				.setMessage(
						"有新版" + versionInfo.getNewVersion() + "\n更新内容为：\n"
								+ versionInfo.getDescription())
				.setPositiveButton("确定", new UpdateConfirmListener(this))
				.setNegativeButton("取消", new UpdateCancelListener(this))
				.setOnCancelListener(new UpdateDismissListener(this)).show();

	}

	
	public final void applyBrightness() {
		// Writes the stored brightness to the system setting, then reads it back (defaulting to
		// 255) and applies it to this window as a fraction: 128 gives 0.502. A value of 0 is
		// outside the accepted range, so the window keeps its previous brightness.
		int brightnessValue = GameApplication.getInstance().getBrightness();
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
		int currentBrightness = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
		WindowManager.LayoutParams parameters = getWindow().getAttributes();
		float brightness = currentBrightness / 255.0F;
		if ((brightness > 0.0F) && (brightness <= 1.0F)) {
			parameters.screenBrightness = brightness;
		}
		getWindow().setAttributes(parameters);

		GoldenFUtils.DebugLog("set Brightness: " + brightnessValue);
	}
	@Override
	public void onClick(View view) {
		// Buttons that open another activity don't finish the lobby, unlike room entry, so the
		// player comes back here.
		switch (view.getId()) {
		case R.id.iv_lob_present_in:
			String currentDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(Calendar.getInstance().getTime());
			// Storing today's date marks the present as claimed for refreshLobbyState before the
			// dialog even opens.
			GameApplication.getInstance().setPresentDate(currentDate);
			EventLogger.onEvent("loginPresentsEntry",
					"entry present!");
			int presentId = GameApplication.getInstance().getPresentDay();
			presentDialog = new ActivityDialog(this, presentId,profilePanel);
			presentDialog.show();
			break;
		case R.id.iv_lob_setting:
			SettingDialog settingDialog = new SettingDialog(this);
			settingDialog.setOnDismissListener(new SettingDismissListener(this));
			settingDialog.show();
			break;
		case R.id.iv_lob_play_right:
			// Right moves toward higher pager indices: page 2 goes to 3, 1 to 2 and 0 to 1; page 3
			// has no right neighbour and does nothing.
			if (GameApplication.getInstance().getLobbyPage() == 2) {
				EventLogger.onEvent("LobSwitchRoom", "CommonRoom!");
				roomPager.setCurrentItem(3);
			} else if (GameApplication.getInstance().getLobbyPage() == 1) {
				EventLogger.onEvent("LobSwitchRoom", "HappyRoom!");
				roomPager.setCurrentItem(2);
			} else if (GameApplication.getInstance().getLobbyPage() == 0) {
				EventLogger.onEvent("LobSwitchRoom", "ArenaRoom!");
				roomPager.setCurrentItem(1);
			}
			break;
		case R.id.iv_lob_play_left:
			// Left moves toward lower indices: 2 goes to 1, 3 to 2 and 1 to 0; page 0 does
			// nothing.
			if (GameApplication.getInstance().getLobbyPage() == 2) {
				EventLogger.onEvent("LobSwitchRoom", "CommonRoom!");
				roomPager.setCurrentItem(1);
			} else if (GameApplication.getInstance().getLobbyPage() == 3) {
				EventLogger.onEvent("LobSwitchRoom","ArenaRoom!");
				roomPager.setCurrentItem(2);
			} else if (GameApplication.getInstance().getLobbyPage() == 1) {
				EventLogger.onEvent("LobSwitchRoom", "SupperRoom!");
				roomPager.setCurrentItem(0);
			}
			break;
		case R.id.iv_lob_message:
			EventLogger.onEvent("lobEntryMessage", null);
			startActivity(new Intent(this, MessageActivity.class));
			break;
		case R.id.iv_lob_task:
			EventLogger.onEvent("lobEntryTask", null);
			startActivity(new Intent(this, TaskActivity.class));
			break;
		case R.id.iv_lob_shop:
			EventLogger.onEvent("lobEntryShop", null);
			startActivity(new Intent(this, MarketActivity.class));
			break;
		case R.id.iv_lob_activity:
			EventLogger.onEvent("lobEntryActivity", null);
			startActivity(new Intent(this, ActivityCenter.class));
			break;
		case R.id.iv_lob_help:
			DCEvent.onEvent("大厅_推荐按钮");
			new RecommendFriendDialog(this).show();
			break;
		case R.id.iv_lob_friend:
			EventLogger.onEvent("lobEntryFriend", "entry friend!");
			startActivity(new Intent(this, FriendsActivity.class));
			break;
		case R.id.iv_lob_rank:
			EventLogger.onEvent("lobEntryRank", "entry rank!");
			startActivity(new Intent(this, RankActivity.class));
			break;
		case R.id.iv_lob_charge:
			EventLogger.onEvent("lobbies entry charge", "entry charge");
			// Tells onChargeResult to queue the shop message after this manually opened charge.
			chargeRequested = 1;
			GoldenFUtils.showPayView(this);
			break;
		case R.id.iv_lob_update:
			checkAndShowUpdate();
			break;
		case R.id.iv_notice_show:
			EventLogger.onEvent("lob entry notice", null);
			noticeDialog.show();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on while the lobby is open and publishes the static instance before any
		// work that might read it.
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//常亮
		setContentView(R.layout.game_lobbies);
		instance = this;
		launchIntent = getIntent();
	
		// 平台管理者
		sdkManager = SolvarioSDKManager.getInstance(this);
		sdkManager.isVIP("solvario001");
		
		// Without an initialized GameApplication the process exits at once, before any bitmaps or
		// views are set up.
		if (!GameApplication.getInstance().isInitialized()) {
			System.exit(0);
			return;
		}
		// Starts with no pending text so nothing is shown on the first onResume unless a result
		// parks one.
		messageHolder.setPending(false);
		messageHolder.setMessage(null);
		// Rooms the application reports as unavailable get other tiles; this must happen before
		// loadRoomBitmaps.
		if (!GameApplication.getInstance().hasHappyRoom2()) {
			roomIcons[7] = R.drawable.lob_hroom_5;
		}
		if (!GameApplication.getInstance().hasHappyRoom1()) {
			roomIcons[2] = R.drawable.lob_hroom_6;
		}
		if (!GameApplication.getInstance().hasSpecialRoom3()) {
			roomIcons[11] = R.drawable.lob_sroom_4;
		}
		if (!GameApplication.getInstance().hasHappyRoom3()) {
			roomIcons[8] = R.drawable.lob_hroom_7;
		}	
		//如果没有请求过就进行请求房间信息
		if (GameApplication.getInstance().getLobbyState() == 0) {
			// Lobby state 0 means rooms haven't been requested yet, so it connects and asks the
			// server for them.
			String userKey = GameApplication.getInstance().getUserKey();
			ConnectionManager.getInstance().connect();
			int userID = UserDatabase.getInstance(this).getUserId();
			LoginManager.requestRooms(userID, userKey, responseListener);
		}
		// Rooms come from the shared list, which may still be the earlier copy while the request
		// above is pending; message 5 follows so the handler can refresh.
		rooms = GameApplication.getInstance().getRoomList();
		roomGroups = new RoomGrouper(rooms);
		messageHandler.sendEmptyMessage(0);
		loadStarted = true;
		notifyRoomUpdate();
		// 为大厅的根布局设置背景图
		rootLayout = (RelativeLayout) findViewById(R.id.game_lobbies_layout);
		// The background bitmap is kept so onDestroy can recycle it through backgroundDrawable.
		backgroundBitmap = GoldenFUtils.decodeBitmap(this, R.drawable.lob_bg);
		backgroundDrawable = new BitmapDrawable(backgroundBitmap);
		if (rootLayout != null && backgroundDrawable != null) {
			rootLayout.setBackgroundDrawable(backgroundDrawable);
		}
		// 位图缩放
		zoomMatrix = GoldenFUtils.initBitmapZoom(this);
		loadRoomBitmaps(); // 加载房间图标
		loadUpdateBitmaps();
		loadArenaBitmaps();
		loadCommonBitmaps();
		loadHappyBitmaps();
		loadMoreBitmaps();

		presentButton = (ImageView) findViewById(R.id.iv_lob_present_in);
		presentButton.setOnClickListener(this);
		messageButton = (ImageView)findViewById(R.id.iv_lob_message);
		messageButton.setOnClickListener(this);
		taskButton = (ImageView)findViewById(R.id.iv_lob_task);
		taskButton.setOnClickListener(this);
		shopButton = (ImageView)findViewById(R.id.iv_lob_shop);
		shopButton.setOnClickListener(this);
		activityButton = (ImageView)findViewById(R.id.iv_lob_activity);
		activityButton.setOnClickListener(this);
		helpButton = (ImageView) findViewById(R.id.iv_lob_help);
		helpButton.setOnClickListener(this);
		settingButton = (ImageView) findViewById(R.id.iv_lob_setting);
		settingButton.setOnClickListener(this);
		friendButton = (ImageView)findViewById(R.id.iv_lob_friend);
		friendButton.setOnClickListener(this);
		rankButton = (ImageView)findViewById(R.id.iv_lob_rank);
		rankButton.setOnClickListener(this);
		chargeButton = (ImageView)findViewById(R.id.iv_lob_charge);
		chargeButton.setOnClickListener(this);
		playLeftButton = (ImageView) findViewById(R.id.iv_lob_play_left);
		playLeftButton.setOnClickListener(this);
		playRightButton = (ImageView) findViewById(R.id.iv_lob_play_right);
		playRightButton.setOnClickListener(this);
		
		//CMGE
		cmgeButton = (ImageView)findViewById(R.id.iv_lob_cmge_in);
		cmgeButton.setOnClickListener(this);
		cmgeButton.setVisibility(View.GONE);
			
		updateButton = (ImageView)findViewById(R.id.iv_lob_update);
		updateButton.setOnClickListener(this);
		// The update button appears only when update data exists, matching the check in
		// animateUpdateButton.
		if (GameApplication.getInstance().getUpdateData() == null) {
			updateButton.setVisibility(View.GONE);
		}
		noticeButton = (ImageView) findViewById(R.id.iv_notice_show);
		noticeButton.setClickable(true);
		noticeButton.setOnClickListener(this);
		
		
		messageNewBadge = (ImageView)findViewById(R.id.iv_lob_message_new);
		messageNewBadge.setVisibility(View.INVISIBLE);
		friendNewBadge = ((ImageView)findViewById(R.id.iv_lob_friend_new));
		friendNewBadge.setVisibility(View.INVISIBLE);
		// The pager and clock are found here because setupPages and refreshLobbyState use them.
		roomPager = (ViewPager)findViewById(R.id.vPager);
		timeText = (TextView)findViewById(R.id.tv_system_time);
		
		loadingDialog = new CommonProgressDialog(this);
		noticeDialog = new NoticeDialog(this);
		
		ViewGroup profileView = (ViewGroup) findViewById(R.id.vg_profile_title);
		ImageView profileBg = (ImageView) profileView.findViewById(R.id.iv_profile_in_bg);
		this.profilePanel = new ProfileStyler(this);
		this.profilePanel.setContainer(profileView)
						 .setAvatarView(profileBg)
						 .bind(ProfileStyle.FOR_COMMON);
		// Builds the hall speaker panel and registers it as "HALL" in the view registry.
		ViewGroup speakerBox = (ViewGroup) findViewById(R.id.speaker_box);
		View controllingView = findViewById(R.id.focus_clear);
		View speakerBtn= speakerBox.findViewById(R.id.speaker_btn);
		ViewRegistry viewRegistry = ViewRegistry.getInstance(this);
		SpeakerPanel speakerPanel = new SpeakerPanel();
		speakerPanel.setContainer(speakerBox)
					.setButton(speakerBtn)
					.setFocusView(controllingView)
					.setStyle(SpeakerStyle.FOR_HALL);
		speakerPanel.attach(this);
		viewRegistry.register("HALL", speakerPanel);
		// Needs the frame lists loaded above, otherwise every frame getter returns null.
		updatePlayButtons(GameApplication.getInstance().getLobbyPage());
		
		setupPages();

		// Started after every view and bitmap it might touch exists; onPause and onResume pause
		// and resume it.
		updateThread = new LobbyUpdateThread(this, "lobbies update thread");
		updateThread.startWork();
		
		GameApplication.getInstance().setStateHandler(new GameStateCallback(this));
		// Shows why the player came back to the lobby, taken from the lobby state some other
		// screen left behind; state 10 goes through message 15.
		switch (GameApplication.getInstance().getLobbyState()) {
		case 2:
			showToast("获取房间信息失败！");
			break;
		case 3:
			showToast("进入房间失败！");
			break;
		case 4:
			showToast("网络中断，请重新登陆！");
			break;
		case 5:
			showToast("金币不足！被踢出房间！");
			break;
		case 6:
			showToast("对不起，由于您长时间未准备，系统请您离开房间！");
			break;
		case 7:
			showMessageDialog(R.string.game_auth_fail_100);
			break;
		case 8:
			showMessageDialog(R.string.game_auth_fail_103);
			break;
		case 9:
			showMessageDialog(R.string.game_auth_fail_110);
			break;
		case 11:
			showToast("金币不足，无法进入此房间！");
			break;
		case 10:
			messageHandler.sendEmptyMessage(15);
			break;
		default:
			break;

		}
		
		//清空状态
		GameApplication.getInstance().setLobbyState(0);
		
		//下载头像
		int userId = GameApplication.getInstance().getUserId();
		// The avatar is saved as <userId>.jpg in the friend head folder and fetched from the
		// configured picture host under avatar/ plus the user's directory.
		String localAddress = GoldenFUtils.getFriendUserHeadPath() + "/"
				+ userId + ".jpg";
		String head = GoldenFUtils.getDir(userId) + "/";
		PicDownloadThread.getInstance().enqueue(
				Config.getString("network.down.pic.url")
						+ "avatar/" + head + userId + ".jpg", localAddress,
				new AvatarHandler(this));
		
		// 初始化
		liveListener = new FenberixListener(null);
		// The live SDK is set up on a background thread so onCreate doesn't wait on it.
		new Thread(new FenberixInitRunnable(this), "init Fenberix").start();
		
		// Applies three swaps to the session key, innermost (1, 8) first, then (5, 13), then (6,
		// 24).
		swappedUserKey = GoldenFUtils.swap(6, 24, GoldenFUtils.swap(5, 13, GoldenFUtils.swap(1, 8, GameApplication.getInstance().getSessionKey())));
		new Thread(new StartupRunnable(this)).start();
		
	}
	@Override
	protected void onDestroy() {
		// Clears the static reference first so static callers stop finding this lobby, then stops
		// the worker thread and cancels outstanding room, user and gold requests.
		instance = null;
		updateThread.stopWork();

		LoginManager.cancelRoomTask();
		LoginManager.cancelUserTask();
		LoginManager.cancelGoldTask();
		WaitDialogManager.release();
		GameApplication.getInstance().setStateHandler(null);
		
		if (rootLayout != null) {
			// The background is detached from the layout before its bitmap is recycled, so the
			// view never draws a recycled bitmap.
			rootLayout.setBackgroundResource(0);
		}
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
			backgroundDrawable.getBitmap().recycle();
			backgroundDrawable = null;
		}
		recycleRoomBitmaps();
		recycleUpdateBitmaps();
		recycleCommonBitmaps();
		recycleArenaBitmaps();
		recycleHappyBitmaps();
		recycleMoreBitmaps();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPressBack = false;
		switch (keyCode) {
		
		// Back is always consumed and asks for exit confirmation; every other key goes to the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(this).setMessage("确定退出应用吗？")
			.setPositiveButton("确定",new ExitConfirmListener(this))
			.setNegativeButton("取消",new ExitCancelListener(this)).show();
			isPressBack = true;
			break;
		default:
			isPressBack =super.onKeyDown(keyCode, event);
			break;
		}
		return isPressBack;
	}
	@Override
	protected void onPause() {
		GoldenFUtils.DebugLog("onPause");
		// Pauses the worker, stops lobby music and detaches messageHandler from the application,
		// so nothing is posted here while the screen is hidden.
		updateThread.pauseThread();
		
		GoldenFUtils.stopLobBGMusic();
		GameApplication.getInstance().setMessageHandler(null);
		super.onPause();
		DCAgent.onPause(this); //dc统计
	}
	@Override
	protected void onResume() {
		GoldenFUtils.DebugLog("onResume");
		updateThread.resumeThread();
		// Rebinding refreshes the profile gold and gems, which may have changed in another screen.
		if (profilePanel != null) {
			profilePanel.bind(ProfileStyle.FOR_COMMON);
		}
		GoldenFUtils.playLobBGMusic(this);
		super.onResume();
		
		// Parked text is shown once; clearing the flag keeps it from coming back on the next
		// resume.
		if (messageHolder.isPending() && messageHolder.getMessage() != null) {
			new AlertDialog.Builder(this)
					.setMessage(messageHolder.getMessage())
					.setPositiveButton("确定", new MessageDialogListener(this))
					.show();
			messageHolder.setPending(false);
		}
		
		// Reattached on every resume to match the detach in onPause.
		GameApplication.getInstance().setMessageHandler(messageHandler);
		DCAgent.onResume(this); //dc统计
		AppLogger.log("Lob", "onResume-time->" + System.currentTimeMillis());
		
		if (launchIntent == null) {
			return;
		}
	  
		// A launch intent with "isRestart" and a room sends the player straight back into that
		// room on every resume.
		boolean isRestart = launchIntent.getBooleanExtra("isRestart", false);
	  
		if(!isRestart)
			return;
	  
		RoomInfo roomInfo = (RoomInfo) launchIntent.getSerializableExtra("roomInfo");
		if (roomInfo == null) {
			return;
		} else {
			enterGameRoom(roomInfo);
		}
	}

}
