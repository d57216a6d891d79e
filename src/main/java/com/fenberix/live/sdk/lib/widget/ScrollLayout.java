/*
 * Lays its children side by side, each as wide as the layout, and scrolls so that one page shows
 * at a time. Drags move the content directly, and on release snapToScreen picks the page from the
 * total drag, clamps it and scrolls there. currentScreen is shared by layout and snapping, so a
 * relayout keeps the same page in view.
 */
package com.fenberix.live.sdk.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左右滑动翻页的容器：每个子视图占满一页的宽度，滑过四分之一页宽就翻到下一页或上一页，并通知两个监听
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Both listener interfaces have the same shape and receive the same calls in the same order;
	 * either one may be left null.
	 */
	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);

		void onScreenComplete(int currentIndex);
	}

	public interface OnScreenChangeListenerDataLoad {
		void onScreenChange(int currentIndex);

		void onScreenComplete(int currentIndex);
	}

	private OnScreenChangeListener onScreenChangeListener;
	private OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad;
	private int currentScreen;
	/**
	 * downX anchors the whole gesture for the page decision, while lastX is the previous move's x
	 * and drives the step-by-step scrolling.
	 */
	private float downX;
	private float lastX;
	private int touchSlop;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
		onScreenChangeListenerDataLoad = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Forces each child to the full width and passes the height spec through unchanged;
			// the tallest child sets this layout's height.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Page i spans x from i*width to (i+1)*width. For example, a width of 300 puts page 2
			// at 600..900, in this view's own coordinates.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Re-applies the scroll for the current page, because the width may have changed since the
		// last layout.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded here because a child that takes the DOWN keeps onTouchEvent from seeing it,
			// yet the drag distance is measured from it.
			downX = lastX = ev.getX();
		}
		// Takes the gesture from the children only once a move goes past the touch slop
		// horizontally, so taps still reach the children.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving right (x grows) scrolls left, so the content follows the finger.
			scrollBy((int) (lastX - x), 0);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A positive dx means a leftward swipe, toward the next page. With a width of 400 the
			// quarter is 100: dx 150 moves one page on, -150 moves one page back, and 80 stays
			// put.
			int dx = (int) (downX - x);
			int quarter = getWidth() / 4;
			snapToScreen(currentScreen + (dx > quarter ? 1 : dx < -quarter ? -1 : 0));
			break;
		}
		// Consumes every event so that the gesture's later events keep arriving here.
		return true;
	}

	/** Shows page whichScreen (kept within the pages); a new page is reported to both listeners. */
	private void snapToScreen(int whichScreen) {
		// Clamps to 0..childCount-1; with no children this gives max(0, -1) = 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Listeners hear only of real page changes, so a swipe past an end page snaps back without
		// any call.
		boolean changed = whichScreen != currentScreen;
		currentScreen = whichScreen;
		if (changed && onScreenChangeListener != null) {
			onScreenChangeListener.onScreenChange(whichScreen);
		}
		if (changed && onScreenChangeListenerDataLoad != null) {
			onScreenChangeListenerDataLoad.onScreenChange(whichScreen);
		}
		// Jumps without animation, so onScreenComplete follows directly after onScreenChange.
		scrollTo(whichScreen * getWidth(), 0);
		if (changed && onScreenChangeListener != null) {
			onScreenChangeListener.onScreenComplete(whichScreen);
		}
		if (changed && onScreenChangeListenerDataLoad != null) {
			onScreenChangeListenerDataLoad.onScreenComplete(whichScreen);
		}
	}
}
