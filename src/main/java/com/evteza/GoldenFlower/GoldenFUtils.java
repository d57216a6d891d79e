/*
 * Static helpers that the game calls from many places. They create folders under one directory on
 * external storage, read and write JSON from assets and files, and decode raw resources into
 * RGB_565 bitmaps scaled against an 800x480 design size. They also download images with
 * conditional requests and own three MediaPlayer singletons for lobby, game and slot-win music,
 * each created on first play and released by its stop method. A comma-separated amount list from
 * the server is parsed into a sorted list, and getSuitableAmounts searches it before a quick
 * payment view is opened through the payment SDK. initBitmapZoom sets the shared flag that
 * decodeZoomBmp reads, so it should run before scaled decoding.
 */
package com.evteza.GoldenFlower;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import cn.solvario.sdk.SolvarioSDKManager;

import com.evteza.GoldenFlower.util.AppLogger;
import com.evteza.GoldenFlower.tool.StreamUtils;
import com.evteza.GoldenFlower.tool.StringUtils;
import com.zrspysz.dz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldenFUtils {
	/**
	 * 公用标签 
	 */
	public static final String APPTAG = "GOLDEN FLOWER";
	/**
	 * sd卡路径常量
	 */
	private static String basePath;
	/**
	 * sd卡商店信息数据路径常量
	 */
	private static String shopInfPath;
	/**
	 * 用户信息路径常量
	 */
	private static String userInfPath;
	/**
	 * 滚动图片存放路径
	 */
	private static String activityImagePath;
	/**
	 * 游戏用户头像路径
	 */
	private static String gameUserHeadPath;
	/**
	 * 好友用户头像路径
	 */
	private static String friendUserHeadPath;
	/**
	 * 版本更新存放zip包的路径
	 */
	private static String versionPath;
	/**
	 * 游戏音效资源路径
	 */
	private static String gameAudioPath;
	/**
	 * 大厅背景音乐 
	 */
	private static MediaPlayer lobBgMusicPlayer;
	/**
	 * 游戏背景音乐
	 */
	private static MediaPlayer gameBgMusicPlayer; 
	/**
	 * 老虎机音乐
	 */
	private static MediaPlayer wrSlotWinMusicPlayer;
	/**
	 * 支付金额列表
	 */
	private static ArrayList suitableAmountList;
	/**
	 * 商城物品文件名称
	 */
	public static final String shopGoodFile = "mallGoods.dat";
	/**
	 * 兑换记录文件名称
	 */
	public static final String shopExchangeFile = "exchangeGoods.dat";
	/**
	 * 调试时呼出Log的info
	 * @param info
	 */
	public static  void DebugLog(String info){
		// Debug output goes to logcat only when the application is not in release mode.
		if(!GameApplication.getInstance().isReleaseMode()){
			Log.d(APPTAG, ">>>>>>" + info);
		}
	}
	
	/**
	 * 往assets 里获取JSON数据
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static JSONObject assetDataToJson(Context context,String fileName) {

		// Returns null when the asset is missing or its text is not a valid JSON object, so
		// callers must check the result.
		AssetManager assetManager = context.getAssets();
		JSONObject assetsJSONObject = null;
		try {
			InputStream inputStream = assetManager.open(fileName);
			byte[] byteResult = StreamUtils.readBytes(inputStream);
			String result = new String(byteResult);
			assetsJSONObject = new JSONObject(result);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return assetsJSONObject;
	}
	/**
	 * 创建目录
	 * @param destDir
	 */
	public static  void createPath(String destDir){
		// mkdir creates only the last path segment, so the parent must already exist; the path
		// getters call getBasePath first so the base folder is created. A failure is only logged.
		File file = new File(destDir);
		if(!file.exists()){
			if(file.mkdir()){
				Log.d("common tool ","create dir "+destDir +"succ!");
			}else{
				Log.d("common tool ","create dir "+destDir +"error!");
			}
		}
	}
	
	//解码成Bitmap
	private static  BitmapFactory.Options decodeOptions;
	static {
		// One options object is shared by decodeBitmap and decodeZoomBmp, and each of them sets
		// every field it relies on before decoding.
		decodeOptions = new BitmapFactory.Options();
	}
	
	/**
	 * 解码成Bitmap
	 * @param context
	 * @param iResId
	 * @return
	 */
	public static  Bitmap decodeBitmap(Context context, int iResId) {
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		// The target density is set to the source density and scaling is turned off, so the bitmap
		// keeps the resource's own pixel size; any resizing is left to the matrix in
		// decodeZoomBmp.
		decodeOptions.inTargetDensity = decodeOptions.inDensity;
		decodeOptions.inScaled = false;
		return decodeRawResource(context, iResId, decodeOptions);
	}

	/**
	 * Decodes a raw resource with the given options (null for the defaults) and closes its stream.
	 */
	public static Bitmap decodeRawResource(Context context, int iResId, BitmapFactory.Options options) {
		Bitmap bmp = null;
		try (InputStream stream = context.getResources().openRawResource(iResId)) {
			// decodeStream returns null for data it cannot decode, and that null is returned to
			// the caller as is.
			bmp = BitmapFactory.decodeStream(stream, null, options);
		} catch (IOException e) {
			// Only the close can fail here; the decoded bitmap is kept.
		}
		return bmp;
	}

	/**
	 * 解码并缩放成Bitmap
	 * @param context
	 * @param matrix
	 * @param iResId
	 * @return
	 */
	public static  Bitmap decodeZoomBmp(Context context, Matrix matrix, int iResId) {
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inTargetDensity = decodeOptions.inDensity;
		decodeOptions.inScaled = false;
		// A resource id of 0 counts as no image and yields null without touching resources.
		if(iResId == 0) {
			return null;
		}
		Bitmap bmp;
		try {
			bmp = decodeRawResource(context, iResId, decodeOptions);
			// When initBitmapZoom found an 800x480 screen the flag is set and the decoded bitmap
			// is returned without a scaled copy.
			if (!noBitmapZoom) {
				Bitmap newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true); 
				// The unscaled source is recycled once the scaled copy exists, so only one bitmap
				// per call stays in memory.
				recycleBitmap(bmp);
				bmp = newBmp;
			}
		} catch (Exception e) {
			// Any failure, including a null decode result reaching getWidth, is logged and turned
			// into a null return.
			AppLogger.error("decodeZoomBmp", e.toString());
			bmp = null;
		}
		return bmp;
	}
	
	/**
	 * 删除游戏内用户头像
	 */
	public static  void deleteGameUserHead(){
		// Deletion runs on its own thread, so this returns before the files are gone.
		new ClearUserHeadThread("deleteGameUserHead").start();
	}
	
	/**
	 * 获取滚动图画存放路径
	 * @return
	 */
	public static  String getActivityImagePath(){
		// Built and created once, then served from the field while StringUtils does not report it
		// empty.
		if(StringUtils.isEmpty(activityImagePath) && getBasePath() != null){
			activityImagePath = getBasePath() +"/activityInfDir/";
			createPath(activityImagePath);
		}
		return activityImagePath;
	}
	
	/**
	 * 获取sd路径
	 * @return
	 */
	public static  String getBasePath(){
		// The root folder is computed only while the cached value is empty; later getters build
		// their subfolders on top of it.
		if(StringUtils.isEmpty(basePath)){
			if(hasSdcard()){
				basePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/goldenf";
				createPath(basePath);
			}else{
				// Left null when no card is mounted, so every getter that depends on it returns
				// null or keeps its old value.
				basePath = null;//无sd卡
			}
		}
		return basePath;
	}
	
	/**
	 * 获取以该用户id为文件名称的目录
	 * @param id
	 * @return
	 */
	public static  int getDir(int id){
		// Returns the index of the 100000-wide bucket holding id; for example, id 250000 fails
		// 250000<100000 and 250000<200000, then passes 250000<300000 at i=2, giving 2. Negative
		// ids give 0.
		int i=0;
		for(; i<200000;i++){
			if(id <(i+1)*100000){
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * 获取用户信息路径
	 * @return
	 */
	public static  String getFriendInfoPath(){
		// Shares the userInfPath field with getUserImagePath, so both return the same folder,
		// whichever of them is called first.
		if(StringUtils.isEmpty(userInfPath) && getBasePath() != null){
			userInfPath = getBasePath() +"/userInfDir/";
			createPath(userInfPath);
		}
		return userInfPath;
	}
	
	/**
	 * 获取好友用户头像下载路径
	 * 
	 * @return
	 */
	public static  String getFriendUserHeadPath(){
		if(StringUtils.isEmpty(friendUserHeadPath) && getBasePath() != null){
			// The folder name starts with a dot, which Unix-style listings treat as hidden.
			friendUserHeadPath = getBasePath() + "/.friendUserHeadDir/";
			createPath(friendUserHeadPath);
		}
		return friendUserHeadPath;
	}
	
	/**
	 * 获取游戏音效资源路径
	 * 
	 * @return
	 */
	public static  String getGameAudioPath() {
		String basePath = getBasePath();
		// Unlike the cached getters, this rebuilds the path on every call, so it returns null
		// whenever there is no card.
		if (basePath != null) {
			gameAudioPath = basePath + "/gameAudio/";
			createPath(gameAudioPath);
			return gameAudioPath;
		}
		return null;
	}
	
	/**
	 * 获取游戏内用户头像下载路径
	 * 
	 * @return
	 */
	public static  String getGameUserHeadPath(){
		// Cached like the other path getters once a base path is available.
		if(StringUtils.isEmpty(gameUserHeadPath) && getBasePath() != null){
			gameUserHeadPath = getBasePath() + "/gameUserHeadDir/";
			createPath(gameUserHeadPath);
		}
		return gameUserHeadPath;
	}
	
	/**
	 * 从Assets中获取图片资源
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	
	public static  Bitmap getImageFromAssetsFile(Context context,String fileName)
	
	{
	    Bitmap image = null;
	    
	    AssetManager am = context.getAssets();
	
	    try
	
	    {
	        // Returns null if the asset cannot be opened or its bytes are not a decodable image.
	        InputStream is = am.open(fileName);
	        
	        image = BitmapFactory.decodeStream(is);
	        
	        is.close();
	
	    }
	    
	    catch (IOException e)
	
	    {
	
	    e.printStackTrace();
	
	    }
	
	    return image;
	
	}
	
	/**
	 * 获取渠道识别码IMSI号码
	 * 
	 * @return
	 */
	public static  String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			// Newer systems keep the IMSI from apps: there is none to report.
			return null;
		}
	}
	
	/**
	 * 获取jsonObject boolean值
	 * @param jsonObj
	 * @param opt
	 * @return
	 */
	public static  boolean getJsonBoolean(JSONObject jsonObj,String opt){
		boolean val = false;
		// A missing key or a value that cannot be read as a boolean both give false.
		if(jsonObj.has(opt)){
			try {
				val = jsonObj.getBoolean(opt);
			} catch (JSONException e) {
				// 解析失败时返回默认值
			}
		}
		return val;
	}
	
	/**
	 * 获取jsonObject int值
	 * @param jsonObj
	 * @param opt
	 * @return
	 */
	public static  int getJsonInt(JSONObject jsonObj,String opt){
		int val = 0;
		// A missing key or a value that cannot be read as an int both give 0.
		if(jsonObj.has(opt)){
			try {
				val = jsonObj.getInt(opt);
			} catch (JSONException e) {
				// 解析失败时返回默认值
			}
		}
		return val;
	}
	
	/**
	 * 获取jsonObject long值
	 * @param jsonObj
	 * @param opt
	 * @return
	 */
	public static  long getJsonLong(JSONObject jsonObj,String opt){
		long val = 0;
		// A missing key or a value that cannot be read as a long both give 0.
		if(jsonObj.has(opt)){
			try {
				val = jsonObj.getLong(opt);
			} catch (JSONException e) {
				// 解析失败时返回默认值
			}
		}
		return val;
	}
	
	/**
	 * 获取jsonObject String值
	 * 
	 * @param jsonObj
	 * @param opt
	 * @return
	 */
	public static  String getJsonString(JSONObject jsonObj, String opt) {
		String val = "";
		// A missing key or an unreadable value gives an empty string, never null.
		if (jsonObj.has(opt)) {
			try {
				val = jsonObj.getString(opt);
			} catch (JSONException e) {
				// 解析失败时返回空串
			}
		}
		return val;
	}
	
	/**
	 * 获取商店详情内容路径
	 * 
	 * @return
	 */
	public static  String getShopInfPath(){
		// Rebuilt and created on every call instead of being cached.
		shopInfPath = getBasePath() +"/shopInfDir/";
		createPath(shopInfPath);
		return shopInfPath;
	}
	
	/**
	 * 解析服务器快充接口快充金额列表
	 * @param strAmounts
	 */
	public static void setSmsAmounts(String strAmounts) {
		AppLogger.debug("gamePlay", "--  获取计费信息, strAmounts = [" + strAmounts + "]");
		// Null or the literal text "null" clears the list, after which getSuitableAmounts always
		// returns 0.
		if (strAmounts == null || "null".equals(strAmounts)) {
			suitableAmountList = null;
			return;
		}
		
		ArrayList amounts = new ArrayList();
		char[] charAmounts = strAmounts.toCharArray();
		int length = charAmounts.length;
		if (length > 0) {
			int beginIndex = 0;
			// Splits on commas by hand: for "10,2,5" it adds 10 at index 2, 2 at index 4, and 5
			// when it reaches the last character. An empty string adds nothing and leaves an empty
			// list.
			for (int i = 0; i < length; i++) {
				if (charAmounts[i] == ',') {
					amounts.add(Double.parseDouble(strAmounts.substring(beginIndex, i)));
					beginIndex = i + 1;
				} else if (i == length - 1) {
					amounts.add(Double.parseDouble(strAmounts.substring(beginIndex)));
				}
			}
		}
		// Sorting ascending lets getSuitableAmounts stop at the first entry, which is then the
		// smallest amount that covers the request.
		Collections.sort(amounts);
		suitableAmountList = amounts;
	}
	
	/**
	 * Maps whole payment amounts from 2 to 30 to the code string that showQuickPayView sends with
	 * that amount.
	 */
	private static SparseArray payAmountCodes;
	static {
		payAmountCodes = new SparseArray();
		payAmountCodes.append(2, "001");
		payAmountCodes.append(4, "002");
		payAmountCodes.append(6, "003");
		payAmountCodes.append(8, "004");
		payAmountCodes.append(10, "005");
		payAmountCodes.append(12, "006");
		payAmountCodes.append(15, "007");
		payAmountCodes.append(20, "008");
		payAmountCodes.append(25, "009");
		payAmountCodes.append(30, "010");
	}
	
    /**
     * Returns the smallest listed amount not below the request; with the list [2, 5, 10], a
     * request of 6 gives 10, and a request of 11 matches nothing and gives 0.
     */
    public static double getSuitableAmounts(int amounts) {
    	double suitableAmounts = 0;
    	if (suitableAmountList != null) {
    		for (int i = 0, size = suitableAmountList.size(); i < size; i++) {
    			if ((Double) suitableAmountList.get(i) >= amounts) {
    				suitableAmounts = (Double) suitableAmountList.get(i);
    				break;
    			}
    		}
    	}
    	AppLogger.debug("gamePlay", "-- 获取快充金额 ， amounts = " + amounts + ", suitableAmounts = " + suitableAmounts);
    	return suitableAmounts;
    }
    
    /**
     * 
     * 请求计费指定计费点
     * 
     */
    public static void showQuickPayView(Context context, double amounts) {
    	// context must be an Activity because of the casts below. The amount is truncated to int
    	// both for the charge and for the code lookup, so 15.0 finds its code, while an amount
    	// with no entry, such as 7, sends a null code.
    	MessageDispatchHandler callback = new MessageDispatchHandler();
		SolvarioSDKManager
				.getInstance((Activity) context)
				.showPaymentView(
						(Activity) context,
						"",
						0,  /*0-话费 1-W币 2-卡密*/
						"1", 
						"SOLVARIO_PARTNER_ID", /*合作商ID*/
						String.valueOf(GameApplication.getInstance().getUserId()),
						GameApplication.getInstance().getUserName(), 
						"http://paycallback.example:50980/fee/dwcallback", (int)amounts, (String) payAmountCodes.get((int)amounts), 0, callback,
						1, "http://paycallback.example:50980/fee/dwcallback",
						"");
    }
    
    /**
     * 请求支付接口VIP
     */
    public static void showPayView(Context context){
    	// Same call as quick pay but with zero amount, an empty code, a different callback and
    	// different integer flags.
    	PayCallback payCallback = new PayCallback();
    	SolvarioSDKManager
    	.getInstance((Activity) context)
    	.showPaymentView(
    			(Activity) context,
    			"",
    			0,  /*0-话费 1-W币 2-卡密*/
    			"1", 
    			"SOLVARIO_PARTNER_ID", /*合作商ID*/
    			String.valueOf(GameApplication.getInstance().getUserId()),
    			GameApplication.getInstance().getUserName(), 
    			"http://paycallback.example:50980/fee/dwcallback", 0, "", 1, payCallback,
    			2, "http://paycallback.example:50980/fee/dwcallback",
    			"");
    }
    
    /**
     * 请求支付接口VIP
     */
    public static void showPayForFenberix(Context context,int vip){
    	// Prints the callback address with a query parameter appended to standard output before
    	// opening the payment view.
    	System.out.println("--callbackUrl->"+String.format("%s?yunwa=yes", "http://paycallback.example:50980/fee/dwcallback"));
    		// Differs from showPayView only in its callback type and in the non-empty final
    		// argument.
    		FenberixPayCallback payCallback = new FenberixPayCallback();
    		SolvarioSDKManager
    				.getInstance((Activity) context)
    				.showPaymentView(
    						(Activity) context,
    						"",
    						0,  /*0-话费 1-W币 2-卡密*/
    						"1", 
    						"SOLVARIO_PARTNER_ID", /*合作商ID*/
    						String.valueOf(GameApplication.getInstance().getUserId()),
    						GameApplication.getInstance().getUserName(), 
    						"http://paycallback.example:50980/fee/dwcallback",0, "", 1, payCallback,
    						2, "http://paycallback.example:50980/fee/dwcallback",
    						"yunwa");
	}
    
    /**
     * 格式化日期 ，Yunva事件使用：yyyy-MM-dd HH:mm:ss
     * @param milliSecond
     * @return
     */
    public static String formatDateForFenberix(long milliSecond){
		// A new formatter is made on each call, using the default locale and time zone.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(milliSecond));	
    }
	

	
	/**
	 * 获取用户信息路径
	 * @return
	 */
	public static  String getUserImagePath(){
		// Same field and folder as getFriendInfoPath.
		if(StringUtils.isEmpty(userInfPath) && getBasePath() != null){
			userInfPath = getBasePath() +"/userInfDir/";
			createPath(userInfPath);
		}
		return userInfPath;
	}
	
	/**
	 * 获取版本更新存放路径
	 * @return
	 */
	public static  String getVersionPath() {
		// Unlike getGameAudioPath, this keeps and returns the previous versionPath, or null, when
		// no card is mounted.
		String basePath = getBasePath();
		if (basePath != null) {
			versionPath = basePath + "/versionDir/";
			createPath(versionPath);
		}
		return versionPath;
	}
	
	/**
	 * 判断是否有sd卡
	 * @return
	 */
	public static  boolean hasSdcard(){
		// True only when external storage is mounted read-write.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Only ever set to true, by initBitmapZoom when the screen matches the 800x480 design size.
	 */
	private static boolean noBitmapZoom=false;
	/**
	 * 初始化图片缩放
	 * @param context
	 * @return
	 */
	public static  Matrix initBitmapZoom(Context context) {
		Matrix matrix = new Matrix();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width=0,height=0;
		// Swaps the two values with XOR so that width always holds the longer side, giving
		// landscape orientation.
		if(dm.widthPixels < dm.heightPixels){
			width=dm.widthPixels;
			height=dm.heightPixels;
			width=width^height;
			height=width^height;
			width=width^height;
		}else{
			width=dm.widthPixels;
			height=dm.heightPixels;
		}
		float scaleX = 1, scaleY = 1;
		if (width != 0 && height != 0) {
			// The scale is relative to 800x480; for example, an 854x480 screen gives scaleX 1.0675
			// and scaleY 1.0.
			scaleX = width / 800f;
			scaleY = height / 480f;
		}
		// Exact equality holds only for an 800x480 screen, or when a dimension is zero and both
		// scales stay 1.
		if(scaleX==1 && scaleY==1){
			noBitmapZoom=true;
		}
		matrix.postScale(scaleX, scaleY);
		return matrix;
	}

	/**
	 * 释放图片
	 * @param iv
	 */
	public static  void ivBitmapRecycle(ImageView iv) {
		// The view's drawable must be a BitmapDrawable, or the cast below throws.
		if (iv != null && iv.getDrawable() != null) {
			Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
			if (bitmap != null) {
				bitmap.recycle();
				// The callback is detached and the view cleared so the view no longer draws the
				// recycled bitmap.
				iv.getDrawable().setCallback(null);
				iv.setImageDrawable(null);
				System.gc();
			}
		}
	}
	
	/**
	 * 将json格式数据写入文件中
	 * @param jsonObj
	 * @param filePath
	 */
	public static  void jsonDataToFile(JSONObject jsonObj,String filePath){
		// Overwrites any existing file with the object's compact JSON text; write errors are only
		// printed.
		try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
			fileOutputStream.write(jsonObj.toString().getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载缓存图片，支持离线缓存
	 * @param strURL
	 * @param filePath
	 * @param handler
	 * @throws IOException
	 */
	public static  void downCachePic(String strURL,String filePath, Handler handler) throws IOException {
		//创建URL
		URL url = new URL(strURL);
		//创建链接
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		// filePath is both the cache to compare against and the destination of fresh data.
		File file = new File(filePath);
		//判断该文件是否存在，如果存在，则通过该文件的最后修改时间设置图片下载的访问请求
		if (file.exists()) {
			long lastModify = file.lastModified();
			// The cached file's modification time becomes If-Modified-Since, letting the server
			// answer 304 when the image is unchanged.
			urlConn.setIfModifiedSince(lastModify);
		}
		try {
			//连接请求
			urlConn.connect();
			// Connection and read errors propagate to the caller as IOException, after the finally
			// block disconnects.
			int statusCode = urlConn.getResponseCode();
			//成功连接服务器，文件更新
			if (statusCode == HttpURLConnection.HTTP_OK) {
				//读入数据流
				byte[] bytePictrue;
				try (InputStream inStream = urlConn.getInputStream()) {
					bytePictrue = StreamUtils.readBytes(inStream);
				}
				//写入文件
				try (FileOutputStream outStream = new FileOutputStream(file)) {
					outStream.write(bytePictrue);
				}
				//修改文件的时间与远程文件的时间一致
				file.setLastModified(urlConn.getLastModified());
				// The file time was set to the server's Last-Modified just above, so the next
				// request compares against the server's own date. Message 1 means the file was
				// replaced.
				handler.sendEmptyMessage(1);
			} else if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {//304文件不更新
				// Message 2 means the cached file is current and was left untouched.
				handler.sendEmptyMessage(2);
			} else {//其他状态码
				// Message 3 covers every other status; the file is not changed.
				handler.sendEmptyMessage(3);
			}
		} finally {
			// Runs on success and failure alike, so the connection is always released.
			urlConn.disconnect();
		}
	}
	
	/**
	 * 将文件里数据转成JSON格式数据
	 * @param filePath
	 * @return
	 */
	public static  JSONObject fileDataToJson(String filePath){
		// Returns null if the file is missing, cannot be read, or does not hold a JSON object.
		JSONObject jsonObj = null;
		try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
			byte[] byteResult = StreamUtils.readBytes(fileInputStream);
	 		String result = new String(byteResult);
	 		jsonObj = new JSONObject(result);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/** Mute */
	public static void setWcSlotMusicVolumeMute() {
		// Mutes without pausing; setWcSlotMusicVolume restores the stored volume.
		if (wrSlotWinMusicPlayer != null)
			wrSlotWinMusicPlayer.setVolume(0f, 0f);
	}
	
	/**
	 * 暂停大王福到背景音乐
	 */
	public static void pauseWrSlotWinMusic() {
		// Pausing keeps the player, so a later playWrSlotWinMusic resumes it.
		if (wrSlotWinMusicPlayer != null)
			wrSlotWinMusicPlayer.pause();
	}
	/** Resume */
	public static void setWcSlotMusicVolume() {
		if (wrSlotWinMusicPlayer != null) {
			// Reapplies the application's music volume, undoing a mute.
			float volume = GameApplication.getInstance().getMusicVolume();
			wrSlotWinMusicPlayer.setVolume(volume, volume);
		}
	}
	/**
	 * 释放大王福到背景音乐
	 */
	public static void stopWrSlotWinMusic() {
		if (wrSlotWinMusicPlayer != null){
			// After release the field is nulled so the next play creates a fresh player.
			wrSlotWinMusicPlayer.stop();
			wrSlotWinMusicPlayer.release();
			wrSlotWinMusicPlayer = null;
		}
	}
	
	/**
	 * 播放大王福到背景音乐
	 * 
	 * @param context
	 */
	public static void playWrSlotWinMusic(Context context) {
		if (wrSlotWinMusicPlayer == null) {
			// A new player starts at the application's music volume; an existing one is simply
			// started again.
			wrSlotWinMusicPlayer = MediaPlayer.create(context, R.raw.wrslot_win);
			// Not looping, so it plays once; a later start on the finished player replays it from
			// the beginning.
			wrSlotWinMusicPlayer.setLooping(false);
			wrSlotWinMusicPlayer.start();
			setWrSlotWinMusicVolume();
		} else {
			wrSlotWinMusicPlayer.start();
		}
	}
	
	/**
	 * 设置大王福到背景音乐音量
	 */
	public static void setWrSlotWinMusicVolume() {
		if (wrSlotWinMusicPlayer != null) {
			float volume = GameApplication.getInstance().getMusicVolume();
			wrSlotWinMusicPlayer.setVolume(volume, volume);
		}
	}
	
	/**
	 * 播放大厅背景音乐
	 * 
	 * @param context
	 */
	public static void playLobBGMusic(Context context) {
		if (lobBgMusicPlayer == null) {
			// Unlike the other play methods, an existing lobby player is not restarted here.
			lobBgMusicPlayer = MediaPlayer.create(context, R.raw.lob_bg);
			lobBgMusicPlayer.setLooping(true);
			lobBgMusicPlayer.start();
			setLobMusicVolume(context);
		}
	}
	
	/**
	 * 设置大厅背景音乐音量
	 * 
	 * @param context
	 */
	public static void setLobMusicVolume(Context context) {
		if (lobBgMusicPlayer != null) {
			float volume = GameApplication.getInstance().getMusicVolume();
			lobBgMusicPlayer.setVolume(volume, volume);
		}
	}
	
	/**
	 * 释放大厅背景音乐
	 */
	public static void stopLobBGMusic() {
		if (lobBgMusicPlayer != null) {
			lobBgMusicPlayer.stop();
			lobBgMusicPlayer.release();
			lobBgMusicPlayer = null;
		}
	}
	
	/**
	 * 播放游戏背景音乐
	 * @param context
	 */
	public static void playGameBGMusic(Context context) {
		if (gameBgMusicPlayer == null) {
			// Loops, and a paused existing player resumes from where it stopped.
			gameBgMusicPlayer = MediaPlayer.create(context, R.raw.game_bgm);
			gameBgMusicPlayer.setLooping(true);
			gameBgMusicPlayer.start();
			GoldenFUtils.setGameMusicVolume();
		} else {
			gameBgMusicPlayer.start();
		}
	}
	
	/** Resume */
	public static void setGameMusicVolume() {
		if (gameBgMusicPlayer != null) {
			float volume = GameApplication.getInstance().getMusicVolume();
			gameBgMusicPlayer.setVolume(volume, volume);
		}
	}
	
	/** Mute */
	public static void setGameMusicVolumeMute() {
		if (gameBgMusicPlayer != null)
			gameBgMusicPlayer.setVolume(0f, 0f);
	}
	
	/**
	 * 暂停游戏背景音乐
	 */
	public static void pausegameBGMusic() {
		if (gameBgMusicPlayer != null)
			gameBgMusicPlayer.pause();
	}
	
	/**
	 * 释放游戏背景音乐
	 */
	public static void stopGameBGMusic() {
		if (gameBgMusicPlayer != null){
			gameBgMusicPlayer.stop();
			gameBgMusicPlayer.release();
			gameBgMusicPlayer = null;
		}
	}
	
	/**
	 * 回收资源
	 * @param bitmap 待回收资源
	 */
	public static  void recycleBitmap(Bitmap bitmap) {
		// Null and already recycled bitmaps are skipped, so calling this twice is harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	/**
	 * 字符交换
	 * @param pos1
	 * @param pos2
	 * @param str
	 * @return
	 */
	public static  String swap(int pos1, int pos2, String str){
		// Both characters are read from the unchanged string, so the order of the two writes does
		// not matter; for example, swap(0, 2, "abc") gives "cba". Out-of-range positions throw.
		char[] chars = str.toCharArray();
		chars[pos1] = str.charAt(pos2);
		chars[pos2] = str.charAt(pos1);
		return new String(chars);
	}
}
