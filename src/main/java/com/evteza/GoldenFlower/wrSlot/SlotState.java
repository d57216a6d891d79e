/*
 * The round's phase: the view passes on touches only in STATE_ADD_GOLD.
 */
package com.evteza.GoldenFlower.wrSlot;

public enum SlotState
{
	STATE_ADD_GOLD, // 下注阶段，押注按钮显示
	STATE_END; // 本局结束，等待下一局
}
