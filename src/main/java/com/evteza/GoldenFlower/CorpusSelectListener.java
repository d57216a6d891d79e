package com.evteza.GoldenFlower;

/**
 * Implemented by whatever reacts to a tapped emoji in the picker.
 */
public interface CorpusSelectListener {
	
	/**
	 * 表情点击回调接口
	 * 
	 * @param emoji 被点击的表情
	 */
	void onCorpusSelected(EmojiItem emoji);
}
