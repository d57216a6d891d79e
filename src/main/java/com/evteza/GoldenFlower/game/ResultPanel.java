/*
 * Builds and paints the end-of-hand results table: up to five rows of avatar, name, win or lose
 * label, score and three cards, plus a big-winner strip. setResult() fills the row arrays from a
 * BetResult and must run before show(). show() resolves the card bitmaps, plays the win sound and,
 * in isQwMode, starts a chain of indicator animations that reveal tags row by row through
 * RevealFirstCallback and RevealNextCallback. draw() paints only while loaded is true. tick()
 * advances the indicator and, with auto-continue on, closes the panel after 50 ticks; hide()
 * clears loaded, which also ends the reveal chain.
 */
package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.game.net.BetResult;
import com.evteza.GoldenFlower.game.net.GameNetManager;
import com.evteza.GoldenFlower.util.AppLogger;
import com.evteza.callback.ResponseListener;
import com.evteza.core.manager.EventBus;
import com.evteza.core.net.StatsReporter;
import com.zrspysz.dz.R;

public final class ResultPanel
{
	private GameActivity activity;
	private Bitmap background;// 结算背景
	private Bitmap bigWinnerBackground;// 大赢家背景
	private Bitmap winBanner;// 赢标题
	private Bitmap loseBanner;// 输标题
	private Bitmap cardBack;// 牌背
	private Bitmap currentBanner;// 当前标题
	private Bitmap defaultAvatar;// 默认头像
	private int charWidth;// 单字宽度
	private int lineHeight;// 单字高度
	/**
	 * Indexed by table row, not seat: row r holds the cards of whoever setResult placed in row r.
	 */
	public byte[][] cardValues = new byte[5][3];// 牌数值
	public boolean[] revealed = new boolean[5];// 是否亮牌
	/**
	 * Indexed by seat: seat 0 plus each seat that was paired with the player's own chair in the
	 * BetResult comparisons.
	 */
	public boolean[] involved = new boolean[5];// 参与比牌玩家
	private Bitmap[][] cardBitmaps = new Bitmap[5][3];// 每行三张牌的图片
	private Bitmap[] statusIcons;// 状态图标
	private String[] playerNames = new String[5];// 玩家名字
	private String[] outcomeLabels = new String[5];// 胜负状态文字
	private String[] scores = new String[5];// 本局输赢
	private String[] totals = new String[5];// 累计输赢
	private Bitmap tagIcon;// 提示图标
	private int statusIndex;// 状态索引值
	/**
	 * Number of filled rows that draw() and show() loop over; at most 5.
	 */
	private int rowCount;// 记录行数
	private boolean tookPart;// 游戏者本局是否参与
	private String bigWinnerName;// 大赢家名
	private String bigWinnerScore;// 大赢家分数
	private boolean playerWon;// 游戏者是否赢了
	/**
	 * Per row in isQwMode: tagged rows get a tag icon, which is drawn only after the reveal chain
	 * has set tagShown for that row.
	 */
	boolean[] tagged = new boolean[5];// 是否显示标记
	boolean[] tagShown = new boolean[5];// 标记已显示
	private int[] seatIndices = new int[5];// 座位号
	private Bitmap[] avatars = new Bitmap[5];// 头像
	private Rect avatarSize = new Rect();// 头像尺寸
	Rect avatarDst = new Rect();
	Rect cardSize = new Rect();
	Rect cardDst = new Rect();
	/**
	 * Ticks since show(); counts toward the auto-continue in tick().
	 */
	private int idleTicks = 0;// 空闲时间
	private ResponseListener resultListener = new ResultListener(this);
	/**
	 * Set before each reward request and read by ResultListener when the reply arrives: 1, 2 or 3.
	 */
	int bonusType;// 奖励类型
	PlayerTimerView indicator;

