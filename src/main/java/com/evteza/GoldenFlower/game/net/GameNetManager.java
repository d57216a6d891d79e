/*
 * Connects to the game server, maps message ids to message classes, and turns incoming packets
 * into updates of the table scene, the lottery panel and the application-wide counters. Outgoing
 * requests are built by the send methods, which do nothing until onConnected has stored the
 * connection. The static players array is indexed by seat relative to the local player (0 is
 * self). The static selfInfo from 5002 lets toSeat and toChair convert between that seat and the
 * server's chair number. The order is: the constructor connects; onConnected keeps the connection
 * and opens a BoxSession; SOCK_CONNECT sends login 5001; then 5002 and 6002 messages fill in
 * identity and seats. Ids with no case of their own go to the BoxSession.
 */
package com.evteza.GoldenFlower.game.net;

import com.dataeye.DCCoin;
import com.dataeye.DCItem;
import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.game.GameActivity;
import com.evteza.GoldenFlower.game.GiftConfig;
import com.evteza.GoldenFlower.game.LotteryPoker;
import com.evteza.GoldenFlower.util.AppLogger;

import java.util.List;
import java.util.Locale;

/**
 * 游戏网络处理
 */
public final class GameNetManager implements com.evteza.GoldenFlower.box.net.BoxListener, com.evteza.socket.SocketListener {
	/**
	 * Stays null when the constructor returns early for a missing or destroyed activity;
	 * onSocketEvent ignores every event while it is null.
	 */
	private GameActivity activity;
	/**
	 * Set only by onConnected for the matching connect id and cleared by disconnect; every send
	 * method checks it first.
	 */
	private com.evteza.socket.Connection connection = null;
	/**
	 * True until the first 6002 after construction or after a 7061 table change, so that first
	 * arrival is placed in seat 0.
	 */
	private boolean firstEnter = true;
	/**
	 * Static and replaced whole by each 5002 message. getSelfChair and toSeat find the local player
	 * through its user id.
	 */
	private static LoginUserInfo selfInfo = new LoginUserInfo();
	/**
	 * Null until onConnected; receives every message id that onSocketEvent has no case for, and
	 * reports back through onNotice and onResult.
	 */
	private com.evteza.GoldenFlower.box.net.BoxSession boxSession;
	/**
	 * Shared by all instances and indexed by relative seat, so slot 0 is the local player once
	 * onEnterRoom has run; the constructor refills all five slots.
	 */
	private static PlayerInfo[] players = new PlayerInfo[5];
    /**
     * Last 7041 reply, kept after the handler has used it.
     */
    public PurchaseResultMsg purchaseResult;
    /**
     * Last 6008 message, kept after the handler has used it.
     */
    public SystemGiftMsg systemGift;
	/**
	 * Id returned by SocketManager.connect; onConnected compares against it so it only picks up
	 * the connection this instance opened.
	 */
	private int connectId;
	/**
	 * Last 7001 message, overwritten by each one that onGameMessage receives.
	 */
	public GameMsg gameMessage;

	/**
	 * Registers as a listener before connecting, and requests the connection before registering
	 * message classes. An ip of null or a port of 0 calls exitGame(2), but the registrations below
	 * still run.
	 */
	public GameNetManager(GameActivity gameActivity) {
		if(gameActivity == null || gameActivity.destroyed){
			return;
		}

		this.activity = gameActivity;
		for (int index = 0; index < 5; index++) {
			players[index] = new PlayerInfo();
		}
		// 注册网络监听器
		com.evteza.socket.SocketManager.getInstance().addListener(this);
		
		String ip = this.activity.getServerConfig().getIp();
        int port = this.activity.getServerConfig().getPort();
        // A port of 0 or a null ip is treated as a missing server configuration.
        if(ip!= null && port!=0 ){
        	this.connectId = com.evteza.socket.SocketManager.getInstance().connect(ip, port);  
        }else{
        	this.activity.exitGame(2);
        }
		AppLogger.log("gameNet","initNet ip = " + ip + ", port = " + port);

		// 注册消息接收器
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(5002), LoginUserInfo.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(5003), LoginErrorMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(5004), HeartbeatMsg.class);

