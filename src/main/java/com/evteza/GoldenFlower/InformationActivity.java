/*
 * Shows one player's profile, either the user's own or another player's, and lets the owner edit
 * the avatar, buy gold and add fans as friends. onCreate reads the user id and self flag, fills
 * the screen from a cached JSON file, then asks SessionManager for fresh data. Server callbacks
 * parse responses and post numbered codes to the handler instead of touching views directly.
 * Avatar editing chains activity results: gallery (0) or camera (1) leads to a crop (2), whose
 * bitmap is saved locally and uploaded. The static instance, the fan list and the VIP bitmap list
 * are shared state that onDestroy tears down.
 */
package com.evteza.GoldenFlower;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.evteza.GoldenFlower.util.Config;
import com.evteza.core.manager.EventBus;
import com.evteza.core.manager.ServiceManager;
import com.evteza.core.manager.SessionManager;
import com.evteza.message.JsonResponse;
import com.evteza.data.model.UserInfo;
import com.evteza.callback.ResponseListener;
import com.evteza.utils.DateUtils;
import com.zrspysz.dz.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Set in onCreate so other classes and takePictureWithCamera can reach the live activity; it
	 * stays null until the first onCreate.
	 */
	private static InformationActivity instance = null;

	TextView accountText;
	TextView signText;
	TextView contactText;
	TextView nickNameText;
	TextView genderText;
	TextView userIdText;
	TextView ageText;			
	TextView locationText;
	TextView winMaxText; 
	TextView winRateText;
	TextView diamondText;
	TextView coinText;
	TextView exchangeText;
	TextView presentText1;
	TextView presentText2;
	TextView presentText3;
	TextView presentText4;
	TextView presentText5;
	TextView switchCardText;
	TextView mul4CardText;
	TextView mul8CardText;
	TextView forbidCardText;
	TextView modifyTipsText;
	ImageView backButton; 
	ImageView picView;
	ImageView picBgButton; 
	ImageView goldBarButton;
	private ImageView switchAccountButton;
	ImageView titleView;
	ImageView giveGiftButton;
	ImageView vipIconView;
	/**
	 * One view per fan slot; index i lines up with fanList entry i, so there are at most three
	 * fans.
	 */
	ImageView[] fanViews = new ImageView[3];
	ArrayList<FanItem> fanList = new ArrayList<FanItem>();

	/**
	 * Profile owner's id, read from the launching intent; it names the cache file, the avatar file
	 * and every server request.
	 */
	int userId = 0;
	/**
	 * True when the profile belongs to the signed-in user; it gates editing, the gold-bar button,
	 * account switching and adding fans.
	 */
	boolean isSelf = false;
	
	private BitmapDrawable bgDrawable;
	private Bitmap headBitmap = null;
	private Bitmap defaultHeadBitmap = null;
	private RelativeLayout bgLayout; 

	UserInfo userInfo = new UserInfo();
	/**
	 * The cache file of the profile's owner: set again in onCreate, once userId is known.
	 */
	String infoFilePath = GoldenFUtils.getFriendInfoPath() + userId + ".inf";
	private PicSelectDialog picDialog; GoldBarDialog goldBarDialog; CommonProgressDialog loadingDialog;
	
	/**
	 * Every server callback below posts here instead of updating views itself, using codes 0
	 * refresh, 2/3 fan add, 4/5 gift, 6/7 gold, 8 failure, 9 save done and 11 fan heads.
	 */
	Handler handler = new InfoHandler(this);

	public static InformationActivity getInstance(){
		return instance;
	}
	//裁剪图片
	private void cropPicture(Uri uri){
		// Asks the system crop activity for a square 200x200 crop; with return-data set, the
		// cropped bitmap comes back in the result extras under "data" with request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 2);
	}
	
	/**
	 * Single listener handed to every SessionManager request and to the picture dialog, so all
	 * replies come back through this activity.
	 */
	ResponseListener requestListener = new InfoResponseListener(this);

	// 把用户信息同步到GameApplication中
	public static void syncUserInfo(UserInfo info){
		// Copies the counters from a parsed profile into the app-wide GameApplication singleton so
		// other screens see the same totals; fields such as nickname are not copied.
		GameApplication.getInstance().setCar(info.getCar());
		GameApplication.getInstance().setEgg(info.getEgg());
		GameApplication.getInstance().setFlower(info.getFlower());
		GameApplication.getInstance().setShip(info.getShip());
		GameApplication.getInstance().setHouse(info.getHouse());
		GameApplication.getInstance().setGem(info.getGem());
		GameApplication.getInstance().setGold(info.getGold());
		GameApplication.getInstance().setExchangeTicket(info.getExchangeTicket());
		GameApplication.getInstance().setGender(info.getGender());
		GameApplication.getInstance().setMul4Card(info.getMul4Card());
		GameApplication.getInstance().setMul8Card(info.getMul8Card());
		GameApplication.getInstance().setForbidCard(info.getForbidCard());
		GameApplication.getInstance().setSwitchCard(info.getSwitchCard());
		GameApplication.getInstance().setWin(info.getWin());
		GameApplication.getInstance().setLose(info.getLose());
		GameApplication.getInstance().setFlee(info.getFlee());
	}

	// 发送给服务器，赠送礼物！
	public void sendGiveGift(int giftId) {
		//请求发送礼物
	    SessionManager.getInstance().requestGiveGift(userId, false, giftId, requestListener);
	}
	/**
	 * Handles the profile reply: on succ 0 it parses into userInfo, rewrites the owner's cache
	 * file and requests a refresh with code 0; any other succ posts failure code 8.
	 */
	protected void onUserInfoReceived(JsonResponse response)
	{
        try {
            JSONObject jsonObj = response.getJson();
            //如果succ == 0，说明服务器数据返回正常
            int succ = jsonObj.getInt("succ");
            if (succ == 0) {
            	//把这个响应（response，里面有jsonObj）的数据保存到文件
            	String jsonFilePath =GoldenFUtils.getFriendInfoPath() + userId + ".inf";
                // Parsing happens before the file write, so the view refreshes from memory even if
                // the write fails.
                userInfo.parseJson(response.getJson());
                GoldenFUtils.jsonDataToFile(response.getJson(), jsonFilePath);
                // 刷新个人资料的界面显示
                handler.sendEmptyMessage(0);
            } else {
            	handler.sendEmptyMessage(8);
            }
        } catch (JSONException e) {
            // A JSON error here posts no message, so the screen keeps whatever it last showed.
            e.printStackTrace();
        }
	}
	public void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
    //保存用户个人资料
	public void saveUserInfo(String nickName, String birthday, 
			int gender, String signString, String contactString, 
			String cityString) throws JSONException 
	{
		// 保存个人资料
    	JSONObject jsonObj = new JSONObject();
    	jsonObj.put("type", userInfo.getType());
    	jsonObj.put("succ", 0);
    	jsonObj.put("UserID", userInfo.getUserId());
        jsonObj.put("FeeGrade", userInfo.getFeeGrade());
        jsonObj.put("LoginAccount", userInfo.getLoginAccount());
        jsonObj.put("LoginPlatform", userInfo.getLoginPlatform());
        jsonObj.put("laud", userInfo.getLaud());
        jsonObj.put("laudTopPlace", userInfo.getLaudTopPlace());
        jsonObj.put("gold", userInfo.getGold());
        jsonObj.put("Experience", userInfo.getExperience());
        jsonObj.put("exchangeTicket", userInfo.getExchangeTicket());
        jsonObj.put("gem", userInfo.getGem());
        jsonObj.put("win", userInfo.getWin());
        // The lose count is stored under "los", the key parseJson is expected to read back.
        jsonObj.put("los", userInfo.getLose());
        jsonObj.put("flee", userInfo.getFlee());               
        jsonObj.put("egg", userInfo.getEgg());
        jsonObj.put("flower", userInfo.getFlower());
        jsonObj.put("car", userInfo.getCar());
        jsonObj.put("house", userInfo.getHouse());
        jsonObj.put("ship", userInfo.getShip());
        // 添加各种卡的数目        
        jsonObj.put("dj-huanpai", userInfo.getSwitchCard());
        jsonObj.put("dj-x4", userInfo.getMul4Card());
        jsonObj.put("dj-x8", userInfo.getMul8Card());
        jsonObj.put("dj-jinbi", userInfo.getForbidCard());            
        // 添加个人信息字段
        jsonObj.put("nickname", nickName);
        jsonObj.put("birthday", birthday);
        jsonObj.put("gender", gender);
        jsonObj.put("sign", signString);
        jsonObj.put("contact", contactString);
        jsonObj.put("location", cityString);        
        // The file is written first and then parsed back into userInfo, so memory and cache hold
        // the same data before the refresh code 0 is posted.
        GoldenFUtils.jsonDataToFile(jsonObj, infoFilePath);
        userInfo.parseJson(jsonObj);    
        handler.sendEmptyMessage(0);
	}
	public void onSaveSucceeded() {
		
		handler.sendEmptyMessage(9);
	}

	
	/**
	 * Reply to a request to add a fan as a friend: succ 0 posts code 2, anything else code 3.
	 */
	public void onFanAddResponse(JsonResponse response)
    {
        try
        {
        	// 返回 succ = 0 ，说明成功收到添加粉丝的请求
            int succ = response.getJson().getInt("succ");
            if(succ == 0) {
            	// 添加粉丝为好友的申请成功
            	handler.sendEmptyMessage(2);
            }else{
            	// 添加粉丝为好友的申请失败
            	handler.sendEmptyMessage(3);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

	public void onSaveFailed() {
		
		// 保存个人信息失败
    	handler.sendEmptyMessage(8);
		
	}

	/**
	 * Reply to a gold purchase: on success the new gold total goes into GameApplication, not
	 * userInfo, and code 6 is posted; on failure the server's "emsg" text rides in msg.obj with
	 * code 7.
	 */
	public void onGoldResponse(JsonResponse response) {
		
		//收到金币响应，接下来做信息处理
		try
        {
            JSONObject jsonObj = response.getJson();
            int succ = jsonObj.getInt("succ");
            if(succ == 0) 
            {
        		int gold = jsonObj.getInt("gold");
        		GameApplication.getInstance().setGold(gold);
        		// 由handler来处理“获取金豆成功”
                handler.sendEmptyMessage(6);
            }
            else
            {
            	String emsg = jsonObj.getString("emsg");
                Message msg = new Message();
                msg.what = 7;
                msg.obj = emsg;
                // 由handler来处理emsg
            	handler.sendMessage(msg);
            }
        }
		catch (JSONException e)
        {
            e.printStackTrace();
        }	
	}
	
	/**
	 * Rebuilds every profile widget from userInfo; it runs on each code-0 refresh, so it can run
	 * twice at startup, once for the cache and once for the server reply.
	 */
	public void refreshView(){
    	//刷新个人资料，主要是更新界面
    	String jpegFileName = GoldenFUtils.getFriendUserHeadPath() + "/" + userId + ".jpg";
        File jpegFile = new File(jpegFileName);
    	// 如果是自己的资料，那么显示自己的信息（昵称、性别等）
    	if(isSelf)
    	{
    		titleView.setImageDrawable(getResources().getDrawable(R.drawable.user_title));
    		
    		//使自己的头像能够更改
    		picBgButton.setVisibility(View.VISIBLE);
    		picBgButton.setClickable(true);
    		picBgButton.setOnClickListener(this);
    		
    		accountText.setText("登录账号：" + GameApplication.getInstance().getLoginAccount());
    		// 更多分享不显示
    		giveGiftButton.setVisibility(View.INVISIBLE);

    		goldBarButton.setVisibility(View.VISIBLE);
    		goldBarButton.setOnClickListener(this);
    	}
    	// 如果看别人（朋友）的资料，那么登录账号显示“隐私信息不可见”
    	else
    	{
    		titleView.setImageDrawable(getResources().getDrawable(R.drawable.user_title_1));
    		//修改昵称/性别提示去掉
    		modifyTipsText.setVisibility(View.INVISIBLE);
    		//使头像不能够更改
    		picBgButton.setClickable(false);
    		
    		accountText.setText("登录账号：隐私信息不可见！");
    		giveGiftButton.setVisibility(View.INVISIBLE);
    		// The gift button gets a listener but stays invisible here, so it cannot be pressed
    		// while this state holds.
    		giveGiftButton.setOnClickListener(this);
    		
    		// 增加金豆按钮不可见
    		goldBarButton.setVisibility(View.INVISIBLE);
    		goldBarButton.setOnClickListener(null);
    	}
    	
    	if(jpegFile.exists()){
			//把图片解压成一个位图
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;
			
			// The old avatar is recycled before decoding so repeated refreshes don't pile up
			// bitmaps; this happens only when a file exists.
			GoldenFUtils.recycleBitmap(headBitmap);
			headBitmap = BitmapFactory.decodeFile(jpegFileName, opt);
		}
		else 
		{
			// With no avatar file, gender 0 takes index 5 (boy photo) and any other value index 6
			// (girl photo) from vipIconIds; those are shared list bitmaps, not new copies.
			if(userInfo.getGender() == 0)
			{		
				headBitmap = getVipBitmap(5);
			}
			else
			{
				headBitmap = getVipBitmap(6);
			}
		}
		// 把位图放在pic中
		picView.setImageBitmap(headBitmap);
		
    	if(userInfo.getGender()==0)
    	{	
    		genderText.setText("性别：男生  ");
    	} 
    	else
    	{
    		genderText.setText("性别：女生  ");
    	}
    	
    	//创建并初始化对话框,此对话框为拍照/选取图片对话框
    	picDialog = new PicSelectDialog(this, headBitmap, requestListener);
    	
    	// 设置VIP等级图标
		vipIconView.setImageBitmap(getVipBitmap(userInfo.getFeeGrade()));
    	
    	// 设置用户ID
    	userIdText.setText("用户ID：" + userInfo.getUserId());
    	// 设置个人签名，如‘这家伙很懒....’
    	signText.setText("个性签名：" + userInfo.getSign());
    	// 设置联系方式
    	contactText.setText("联系方式：" + userInfo.getContact());
    	// 设置个人昵称
    	nickNameText.setText("个人昵称：" + userInfo.getNickname());
    	// 设置所在地，如四川成都
    	locationText.setText("所在地：" + userInfo.getLocation());
    	// 设置最大赢注，如2000万
    	winMaxText.setText("最大赢注：" + userInfo.getMaxWin());
    	// 显示钻石、金豆、兑奖券数目
    	diamondText.setText(userInfo.getGem() + "");
    	coinText.setText(userInfo.getGold() + "");
    	exchangeText.setText(userInfo.getExchangeTicket()+"");
		// 显示赠送方式接收到的各种数目
    	presentText1.setText(userInfo.getFlower()+"");
    	presentText2.setText(userInfo.getEgg()+"");
    	presentText3.setText(userInfo.getCar()+"");
    	presentText4.setText(userInfo.getHouse()+"");
    	presentText5.setText(userInfo.getShip()+"");
    	// 显示4种卡的数目
    	switchCardText.setText(userInfo.getSwitchCard()+"");
    	mul4CardText.setText(userInfo.getMul4Card()+"");
    	mul8CardText.setText(userInfo.getMul8Card()+"");
    	forbidCardText.setText(userInfo.getForbidCard()+"");
    	// 显示胜负场数
    	float winInt, loseInt, winRate;    	
		winInt = userInfo.getWin();
		loseInt = userInfo.getLose();
		// Guarding the zero total keeps a player with no games from getting 0/0, which in float is
		// NaN; for example 3 wins and 1 loss gives 3/4 = 0.75.
		if((winInt + loseInt ) != 0){
			winRate = winInt / (winInt + loseInt);
		}else {
			winRate = 0;
		}		
		NumberFormat percentFormat = NumberFormat.getPercentInstance();
		String winRateString = percentFormat.format(winRate);
		// The counts are cast back to int so they show as "3" rather than "3.0".
		winRateText.setText("  胜：" + (int)winInt + "  负：" + (int)loseInt);
		// 显示年龄（年）
		String birth = userInfo.getBirthday(); int age = 0;
    	try {
    		// Date.getYear counts from 1900 for both dates, so the offset cancels and the
    		// difference is whole calendar years, ignoring month and day; if parsing fails age
    		// stays 0.
    		int birthInt = DateUtils.parseDate (birth).getYear();
    		Date currentDate = new Date();
    	    int currentInt = currentDate.getYear();
    	    age = currentInt - birthInt;
    	}catch(  ParseException e){
    		 e.printStackTrace();
    	} 
    	ageText.setText("年龄：" + age);
		
		// 显示粉丝头像		
		Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user_fan_defualt);
 		// The fan placeholder is scaled to the same 71x71 size that loadFanHeads gives downloaded
 		// heads, and the unscaled copy is freed right away.
 		defaultHeadBitmap = Bitmap.createScaledBitmap(tempBitmap, 71, 71, true);
 		GoldenFUtils.recycleBitmap(tempBitmap);
 		
 		// Order matters: the list must exist with placeholders before downloads are queued and
 		// files are read.
 		buildFanList();
		downloadFanHeads();
		loadFanHeads();
		
    }
    
    /**
     * Reply to sendGiveGift: succ 0 posts code 4, anything else code 5.
     */
    public void onGiftResponse(JsonResponse response)
    {
        try
        {
            JSONObject jsonObj = response.getJson();
            int succ = jsonObj.getInt("succ");
            if(succ == 0) {
            	// 显示礼物赠送成功
            	handler.sendEmptyMessage(4);
            }else{
            	// 显示礼物赠送失败
            	handler.sendEmptyMessage(5);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    public UserInfo getUserInfo()
    {
        return userInfo;
    }
    
    public void pickPictureFromGallery()
    {
    	//接入gallery选取图片
        Intent imageCaptureIntent = new Intent();
        imageCaptureIntent.setType("image/*");                  //设置Intent的类型      
        imageCaptureIntent.setAction(Intent.ACTION_GET_CONTENT);  
        // Request code 0 routes the chosen image to the crop step in onActivityResult.
        startActivityForResult(imageCaptureIntent, 0);
    }
    private String rawPicPath, headPicPath;
    private File rawPicFile; File headPicFile;
    public void takePictureWithCamera()
    {
    	// The camera writes the full-size shot to "<userId>raw.jpg", kept apart from the
    	// "<userId>.jpg" avatar that the crop result overwrites.
    	rawPicPath = GoldenFUtils.getFriendUserHeadPath() + "/" + userId + "raw.jpg";
        rawPicFile = new File(rawPicPath);
        Uri picUri = null;
	    
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	 
        // Without external storage no intent is started at all, so the tap does nothing.
        if(GoldenFUtils.hasSdcard()){
        	picUri = Uri.fromFile(rawPicFile);
        	imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        	InformationActivity.getInstance().startActivityForResult(imageCaptureIntent, 1);
        }
    }

	/**
	 * Drives the avatar pipeline: codes 0 and 1 both end in cropPicture, and code 2 receives the
	 * cropped bitmap; cancelled or failed results are ignored.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {  
		Uri uri = null;
		if (resultCode == RESULT_OK) {   
            switch (requestCode) { 
	            case 0:
        	    	if(intent != null){
		    			uri = intent.getData();
		    			//调用裁剪图片函数
		       	    	cropPicture(uri);
		    		}
                	break;
                case 1:
                	if(GoldenFUtils.hasSdcard()){
		                //调用裁剪图片函数
                		uri = Uri.fromFile(rawPicFile);
		                cropPicture(uri);
                	} else{
	    				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
	    			}
                    break;
                case 2:
                	// 从裁剪图片函数裁剪图片回来，接下来处理裁剪后的图片
                	if(intent != null){
                		headPicPath = GoldenFUtils.getFriendUserHeadPath() + "/" + userId + ".jpg";
	                    headPicFile = new File(headPicPath);
                        Bundle extras = intent.getExtras();
                        if(extras != null){
                        	// Event 10 goes out as soon as a crop returns with extras, before the
                        	// bitmap is checked or saved.
                        	EventBus.getInstance().post(10, null);
                        	//获得图片小图
                        	Bitmap bmp = (Bitmap) extras.getParcelable("data");                      	
                        	BitmapDrawable background = new BitmapDrawable(bmp);
                        	
                        	// Without a dialog the case stops here, so nothing is written to disk
                        	// and the upload thread is not started.
                        	if(picDialog == null){
                        		break;
                        	}
                        	picDialog.setHeadDrawable(background);
                        	// 设置用户的头像为所拍的或选中的头像
                        	picView.setImageDrawable(background);                                                
                            
	                        try{
	                            //把图片写到头像图片文件中
	                            FileOutputStream fileOutStream = new FileOutputStream(headPicFile);
	                            // JPEG quality 50 trades detail for a smaller upload of the
	                            // 200x200 crop.
	                            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fileOutStream);
	                            fileOutStream.flush();
	                            fileOutStream.close();  
	                        } catch( FileNotFoundException e ){
	                            e.printStackTrace();
	                        } catch ( IOException e ){
	                            e.printStackTrace();
	                        }
                        }
                        // 向服务器更新自己的图片头像
                        new PicUploadThread(this, "upPicThread").start();
                	}
                    break;
	            default:
	        		break;
	        }
        }	
	}

	@Override
	public void onClick(View view) {
		// Each id is wired to this listener either in onCreate or in refreshView; the avatar frame
		// is wired only for the owner, so picDialog already exists when that case runs.
		switch (view.getId()) {
        case R.id.iv_info_back_btn:
        	finish();
        	break;
        case R.id.iv_info_goldbar_btn:
        	// Created once and reused; onStop drops it, so the next tap after returning builds a
        	// fresh dialog.
        	if(null == goldBarDialog){
        		goldBarDialog = new GoldBarDialog(this, handler);
        		goldBarDialog.setOnDismissListener(new GoldBarDismissListener(this));
        	}
        	if(!goldBarDialog.isShowing()){
        		goldBarDialog.show();
    		}
        	break;  
        case R.id.iv_info_switch_account:
        	finish();
        	// The profile closes first, then the lobby is told to restart from the logo screen so
        	// the user can sign in again.
        	LobbiesActivity.getInstance().restartToLogo();
        	break;
        case R.id.iv_info_pic_bg:
        	picDialog.show();
        	break;
        case R.id.iv_fan_first:
        	onFanClicked(0);
        	break;
        case R.id.iv_fan_second:
        	onFanClicked(1);
        	break;
        case R.id.iv_fan_third:
        	onFanClicked(2);
        	break;
        case R.id.iv_give_prisent:
        	//显示发礼物对话框
        	new GiveGiftDialog(this).show();
        	break;
        default:
    		break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// 取出Bundle，其中的用户id和isSelf被取出！
		Bundle bundle = intent.getBundleExtra("user_info");
		// The launching intent must carry a "user_info" bundle; without one this line throws.
		this.userId = bundle.getInt("user_id");
		this.isSelf = bundle.getBoolean("user_meflag");		
		// Recomputed here because the field initializer ran while userId was still 0.
		infoFilePath = GoldenFUtils.getFriendInfoPath() + userId + ".inf";
		setContentView(R.layout.game_profile);
		bgLayout = (RelativeLayout)findViewById(R.id.profile_bg);
		bgDrawable = new BitmapDrawable(GoldenFUtils.decodeRawResource(this, R.drawable.pm_bg, null));
		if( bgLayout != null && bgDrawable != null ){
			bgLayout.setBackgroundDrawable(bgDrawable);
		}
		
    	InformationActivity.instance = this;
    	
    	// VIP and default photo bitmaps must be loaded before any refresh, since refreshView reads
    	// them through getVipBitmap.
    	loadVipBitmaps();
    	
    	userIdText = (TextView)findViewById(R.id.tv_info_user_id); 
    	accountText = (TextView)findViewById(R.id.tv_user_accout);
    	signText = (TextView)findViewById(R.id.tv_user_sign); 
        contactText = (TextView)findViewById(R.id.tv_user_contact); 
        locationText = (TextView)findViewById(R.id.tv_user_location); 
        winMaxText = (TextView)findViewById(R.id.tv_user_winmax); 
        winRateText = (TextView)findViewById(R.id.tv_user_winrate); 
        nickNameText = (TextView)findViewById(R.id.tv_nick_name);
        genderText = (TextView)findViewById(R.id.tv_user_gender);
        ageText = (TextView)findViewById(R.id.tv_user_age);
        
        diamondText = (TextView)findViewById(R.id.tv_user_diamond);
        coinText = (TextView)findViewById(R.id.tv_user_coin);
        exchangeText = (TextView)findViewById(R.id.tv_user_exchange);
        
        // 显示赠送方式接收到的各种数目
        presentText1 = (TextView)findViewById(R.id.tv_ReceivePresent_1);
        presentText2 = (TextView)findViewById(R.id.tv_ReceivePresent_2);
        presentText3 = (TextView)findViewById(R.id.tv_ReceivePresent_3);
        presentText4 = (TextView)findViewById(R.id.tv_ReceivePresent_4);
        presentText5= (TextView)findViewById(R.id.tv_ReceivePresent_5);
                
        // 显示所有卡的数目
        switchCardText = (TextView)findViewById(R.id.tv_switch_card);
        mul4CardText = (TextView)findViewById(R.id.tv_mul4_card);
        mul8CardText = (TextView)findViewById(R.id.tv_mul8_card);
        forbidCardText = (TextView)findViewById(R.id.tv_forbid_card);
        
        modifyTipsText = (TextView)findViewById(R.id.tv_modify_tips);
    	
    	titleView = (ImageView)findViewById(R.id.iv_info_title);
    	picView = (ImageView)findViewById(R.id.iv_info_pic);
        giveGiftButton = (ImageView)findViewById(R.id.iv_give_prisent);
        
        backButton = (ImageView)findViewById(R.id.iv_info_back_btn);
        backButton.setOnClickListener(this);
        
        // 设置增加金豆按钮
        goldBarButton = (ImageView)findViewById(R.id.iv_info_goldbar_btn);
        if(isSelf){
        	goldBarButton.setVisibility(View.VISIBLE);
        	goldBarButton.setOnClickListener(this);
		}else{
			goldBarButton.setVisibility(View.INVISIBLE);
			goldBarButton.setOnClickListener(null);
		}
        
        picBgButton = (ImageView)findViewById(R.id.iv_info_pic_bg);
        vipIconView = (ImageView)findViewById(R.id.iv_info_vip_icon);
        
        // 设置切换账号按钮 
        switchAccountButton = (ImageView)findViewById(R.id.iv_info_switch_account);
        if(isSelf){
        	switchAccountButton.setVisibility(View.VISIBLE);
        	switchAccountButton.setOnClickListener(this);
		}else{
			switchAccountButton.setVisibility(View.INVISIBLE);
			switchAccountButton.setOnClickListener(null);
		}
        
        fanViews[0] = (ImageView)findViewById(R.id.iv_fan_first);
        fanViews[1] = (ImageView)findViewById(R.id.iv_fan_second);
        fanViews[2] = (ImageView)findViewById(R.id.iv_fan_third);
        
        fanViews[0].setClickable(true); fanViews[1].setClickable(true); fanViews[2].setClickable(true);
        fanViews[0].setOnClickListener(this); fanViews[1].setOnClickListener(this); fanViews[2].setOnClickListener(this);
           
        // 显示“正在加载”对话框
        loadingDialog = new CommonProgressDialog(this);
        // The loading dialog is shown before the cache read and the server request, and their
        // listeners are what close it.
        loadingDialog.show();
    	
        // 初始先读取本地文件
        String jsonFilePath = GoldenFUtils.getFriendInfoPath() + userId + ".inf";
        File jsonFile = new File(jsonFilePath);
        JSONObject jsonObj = GoldenFUtils.fileDataToJson(jsonFilePath);
        // 用本地文件的内容设置用户信息
        if(jsonObj != null){
        	userInfo.parseJson(jsonObj);
        	// 通过handler刷新用户个人资料界面
        	handler.sendEmptyMessage(0);
        }
        
        // 根据本地文件是否存在以及是否是自己设置取消监听，然后向服务器请求用户信息
        if( jsonFile.exists() && (isSelf == false)){
        	loadingDialog.setOnCancelListener(new CachedProfileCancelListener(this));
        	SessionManager.getInstance().requestUserInfo(userId, requestListener);
        } else{
        	loadingDialog.setOnCancelListener(new DefaultLoadCancelListener(this));
        	SessionManager.getInstance().requestUserInfo(userId, requestListener);
        }

		// super.onCreate runs after all the setup above rather than first.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		//卸载事件
		SessionManager.getInstance().removeListeners();
		SessionManager.getInstance().release();
		ServiceManager.getInstance().release();
		EventBus.getInstance().clear();
		recycleVipBitmaps();
		
		if(null != bgLayout){
			bgLayout.setBackgroundResource(0);
		}
		if(null != bgDrawable){
			bgDrawable.setCallback(null);
			// The background bitmap was decoded for this screen alone in onCreate, so it is
			// recycled here rather than left for the collector.
			bgDrawable.getBitmap().recycle();
			bgDrawable = null;
		}
		
		GoldenFUtils.recycleBitmap(defaultHeadBitmap);
		// Fan slots still holding the placeholder point at defaultHeadBitmap, which was recycled
		// just above.
		for (int i=0; i<fanList.size(); i++){
			GoldenFUtils.recycleBitmap(fanList.get(i).bitmap);
			fanList.get(i).bitmap = null;
		}
		
		super.onDestroy();	
	}
	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(this);
	}
	@Override
	protected void onStop() {
		// The gold-bar dialog is closed and dropped whenever the screen stops, so it is never left
		// showing over another activity.
		if(null != goldBarDialog){
			if(goldBarDialog.isShowing()){
				goldBarDialog.dismiss();
			}
			goldBarDialog = null;
		}
		super.onStop();
	}
	
	/**
	 * Indices 0 to 4 are VIP levels and 5 and 6 are default avatars; getVipBitmap and refreshView
	 * rely on this order.
	 */
	private int[] vipIconIds = {
			R.drawable.user_vip_0,
			R.drawable.user_vip_1,
    		R.drawable.user_vip_2,
    		R.drawable.user_vip_3,
    		R.drawable.user_vip_4,
    		R.drawable.user_photo_boy,
    		R.drawable.user_photo_girl,
    	};
	private ArrayList<Bitmap> vipBitmaps = new ArrayList<Bitmap>();
	/**
	 * Returns null rather than throwing for an index outside the loaded list, so any fee grade is
	 * accepted.
	 */
	private Bitmap getVipBitmap(int index)
	{
		if( index>=0 && index<vipBitmaps.size() ){
			return vipBitmaps.get(index);
		}
		return null;
	}
	private void loadVipBitmaps()
	{
		// Clearing first keeps a second call from doubling the list, which would shift the meaning
		// of every index.
		recycleVipBitmaps();
		for (int i=0; i<vipIconIds.length; i++){
			Bitmap bitmap = GoldenFUtils.decodeBitmap(this, vipIconIds[i]);
			vipBitmaps.add(bitmap);
		}
	}
	private void recycleVipBitmaps() 
	{
		Iterator<Bitmap> iterator = vipBitmaps.iterator();
		while( iterator.hasNext() ){
			Bitmap bitmap = iterator.next();
			GoldenFUtils.recycleBitmap(bitmap);
		}
		vipBitmaps.clear();
		// headBitmap may point at an entry of this list when no avatar file exists, and it is
		// recycled along with the list.
		GoldenFUtils.recycleBitmap(headBitmap);
	}
	
    private void buildFanList(){
    	fanList.clear();
    	for (int i=0; i<3; i++){
			// Requires the fan id and name arrays to have at least three entries; a fan id of 0
			// marks an empty slot that is later skipped.
			FanItem fanItem = new FanItem( userInfo.getFanIds()[i], userInfo.getFanNames()[i]);
			fanItem.bitmap = defaultHeadBitmap;
			fanList.add(fanItem);
		}
    }
    
    // 把粉丝头像显示到对应的控件上
    static void showFanHeads(InformationActivity activity){
    	for (int i=0; i<activity.fanList.size(); i++){
    		if ( activity.fanList.get(i).userId != 0){
    			activity.fanViews[i].setImageBitmap(activity.fanList.get(i).bitmap);
    		}
    	}
    }
    
    // 加载，显示粉丝的头像
    final void loadFanHeads(){
    	// 加载，显示粉丝头像
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
	    // A sample size of 2 decodes at half width and height, so a 200x200 file comes in at
	    // 100x100 before scaling to 71x71.
	    options.inSampleSize = 2;
	    
        for(int i=0; i<fanList.size(); i++){
        	if ( fanList.get(i).userId != 0){
        		String filePath = GoldenFUtils.getFriendUserHeadPath() + "/" + fanList.get(i).userId + ".jpg";
        		File file = new File(filePath);
        		if(file.exists()){
        			// 把文件解压缩成位图
        			Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        			if(bmp != null){
        				Bitmap bitmap71 = Bitmap.createScaledBitmap(bmp, 71, 71, true); 
        				// Replacing the slot bitmap is safe only because the previous value was
        				// the shared placeholder, which must not be recycled here.
        				fanList.get(i).bitmap = bitmap71;
        				GoldenFUtils.recycleBitmap(bmp);
        			}
        		}
        	}
        }
        
        // 显示出来
        handler.sendEmptyMessage(11);
	}
    
    // 下载粉丝图片并保存到本地
    private void downloadFanHeads(){
    	// Downloads queued here may finish after loadFanHeads has run, so on first view only heads
    	// already on disk show; the listener receives each finished file.
    	for(int i=0; i<fanList.size(); i++){
    		if ( fanList.get(i).userId != 0){
    			String jpegFileName = GoldenFUtils.getFriendUserHeadPath() + "/" + fanList.get(i).userId + ".jpg";
	        	String dirString  = GoldenFUtils.getDir(fanList.get(i).userId) + "/";

				// The remote path is the configured base URL, then "avatar/", the id's directory
				// and "<id>.jpg", saved to the same local name loadFanHeads reads.
				PicDownloadThread.getInstance().enqueue(Config
						.getString("network.down.pic.url")
						+ "avatar/" + dirString + fanList.get(i).userId + ".jpg",
						jpegFileName, new PicDownloadListener(this));
    		}
		}
    }
    
    private void onFanClicked(int index){
    	// This local userId is the fan's id and hides the profile owner's field of the same name.
    	int userId = fanList.get(index).userId;
    	String nickName = fanList.get(index).nickName;
    	// Only the owner can add a fan, and only for a filled slot; the confirm listener gets the
    	// fan's id to send the request.
    	if ( userId != 0 && isSelf){
    		// 弹出请求添加到好友的对话框
    		new AlertDialog.Builder(this)
    		.setMessage("是否添加粉丝《" + nickName + "》为好友？")
            .setPositiveButton("确定", new AddFanConfirmListener(this, userId))
            .setNegativeButton("取消", new AddFanCancelListener(this))
            .show();
    	}
	}
}
