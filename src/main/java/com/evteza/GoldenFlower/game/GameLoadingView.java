/*
 * Shows a loading screen: a background image, a row of ten frame bitmaps with one raised in turn,
 * a shadow strip and one tip chosen at random. Each tick advances the animation. At tick 30 it
 * starts a thread running DeskInitTask on the desk, and past 1200 ticks it calls switchState(3).
 * enterState prepares the desk, music and controller, then recycles and nulls every bitmap field,
 * so draw has nothing left to paint after it.
 */
package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.GoldenFUtils;
import com.zrspysz.dz.R;

import java.util.Random;

public final class GameLoadingView {
	
	private final static String[] tips = new String[]{
		"小提示：在游戏中完成每局奖励的任务，可以获取到兑换券哦！！！", 
		"小提示：每局游戏开始后，必须达到可比轮数后，才可进行比牌哦^_^",
		"小提示：时时买中牌与开奖的牌完全相同，可以获取特等神秘大奖哦^_^",
		"小提示：千王场中可以随意更换自己想要的牌，但是要小心抓千哦^_^",
		"小提示: 比赛场共计8局，结束时筹码最多的玩家才可获胜哦^_^",
		"明牌怕暗牌，睁眼怕闭眼，碰上世人独醒我偏睡的主儿，可能会遭大殃！",
		"“豹子”是大贵，“同花”是顺势，“顺子”是小康",
		"开头几把很重要，都想摸摸对方的牌路，一定要稳住，尽量给人个“好印象”",
		"来了大牌不管是蒙的还是明着看的，尽量别先加码，一定把握好火候",
		"有人爱闷,有人爱诈，一定要摸好脾气,这样应付起来会很自然的",
		"“同花”只是一重天，或许陪伴“同花”的那个“诈”字，才是九重天",
		"偶尔诈一次,肯定是没人会看你的,把那些牌点不大不小都吓跑",
		"“好印象”是刚开始小牌别上，大家知道你不爱诈，好印象能带来大收获哦",
		"尽量掩盖你有一付好牌的痕迹，下注不要太大，尽量多跟注。",
		"闷到差牌时使用一张“禁比卡”有时会有意想不到的效果哦！",
		"“换牌卡”对于在下注很大时有很明显的效果，请酌情使用！",
		"“翻倍卡”的作用不仅能帮你赢钱，还能够起到足够的震慑作用！",
		"小提示：“禁比卡”只能限制5轮无法比牌，你也不能与别人比牌",
		"小提示：“比牌”的时候请尽量挑选没有使用8倍卡的玩家。",
		"小提示：当牌一样的时候，谁先比牌算谁输哦^_^",	
		"小提示：金币不足时，不能进行抓千哦^_^",
	    "小提示：金币不足时，不能进行下注或跟注，只能比牌哦^_^",
	    "小提示：使用“透视卡”别人并不知道，也并不会视为“出千”。"
	};
	
	private int tickCount;
	private int frameIndex;
	private String tipText;
	
	private final static int initDelay = 30;
	private boolean deskStarted = false;
	private final static int maxTicks = 1200;
	private final static int tipTextSize = 20;
	private final static int tipY = 430;
	
	private final static int frameStartX = 316;
	private final static int frameBaseY = 353;
	
	private final static int centerX = 228;
	private final static int centerY = 132;
	
	private GameActivity activity;
	
	private Bitmap loadingImage = null;
	private final static int frameCount = 10;
	private Bitmap[] frames = new Bitmap[frameCount];
	
	private Bitmap shadowImage = null;
	
	private final static int tipOffset = 12; 
	/**
	 * Horizontal advance after each frame, indexed like frames; the whole row spans 181 px from
	 * frameStartX.
	 */
	private final static int[] frameWidths = new int[]{20, 27, 27, 24, 8, 25, 23, 9, 9, 9};
	
	private int shadowDrop = 23;
	private int charWidth = 18;
	
	public GameLoadingView(GameActivity activity) {
		this.activity = activity;
		this.loadingImage = activity.loadBitmap(R.drawable.game_loading1);
		
		for(int i=0; i<frameCount; i++){
			// Indices 8 and 9 both load game_ld8, so the last three slots draw only two distinct
			// images.
			if(i >= 8) {
				frames[i] = activity.loadBitmap(R.drawable.game_ld8);
			} else {
				// frame drawables have consecutive resource ids
				frames[i] = activity.loadBitmap(R.drawable.game_ld1 + i);
			}
		}
		
		this.shadowImage  = activity.loadBitmap(R.drawable.game_shadow);
		this.tickCount = 0;
		this.frameIndex = 0;
		this.tipText = tips[(new Random()).nextInt(tips.length)];
	}
	
	public final void tick() {
		// Computed before the increment, so the first tick shows index 0. Each value holds for 5
		// ticks and cycles through 0..10, where 0 raises no frame; e.g. tickCount 12 gives 12/5=2,
		// raising frame 1.
		frameIndex = (tickCount / 5) % (frameCount+1);
		tickCount++;
		if(tickCount > maxTicks) {
			activity.switchState(3);
		} else if(!deskStarted){
			// The equality test plus deskStarted makes the init thread start once, exactly on the
			// 30th tick.
			if(tickCount==initDelay) {
				deskStarted = true;
				new Thread(new DeskInitTask(activity.getDesk()), "game desk int Thread!!").start();
			}
		}
	}

	public final void enterState(int fromState) {
		activity.getHandler().sendEmptyMessage(1);
		
		// A fromState of 1 sends the desk to READY or SITDOWN depending on whether the player is
		// seated, and 2 sends it to PLAY. Any other value leaves the desk state as it was.
		if(fromState == 1) {
			if(activity.getDesk().isSeated()) {
				activity.getDesk().setState(GameState.STATE_READY);
			} else {
				activity.getDesk().setState(GameState.STATE_SITDOWN);
			}
		} else if(fromState == 2) {
			activity.getDesk().setState(GameState.STATE_PLAY);
		}
		
		GoldenFUtils.playGameBGMusic(activity);
		
		activity.getDesk().getDeskController().init();
		activity.inGame = true;
		GameApplication.getInstance().setCurrentActivity(activity);
		
		GameActivity.recycleBitmap(loadingImage);
		loadingImage = null;
		
		for(int i=0; i<frameCount; i++){
			GameActivity.recycleBitmap(frames[i]);
			frames[i] = null;
		}
		
		GameActivity.recycleBitmap(shadowImage);
		shadowImage = null;
	}

	public final void draw(Canvas canvas, Paint paint) {
		
		activity.getPainter().drawBitmap(loadingImage, centerX, centerY, canvas, paint);
		
		int startX = frameStartX;
		for(int i=0; i<frameCount; i++) {
			int y = frameBaseY;
			// the current frame is raised
			if(frameIndex > 0 && i == frameIndex-1) y -= tipOffset;
			activity.getPainter().drawBitmap(frames[i], startX, y, canvas, paint);
			startX += frameWidths[i];
		}
		
		activity.getPainter().drawBitmap(shadowImage, frameStartX, frameBaseY+shadowDrop, canvas, paint);
		
		paint.setTextSize(DisplayScale.scaleTextSize(tipTextSize));
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setColor(0xffcd81d1);
		
		
		// Centers the tip on an 800-wide canvas, assuming 18 px per character; a 30-character tip
		// starts at (800-540)/2 = 130.
		activity.getPainter().drawString(tipText, (800-tipText.length()*charWidth)/2, tipY, canvas, paint);
		// Restores a different color on the shared Paint once the tip is drawn.
		paint.setColor(0xfff1e7ff);
	}
}
