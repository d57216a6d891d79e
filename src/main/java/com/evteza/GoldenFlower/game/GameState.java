package com.evteza.GoldenFlower.game;

public enum GameState
{
	/**
	 * Order follows one hand, from loading through dealing and betting to game end.
	 */
	STATE_LOADING,
	// 加载资源阶段
	STATE_SITDOWN,
	// 选择桌等待坐下准备
	STATE_READY,
	// 点击准备
	STATE_START,
	// 游戏开始请下注，开门
	STATE_DEAL,
	// 发牌中
	STATE_PLAY,
	// 下注阶段游戏进行中
	STATE_GAMEEND; // 游戏结束
}