	public ResultPanel(GameActivity activity)
	{
		this.activity = activity;

		this.background = activity.loadBitmap(R.drawable.game_clearbg);
		this.bigWinnerBackground = activity.loadBitmap(R.drawable.game_clearbg2);
		this.defaultAvatar = activity.loadBitmap(R.drawable.game_pphoto2);

		this.avatarSize.set(0, 0, (int) DisplayScale.scaleX(62f), (int) DisplayScale.scaleY(62f));
		this.cardSize.set(0, 0, (int) DisplayScale.scaleX(55f), (int) DisplayScale.scaleY(44f));

		// Width and height of one character at size 24, used in draw() to centre score strings by
		// character count.
		this.activity.getGame().textMeasurer.measure(24, "\u5c0f"); // 测量单个汉字尺寸
		this.charWidth = this.activity.getGame().textMeasurer.getWidth();
		this.lineHeight = this.activity.getGame().textMeasurer.getHeight();
		this.bonusType = 0;

		// Only isQwMode loads the status icons, tag icon and indicator; otherwise only the win and
		// lose banners are loaded, so code using these fields checks the same mode.
		if (activity.isQwMode())
		{
			this.statusIcons = new Bitmap[2];
			this.statusIcons[0] = activity.loadBitmap(R.drawable.game_qw_cqstatus_0);
			this.statusIcons[1] = activity.loadBitmap(R.drawable.game_qw_cqstatus_1);
			this.tagIcon = activity.loadBitmap(R.drawable.game_qw_tag);
			this.indicator = new PlayerTimerView(activity);
		}
		else
		{
			this.winBanner = activity.loadBitmap(R.drawable.game_clearwin);
			this.loseBanner = activity.loadBitmap(R.drawable.game_clearlose);
		}
	}

	public final void draw(Canvas canvas, Paint paint)
	{
		if (loaded)
		{
			// 背景
			activity.getRenderer().drawBitmap(background, 70f, 23f, canvas, paint);

			if (activity.isQwMode())
				activity.getRenderer().drawBitmap(statusIcons[statusIndex], 158f, 30f, canvas, paint);
			else
			{
				if (tookPart)
					activity.getRenderer().drawBitmap(currentBanner, 70f + 86f, 23f + 25f, canvas, paint);
			}
			// 设置绘制参数
			paint.setTextSize(DisplayScale.scaleTextSize(24)); // 设置字体尺寸
			int rowY, baselineY;
			for (int index = 0; index < rowCount; index++)
			{
				// Rows start at y 161 and are 50 px apart, so row 2 starts at 261.
				rowY = 161 + index * 50;
				// Baseline inside the 50 px row. For example lineHeight 24 gives rowY + 37.
				baselineY = rowY + 50 - (50 - lineHeight) / 2;
				// 头像
				avatarDst.set(70 + 30, rowY + 1, 70 + 30 + 48, rowY + 1 + 47);
				if (avatars[index] != null && !avatars[index].isRecycled())
					activity.getRenderer().drawScaledBitmap(avatars[index], avatarSize, avatarDst, canvas, paint);
				else
					activity.getRenderer().drawScaledBitmap(defaultAvatar, avatarSize, avatarDst, canvas, paint);
				// 名字
				paint.setColor(0xFFF1E7FF);
				activity.getRenderer().drawText(playerNames[index], 70f + 85f, baselineY, canvas, paint);
				// The colour is reset for every name, so only row 0 shows its label and score in
				// gold.
				if (index == 0)
					paint.setColor(0xFFFFD700); // 我的本局输赢颜色
				// 胜负状态
				activity.getRenderer().drawText(outcomeLabels[index], 70f + 290f, baselineY, canvas, paint);
				// 本局输赢
				activity.getRenderer().drawText(scores[index], (158 - scores[index].length() * charWidth) / 2 + 430, baselineY, canvas, paint);
				// 牌
				for (int i = 0; i < 3; i++)
				{
					rowY = index * 50 + 161;
					// Cards 55 px wide step by 22, so they overlap.
					int cardX = 596 + i * 22;
					cardDst.set(cardX, rowY + 3, cardX + 55, rowY + 3 + 41);
					activity.getRenderer().drawScaledBitmap(cardBitmaps[index][i], cardSize, cardDst, canvas, paint);
				}
				// 标记
				if (activity.isQwMode())
				{
					if (tagged[index])
					{
						// The tag is drawn 3 px above the row top, and only once the reveal chain
						// has marked this row shown.
						if (tagShown[index])
							activity.getRenderer().drawBitmap(tagIcon, 660f, 158f + index * 50f, canvas, paint);
					}
				}
			}
			// 动态提示
			if (activity.isQwMode())
				indicator.draw(canvas, paint);
			// 大赢家
			if (bigWinnerName != null)
			{
				activity.getRenderer().drawBitmap(bigWinnerBackground, 10f, 390f, canvas, paint);
				paint.setColor(0xFFE80000);
				paint.setTextSize(DisplayScale.scaleTextSize(30)); // 设置字数尺寸
				activity.getGame().textMeasurer.measure(30, bigWinnerName);
				// The name is centred in a 240 px area starting at x 150, using its width measured
				// at size 30.
				activity.getRenderer().drawText(bigWinnerName, (240 - activity.getGame().textMeasurer.getWidth()) / 2 + 150, 390f + 65f, canvas, paint);
				activity.getRenderer().drawText(bigWinnerScore, 570f, 390f + 65f, canvas, paint);
			}
		}
	}

