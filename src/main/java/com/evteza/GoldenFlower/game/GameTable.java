package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evteza.GoldenFlower.game.net.BetResult;
import com.evteza.GoldenFlower.game.net.GameNetManager;
import com.evteza.GoldenFlower.game.net.HandData;
import com.evteza.GoldenFlower.game.net.PropCardInfo;
import com.zrspysz.dz.R;

/**
 * The table object (GameActivity's game, scene and desk): the seats, the table's state and clock,
 * and the parts the table server's messages go to.
 */
public final class GameTable {
	private final GameActivity activity;
	private final Seats seats;
	private final DeskController deskController;
	private final Clock clock = new Clock();
	private final GameRoom room = new GameRoom();
	private final Play play = new Play();
	private final EndStage endStage = new EndStage();
	private final Animator animator = new Animator();
	private final LotteryPoker lotteryPoker = new LotteryPoker();
	private final CheatPanel cheatPanel = new CheatPanel();
	private final CompareView compareView = new CompareView();
	private final TableView tableView = new TableView();
	private final SeatMarks seatMarks = new SeatMarks();
	private final TableState tableState = new TableState();
	private final BonusPanel bonusPanel = new BonusPanel();
	private volatile GameState state = GameState.STATE_LOADING;
	/** Seconds spent in STATE_SITDOWN (GameTimerTask). */
	public int sitdownSeconds;
	private HandData hand;
	private PropCardInfo propCards;
	private BetResult result;
	private Bitmap background;
	private volatile boolean loaded;

	GameTable(GameActivity activity) {
		this.activity = activity;
		this.seats = new Seats(activity);
		this.deskController = new DeskController(activity);
		this.chipPile = new ChipPile(activity);
		this.tableHand = new TableHand(activity);
		lotteryPoker.setEnabled(true); // 时时买 runs beside every table
	}

	/** Loads the table's pictures (DeskInitTask, off the main thread). */
	void load() {
		background = activity.loadBitmap(R.drawable.game_bg);
		seats.load();
		loaded = true;
	}

	boolean isLoaded() {
		return loaded;
	}

	/** Whether the local player has his seat. */
	public boolean isSeated() {
		return seats.getSeat(0).isTaken();
	}

	public GameState getState() {
		return state;
	}

	public void setState(GameState state) {
		this.state = state;
	}

	/** A step of the hand (7001). */
	public void handle(HandData hand) {
		this.hand = hand;
		tableHand.handle(hand);
	}

	public void handle(PropCardInfo propCards) {
		this.propCards = propCards;
	}

	public void handle(BetResult result) {
		this.result = result;
		tableHand.handle(result);
	}

	public Seats getSeats() {
		return seats;
	}

	public DeskController getDeskController() {
		return deskController;
	}

	public Clock getClock() {
		return clock;
	}

	public GameRoom getRoom() {
		return room;
	}

	public Play getPlay() {
		return play;
	}

	public EndStage getEndStage() {
		return endStage;
	}

	public Animator getAnimator() {
		return animator;
	}

	public LotteryPoker getLotteryPoker() {
		return lotteryPoker;
	}

	public CheatPanel getCheatPanel() {
		return cheatPanel;
	}

	public CompareView getCompareView() {
		return compareView;
	}

	public TableView getTableView() {
		return tableView;
	}

	public SeatMarks getSeatMarks() {
		return seatMarks;
	}

	public TableState getTableState() {
		return tableState;
	}

	public BonusPanel getBonusPanel() {
		return bonusPanel;
	}

	public GameNetManager getNetwork() {
		return activity.getNetwork();
	}

	void draw(Canvas canvas, Paint paint) {
		activity.getPainter().drawBitmap(background, 0, 0, canvas, paint);
		seats.draw(canvas, paint);
		clock.draw(activity.getPainter(), canvas, paint);
		tableHand.draw(canvas, paint);
		deskController.draw(canvas, paint);
	}

	// The hand in play: its steps, chips and result.
	public final TextMeasurer textMeasurer = new TextMeasurer();
	private final ChipPile chipPile;
	private final TableHand tableHand;

	public TableHand getHand() {
		return tableHand;
	}

	public Seats getPlayers() {
		return seats;
	}

	/** Whether the table is played at a server (always: there is no play alone). */
	public boolean isOnline() {
		return true;
	}

	public ChipPile getChipPile() {
		return chipPile;
	}
}
