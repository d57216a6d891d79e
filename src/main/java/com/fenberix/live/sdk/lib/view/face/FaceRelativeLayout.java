/*
 * Builds an emoji panel in code: a six-column grid filled from the live_sdk_faces string array,
 * one string per cell. A click hands that cell's string to the listener set through
 * setOnCorpusSelectedListener; with no listener set, clicks do nothing.
 */
package com.fenberix.live.sdk.lib.view.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zrspysz.dz.R;

/**
 * 直播间的表情面板：一格一个表情（R.array.live_sdk_faces），点一个就交给监听
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

	/**
	 * 表情点击回调接口
	 */
	public interface OnCorpusSelectedListener {
		void onCorpusSelected(String face);
	}

	private OnCorpusSelectedListener listener;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		GridView grid = new GridView(context);
		grid.setNumColumns(6);
		// ArrayAdapter given only a layout needs that layout's root to be a TextView, which shows
		// each face string.
		grid.setAdapter(new ArrayAdapter(context, R.layout.live_sdk_face_item, getResources().getStringArray(R.array.live_sdk_faces)));
		grid.setOnItemClickListener(this);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		this.listener = listener;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The grid's adapter returns the face string itself, so the cast holds.
			listener.onCorpusSelected((String) parent.getItemAtPosition(position));
		}
	}
}