	/**
	 * Set by show() and cleared by hide(); gates draw(), the tick() countdown and the reveal
	 * callbacks.
	 */
	boolean loaded = false;

	public final void show()
	{
		// Runs once per showing: a second call while loaded does nothing until hide().
		if (!loaded)
		{
			// 按照需要设置胜负标题
			if (!activity.isQwMode())
				if (tookPart)
				{
					if (playerWon)
						currentBanner = winBanner;
					else
						currentBanner = loseBanner;
				}
			// 牌背
			this.cardBack = activity.getGame().getPlayers().getImages().cardBack;
			// 牌
			for (int i = 0; i < rowCount; i++)
			{
				// Cards are face up only when the player took part and the row is revealed;
				// otherwise every card shows the back.
				if (tookPart && revealed[i])
				{
					for (int j = 0; j < 3; j++)
						cardBitmaps[i][j] = activity.getCardBitmap(cardValues[i][j]);
				}
				else
				{
					for (int j = 0; j < 3; j++)
						cardBitmaps[i][j] = cardBack;
				}
			}

			if (bigWinnerName != null)
				bigWinnerBackground = activity.loadBitmap(R.drawable.game_clearbg2);
			if (playerWon)
				activity.getSoundPlayer().play(14);

			// Starts the reveal at the first tagged row below rowCount; each finished indicator
			// animation moves the reveal on through RevealFirstCallback.
			if (activity.isQwMode())
			{
				// 从第一个需要标记的行开始逐个显示标记
				currentIndex = 0;
				for (int i = 0; i < 5; i++)
					if (tagged[i] && i < rowCount)
					{
						currentIndex = i;
						indicator.show(660, 158 + i * 50, new RevealFirstCallback(this));
						break;
					}
			}

			idleTicks = 0;
			loaded = true;
		}
	}

	public final void hide()
	{
		if (loaded)
		{
			// While the activity is exiting, only loaded is cleared, skipping the indicator stop,
			// the showdown reset and the network message.
			if (!activity.exiting)
			{
				if (activity.isQwMode())
				{
					this.indicator.stop();
					this.activity.getGame().getPlay().getShowdown().reset();
				}
				// With room option 3 set to 1 and area code 10000, a switch-table message is sent
				// each time the panel closes.
				if (activity.getGame().getRoom().getOption(3) == 1)
					if (10000 == activity.getGame().getRoom().getAreaCode())
					{
						AppLogger.debug("gamePlay", "--- closeStatic \u53d1\u9001\u533a\u57df\u6362\u684c\u6d88\u606f");
						activity.getGame().getNetwork().sendSwitchTable();
					}
			}
			loaded = false;
		}
	}

	/**
	 * Row whose tag the indicator is animating; advanced by the reveal callbacks.
	 */
	int currentIndex;

