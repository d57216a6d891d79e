/*
 * Shows a loading screen made of a logo, a row of frame images where one frame at a time is
 * raised, a shadow strip and one random tip, and starts background loading. advance runs once per
 * tick. It picks the raised frame, starts a GameLoadingTask once on tick 30, and switches to the
 * table state after 1200 ticks. finishLoading sets the main user, starts the music and the game
 * logic, then recycles the bitmaps and sets their fields to null.
 */
package com.evteza.GoldenFlower.anpai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.evteza.GoldenFlower.GoldenFUtils;
import com.evteza.GoldenFlower.game.DisplayScale;
import com.zrspysz.dz.R;

import java.util.Random;

public final class GameLoadingScreen {
	/**
	 * The constructor picks one entry at random, so each screen instance shows a single tip.
	 */
	private static final String[] tips = {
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
	
	private ApActivity activity;
	private int tickCount;		// 滴答数
    private int frameIndex;		// 跳动数
    private final int startLoadTick = 30;
    private final int maxTicks = 1200;
    private final int tipFontSize = 20;
    private final int tipBaselineY = 430;
    private final int frameStartX = 316;
    private final int frameBaseY = 353;
    private final int frameJumpY = 341;
    private final int logoX = 228;
    private final int logoY = 132;
    private final int frameCount = 10;
    private final int tipPadding = 12;
    /**
     * Guards the loading thread so advance starts it at most once.
     */
    private boolean threadStarted;

    private Bitmap logoBitmap;
    private Bitmap frameBitmaps[];
    private Bitmap shadowBitmap;
    private String tipText;

    /** 跳动图片之间的横向间距 */
    private int frameSpacing[];
    private int shadowPadding;
    private int tipCharWidth;

	public GameLoadingScreen(ApActivity apActivity) {
		this.threadStarted = false;
        this.logoBitmap = null;
        this.frameBitmaps = new Bitmap[this.frameCount];
        this.shadowBitmap = null;

        // The horizontal step added after each frame is drawn, so frame 0 sits at x 316, frame 1
        // at 336 and frame 2 at 363.
        this.frameSpacing = new int[] {
                20, 27, 27, 24, 8, 25, 23, 9, 9, 9,
             };

        this.shadowPadding = 23;
        this.tipCharWidth = 18;
        this.activity = apActivity;
        this.logoBitmap = this.activity.loadBitmap(R.drawable.game_loading1);
        for (int i = 0; i < this.frameCount; i++) {
            // Slots 8 and 9 both reuse game_ld8. Slots 0 to 7 rely on the drawable ids game_ld1
            // onward being consecutive.
            if (i >= 8) {
            	this.frameBitmaps[i] = this.activity.loadBitmap(R.drawable.game_ld8);
            } else {
            	this.frameBitmaps[i] = this.activity.loadBitmap(R.drawable.game_ld1 + i);
            }
        }
        this.shadowBitmap = this.activity.loadBitmap(R.drawable.game_shadow);
        
        this.tickCount = 0;
        this.frameIndex = 0;
        this.tipText = tips[new Random().nextInt(tips.length)];
	}
	
	public final void advance() {
		// This is computed before the increment, so it uses the previous count. It changes every 5
		// ticks and cycles from 0 to 10. For example, a count of 23 gives 23/5=4, and 4%11=4, so
		// frame 3 is raised. A value of 0 raises no frame.
		this.frameIndex = this.tickCount / 5 % 11;
        this.tickCount++;
        // The count first exceeds 1200 on the 1201st call, and every later call requests the state
        // change again.
        if (this.tickCount > this.maxTicks) {
        	this.activity.changeState(ApActivity.STATE_TABLE);
        } else if (!this.threadStarted && this.tickCount == this.startLoadTick) {
            this.threadStarted = true;
            new Thread(new GameLoadingTask(this.activity.getGame())).start();
        }
	}
	
	/**
	 * 游戏加载完毕
	 * @param gameMode 加载方式(1 或 2)
	 * @param mainUser 自己的数据
	 */
	public final void finishLoading(int gameMode, PlayerData mainUser) { 
		this.activity.getHandler().sendEmptyMessage(15);
		
		// Both known modes set the same main user. Any other value leaves the main user unchanged.
		switch (gameMode) {
		case 1:
			this.activity.getGame().setMainUser(mainUser);
			break;
		case 2:
			this.activity.getGame().setMainUser(mainUser);
			break;
		}
		
		GoldenFUtils.playGameBGMusic(this.activity);
        this.activity.getGame().getGameLogic().start();
    	
	    // The flag is set only after the game logic has been started.
	    this.activity.gameReady = true;
	    
	    // After recycling, each field is set to null so no recycled bitmap stays referenced here.
	    ApActivity.recycleBitmap(this.logoBitmap);
	    this.logoBitmap = null;
	    for (int i = 0; i < this.frameCount; i++) {
	    	ApActivity.recycleBitmap(this.frameBitmaps[i]);
	    	this.frameBitmaps[i] = null;
	    }
	    
	    ApActivity.recycleBitmap(this.shadowBitmap);
	    this.shadowBitmap = null;
	}
	
	public final void draw(Canvas canvas, Paint paint) {
		this.activity.getPainter().drawBitmap(this.logoBitmap, logoX, logoY, canvas, paint);
		int x = this.frameStartX;
    	for (int i = 0; i < this.frameCount; i++) {
    		int y = this.frameBaseY;
    		// frameIndex k raises frame k-1 from y 353 to y 341.
    		if (this.frameIndex > 0 && i == this.frameIndex - 1) {
    			y = this.frameJumpY;
    		}
    		
        	this.activity.getPainter().drawBitmap(this.frameBitmaps[i], x, y, canvas, paint);
        	// frameSpacing needs one spacing per frame, frameCount entries in all.
        	x += this.frameSpacing[i];
        }
		// The shadow starts at the first frame's x and sits 23 below the frame baseline, at y 376.
		this.activity.getPainter().drawBitmap(this.shadowBitmap, this.frameStartX, this.frameBaseY + this.shadowPadding, canvas, paint);
		
		paint.setTextSize(DisplayScale.scaleTextSize(tipFontSize));
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setColor(0xffcd81d1);
        // The text is centred on an 800-wide layout using a fixed 18 px per character. For
        // example, 30 characters gives (800-540)/2=130.
        this.activity.getPainter().drawText(this.tipText, (800 - this.tipText.length() * this.tipCharWidth) / 2, this.tipBaselineY, canvas, paint);
        // The paint colour is changed again after drawing because the caller's Paint is shared.
        paint.setColor(-923649);
	}
}
