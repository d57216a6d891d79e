/*
 * Keeps the emoji pager's current page and indicator dots in step with the selected position, and
 * steers selection away from the outermost positions: landing on the first or last one moves the
 * pager to its inner neighbour and highlights that neighbour's dot.
 */
package com.evteza.GoldenFlower;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.zrspysz.dz.R;

/**
 * 表情ViewPager的页面改变监听器
 */
final class FacePageChangeListener implements OnPageChangeListener {
	
	final FaceRelativeLayout layout;

	FacePageChangeListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#
	 * onPageScrollStateChanged(int state)
	 */
	public final void onPageScrollStateChanged(int state) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#
	 * onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	 */
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int
	 * position)
	 */
	public final void onPageSelected(int position) {
		// 记录当前页并更新指示点
		layout.currentPage = (position - 1);
		// The page index stored just above is one less than the pager position, so position 1
		// counts as page 0.
		layout.draw_Point(position);

		// 第一页和最后一页的循环加载
		if (position == layout.pointViews.size() - 1 || position == 0) {
			// With five indicator views, selecting position 4 moves to 3 and selecting 0 moves to
			// 1.
			if (position == 0) {
				// 循环播放(由于复用了第一页，第一页不能设置为focus,要不滑到第二页就不会再转化到第一页)
				layout.viewPager.setCurrentItem(position + 1);
				ImageView descView = (ImageView) layout.pointViews.get(1);
				descView.setBackgroundResource(R.drawable.lob_page_slected);

			} else {
				// 循环播放
				layout.viewPager.setCurrentItem(position - 1);
				ImageView selectView = (ImageView) layout.pointViews
						.get(position - 1);
				selectView.setBackgroundResource(R.drawable.lob_page_slected);

			}

		}

	}
}