	public final void setResult(BetResult betResult)
	{
		// 初始化玩家参与游戏标志
		for (int i = 0; i < 5; i++)
			involved[i] = false;
		// 有无输赢
		if (activity.getGame().getPlayers().getPlayer(0).isPlaying())
		{
			// Participation marks seat 0 and the opponent seat of each comparison pair that
			// contains the player's own chair. A pair without the own chair leaves seat at 0,
			// which is already marked.
			tookPart = true;
			involved[0] = true;
			int selfChair = GameNetManager.getSelfChair();
			for (int i = 0; i < betResult.getPairCount(); i++)
			{
				int seat = 0;
				if (selfChair == betResult.getPairs()[i][0])
					seat = GameNetManager.toSeat(betResult.getPairs()[i][1]);
				else if (selfChair == betResult.getPairs()[i][1])
					seat = GameNetManager.toSeat(betResult.getPairs()[i][0]);
				involved[seat] = true;
			}
			// 奖励发放
			int roomType = activity.getRoomConfig().getRoomType();
			// Counts each hand played in room type 0 or 1, win or lose. From the tenth hand on, a
			// reward request is sent every hand until ResultListener records the reward.
			if ((roomType == 0) && (!GameApplication.getInstance().isFirstRoomRewarded()))
			{
				int bonusCount = 1 + GameApplication.getInstance().getFirstRoomWins();
				GameApplication.getInstance().setFirstRoomWins(bonusCount);
				if (bonusCount >= 10)
				{
					this.bonusType = 1;
					EventBus.request(12, resultListener);
				}
			}
			else if ((roomType == 1) && (!GameApplication.getInstance().isSecondRoomRewarded()))
			{
				int bonusCount = 1 + GameApplication.getInstance().getSecondRoomWins();
				GameApplication.getInstance().setSecondRoomWins(bonusCount);
				if (bonusCount >= 10)
				{
					this.bonusType = 2;
					EventBus.request(13, resultListener);
				}
			}
		}
		else
			tookPart = false;
		// 设置参数
		this.playerWon = false;
		int winScore = 0;
		int index = 0;
		if (activity.isQwMode())
		{
			this.tagged = new boolean[5];
			this.tagShown = new boolean[5];
			// 赢家人数，输家排在赢家之后
			int loserRow = 0;
			for (int j = 0; j < 5; j++)
				if (betResult.getScore(j) > 0)// 如果有钱赢了
					loserRow++;
			// 显示标记标志
			boolean[] visible = activity.getGame().getPlay().getShowdown().getVisibleSeats();
			// 状态
			int status = activity.getGame().getPlay().getShowdown().getStatus();
			// Icon 1 for any positive showdown status, icon 0 otherwise.
			this.statusIndex = (status > 0 ? 1 : 0);
			this.rowCount = 0;
			index = 0;
			for (int j = 0; j < 5; j++)
			{
				// 计算座位索引
				int seatIndex = GameNetManager.toSeat(j);
				// 参数寄放
				int score = betResult.getScore(j);
				if (score > 0)
				{
					this.playerNames[index] = betResult.getName(j);
					this.outcomeLabels[index] = "\u80dc";
					this.scores[index] = String.valueOf(score);
					this.totals[index] = String.valueOf(betResult.getTotal(j));
					this.cardValues[index] = betResult.getCards()[j];

					// A row is revealed when its seat was in a comparison with the player or the
					// showdown marks it visible.
					if (this.involved[seatIndex] || visible[seatIndex])
						this.revealed[index] = true;
					else
						this.revealed[index] = false;
					this.seatIndices[index] = seatIndex;
					// 头像
					if (this.playerNames[index] != null && this.playerNames[index].equals(GameNetManager.getPlayer(seatIndex).getName()))
						this.avatars[index] = activity.getGame().getPlayers().getPlayer(seatIndex).getAvatar().getBitmap();
					else
						this.avatars[index] = activity.getGame().getPlayers().getImages().avatars[1];
					// 游戏者赢了
					if (seatIndex == 0)
					{
						this.playerWon = true;
						winScore = score;
					}
					this.tagged[index] = visible[seatIndex];
					// 记录行数
					this.rowCount += 1;
					index++;
				}
				else if (score < 0)
				{
					if (this.rowCount < 5)
					{
						this.playerNames[loserRow] = betResult.getName(j);
						this.outcomeLabels[loserRow] = "\u8d1f";
						this.scores[loserRow] = String.valueOf(betResult.getScore(j));
						this.totals[loserRow] = String.valueOf(betResult.getTotal(j));
						this.cardValues[loserRow] = betResult.getCards()[j];

						if (this.involved[seatIndex] || visible[seatIndex])
							this.revealed[loserRow] = true;
						else
							this.revealed[loserRow] = false;
						this.seatIndices[loserRow] = seatIndex;

						if (this.playerNames[loserRow] != null && this.playerNames[loserRow].equals(GameNetManager.getPlayer(seatIndex).getName()))
							avatars[loserRow] = activity.getGame().getPlayers().getPlayer(seatIndex).getAvatar().getBitmap();
						else
							avatars[loserRow] = activity.getGame().getPlayers().getImages().avatars[1];

						this.tagged[loserRow] = visible[seatIndex];
						// 记录行数
						this.rowCount += 1;
						loserRow++;
					}
				}
			}
		}
		else
		{
			// Row 0 is kept for the winner and losers fill rows 1 to 4; with several positive
			// scores, the last one in loop order stays in row 0.
			this.rowCount = 1;
			for (int j = 0; j < 5; j++)
			{
				int seatIndex = GameNetManager.toSeat(j);
				int score = betResult.getScore(j);
				if (score > 0)
				{
					this.playerNames[0] = betResult.getName(j);
					this.outcomeLabels[0] = "\u80dc";
					this.scores[0] = String.valueOf(score);
					this.totals[0] = String.valueOf(betResult.getTotal(j));
					this.cardValues[0] = betResult.getCards()[j];

					if (this.involved[seatIndex])
						this.revealed[0] = true;
					else
						this.revealed[0] = false;

					this.seatIndices[0] = seatIndex;
					if (this.playerNames[0] != null && this.playerNames[0].equals(GameNetManager.getPlayer(seatIndex).getName()))
						this.avatars[0] = activity.getGame().getPlayers().getPlayer(seatIndex).getAvatar().getBitmap();
					else
						this.avatars[0] = this.defaultAvatar;
					if (seatIndex == 0)
					{
						this.playerWon = true;
						winScore = score;
					}
				}
				else if (score < 0)
				{
					if (this.rowCount < 5)
					{
						this.playerNames[this.rowCount] = betResult.getName(j);
						this.outcomeLabels[this.rowCount] = "\u8d1f";
						this.scores[this.rowCount] = String.valueOf(betResult.getScore(j));
						this.totals[this.rowCount] = String.valueOf(betResult.getTotal(j));
						this.cardValues[this.rowCount] = betResult.getCards()[j];

						if (this.involved[seatIndex])
							this.revealed[this.rowCount] = true;
						else
							this.revealed[this.rowCount] = false;

						this.seatIndices[this.rowCount] = seatIndex;
						if (this.playerNames[this.rowCount] != null && this.playerNames[this.rowCount].equals(GameNetManager.getPlayer(seatIndex).getName()))
							avatars[this.rowCount] = activity.getGame().getPlayers().getPlayer(seatIndex).getAvatar().getBitmap();
						else
							avatars[this.rowCount] = this.defaultAvatar;
						this.rowCount += 1;
					}
				}
			}
			// In an online newbie room, a reward request is sent after every hand until the newbie
			// reward is recorded.
			if (activity.getGame().isOnline())
				if (activity.getGame().getRoom().isNewbieRoom())
				{
					if (!GameApplication.getInstance().isNewbieRewarded())
					{
						this.bonusType = 3;
						EventBus.request(14, resultListener);
					}
				}
		}

		// Wins above 2,000,000 by the player are reported with the room id.
		if ((this.playerWon) && (winScore > 2000000))
		{
			StatsReporter.report(winScore, activity.getRoomConfig().getRoomId());
		}
		// The first seat from 0 to 4 with a positive bigWin becomes the big winner; with none, the
		// strip is not drawn.
		this.bigWinnerName = null;
		for (int j = 0; j < 5; j++)
		{
			int bigWin = activity.getGame().getPlayers().getPlayer(j).bigWin;
			if (bigWin > 0)
			{
				this.bigWinnerName = GameNetManager.getPlayer(j).getName();
				this.bigWinnerScore = String.valueOf(bigWin);
				break;
			}
		}
	}

	public final void tick()
	{
		// Advances the tag indicator on each tick while the panel is shown.
		if (activity.isQwMode())
			if (loaded)
				indicator.update();
		// After 50 ticks of the shown panel with auto-continue on, moves to phase 6 and closes the
		// panel. The count starts at each show and is kept while the option is off.
		if (loaded && activity.getGame().getEndStage().getSettings().isAutoContinue()) // 计数满后继续开始游戏
			if (idleTicks < 50)
				idleTicks++;
			else
			{
				activity.getGame().getEndStage().setPhase(6);
				hide();
				idleTicks = 0;
			}

	}
}
