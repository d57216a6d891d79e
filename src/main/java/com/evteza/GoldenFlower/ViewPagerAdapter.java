/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself.
 */
package com.evteza.GoldenFlower;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/* PagerAdapter declaration */
public final class ViewPagerAdapter extends PagerAdapter
{
	private List views;

	public ViewPagerAdapter(List views)
	{
		this.views = views;
	}

	/**
	 * Removes the view at this position from the pager; the view stays in the list for later
	 * reuse.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) views.get(position));	
	}

	@Override
	public final int getCount()
	{
		return views.size();
	}

	@Override
	public final int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}

	/**
	 * Adds the view and returns it as the key, which isViewFromObject then matches by identity.
	 */
	@Override
	public final Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
