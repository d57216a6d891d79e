package com.evteza.GoldenFlower.box.net;

import java.util.List;

/**
 * Hears the treasure box: a win notice, and the box's list.
 */
public interface BoxListener {

	void onNotice(BoxWinData winData);

	void onResult(List boxData);
}
