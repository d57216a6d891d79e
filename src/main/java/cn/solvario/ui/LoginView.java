/*
 * Builds a login panel entirely in code: a title logo, then a scrolling body with account and
 * password rows, an auto-login checkbox, change-password and forgot-password links, register and
 * login buttons, and customer-service contact lines. Each clickable view built here uses this
 * panel as its listener, and onClick dispatches on the view's numeric id. The panel handles the
 * password visibility toggle and the persisted auto-login checkbox itself, and hands most other
 * ids to listener objects that callers set. During construction it reads the SaveSetting
 * preferences to decide whether to show an AutoLoginDialog, then records one more showing. Callers
 * read or prefill the credentials through the accessors and can close the dialog with
 * dismissAutoLoginDialog.
 */
package cn.solvario.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solvario.sdk.CmgeAppService;
import cn.solvario.sdk.task.TaskExecutor;
import cn.solvario.sdk.util.DisplayUtil;
import cn.solvario.sdk.util.DrawableUtil;
import cn.solvario.sdk.util.Logger;
import cn.solvario.sdk.util.ResourceLoader;

public class LoginView extends BasePanel implements OnClickListener{
	/**
	 * Its image mirrors the persisted "isCheck" flag: login_check_pressed.png when set,
	 * login_check.png when cleared.
	 */
	private ImageView rememberCheckBox;
	public EditText accountInput;
	private ImageView passwordToggle;
	public EditText passwordInput;
	private Button registerButton;
	Button loginButton;
	Activity activity;
	/**
	 * True while the password field uses the masked input type; it starts true in buildLayout and
	 * flips on each click of id 10002.
	 */
	private boolean passwordHidden;
	/**
	 * Chosen at construction; false makes buildLayout always show the dialog and schedule
	 * noAccountTask, true makes the dialog depend on the stored count and the checkbox.
	 */
	private boolean hasAccount;
	/**
	 * Stored show count at which buildLayout skips the dialog for an existing account; being
	 * public static, one value is shared by every instance.
	 */
	public static int autoLoginOff = 1;
	/**
	 * Cached "isCheck" value; the 10004 click re-reads it from prefs before flipping, so the
	 * stored value is what counts.
	 */
	private boolean rememberChecked;
	public LinearLayout forgotPasswordRow;
	private TextView forgotPasswordView;
	public ImageView passwordIcon;
	public ImageView accountDropdown;
	public LinearLayout accountRow;
	public AutoLoginDialog autoLoginDialog;
	private TextView hotRecommendView;
	private int autoLoginCount;
	Button trialButton;
	/**
	 * Assigned only near the end of buildLayout, so the 10004 click handler can use it because
	 * clicks arrive after construction.
	 */
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	/**
	 * Bound to the constructing thread's looper; noAccountTask is posted here after a 3 second
	 * delay, and AutoLoginCountdown posts autoLoginTask here when its countdown finishes.
	 */
	Handler handler = new Handler();
	private Runnable noAccountTask = new NoAccountTask(this);
	Runnable autoLoginTask = new AutoLoginTask(this);
	private OnClickListener accountListener;
	private OnClickListener trialListener;
	private OnClickListener loginListener;
	private OnClickListener autoLoginListener;
	/**
	 * Receives clicks for ids 10001, 10003, 10005, 10006, 10009 and 10010, so it has to tell them
	 * apart by v.getId(); while it is null those clicks do nothing.
	 */
	private OnClickListener generalClickListener;
	private OnClickListener extraListener;


	/**
	 * hasAccount and activity are assigned before buildLayout because it reads both of them.
	 */
	public LoginView(Activity activity, boolean hasAccount,boolean isUser ) {
		super(activity, isUser);
		this.hasAccount = hasAccount;
		this.activity = activity;
		buildLayout();
	}