		// Ids registered as plain NetMessage are used only by their id. 7004 and 7005 have no case
		// in onSocketEvent, so they fall through to boxSession.handle.
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7002), com.evteza.socket.NetMessage.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(5005), com.evteza.socket.NetMessage.class);
		// 房间
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(6001), RoomErrorMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(6003), SeatChangeMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(6002), PlayerInfo.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(6004), PlayerDataMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(6006), com.evteza.socket.NetMessage.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(6007), com.evteza.socket.NetMessage.class);

		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7008), TableRequestMsg.class);
		// 聊天
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7020), ChatMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7021), VoiceChatMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7022), KingCardMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7023), KingCardDetailMsg.class);
		// 宝石信息
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7009), GemInfoMsg.class);
		// 换桌
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7061), TableChangedMsg.class);

		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7062), com.evteza.socket.NetMessage.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7063), com.evteza.socket.NetMessage.class);
		// 系统赠送
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(6008), SystemGiftMsg.class);

		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7031), PkResultMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7030), GuessResultMsg.class);

		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7050), RechargeListMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7052), RechargeQueryMsg.class);
		// 购买
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7041), PurchaseResultMsg.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7042), PurchaseNoticeMsg.class);

		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7001), GameMsg.class);
		
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7004), com.evteza.socket.NetMessage.class);
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7005), com.evteza.socket.NetMessage.class);

		// 送礼物
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7071), GiftMsg.class);

		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7074), OptionResultMsg.class);
		//道具数量
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7090), PropCountMsg.class);
		//使用道具失败
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7092), PropErrorMsg.class);
		//使用道具成功
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7093), PropUsedMsg.class);
		//彩票开始下注
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7101), LotteryBeginMsg.class);
		//彩票开始开奖
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7102), LotteryOpenMsg.class);
		//彩票运行数据
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7103), LotteryRunMsg.class);
		//用户中奖
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7104), LotteryWinMsg.class);
		//用户下注成功
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7105), LotteryBetOkMsg.class);
		//用户下注失败
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7106), LotteryBetFailMsg.class);
		//彩票用户数据
		com.evteza.socket.SocketManager.getInstance().registerMessage(Integer.valueOf(7107), LotteryUserMsg.class);
	}

	/**
	 * Sends 7080 with the user, table and chair held in seat slot 0, the local player's entry.
	 */
	public final void sendFold() {
		if (connection != null) {
			PlayerActionMsg msg = new PlayerActionMsg(players[0].getUserId(),
					players[0].getTableId(), players[0].getChairId());
			msg.setMsgId(7080);
			msg.setConnection(connection);
			msg.send();
		}
	}
	/**
	 * Closes and forgets the connection so later sends are skipped; the listener registered in the
	 * constructor stays in place.
	 */
	public final void disconnect() {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	/**
	 * 进入房间 6002
	 */
	private void onEnterRoom(com.evteza.socket.NetMessage msg) {
		// The cast relies on 6002 being registered with PlayerInfo.
		PlayerInfo player = (PlayerInfo) msg;
		int position;
		if (firstEnter) {
			// 首次进入时重置玩家列表，第一条信息放在自己的座位
			firstEnter = false;
			// Drops every player left from an earlier table, so the new table starts with only the
			// first arrival.
			for (int index = 0; index < 5; index++) {
				players[index] = new PlayerInfo();
			}
			position = 0;
		} else {
			// Later arrivals are placed relative to the local chair. This needs the local player
			// already in the table with a user id matching selfInfo. Until then getSelfChair
			// reports chair 0.
			position = toSeat(player.getChairId());
		}
		// Replaces the slot object outright rather than updating it, then hands the same object to
		// the seat view.
		players[position] = player;
		AppLogger.log("gamePlay", "--- 收到进入房间的用户[ "+ position+"] 的基本信息 ");
		activity.getScene().getSeats().getSeat(position).setPlayerInfo(player);
	}

	/**
	 * Routes by sub id to the scene or cheat panel. Sub ids 1 to 10, 20 and 21 are handled; any
	 * other sub id is stored but ignored.
	 */
	private void onGameMessage(com.evteza.socket.NetMessage msg) {
		gameMessage = (GameMsg) msg;
		int subId = gameMessage.getSubId();
		AppLogger.log("gameNet", "--<<< 游戏中消息, subID = "+ subId + ">>>---");
		switch (subId) {
		case 0x0001:
			activity.getScene().handle(gameMessage.getCurrentBet());
			break;
		case 0x0002:
			activity.getScene().handle(gameMessage.getBlindBet());
			break;
		case 0x0003:
			activity.getScene().handle(gameMessage.getBet());
			break;
		case 0x0004:
			activity.getScene().handle(gameMessage.getChoice());
			break;
		case 0x0005:
			activity.getScene().handle(gameMessage.getRound());
			break;
		case 0x0006:
			// Before a blind message, the three lottery card images are cleared, but only when the
			// lottery is on, no bet has been placed this round and the local seat is blind.
			if(activity.getScene().getLotteryPoker().isEnabled() && activity.getScene().getLotteryPoker().getBetTimes() == 0
					&& activity.getScene().getSeats().getSeat(0).isBlind() ){
				for(int i = 0; i < 3; i++){
					activity.getScene().getLotteryPoker().setCardImage(i, null);
				}
			}
			activity.getScene().handle(gameMessage.getBlind());
			break;
		case 0x0007:
			activity.getScene().handle(gameMessage.getOpenCards());
			break;
		case 0X0008: // 千王卡
			// Outside king mode the prop card message goes to the scene like the other sub ids.
			if(!activity.isKingMode()){
				activity.getScene().handle(gameMessage.getPropCards());
			}else{	//千王场
				PropCardInfo data = gameMessage.getPropCards();
				byte[] cardData = data.getCards();
				// A chair id of -1 marks a peek result. cardData[0] is the server chair of the
				// peeked player, cardData[1] and cardData[2] go to that seat, and the whole array
				// goes to the peek view.
				if(data.getChairId() == -1){
					AppLogger.log("gameNet", "-- 千王场透视卡消息");
					activity.getScene().getSeats().getSeat(toSeat(cardData[0])).showPeekCard(cardData[1],cardData[2]);
					activity.getScene().getCheatPanel().getPeekView().show(cardData);
				}else{
					// King cards addressed to any chair other than the local one are dropped.
					int seat = toSeat(data.getChairId());
					if(seat == 0){ //是自己
						AppLogger.log("gameNet", "-- 千王场千王卡消息");
						activity.getScene().getSeats().getSeat(0).showKingCards(cardData);
					}
				}
			}
			break;
		case 0X0009:
			AppLogger.log("gameNet", "-- 开始抓千消息");
			activity.getScene().getCheatPanel().startCatch(gameMessage.getCatchStart());
			break;
		case 0X000a:
			AppLogger.log("gameNet", "-- 抓千结束消息");
			activity.getScene().getCheatPanel().getCatchResult().show(gameMessage.getCatchEnd());
			break;
		// Sub ids 20 and 21 are written in decimal; 20 is 0x14, past the 0x01 to 0x0a range above.
		case 20:
			activity.getScene().handle(gameMessage.getRoundResult());
			break;
		case 21:
			AppLogger.log("gameNet", "-- 游戏中场景消息---");
			activity.getScene().handle(gameMessage.getSceneInfo());
			break;
		}
	}

	/**
	 * 彩票用户数据
	 * @param msg
     */
	private void onLotteryData(com.evteza.socket.NetMessage msg) {
		// Copies a full snapshot of the lottery state for the three groups; it is ignored while
		// the lottery panel is disabled.
		AppLogger.log("Lottery", "---- 用户彩票数据");
		LotteryPoker lotteryPoker = activity.getScene().getLotteryPoker();
		if(lotteryPoker.isEnabled()){
			LotteryUserMsg userData = (LotteryUserMsg)msg;
			lotteryPoker.setRoundId(userData.getRoundId());
			lotteryPoker.setOpenResult(userData.getOpenResult());
			lotteryPoker.setPool(userData.getPool());
			for(int i =0; i < 3; i++){
				lotteryPoker.setCard(i, userData.getCard(i));
				lotteryPoker.setBet(i, userData.getBet(i));
				// The card image for each group is picked from that group's bet amount through the
				// activity.
				lotteryPoker.setCardImage(i, activity.getBetImage(userData.getBet(i)));
			}
			lotteryPoker.setBetTimes(userData.getBetTimes());
			lotteryPoker.setUserGold(userData.getUserGold());
			lotteryPoker.setOpenGold(userData.getOpenGold());
			lotteryPoker.setCardType(userData.getCardType());
			lotteryPoker.setBetMax(userData.getBetMax());
			lotteryPoker.setBetMin(userData.getBetMin());
			lotteryPoker.setState(userData.getState());
			AppLogger.log("Lottery", "---- 彩票状态:"+ userData.getState());
		}

	}

	/**
	 * i is a relative seat 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static PlayerInfo getPlayer(int i) {
		return players[i];
	}

	/**
	 * 彩票开奖
	 * @param msg
     */
	private void onLotteryOpen(com.evteza.socket.NetMessage msg) {
		// Stores the drawn cards and payout, then posts handler message 24 before startOpen so the
		// activity reacts before the opening runs.
		AppLogger.log("Lottery", "---- 彩票开始开奖");
		LotteryPoker lotteryPoker = activity.getScene().getLotteryPoker();
		if(lotteryPoker.isEnabled()){
			LotteryOpenMsg openData = (LotteryOpenMsg)msg;
			lotteryPoker.setRoundId(openData.getRoundId());
			for(int i =0; i < 3; i++){
				lotteryPoker.setCard(i, openData.getCard(i));
				AppLogger.log("Lottery", "---- 牌"+ i + ", " + openData.getCard(i));

			}
			lotteryPoker.setOpenResult(openData.getOpenResult());
			lotteryPoker.setOpenGold(openData.getOpenGold());
			lotteryPoker.setPool(openData.getPool());
			lotteryPoker.setCountdown(openData.getCountdown());
			this.activity.getHandler().sendEmptyMessage(24);
			lotteryPoker.startOpen();
		}

	}

	/**
	 * 将服务器椅子号转换为相对自己的座位号（自己为0）
	 */
	public static int toSeat(int chair) {
		// Rotates server chairs so the local chair becomes seat 0. With selfChair 3: chair 1 gives
		// (1+5-3)%5 = 3 and chair 4 gives (4+5-3)%5 = 1. Adding 5 keeps the sum non-negative when
		// chair is below selfChair.
		int seat = 0;
		int selfChair = getSelfChair();
		if (selfChair == chair) {
			seat = 0;
		} else {
			seat = (chair + 5 - selfChair) % 5;
		}
		return seat;
	}

	/**
	 * 彩票玩家下注成功
	 * @param msg
     */
	private void onLotteryBetOk(com.evteza.socket.NetMessage msg) {
		// Handles 7105, which pairs with the oldest entry queued by sendLotteryBet.
		AppLogger.log("Lottery", "---- 用户下注成功");
		LotteryPoker lotteryPoker = activity.getScene().getLotteryPoker();
		if(lotteryPoker.isEnabled()){
			LotteryBetOkMsg userData = (LotteryBetOkMsg)msg;
			lotteryPoker.setUserGold(userData.getUserGold());
			for(int i =0; i < 3; i++){
				lotteryPoker.setBet(i, userData.getBet(i));
				AppLogger.log("Lottery", "---- 牌"+ i + ", " + userData.getBet(i));
			}
			lotteryPoker.setCardType(userData.getCardType());
			// Drops the lottery out once the remaining gold is under its minimum; later lottery
			// messages are then ignored.
			if(userData.getUserGold() < lotteryPoker.getMinGold()){
				lotteryPoker.setEnabled(false);
			}
			AppLogger.log("Lottery", "---- 牌型："+ userData.getCardType());
			// Handler message 22 is posted after the bets and card type are stored.
			this.activity.getHandler().sendEmptyMessage(22);

			// Pending bets form a queue. With bets of 100 then 200 sent, the first 7105 records a
			// loss of 100 for analytics and leaves [200].
			if(lotteryPoker.getPendingBets() != null && lotteryPoker.getPendingBets().size() > 0){
				DCCoin.lost("普通场_彩票下注","金币",lotteryPoker.getPendingBets().get(0).intValue(),
						GameApplication.getInstance().getGold());
				lotteryPoker.getPendingBets().remove(0);
			}


		}

	}

	/**
	 * 由相对座位号得到服务器椅子号
	 */
	public static int toChair(int seat) {
		// Inverse of toSeat. With selfChair 3, seat 3 gives (3+3)%5 = 1, which toSeat maps back to
		// 3; seat 0 is the local chair itself.
		int selfChair = getSelfChair();

		if(seat != 0){
			return (selfChair + seat) % 5;
		}else{
			return selfChair;
		}
	}

	public static int getSeatByUserId(int userid) {
		// 5 means the user id is in no slot, one past the last valid seat. Callers that index a
		// seat check for it first.
		int seat = 5;
		// Returns the seat derived from the stored chair id, not the slot index i, and stops at
		// the first slot with that user id.
		for (int i = 0; i < 5; i++) {
			if (userid == players[i].getUserId()) {
				seat = toSeat(players[i].getChairId());
				break;
			}
		}
		return seat;
	}

	public static LoginUserInfo getSelfInfo() {
		return selfInfo;

	}
	
	
	/**
	 * First slot whose user id matches selfInfo decides the chair; toSeat, toChair and
	 * sendGameAction all depend on it.
	 */
	public static int getSelfChair() {
		int chair = 0;
		for (int index = 0; index < 5; index++) {
			if (selfInfo.getUserId() == players[index].getUserId()) {
				chair = players[index].getChairId();
				break;
			}
		}
		return chair;
	}
	
	public final com.evteza.GoldenFlower.box.net.BoxSession getSession() {
		return boxSession;
	}

	/**
	 * Sends 7064 with the local player's user, table and chair from slot 0.
	 */
	public final void sendAbandon() {
		// 7064
		if (connection != null) {
			PlayerActionMsg msg = new PlayerActionMsg(players[0].getUserId(),
					players[0].getTableId(), players[0].getChairId());
			msg.setMsgId(7064);
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * Sends 7100 with the local player's identity from slot 0.
	 */
	public final void sendAllIn() {
		// 7100
		if (connection != null) {
			PlayerActionMsg msg = new PlayerActionMsg(players[0].getUserId(),
					players[0].getTableId(), players[0].getChairId());
			msg.setMsgId(7100);
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * changeType is passed through unchanged; the server's 7008 replies update the table state of
	 * the seat belonging to each reported user.
	 */
	public final void sendSeatQuery(int changeType) {
		if (connection != null) {
			TableRequestMsg msg = new TableRequestMsg();
			msg.setMsgId(7008);
			msg.setType(changeType);
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * 换桌: the seat query of type 1 (7008); the server answers 7061 and the new table, then 7062 (or 7063).
	 */
	public final void sendSwitchTable() {
		sendSeatQuery(1);
	}

	/**
	 * 时时买下注 (7105): gold on one of the lottery's three hand groups; the reply (7105 or 7106) takes the
	 * amount off the pending list.
	 */
	public final void sendLotteryBet(int group, int gold) {
		if (connection != null) {
			LotteryBetMsg msg = new LotteryBetMsg(group, gold);
			msg.setMsgId(7105);
			msg.setConnection(connection);
			activity.getScene().getLotteryPoker().getPendingBets().add(Integer.valueOf(gold));
			msg.send();
		}
	}

	/**
	 * Sends 7073 carrying only the option value.
	 */
	public final void sendCatchOption(int option) {

		if (connection != null) {
			CatchOptionMsg msg = new CatchOptionMsg();
			msg.setOption(option);
			msg.setMsgId(7073);
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * 宝石请求
	 */
	public final void sendGemQuery() {
		// Sends an empty 7009 request; the 7009 reply changes the gem count only when it belongs
		// to the local seat.
		if (connection != null) {
			GemInfoMsg msg = new GemInfoMsg();
			msg.setMsgId(7009);
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * 离开房间
	 */
	public final void sendLeaveRoom() {
		// Sends 7006 only when slot 0 holds a non-zero user id, which is not yet the case before
		// the first 6002 fills it.
		if (connection != null) {
			AppLogger.log("gamePlay", "*********** 发送离开消息 !!!!! ***************");
			if (players[0].getUserId() != 0) {
				PlayerActionMsg msg = new PlayerActionMsg(players[0].getUserId(),
						players[0].getTableId(), players[0].getChairId());
				msg.setMsgId(7006);
				msg.setConnection(connection);
				msg.send();
			}
		}
	}

	/**
	 * 聊天请求
	 */
	public final void sendChatMessage(String chatMessage) {
		// A null text sends nothing; init is called before the text is set.
		if (connection != null) {
			if (chatMessage != null) {
				ChatMsg chatMsg = new ChatMsg();
				chatMsg.setMsgId(7020);
				chatMsg.init();
				chatMsg.setText(chatMessage);
				chatMsg.setConnection(connection);
				chatMsg.send();
				AppLogger.log("gamePlay", "--- 发送输入聊天信息["+chatMessage+"]");
			}
		}
	}

	/**
	 * 语音消息请求
	 */
	public final void sendVoiceChat( String voiceFileMsg) {
		// A null voice payload sends nothing; the 7021 reply plays audio by user id.
		if (connection != null) {
			if (voiceFileMsg != null) {
				VoiceChatMsg msg = new VoiceChatMsg();
				msg.setMsgId(7021);
				AppLogger.log("gamePlay", "--- sendVoiceChatMsg 111");
				msg.setVoiceData(voiceFileMsg);
				AppLogger.log("gamePlay", "--- sendVoiceChatMsg 222");
				msg.setConnection(connection);
				msg.send();
				AppLogger.log("gamePlay", "--- 发送语音聊天信息!");
			}
		}
	}

	/**
	 * Sends 7060 with the local player's identity.
	 */
	public final void sendShowCards() {
		if (connection != null) {
			PlayerActionMsg msg = new PlayerActionMsg(players[0].getUserId(),
					players[0].getTableId(), players[0].getChairId());
			msg.setMsgId(7060);
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * Sends 7002 with the local player's identity; an incoming 7002 opens the cards on the compare
	 * view.
	 */
	public final void sendCompare() {
		if (connection != null) {
			PlayerActionMsg msg = new PlayerActionMsg(players[0].getUserId(),
					players[0].getTableId(), players[0].getChairId());
			msg.setMsgId(7002);
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * 游戏操作请求
	 */
	public final void sendGameAction(byte action, int value) {
		if (connection != null) {
			GameActionMsg msg = new GameActionMsg();
			msg.setMsgId(7001);
			byte selfChair = (byte) getSelfChair();
			msg.setChairId(selfChair); 
			// Action codes are 0, 1, 2, 4, 8, 16 and 32. value is only used for raise (2) and
			// compare (8).
			switch (action) {
			case 0:
				msg.follow();
				break;
			case 1:
				msg.giveUp();
				break;
			case 2:
				msg.raise(value);
				break;
			case 4:
				msg.lookCards();
				break;
			case 8:
				msg.compare(value);
				break;
				
			case 16:
				AppLogger.log("gameNet", "--  发送抓千消息");
				msg.catchCheat();
				break;
			case 32:
				AppLogger.log("gameNet", "--  发送不抓千消息");
				msg.skipCatch();
				break;
				
			default:
				break;
			}
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * 连接建立
	 */
	@Override
	public final void onConnected(int connectId, com.evteza.socket.Connection connection) {

		// Events for other connect ids are ignored, so a SocketManager shared with other listeners
		// does not replace this connection.
		if(this.connectId == connectId ){
			this.connection = connection;
			// The BoxSession uses the same connection, and this class receives its callbacks.
			this.boxSession = new com.evteza.GoldenFlower.box.net.BoxSession(this.connection);
			this.boxSession.setListener(this);
		}

	}

	/**
	 * 购买请求
	 */
	public final void sendPurchaseRequest(int purchaseId) {
		// Sends 7040 with the product id and the application's session id; the result comes back
		// as 7041.
		if (connection != null) {
			PurchaseRequestMsg msg = new PurchaseRequestMsg();
			msg.setMsgId(7040);
			msg.setProductId(purchaseId);
			msg.setSessionId(GameApplication.getInstance().getSessionId());//session
			msg.setConnection(connection);
			msg.send();
		}
	}

	/**
	 * Sends 7003 with the local player's identity.
	 */
	public final void sendDeal() {
		if (connection != null) {
			PlayerActionMsg msg = new PlayerActionMsg(players[0].getUserId(),
					players[0].getTableId(), players[0].getChairId());
			msg.setMsgId(7003);
			msg.setConnection(connection);
			msg.send();
		}
	}
	
	/**
	 * 赠送礼物
	 * @param giftId
	 */
	public final void sendGift(byte type, int userID, int toUserID, int giftId) {
		// Sends 7070; the server's 7071 announcement is what shows the gift and records the cost.
		if (connection != null) {		
			GiftMsg msg = new GiftMsg();
			
			msg.setGiftType(type);
			msg.setFromUserId(userID);
			msg.setToUserId(toUserID);
			msg.setGiftId(giftId);
			
			msg.setMsgId(7070);
			msg.setConnection(connection);
			msg.send();
			AppLogger.log("gamePlay", "发送礼物信息, userID "+ userID + " 送给userID " + toUserID + "礼物 " + giftId);
		}
	}
	
	/**
	 * 使用道具
	 * @param propType 道具类型
	 * @param propLev 道具等级
	 */
	public final void sendPropUse(short propType,byte propLev) {
		// Sends 7091; the reply is 7092 on failure or 7093 with the new counts on success.
		if (connection != null) {
			PropUseMsg msg = new PropUseMsg();
			msg.setPropId(propType);
			msg.setLevel(propLev);
			msg.setSessionId(GameApplication.getInstance().getSessionId());	//session
			msg.setMsgId(7091);
			msg.setConnection(connection);
			msg.send();
		}
	}
	
	/**
	 * 使用千王道具
	 * @param propId 道具id
	 * @param chairId 椅子ID
	 * @param cardIndex 牌下标
	 * @param idx 
	 */
	public final void sendSpecialProp(short propId,byte chairId,byte cardIndex,byte idx) {
		// Sends 7094 with the target chair, card index and the extra index idx.
		if (this.connection != null) {
			AppLogger.log("gamePlay", "--发送千王道具消息，道具id:"
					+ propId
					+ "，椅子ID:" + chairId
					+", 牌下标:"+ cardIndex);
			KingPropMsg msg = new KingPropMsg();
			msg.setPropId(propId);
			msg.setChairId(chairId);
			msg.setCardIndex(cardIndex);
			msg.setIndex(idx);
			msg.setSessionId(GameApplication.getInstance().getSessionId());	//session
			msg.setMsgId(7094);
			msg.setConnection(this.connection);
			msg.send();
		}
	}

	/**
	 * Limits and round are set first, then reset(), then state 1, so the round opens for betting
	 * after reset has run.
	 */
	private void onLotteryBegin(com.evteza.socket.NetMessage msg) {
		AppLogger.log("Lottery", "---- 彩票开始下注");
		LotteryPoker lotteryPoker = activity.getScene().getLotteryPoker();
		if(lotteryPoker.isEnabled()){
			LotteryBeginMsg lotteryBegin = (LotteryBeginMsg)msg;
			lotteryPoker.setRoundId(lotteryBegin.getRoundId());
			lotteryPoker.setEnterGold(lotteryBegin.getEnterGold());
			lotteryPoker.setBetMax(lotteryBegin.getBetMax());
			lotteryPoker.setBetMin(lotteryBegin.getBetMin());
			lotteryPoker.setBetTimes(lotteryBegin.getBetTimes());
			lotteryPoker.reset();
			lotteryPoker.setState(1);
			AppLogger.log("Lottery", " 进入金币为  " + lotteryBegin.getEnterGold());
		}

	}

	/**
	 * Updates only the state and the pool.
	 */
	private void onLotteryRunData(com.evteza.socket.NetMessage msg) {
		AppLogger.log("Lottery", "---- 彩票运行数据");
		LotteryPoker lotteryPoker = activity.getScene().getLotteryPoker();
		if(lotteryPoker.isEnabled()){
			LotteryRunMsg runData = (LotteryRunMsg)msg;
			lotteryPoker.setState(runData.getRunState());
			lotteryPoker.setPool(runData.getPool());
		}

	}

	/**
	 * 彩票用户中奖信息
	 * @param msg
     */
	private void onLotteryWin(com.evteza.socket.NetMessage msg) {
		// Stores the win details, then posts handler message 21.
		AppLogger.log("Lottery", "---- 用户中奖");
		LotteryPoker lotteryPoker = activity.getScene().getLotteryPoker();
		if(lotteryPoker.isEnabled()){
			LotteryWinMsg userData = (LotteryWinMsg)msg;
			lotteryPoker.setWinInfo(userData.getWinGold(), userData.getWinRate(), userData.getWinType(), userData.getWinCards());
			this.activity.getHandler().sendEmptyMessage(21);
		}

	}

	/**
	 * Stores the gold reported by the failure as the entry gold, posts handler message 23, and
	 * drops the oldest pending bet without recording any analytics.
	 */
	private void onLotteryBetFail(com.evteza.socket.NetMessage msg) {
		// 7106
		AppLogger.log("Lottery", "---- 用户下注失败");
		LotteryPoker lotteryPoker = activity.getScene().getLotteryPoker();
		if(lotteryPoker.isEnabled()){
			lotteryPoker.setEnterGold(((LotteryBetFailMsg)msg).getGold());
			this.activity.getHandler().sendEmptyMessage(23);

			if(lotteryPoker.getPendingBets() != null && lotteryPoker.getPendingBets().size() > 0){
				lotteryPoker.getPendingBets().remove(0);
			}
		}
	}

	/**
	 * 数据包返回
	 */
	@Override
	public final void onSocketEvent(	com.evteza.socket.SocketEvent socketEvent, com.evteza.socket.NetMessage msg) {
		// Every event is ignored once the activity is gone, has no scene, or is destroyed.
		if(this.activity == null || this.activity.getScene() ==null || this.activity.destroyed){
			return;
		}
		switch (socketEvent) {
		case SOCK_DATA: {
			int msgId = msg.getMsgId();
			 AppLogger.log("gameNet", "----------- sock_data iSubMsgID is ["+msgId+"]-----------");
			switch (msgId) {
			// Replaces selfInfo whole, which changes the result of getSelfChair and therefore
			// every seat conversion from then on.
			case 5002:
				selfInfo = (LoginUserInfo) msg;
				break;
			case 5003: // 错误码
				if (msg != null) {
					int errorCode = ((LoginErrorMsg) msg).getErrorCode();
					 AppLogger.log("gameNet", "--- 登陆失败，错误码 errorCode = "+errorCode);
					// Login error codes 100, 103 and 110 map to exit reasons 7, 8 and 9; any other
					// code exits with 3.
					switch (errorCode) {
					case 100:
						this.activity.exitGame(7);
						break;
					case 103:
						this.activity.exitGame(8);
						break;
					case 110:
						this.activity.exitGame(9);
						break;
					default:
						this.activity.exitGame(3);
						break;
					}
				}
				break;
			case 5004:
				break;
			case 5005:
				break;
			// Any room error ends the game with reason 3.
			case 6001:
				this.activity.exitGame(3);
				break;
			case 6002:
				// 进入房间
				onEnterRoom(msg);
				break;
			case 6003:
				// A coin count of 0 means the player left. The seat mark and slot are cleared, and
				// if it is the local seat with leave type 0, the game exits with the ticket type,
				// or 1 when that is 0.
				if (msg != null) {
					SeatChangeMsg seatMsg = (SeatChangeMsg) msg;
					int position = toSeat(seatMsg.getChairId());
					int leaveCoins = seatMsg.getCoins();
					players[position].setCoins(leaveCoins);

					this.activity.getScene().getSeats().getSeat(position).setCoins(leaveCoins);
					
					if (leaveCoins == 0) {
						this.activity.getScene().getSeatMarks().remove(position);
						players[position].clear();
						if(position == 0 && seatMsg.getLeaveType() ==0x00){
							int ticketType = GameApplication.getInstance().getTicketType();
							if( ticketType != 0){
								this.activity.exitGame(ticketType);
							}else{
								this.activity.exitGame(1);
							}
						}
					}
				}
				break;
			case 6004:
				// Other seats only update their view; the local seat also copies gold, record,
				// experience, level and rank into the application.
				PlayerDataMsg seatInfo = (PlayerDataMsg) msg;
				int position = toSeat(seatInfo.getChairId());
				this.activity.getScene().getSeats().getSeat(position).setPlayerData(seatInfo);
				if(position == 0){
					GameApplication.getInstance().setGold(seatInfo.getGold());
					GameApplication.getInstance().setWinCount(seatInfo.getWinCount());
					GameApplication.getInstance().setLoseCount(seatInfo.getLoseCount());
					GameApplication.getInstance().setExperience(seatInfo.getExperience());
					GameApplication.getInstance().setLevel(seatInfo.getLevel());
                    GameApplication.getInstance().setRank(seatInfo.getRank());
				}
				break;
			case 6006:
				break;
			case 6007:
				// Exits using the ticket type when it is non-zero, otherwise with 1.
				if(activity !=null ){
		 			int ticketType = GameApplication.getInstance().getTicketType();
					if( ticketType != 0){
						this.activity.exitGame(ticketType);
					}else{
						this.activity.exitGame(1);
					}
	 			}
				break;
				case 6008: //系统赠送
					// Records the gift's gold with the analytics call, then posts handler message
					// 16.
					systemGift = (SystemGiftMsg) msg;
					DCCoin.gain("普通场_系统赠送","金币" ,systemGift.getGold(),GameApplication.getInstance().getGold());
					if(this.activity != null && this.activity.getHandler() != null){
						this.activity.getHandler().sendEmptyMessage(16);
					}
					break;
			case 7001: // 游戏消息
				onGameMessage(msg);
				break;
			case 7002:
                if( activity != null && activity.getScene() != null && activity.getScene().getCompareView() != null){
                    activity.getScene().getCompareView().onOpenCards();
                }
				break;
			case 7008:
				// A user not seated here gives seat 5 and is skipped.
				TableRequestMsg sit = (TableRequestMsg) msg;
				int cpSeat = getSeatByUserId(sit.getUserId());
				if(cpSeat < 5){
					this.activity.getScene().getSeats().getSeat(cpSeat).setTableState(sit.getState());
				}
				break;
			case 7009:
				// 宝石信息
				GemInfoMsg gemInfo = (GemInfoMsg) msg;
				int gemSeat = getSeatByUserId(gemInfo.getUserId());
				// A purchase waiting on gems is finished once here: buyPending is cleared before
				// handler message 17 is posted.
				if (gemSeat == 0) {
					int gem = gemInfo.getGemCount();
					activity.getScene().getTableView().setGemCount(gem);
					GameApplication.getInstance().setGemCount(gem);
					if (this.activity.buyPending) {
						this.activity.buyPending = false;
						this.activity.getHandler().sendEmptyMessage(17);
					}
					 AppLogger.log("gamePlay",  "--更新宝石数量 : " + gem + "!!");
				}
				break;
			case 7020:
				// 用户聊天
				ChatMsg chatMsg = (ChatMsg) msg;
				// Chat text is shown only for seated users, but it is logged either way.
				int chatseat = getSeatByUserId(chatMsg.getUserId());
				if(chatseat < 5){
					this.activity.getScene().getSeats().getSeat(chatseat).showChat(chatMsg.getText());
				}
				AppLogger.log("gamePlay", "-- 收到用户聊天 [" + chatMsg.getText() + "]");
				break;
			case 7021:
				// 用户游戏语音聊天
				VoiceChatMsg voiceChatMsg = (VoiceChatMsg)msg;
		        // The voice clip plays by user id whatever the seat; the seat is only logged.
		        int index = getSeatByUserId( voiceChatMsg.getUserId());
		        AppLogger.log("gameNet", "-- 收到玩家["+ index+"]游戏语音");
		        activity.getVoicePlayer().play(voiceChatMsg.getUserId(),voiceChatMsg.getVoiceData());
		        break;
			case 7022: {
				KingCardMsg cardMsg = (KingCardMsg) msg;
				activity.getScene().getTableView().handle(cardMsg);
				break;
			}
			case 7023:
				KingCardDetailMsg cardDetail = (KingCardDetailMsg)msg;
				activity.getScene().getTableView().handle(cardDetail);
				break;
			case 7030:
				GuessResultMsg guessResult = (GuessResultMsg)msg;
				activity.getScene().getTableView().handle(guessResult);
				break;
			case 7031:
				PkResultMsg pkResult = (PkResultMsg)msg;
				// Seat 5 updates nothing; seat 0 also clears the table view's pkPending flag.
				int seatPK = getSeatByUserId(pkResult.getUserId());
				if(seatPK < 5){
					activity.getScene().getSeats().getSeat(seatPK).setPkResult(pkResult.getResult());
				}
				if (seatPK == 0) {
					activity.getScene().getTableView().pkPending = false;
				}
				break;
			// Purchase notice only posts handler message 6.
			case 7042:
				activity.getHandler().sendEmptyMessage(6);
				break;
			case 7041: //购买数据包
				// The gem total in the reply replaces the stored one; analytics records gold plus
				// bonus gold, then handler message 5 is posted.
				purchaseResult = (PurchaseResultMsg)msg;
				int purchaseGems = purchaseResult.getGemCount();
				GameApplication.getInstance().setGemCount(purchaseGems);
				activity.getScene().getTableView().setGemCount(purchaseGems);

				DCCoin.gain("普通场_购买","金币",
						purchaseResult.getGold() + purchaseResult.getBonusGold(),GameApplication.getInstance().getGold());
				activity.getHandler().sendEmptyMessage(5);

				break;
			case 7052:
				break;	
			case 7050:
				break;
			// Success and failure of the table change both post handler message 15.
			case 7062:
				AppLogger.log("gamePlay", "-------- 换桌完成 ！！");
                activity.getHandler().sendEmptyMessage(15);
				break;
			case 7063:
				//换桌失败
				AppLogger.log("gamePlay", "-------- 换桌失败 ！！");
                activity.getHandler().sendEmptyMessage(15);
				break;
			// Clears seats and table state and sets firstEnter, so the next 6002 rebuilds the
			// players array with that arrival in seat 0.
			case 7061:
				//换桌成功
				this.activity.getScene().getSeats().clear();
				this.activity.getScene().getTableState().reset();
				firstEnter = true;
				AppLogger.log("gamePlay", "-------- 换桌成功 ！！！ ");
				break;
			case 7101:
				//彩票开始下注
				onLotteryBegin(msg);
				break;
			case 7103:
				//彩票运行数据
				onLotteryRunData(msg);
				break;
			case 7104:
				//用户中奖信息
				onLotteryWin(msg);
				break;
			case 7074:
				// Only a result of 0 posts handler message 14 and marks gold as changed.
				OptionResultMsg signRes= (OptionResultMsg)msg;
				int errorCode = signRes.getResult();
				//成功
				if(errorCode == 0){
					this.activity.getHandler().sendEmptyMessage(14);
                    GameApplication.getInstance().setGoldChanged(true);
				}
				break;
			case 7071:
				//收到礼物
				GiftMsg giftMsg= (GiftMsg)msg;
				int giverSeat = getSeatByUserId(giftMsg.getFromUserId());
				int receiverSeat = getSeatByUserId(giftMsg.getToUserId());
				int giftId = giftMsg.getGiftId();
				byte giftType = giftMsg.getGiftType();
				// The animation needs both users seated, in different seats, and a gift id below
				// 6.
				if(giverSeat < 5 && receiverSeat < 5 && giverSeat != receiverSeat && giftId < 6){
					this.activity.getScene().getSeats().getSeat(giverSeat).showGift(receiverSeat,giftId,giftType) ; 
				}
				AppLogger.log("gamePlay", "收到礼物信息, 玩家 "+ giverSeat + " 送给玩家 " + receiverSeat);
                if(giverSeat == 0 && giftType == 1){
                    GameApplication.getInstance().setGoldChanged(true);
                }

                // Every gift from the local seat is recorded as a loss at GiftConfig.prices for
                // its id.
                if(giverSeat == 0){
                    DCCoin.lost("普通比赛场_赠送礼物","金币", GiftConfig.prices[giftMsg.getGiftId()],
                            GameApplication.getInstance().getGold());
                }
				break;
			case 7090:
				PropCountMsg propsNumMsg = (PropCountMsg)msg;
				// Count indices 0 to 5 are change, 4x, 8x, no-compare, cheat and peek cards, in
				// the same order as the setters below.
				int playerSeat = getSeatByUserId(propsNumMsg.getUserId());
				if(playerSeat == 0){
					GameApplication.getInstance().setChangeCardCount(propsNumMsg.getCount(0));
					GameApplication.getInstance().setFourTimesCardCount(propsNumMsg.getCount(1));
					GameApplication.getInstance().setEightTimesCardCount(propsNumMsg.getCount(2));
					GameApplication.getInstance().setNoCompareCardCount(propsNumMsg.getCount(3));
					GameApplication.getInstance().setCheatCardCount(propsNumMsg.getCount(4));
					GameApplication.getInstance().setPeekCardCount(propsNumMsg.getCount(5));
					AppLogger.log("gamePlay", "++++++++收到自己道具数量换牌卡:"+propsNumMsg.getCount(0)+"禁比卡:"+propsNumMsg.getCount(3)
							+",千王卡:"+propsNumMsg.getCount(4)+"透视卡:"+propsNumMsg.getCount(5));
				}
				break;
			case 7092:
				//使用道具失败
				PropErrorMsg usePropsError = (PropErrorMsg)msg;
				AppLogger.log("gamePlay", "--使用道具失败,  错误码:"+ usePropsError.getErrorCode());
				activity.getHandler().sendEmptyMessage(13);
				break;

			case 7093:
				//使用道具成功
				PropUsedMsg usePropsMsg = (PropUsedMsg) msg;
				// Reuses the playerSeat variable declared in the 7090 case, which is in scope
				// across the whole switch.
				playerSeat = getSeatByUserId(usePropsMsg.getUserId());
				if(playerSeat == 0){ //自己的消息处理
					// Prop ids 2 and 3 both play the multiply effect; other ids play nothing.
					if(this.activity.isPropEffectEnabled()){
						switch(usePropsMsg.getPropId()){ //道具Id
						case 1: //换牌卡
							activity.getScene().getCheatPanel().getChangeCardEffect().play();
							break;
						case 2:
							activity.getScene().getCheatPanel().getMultiplyEffect().play();
							break;
						case 3:
							activity.getScene().getCheatPanel().getMultiplyEffect().play();
							break;
						case 4://禁比卡
							activity.getScene().getCheatPanel().getNoCompareEffect().play();
							break;
						default:
							break;
						}
					}
					String propsLevTitle = "";
					int consumeCount = 0;
					// 本次花费的宝石数
					int spentGems = GameApplication.getInstance().getGemCount() - usePropsMsg.getGemCount();
					switch(usePropsMsg.getPropId()){
						case 1:
							propsLevTitle = String.format(Locale.getDefault(),"DJ_%s", "换牌卡");
							if(spentGems > 0) {
								// Gems buy cards at 5 per gem for change cards, then 2, 1, 5, 1
								// and 3 for props 2 to 6. Example: an old count of 0, 2 gems spent
								// (10 cards) and a new count of 9 gives 0 + 10 - 9 = 1 card
								// consumed.
								consumeCount = GameApplication.getInstance().getChangeCardCount() + spentGems * 5 - usePropsMsg.getChangeCardCount();
								DCItem.buy(propsLevTitle, "道具", spentGems * 5, spentGems,"宝石", "");
								break;
							}
							consumeCount = GameApplication.getInstance().getChangeCardCount() - usePropsMsg.getChangeCardCount();
							break;
						case 2:
							propsLevTitle = String.format(Locale.getDefault(),"DJ_%s", "4倍卡");
							if(spentGems > 0){
								consumeCount = GameApplication.getInstance().getFourTimesCardCount() + spentGems * 2 - usePropsMsg.getFourTimesCardCount();
								DCItem.buy(propsLevTitle, "道具", spentGems * 2, spentGems,"宝石", "");
								break;
							}
							consumeCount = GameApplication.getInstance().getFourTimesCardCount() - usePropsMsg.getFourTimesCardCount();
							break;
						case 3:
							propsLevTitle = String.format(Locale.getDefault(),"DJ_%s", "8倍卡");
							if(spentGems > 0) {
								consumeCount = GameApplication.getInstance().getEightTimesCardCount() + spentGems * 1 - usePropsMsg.getEightTimesCardCount();
								DCItem.buy(propsLevTitle, "道具", spentGems * 1, spentGems,"宝石", "");
								break;
							}
							consumeCount = GameApplication.getInstance().getEightTimesCardCount() - usePropsMsg.getEightTimesCardCount();
							break;
						case 4:
							propsLevTitle = String.format(Locale.getDefault(),"DJ_%s", "禁比卡");
							if(spentGems > 0) {
								consumeCount = GameApplication.getInstance().getNoCompareCardCount() + spentGems * 5 - usePropsMsg.getNoCompareCardCount();
								DCItem.buy(propsLevTitle, "道具", spentGems * 5, spentGems,"宝石", "");
								break;
							}
							consumeCount = GameApplication.getInstance().getNoCompareCardCount() - usePropsMsg.getNoCompareCardCount();
							break;
						case 5:
							propsLevTitle = String.format(Locale.getDefault(),"DJ_%s", "出千卡");
							if(spentGems > 0) {
								consumeCount = GameApplication.getInstance().getCheatCardCount() + spentGems * 1 - usePropsMsg.getCheatCardCount();
								DCItem.buy(propsLevTitle, "道具", spentGems * 1, spentGems,"宝石", "");
								break;
							}
							consumeCount = GameApplication.getInstance().getCheatCardCount() - usePropsMsg.getCheatCardCount();
							break;
						case 6:
							propsLevTitle = String.format(Locale.getDefault(),"DJ_%s", "透视卡");
							if(spentGems > 0) {
								consumeCount = GameApplication.getInstance().getPeekCardCount() + spentGems * 3 - usePropsMsg.getPeekCardCount();
								DCItem.buy(propsLevTitle, "道具", spentGems * 3 , spentGems,"宝石", "");
								break;
							}
							consumeCount = GameApplication.getInstance().getPeekCardCount() - usePropsMsg.getPeekCardCount();
							break;
						default:
							break;
					}
                    // Runs for every 7093 from the local seat; an unknown prop id reports an empty
                    // title and a count of 0.
                    DCItem.consume(propsLevTitle, "道具", consumeCount,
                            "普通比赛场消耗");

					// The stored gem and card counts are overwritten only after the calculations
					// above, because they need the old values.
					int gemCount = usePropsMsg.getGemCount();
					//刷新宝石数量
					this.activity.getScene().getTableView().setGemCount(gemCount);
                    GameApplication.getInstance().setGemCount(gemCount);
					//刷新自己道具卡数量
					GameApplication.getInstance().setChangeCardCount(usePropsMsg.getChangeCardCount());
					GameApplication.getInstance().setFourTimesCardCount(usePropsMsg.getFourTimesCardCount());
					GameApplication.getInstance().setEightTimesCardCount(usePropsMsg.getEightTimesCardCount());
					GameApplication.getInstance().setNoCompareCardCount(usePropsMsg.getNoCompareCardCount());
					GameApplication.getInstance().setCheatCardCount(usePropsMsg.getCheatCardCount());
					GameApplication.getInstance().setPeekCardCount(usePropsMsg.getPeekCardCount());
					AppLogger.log("gamePlay", "+++++++使用道具成功, 禁比卡:"+usePropsMsg.getNoCompareCardCount()+", 千王卡:"
							+usePropsMsg.getCheatCardCount()+", 透视卡:"+usePropsMsg.getPeekCardCount());
				}
				break;
			case 7106:
				//用户下注失败
				onLotteryBetFail(msg);
				break;
			case 7105:
				//用户下注成功
				onLotteryBetOk(msg);
				break;
			case 7107:
				//彩票用户数据
				onLotteryData(msg);
				break;
			case 7102:
				//彩票开始开奖
				onLotteryOpen(msg);
				break;
			// Any id without a case here is passed to boxSession.
			default:
				boxSession.handle(msg);
				break;
			}
			break;
		}
		// The login is sent only if onConnected has already stored the connection; otherwise this
		// event sends nothing.
		case SOCK_CONNECT:
			AppLogger.log("gameNet", "---SOCKET已连接， 发送登陆消息");
			if (connection != null) {
				LoginMsg loginMsg = new LoginMsg();
				loginMsg.setMsgId(5001);
				loginMsg.setUserId(GameApplication.getInstance().getUserId());
				loginMsg.setSessionId(GameApplication.getInstance().getSessionId());
				loginMsg.setOnlineQueryId(GameApplication.getInstance().getOnlineQueryId());
				loginMsg.setConnection(connection);
				loginMsg.send();
				AppLogger.log("gamePlay", "--- 登陆  [userID = " + GameApplication.getInstance().getUserId() + "], [sessionID = ***], [OnlineQueryID = "
						+ GameApplication.getInstance().getOnlineQueryId() + "]----");
			}
			break;
		// Any socket close ends the game with reason 4.
		case SOCK_CLOSE:
			AppLogger.log("gameNet", "-----SOCKET已关闭！！！");
			this.activity.exitGame(4);
			
			break;
		}
	}

	@Override
	public final void onNotice(com.evteza.GoldenFlower.box.net.BoxWinData winData) {
		// A null notice is logged and otherwise skipped.
		AppLogger.log("TreasureBox-> winData:",String.valueOf(winData));
		if(winData != null){
			this.activity.getScene().getBonusPanel().getTreasureBox().update(winData);
		}
	}

	@Override
	public final void onResult(List boxData) {
		AppLogger.log("TreasureBox-> BoxData: ",boxData.toString());
		this.activity.getScene().getBonusPanel().getTreasureBox().update(boxData);

	}

}
