/*
 * Cached views of one rank row, plus the item type the row was built for, which RankAdapter checks
 * before reuse.
 */
package com.evteza.GoldenFlower;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 单位列表元素，用于加载数据
 */
final class RankViewHolder {
    int type;
    ImageView titleIcon;
    TextView rankText;
    TextView nameText;
    TextView valueText;
    TextView valueLabel;
};