	@Override
	public void onClick(View v) {
		

		Logger.d(v.getId());
		// Ids come from setId calls in buildLayout, except 110, which this panel never assigns to
		// any of its own views.
		switch (v.getId()) {
			case 110:
				// Closes the auto-login dialog, then runs a ServerRequestTask off the UI thread on
				// TaskExecutor.
				autoLoginDialog.cancel();
				TaskExecutor.getInstance().execute(new ServerRequestTask(this));
				break;
			case 10001:
				if (generalClickListener != null) {
					generalClickListener.onClick(v);
				}
				break;
			case 10002:
				// Flips between plain and masked text and swaps the eye icon to match: cansee.png
				// while the text is shown, nosee.png while it is hidden.
				if (passwordHidden) {
					passwordToggle.setBackgroundDrawable(ResourceLoader.getDrawable(activity,
							"solvario_res/cansee.png"));
					passwordInput
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordHidden = false;
					break;
				} else {
					passwordToggle.setBackgroundDrawable(ResourceLoader.getDrawable(activity,
							"solvario_res/nosee.png"));
					passwordInput
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordHidden = true;
					break;
				}

			case 10003:
				if (generalClickListener != null) {
					generalClickListener.onClick(v);
				}
				break;
			case 10004:
				// Defaults to true when nothing is stored, the same default buildLayout uses, so
				// the first tap turns auto-login off.
				rememberChecked = prefs.getBoolean("isCheck", true);
				if (rememberChecked) {
					prefsEditor.putBoolean("isCheck", false);
					// commit writes synchronously, so the new flag is already on disk before the
					// icon changes.
					prefsEditor.commit();
					rememberCheckBox.setBackgroundDrawable(ResourceLoader.getDrawable(activity,
							"solvario_res/login_check.png"));
					break;
				} else {
					prefsEditor.putBoolean("isCheck", true);
					prefsEditor.commit();
					rememberCheckBox.setBackgroundDrawable(ResourceLoader.getDrawable(activity,
							"solvario_res/login_check_pressed.png"));
					break;
				}
			case 10005:
				if (generalClickListener != null) {
					generalClickListener.onClick(v);
				}
				break;
			case 10006:
				if (generalClickListener != null) {
					generalClickListener.onClick(v);
				}

				break;
			case 10007:
				// A manual login or trial tap first reaches its listener, then stops a running
				// auto-login so the two paths do not both proceed.
				if (loginListener != null) {
					loginListener.onClick(v);
				}
				if (autoLoginDialog!=null&&autoLoginDialog.isShowing()) {
					autoLoginDialog.stopAutoLogin();
				}
				break;
			case 10008:
				if (trialListener != null) {
					trialListener.onClick(v);
				}
				if (autoLoginDialog!=null&&autoLoginDialog.isShowing()) {
					autoLoginDialog.stopAutoLogin();
				}
				break;

			case 10009:
				if (generalClickListener != null) {
					generalClickListener.onClick(v);
				}
				break;
			case 10010:
				if (generalClickListener != null) {
					generalClickListener.onClick(v);
				}
				break;

		}
	}

