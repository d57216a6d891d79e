package com.evteza.GoldenFlower.game;

/**
 * The local player's part in a hand while it is played: his turn, or catching a cheat (king room).
 */
public enum PlayerState {
	STATE_MY_OPERATE,
	STATE_ZHUAQIAN
}
