/*
 * Runs a four-tab help screen. Tapping a tab button sets currentTab and calls showTab, which marks
 * that button selected, puts a cropped strip of a shared bitmap behind the button row, and
 * inflates the tab's layout into the scroll view. Cropped strips are cached per tab and, with the
 * full-screen background, recycled in onDestroy. Two tabs carry forms: the contact tab sends a
 * length-checked help message through MessageSender, and the third tab texts a share link to a
 * phone number. That link encodes the user id, the current hour and the number. onClick routes
 * both the tab switches and the form sends.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.evteza.GoldenFlower.util.SmsSender;
import com.evteza.core.manager.SessionManager;
import com.evteza.core.net.MessageSender;
import com.zrspysz.dz.R;

import java.net.URLEncoder;

/**
 * Serves as the click listener for the four tab buttons and for the send buttons inflated into
 * tabs, so every click reaches onClick keyed by view id.
 */
public class HelpCenter extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout rootLayout;
	private ImageView backButton;
	private BitmapDrawable backgroundDrawable;
	
	/**
	 * The indices run from 0 to 3. They also serve as slots in tabDrawableCache, whose length is
	 * 4, and as the multiplier in the crop offset of getTabBackground.
	 */
	private final static int FAQ_INDEX = 0;
	private final static int RULE_INDEX = 1;
	private final static int STATE_INDEX = 2;
	private final static int CONT_INDEX = 3;
	
	private ImageView faqButton, ruleButton, stateButton, contButton;
	private ViewGroup buttonBox;
	//currently selected tab
	private int currentTab = FAQ_INDEX;
	//content container
	private ScrollView contentBox;
	
	//title    图片缓存
	private Bitmap backgroundBitmap;
	/**
	 * Holds one cropped strip per tab index, created on first use and null until then.
	 */
	private BitmapDrawable[] tabDrawableCache;
	private ProfileStyler profileStyler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center);
		
		rootLayout = (RelativeLayout) this.findViewById(R.id.hcbg);
		
		// Decoded once per activity; the null check below guards only the background assignment.
		backgroundDrawable = new BitmapDrawable(GoldenFUtils.decodeRawResource(this, R.drawable.lob_bg, null));
		if(rootLayout != null && backgroundDrawable != null) {
			rootLayout.setBackgroundDrawable(backgroundDrawable);
		}
		
		backButton = (ImageView) findViewById(R.id.iv_lob_game_back);
		backButton.setOnClickListener(new BackClickListener(this));		
		
		buttonBox = (ViewGroup) findViewById(R.id.hc_btn_box);
		faqButton = (ImageView) buttonBox.findViewById(R.id.btn_faq);
		ruleButton = (ImageView) buttonBox.findViewById(R.id.btn_rule);
		stateButton = (ImageView) buttonBox.findViewById(R.id.btn_state);
		contButton = (ImageView) buttonBox.findViewById(R.id.btn_cont);
		
		faqButton.setOnClickListener(this);
		ruleButton.setOnClickListener(this);
		stateButton.setOnClickListener(this);
		contButton.setOnClickListener(this);
		
		contentBox = (ScrollView) findViewById(R.id.hc_content_box);


		//add title
		ViewGroup header = (ViewGroup)findViewById(R.id.vg_profile_title);
		ImageView avatarView = (ImageView)header.findViewById(R.id.iv_profile_in_bg);
		profileStyler = new ProfileStyler(this);
		profileStyler.setContainer(header).setAvatarView(avatarView).bind(ProfileStyle.FOR_COMMON);
		
		// Builds the FAQ tab first, since currentTab starts at FAQ_INDEX.
		showTab();
		
		// The single %s is later filled with the complete share URL by String.format in onClick.
		shareText = "《炸金花手机版》： %s <-点击下载安装！";
		shareUrl = "http://downloads.example/dc/d";
		
		// Registers a listener, built with this activity, on the session manager's responses.
		SessionManager.getInstance().addResponseListener(new SmsShareInitListener(this));
	}

	private EditText friendNumberInput;
	
	String shareText;
	String shareUrl;
	
	private void showTab() {
		switch (currentTab) {
		case FAQ_INDEX:
			faqButton.setSelected(true);
			ruleButton.setSelected(false);
			stateButton.setSelected(false);
			contButton.setSelected(false);
			buttonBox.setBackgroundDrawable(getTabBackground());
			break;
		case RULE_INDEX:
			faqButton.setSelected(false);
			ruleButton.setSelected(true);
			stateButton.setSelected(false);
			contButton.setSelected(false);
			buttonBox.setBackgroundDrawable(getTabBackground());
			break;
		case STATE_INDEX:
			faqButton.setSelected(false);
			ruleButton.setSelected(false);
			stateButton.setSelected(true);
			contButton.setSelected(false);
			buttonBox.setBackgroundDrawable(getTabBackground());
			break;
		case CONT_INDEX:
			faqButton.setSelected(false);
			ruleButton.setSelected(false);
			stateButton.setSelected(false);
			contButton.setSelected(true);
			buttonBox.setBackgroundDrawable(getTabBackground());
			break;
		default:
			break;
		}
		
		// A ScrollView may hold only one direct child, so the old tab content must be removed
		// before the new view is added.
		contentBox.removeAllViews();
		
		View content = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		switch (currentTab) {
		case FAQ_INDEX:
			content = inflater.inflate(R.layout.hc_faq, null);
			break;
		case RULE_INDEX:
			content = inflater.inflate(R.layout.hc_rule, null);
			break;
		case STATE_INDEX:
			content = inflater.inflate(R.layout.hc_state, null);
			// These views are looked up again on every inflation, because removeAllViews discarded
			// the previous ones.
			content.findViewById(R.id.send_recommend_msg).setOnClickListener(this);
			friendNumberInput = (EditText)content.findViewById(R.id.friend_number);
			break;
		case CONT_INDEX:
			content = inflater.inflate(R.layout.hc_cont, null);
			
			TextView textView = (TextView)content.findViewById(R.id.version);
			textView.setText("当前版本号：v" + GameApplication.getInstance().getVersionName());
			
			content.findViewById(R.id.send_help_msg).setOnClickListener(this);
			helpMsgContent = (EditText)content.findViewById(R.id.help_msg_content);
			helpMsgContent.setOnEditorActionListener(new HelpEditorActionListener(this));
			break;
		default:
			break;
		}
		
		contentBox.addView(content);
	}
	
	/**
	 * Crops a band from the top of the source bitmap, scaling fixed coordinates by source width
	 * over 1460. For example, a 730-pixel source gives scale 0.5, so tab 1 crops x = (620-202)*0.5
	 * = 209, width 386 and height 22. At scale 1.0, tab 3 crops x = 14 and width 773.
	 */
	private Drawable getTabBackground() {
		// Guards the lazy creation of both the array and the source bitmap.
		synchronized (this) {
			if (tabDrawableCache == null) {
				tabDrawableCache = new BitmapDrawable[4];
			}
			
			BitmapDrawable drawable = tabDrawableCache[currentTab];
			if (drawable != null) {
				return drawable;
			} else { //not in cache
				//load source bitmap
				if (backgroundBitmap == null) {
					// Decoded on the first cache miss and reused for later tabs until onDestroy.
					backgroundBitmap = GoldenFUtils.decodeRawResource(this, R.drawable.rank_title_bg, null);
				}
				//compute position
				double scale = backgroundBitmap.getWidth() * 1.0 / 1460;
				int x = (int) ((620 - 202 * currentTab) * scale);
				int y = 0;
				int w = (int) (773 * scale);
				int h = (int) (44 * scale);
				Bitmap bitmap = Bitmap.createBitmap(backgroundBitmap, x, y, w, h);
				
				tabDrawableCache[currentTab] = new BitmapDrawable(bitmap);
				
				return tabDrawableCache[currentTab];
			}
		}
	}
	
	EditText helpMsgContent;
	
	/**
	 * Sends the help message typed in the contact tab.
	 */
	final void sendHelpMessage() {
		// Does nothing until the contact tab has been shown. Input whose trimmed length is 0 or
		// over 120 is rejected with a toast; otherwise the text is sent untrimmed and the field is
		// cleared.
		if(helpMsgContent != null) {
			String helpMsg = helpMsgContent.getEditableText().toString();
			if (helpMsg.trim().length() == 0) {
				Toast.makeText(this, "不能发送空消息!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (helpMsg.trim().length() > 120) {
				Toast.makeText(this, "字数太多，请不要超过120个字。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			MessageSender.send(helpMsg);
			
			helpMsgContent.getEditableText().clear();
			Toast.makeText(this, "发送成功!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_faq:
			currentTab = FAQ_INDEX;
			showTab();
			break;
		case R.id.btn_rule:
			currentTab = RULE_INDEX;
			showTab();
			break;
		case R.id.btn_state:
			currentTab = STATE_INDEX;
			showTab();
			break;
		case R.id.btn_cont:
			currentTab = CONT_INDEX;
			showTab();
			break;
		case R.id.send_help_msg:
			sendHelpMessage();
			break;
		case R.id.send_recommend_msg:
			if (friendNumberInput != null) {
				// Trims the input and removes inner spaces, so "138 0000 0000" becomes
				// "13800000000". That passes the check below, which requires a 1 followed by
				// exactly ten digits.
				String friendNumber = friendNumberInput.getEditableText().toString().trim().replaceAll(" ", "");
				if (friendNumber != null) {
					if (!friendNumber.matches("1[0-9]{10}")) {
						Toast.makeText(this, 
								"请填写常见11位手机号码, 例如 1378058XXXX " + friendNumber, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				GameApplication app = GameApplication.getInstance();
				long userid = app.getUserId();
				// For example, user 42 at 18,000,000 ms gives "42:5:13800000000"; the middle field
				// is whole hours since the epoch.
				String spreadInfo = userid + ":" + System.currentTimeMillis() / (3600 * 1000) + ":" + friendNumber;
				String encoded = new String(Base64.encode(spreadInfo.getBytes(), Base64.NO_WRAP));
				// Base64 output can contain +, / and =, so it is URL-encoded before being appended
				// as the s parameter.
				String url = URLEncoder.encode(encoded);
				url = shareUrl + "?s=" + url;
				SmsSender.send(friendNumber, String.format(shareText, url));
				friendNumberInput.getEditableText().clear();
				// Reported only after the SMS has been handed off and the field cleared.
				SessionManager.getInstance().reportSmsShare();
				Toast.makeText(this, "发送成功!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "输入框为空", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		//释放各种图片等
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if (tabDrawableCache != null) {
			for (int i = 0; i < tabDrawableCache.length; i++) {
				BitmapDrawable drawable = tabDrawableCache[i];
				if (drawable != null) {
					drawable.setCallback(null);
					// Each cached strip owns the bitmap produced by createBitmap, so it is
					// recycled here separately from the source.
					drawable.getBitmap().recycle();
				}
				tabDrawableCache[i] = null;
			}
		}
		if (rootLayout != null) {
			// Clears the layout background before the bitmap of its drawable is recycled below, so
			// the view no longer refers to it.
			rootLayout.setBackgroundResource(0);
		}
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
			backgroundDrawable.getBitmap().recycle();
			backgroundDrawable = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so that DCAgent sees each pause and resume of this screen.
		DCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(this);
	}
	
}