	/**
	 * Views are created and attached in a fixed order. The two input rows go into inputRows
	 * first, and inputRows is only inserted into inputArea near the end. -1 and -2 are
	 * MATCH_PARENT and WRAP_CONTENT.
	 */
	private void buildLayout() {
		LinearLayout body = new LinearLayout(activity);
		body.setOrientation(LinearLayout.VERTICAL);
		LinearLayout inputRows = new LinearLayout(activity);
		inputRows.setOrientation(LinearLayout.VERTICAL);
		inputRows.setGravity(Gravity.CENTER_HORIZONTAL);
		// 帐号输入框开始
		accountRow = new LinearLayout(activity);
		inputRows.addView(accountRow, -1, -2);
		accountRow.setGravity(Gravity.CENTER_VERTICAL);
		accountRow.setBackgroundDrawable(ResourceLoader.getNinePatch(activity,
				"chargebackgrd.9.png"));
		// Wrap-content width with weight 1 lets each input stretch over the row space left between
		// its icon and its right-hand image; height is fixed at 35dp.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-2,
				DisplayUtil.dip2px(activity, 35));
		params1.weight = 1f;
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2,
				-2);
		// Shared by the account and password icons; the later reassignment at the title does not
		// touch views that already hold this object.
		params2.leftMargin = DisplayUtil.dip2px(activity, 10);
		ImageView accountIcon = new ImageView(activity);
		accountIcon.setBackgroundDrawable(ResourceLoader.getDrawable(
				activity, "solvario_res/login_user.png"));
		accountRow.addView(accountIcon, params2);
		accountInput = new EditText(activity);
		accountInput.setBackgroundDrawable(null);
		accountInput.setHint("请输入帐号");
		accountInput.setSingleLine();
		accountInput.setPadding(DisplayUtil.dip2px(activity, 10),
				DisplayUtil.dip2px(activity, 2), 0, 0);
		// Ids 100 and 102 have no click listener, so onClick never sees them.
		accountInput.setId(100);
		accountInput.setTextSize(18);
		accountRow.addView(accountInput, params1);
		accountDropdown = new ImageView(activity);
		accountDropdown.setId(10001);
		accountDropdown.setPadding(0, 0, DisplayUtil.dip2px(activity, 10),
				0);
		accountDropdown.setOnClickListener(this);
		accountDropdown.setBackgroundDrawable(ResourceLoader.getDrawable(
				activity, "solvario_res/login_pull_down.png"));
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(-2,
				-2);
		params4.rightMargin = DisplayUtil.dip2px(activity, 15);
		accountRow.addView(accountDropdown, params4);
		// 帐号输入框结束

		LinearLayout passwordRow = new LinearLayout(activity);
		passwordRow.setGravity(Gravity.CENTER_VERTICAL);
		passwordRow.setBackgroundDrawable(ResourceLoader.getNinePatch(activity,
				"chargebackgrd.9.png"));
		passwordIcon = new ImageView(activity);
		passwordIcon.setBackgroundDrawable(ResourceLoader.getDrawable(
				activity, "solvario_res/login_key.png"));
		passwordRow.addView(passwordIcon, params2);
		passwordInput = new EditText(activity);
		passwordInput.setSingleLine(true);
		passwordInput.setBackgroundDrawable(null);
		passwordInput.setId(102);
		passwordInput.setPadding(DisplayUtil.dip2px(activity, 10),
				DisplayUtil.dip2px(activity, 2), 0, 0);
		passwordInput.setHint("请输入密码");
		passwordInput.setTextSize(18);
		// The password field starts masked, which matches passwordHidden = true and the initial
		// nosee.png icon on the toggle.
		passwordInput.setOnLongClickListener(new PasswordLongClickListener(this));
		if (passwordInput!= null) {
			passwordHidden = true;
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		passwordRow.addView(passwordInput, params1);
		passwordToggle = new ImageView(activity);
		passwordToggle.setId(10002);
		passwordToggle.setBackgroundDrawable(ResourceLoader.getDrawable(
				activity, "solvario_res/nosee.png"));
		passwordToggle.setPadding(0, 0, DisplayUtil.dip2px(activity, 10),
				0);
		passwordToggle.setOnClickListener(this);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-2,
				-2);
		params3.rightMargin = DisplayUtil.dip2px(activity, 15);
		passwordRow.addView(passwordToggle, params3);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(-1,
				-2);
		params5.topMargin = DisplayUtil.dip2px(activity, 10);
		// The 10dp top margin separates the password row from the account row above it inside
		// inputRows.
		inputRows.addView(passwordRow, params5);

		// Title
		LinearLayout titleArea = new LinearLayout(activity);
		titleArea.setGravity(Gravity.CENTER);
		params2 = new LinearLayout.LayoutParams(-1, -2);
		titleArea.setBackgroundDrawable(null);
		titleArea
				.setBackgroundDrawable(ResourceLoader.getNinePatch(activity, "titlebg.9.png"));
		// The title goes into the container before the scroll view, so it sits above the scrolling
		// body.
		container.addView(titleArea, params2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.topMargin = DisplayUtil.dip2px(activity, 8);
		params.bottomMargin = DisplayUtil.dip2px(activity, 8);
		ImageView logo = new ImageView(activity);
		logo.setBackgroundDrawable(ResourceLoader.getDrawable(
				activity, "solvario_res/login_cmge_logo.png"));
		titleArea.addView(logo, params);

		// Scrollable body under the title. Everything after this point is added to this body.
		body = new LinearLayout(activity);
		body.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -2);
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setBackgroundDrawable(ResourceLoader.getNinePatch(activity, "cmge_downback.9.png"));
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(body);
		container.addView(scrollView, scrollParams);

		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setPadding(DisplayUtil.dip2px(activity, 20),
				DisplayUtil.dip2px(activity, 6), 0,
				DisplayUtil.dip2px(activity, 3));
		body.addView(relativeLayout);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
		TextView messageText = new TextView(activity);
		messageText.setText("用户登录");
		// Colors are ARGB ints; the leading ff makes them fully opaque.
		messageText.setTextColor(0xff7ba700);
		messageText.setTextSize(16);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayout.addView(messageText, p);

		p = new RelativeLayout.LayoutParams(-2, -2);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.rightMargin = DisplayUtil.dip2px(activity, 15);

		hotRecommendView = new TextView(activity);
		hotRecommendView.setId(10003);
		hotRecommendView.setOnClickListener(this);
		hotRecommendView.setText("热门推荐");
		hotRecommendView.setTextColor(0xffff7e00);
		hotRecommendView.setBackgroundDrawable(null);
		hotRecommendView.setTextSize(16);

		Drawable drawable = ResourceLoader.getDrawable(
				activity, "solvario_res/youlikeright.png");
		ImageView imageView = new ImageView(activity);
		imageView.setImageDrawable(drawable);
		imageView.setPadding(DisplayUtil.dip2px(activity, 3), 0, 0,
				DisplayUtil.dip2px(activity, 2));

		LinearLayout hotRecommendRow = new LinearLayout(activity);
		hotRecommendRow.setOrientation(LinearLayout.HORIZONTAL);
		hotRecommendRow.addView(hotRecommendView);
		hotRecommendRow.addView(imageView);
		hotRecommendRow.setGravity(Gravity.BOTTOM);
		// Right-aligned in the header, opposite the left-aligned "用户登录" label.
		relativeLayout.addView(hotRecommendRow, p);
		LinearLayout inputArea = new LinearLayout(activity);
		inputArea.setOrientation(LinearLayout.HORIZONTAL);
		inputArea.setGravity(Gravity.CENTER_VERTICAL);
		inputArea.setPadding(0, DisplayUtil.dip2px(activity, 5), 0,
				DisplayUtil.dip2px(activity, 0));
		body.addView(inputArea, -1, -2);

		LinearLayout optionsRow = new LinearLayout(activity);
		optionsRow.setGravity(Gravity.CENTER_VERTICAL);
		params = new LinearLayout.LayoutParams(-1, -2);
		params.topMargin = DisplayUtil.dip2px(activity, 10);
		params.bottomMargin = DisplayUtil.dip2px(activity, 10);
		body.addView(optionsRow, params);

		LinearLayout rememberArea = new LinearLayout(activity);
		params = new LinearLayout.LayoutParams(-2, -2);
		params.weight = 1;
		rememberArea.setGravity(Gravity.CENTER);
		// rememberArea and forgotPasswordRow both get weight 1, so they split the options row
		// evenly.
		optionsRow.addView(rememberArea, params);

		rememberCheckBox = new ImageView(activity);
		rememberCheckBox.setId(10004);
		rememberCheckBox.setOnClickListener(this);
		rememberArea.addView(rememberCheckBox,
				-2, -2);

		TextView rememberLabel = new TextView(activity);
		rememberLabel.setText("自动登录");
		// Shares id 10004 with the checkbox, so tapping the label toggles auto-login just like
		// tapping the box.
		rememberLabel.setId(10004);
		rememberLabel.setOnClickListener(this);
		rememberLabel.setTextColor(0xff464646);
		rememberLabel.setTextSize(13);
		params = new LinearLayout.LayoutParams(-2, -2);
		params.leftMargin = DisplayUtil.dip2px(activity, 5);
		rememberArea.addView(rememberLabel,
				params);

		TextView revisePassword = new TextView(activity);
		revisePassword.setText("修改密码");
		revisePassword.setId(10010);
		revisePassword.setTextColor(0xff6d8098);
		revisePassword.setOnClickListener(this);
		// Reuses the params object with a 5dp left margin that the label above also uses.
		rememberArea.addView(revisePassword,
				params);
		forgotPasswordRow = new LinearLayout(activity);
		forgotPasswordRow.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(-2, -2);
		params.weight = 1;
		optionsRow.addView(forgotPasswordRow, params);

		TextView userAgreement = new TextView(activity);
		userAgreement.setId(10009);
		userAgreement.setGravity(Gravity.CENTER);
		userAgreement.setTextColor(0xff6d8098);
		userAgreement.setText("用户协议 |");
		userAgreement.setOnClickListener(this);
		// GONE takes no space in the layout, yet the link keeps its listener and id 10009.
		userAgreement.setVisibility(View.GONE);
		forgotPasswordRow.addView(userAgreement);

		forgotPasswordView = new TextView(activity);
		forgotPasswordView.setGravity(Gravity.CENTER);
		forgotPasswordView.setTextColor(0xffff5a00);
		// The underline comes from the HTML <u> tag that Html.fromHtml parses.
		forgotPasswordView.setText(Html.fromHtml("<u>忘记密码?</u>"));
		forgotPasswordView.setId(10005);
		forgotPasswordView.setOnClickListener(this);
		forgotPasswordView.setTextSize(13);
		params = new LinearLayout.LayoutParams(-2, -2);
		params.leftMargin = DisplayUtil.dip2px(activity, 5);
		forgotPasswordRow.addView(forgotPasswordView,
				params);

		LinearLayout buttonRow = new LinearLayout(activity);
		buttonRow.setGravity(Gravity.CENTER_VERTICAL);
		body.addView(buttonRow, -1, -2);

		LinearLayout buttonWrapper;
		// 左边那按钮
		buttonWrapper = new LinearLayout(activity);
		buttonWrapper.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(-2, -2);
		params.weight = 1;
		buttonRow.addView(buttonWrapper, params);
		registerButton = new Button(activity);
		registerButton.setId(10006);
		registerButton.setTextSize(18);
		registerButton.setBackgroundDrawable(DrawableUtil.createColorSelector(activity,
				0xffff7e00, 0xffe27000, 7));
		registerButton.setTextColor(0xffffffff);
		registerButton.setGravity(Gravity.CENTER);
		registerButton.setText("快速注册");
		buttonWrapper.addView(registerButton);
		buttonWrapper = new LinearLayout(activity);
		buttonWrapper.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(-2, -2);
		params.weight = 1;
		buttonRow.addView(buttonWrapper, params);

		// 右边那button
		loginButton = new Button(activity);
		loginButton.setId(10007);
		loginButton.setTextSize(18);
		loginButton.setTextColor(0xffffffff);
		loginButton.setBackgroundDrawable(DrawableUtil.createColorSelector(activity,
				0xff94c500, 0xff7da600, 7));
		loginButton.setText("立即登录");
		loginButton.setGravity(Gravity.CENTER);
		buttonWrapper.addView(loginButton);

		trialButton = new Button(activity);
		trialButton.setId(10008);
		trialButton.setBackgroundDrawable(DrawableUtil.createImageSelector(
				activity, "tiyan1.png", "tiyan.png"));

		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(-2,
				-2);
		params9.weight = 1;
		params9.leftMargin = DisplayUtil.dip2px(activity, 15);
		params9.rightMargin = DisplayUtil.dip2px(activity, 15);

		// Here inputRows finally joins inputArea, with 15dp margins on both sides and weight 1 so
		// it fills the row.
		inputArea.addView(inputRows, params9);

		LinearLayout topBottom = new LinearLayout(activity);
		topBottom.setOrientation(LinearLayout.HORIZONTAL);
		topBottom.setPadding(0, DisplayUtil.dip2px(activity, 10), 0, 0);
		topBottom.setGravity(Gravity.CENTER_HORIZONTAL);
		body.addView(topBottom, -1, -2);

		LinearLayout wrapper = new LinearLayout(activity);
		wrapper.setGravity(Gravity.CENTER_VERTICAL);
		wrapper.setOrientation(LinearLayout.HORIZONTAL);

		TextView labelQQ = new TextView(activity);
		labelQQ.setTextSize(10);
		labelQQ.setGravity(Gravity.LEFT);
		labelQQ.setPadding(DisplayUtil.dip2px(activity, 5), 0, 0, 0);
		TextView labelContact = new TextView(activity);
		labelContact.setGravity(Gravity.RIGHT);

		// With no contact info the two labels get no hint at all; when only qq or hotline is null,
		// that label shows the fallback text instead.
		if (CmgeAppService.contactInfo != null) {
			labelQQ.setHint("客服QQ:"
					+ (CmgeAppService.contactInfo.qq == null ? "拉取不到电话"
							: CmgeAppService.contactInfo.qq));
			labelContact
					.setHint("客服热线:"
							+ (CmgeAppService.contactInfo.hotline == null ? "拉取不到电话"
									: CmgeAppService.contactInfo.hotline));
		}
		labelContact.setTextSize(10);

		LinearLayout qq = new LinearLayout(activity);
		qq.setGravity(Gravity.CENTER);
		qq.addView(labelQQ);
		LinearLayout contact = new LinearLayout(activity);
		contact.setGravity(Gravity.CENTER);
		contact.addView(labelContact);

		wrapper.addView(qq,
				new LinearLayout.LayoutParams(-2, -2, 1));
		wrapper.addView(contact, new LinearLayout.LayoutParams(-2, -2, 1));
		body.addView(wrapper,
				params = new LinearLayout.LayoutParams(
						-1, -2));
		params.bottomMargin = DisplayUtil.dip2px(activity, 13);

		registerButton.setOnClickListener(this);
		trialButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// Private "SaveSetting" preferences hold both the show count and the auto-login flag.
		prefs = activity.getSharedPreferences("SaveSetting",
				Context.MODE_PRIVATE);
		// number of times this panel has been shown
		autoLoginCount = prefs.getInt("AutoLogin", 0);

		rememberChecked = prefs.getBoolean("isCheck", true);

		Logger.d("isCheck" + rememberChecked);

		// Sets the checkbox image from the stored flag, before any click can change it.
		if (rememberChecked) {
			rememberCheckBox.setBackgroundDrawable(ResourceLoader.getDrawable(
					activity, "solvario_res/login_check_pressed.png"));
		} else {
			rememberCheckBox.setBackgroundDrawable(ResourceLoader.getDrawable(
					activity, "solvario_res/login_check.png"));
		}
		// No saved account: the dialog is always shown, and noAccountTask runs 3000 ms later on
		// the handler.
		if (!hasAccount) {
			Logger.d("no Account");
			autoLoginDialog = new AutoLoginDialog(this,
					activity);
			autoLoginDialog.show();
			handler.postDelayed(noAccountTask, 3000);
		} else {
			// Trace with autoLoginOff at 1 and the box checked: the first build reads 0 and shows
			// the dialog, the second reads 1 and skips it, and the third reads 2 and shows it
			// again.
			if (autoLoginCount != autoLoginOff && rememberChecked) {
				autoLoginDialog = new AutoLoginDialog(this,
						activity);
				autoLoginDialog.show();
			}
		}

		// The count is incremented after the show decision, so each build compares against the
		// number of earlier builds.
		prefsEditor = prefs.edit();
		prefsEditor.putInt("AutoLogin", autoLoginCount + 1);
		prefsEditor.commit();

		// Clears focus from both inputs so neither starts focused.
		accountInput.clearFocus();
		passwordInput.clearFocus();
	}

	/**
	 * Returns an empty string when nothing has been typed.
	 */
	public String getAccount() {
		return accountInput.getText().toString();
	}

	public void setAccountListener(OnClickListener accountListener) {
		this.accountListener = accountListener;
	}

	public void setAccount(String account) {
		accountInput.setText(account);
	}

	/**
	 * Returns the raw field text, whether it is currently masked or visible.
	 */
	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public void setTrialListener(OnClickListener trialListener) {
		this.trialListener = trialListener;
	}

	public void setPassword(String password) {
		passwordInput.setText(password);
	}

	/**
	 * Can be called when no dialog was created, because the null check covers builds that skipped
	 * the dialog.
	 */
	public void dismissAutoLoginDialog() {

		if (autoLoginDialog != null && autoLoginDialog.isShowing()) {
			autoLoginDialog.cancel();
		}
	}

	public void setLoginListener(OnClickListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setAutoLoginListener(OnClickListener autoLoginListener) {
		this.autoLoginListener = autoLoginListener;
	}

	public void setGeneralClickListener(OnClickListener generalClickListener) {
		this.generalClickListener = generalClickListener;
	}

	public void setExtraListener(OnClickListener extraListener) {
		this.extraListener = extraListener;
	}

}
