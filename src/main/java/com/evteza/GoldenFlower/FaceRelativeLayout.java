/*
 * Builds the emoji pager once, after inflation, from EmojiManager's pages. The face button and the
 * input field only show or hide the panel, while grid taps are filtered and passed to the
 * registered listener.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏和表情面板：btn_face 打开/关闭面板；面板为 ViewPager，每页一个表情格子（EmojiManager.pages），
 * 首尾各加一个空白页用于循环（FacePageChangeListener），iv_image 中为每页的指示点。点中的表情交给
 * CorpusSelectListener。表情须在布局载入前由 EmojiManager.load 读入。
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 当前表情页（从 0 起） */
	int currentPage;
	/** 每个 ViewPager 页的指示点，首尾两页的不显示 */
	List pointViews;
	ViewPager viewPager;

	private View faceView;
	private CorpusSelectListener listener;

	/**
	 * Only the inflation constructor exists, so this view comes from layout XML.
	 */
	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCorpusSelectedListener(CorpusSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		faceView = findViewById(R.id.ll_facechoose);
		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		findViewById(R.id.btn_face).setOnClickListener(this);
		findViewById(R.id.et_sendmessage).setOnClickListener(this);

		// With n emoji pages the pager gets n+2 views: blank 0, grids 1..n and blank n+1. For
		// example, 3 pages give 5 views.
		List views = new ArrayList();
		views.add(new View(getContext()));
		for (Object page : EmojiManager.getInstance().pages) {
			GridView grid = new GridView(getContext());
			grid.setNumColumns(11);
			grid.setAdapter(new EmojiGridAdapter(getContext(), (List) page));
			grid.setOnItemClickListener(this);
			views.add(grid);
		}
		views.add(new View(getContext()));
		viewPager.setAdapter(new ViewPagerAdapter(views));

		LinearLayout points = (LinearLayout) findViewById(R.id.iv_image);
		pointViews = new ArrayList();
		// One point per pager view, the blanks included but hidden, so a pager index is also a
		// point index for draw_Point.
		for (int i = 0; i < views.size(); i++) {
			ImageView point = new ImageView(getContext());
			point.setVisibility(i == 0 || i == views.size() - 1 ? View.GONE : View.VISIBLE);
			// The 16 by 16 size is in pixels, not dp.
			points.addView(point, new LinearLayout.LayoutParams(16, 16));
			pointViews.add(point);
		}
		// Opens on index 1, the first real page.
		viewPager.setCurrentItem(1);
		draw_Point(1);
		// Set after the first setCurrentItem, so the listener does not hear that move.
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	/** 标出第 index 页的指示点 */
	void draw_Point(int index) {
		for (int i = 0; i < pointViews.size(); i++) {
			((ImageView) pointViews.get(i)).setBackgroundResource(i == index ? R.drawable.lob_page_slected : R.drawable.lob_page_cancel);
		}
	}

	/** 表情按钮开关面板；点输入框时关闭面板 */
	public void onClick(View v) {
		if (v.getId() == R.id.btn_face) {
			faceView.setVisibility(faceView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else {
			// Only et_sendmessage is wired here besides btn_face, so tapping the input hides the
			// panel.
			faceView.setVisibility(View.GONE);
		}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		EmojiItem emoji = (EmojiItem) parent.getAdapter().getItem(position);
		// Blank cells, those with an empty name, are ignored. The delete key passes on its
		// resource alone, and nothing happens while no listener is set.
		if (listener != null && (emoji.resId == R.drawable.face_del_icon || !TextUtils.isEmpty(emoji.name))) {
			listener.onCorpusSelected(emoji);
		}
	}
}
