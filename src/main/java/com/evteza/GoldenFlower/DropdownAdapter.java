/*
 * List adapter for the name-history dropdown of ExchangeGoodsDialog, where each row shows a saved
 * name. A tap on the text goes to DropdownItemClickListener and a tap on the delete icon goes to
 * DropdownDeleteClickListener; both are given the row index.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zrspysz.dz.R;

import java.util.HashMap;
import java.util.List;

final class DropdownAdapter extends SimpleAdapter {

    final ExchangeGoodsDialog dialog;

	private List items;
    public DropdownAdapter(ExchangeGoodsDialog dialog, Context context, List list, String[] from, int[] to) {
        super(context, list, R.layout.dropdown_item, from, to);
        this.dialog = dialog;
        items = list;
    }

	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the row's map; getView reads the map from items directly.
	 */
	public final Object getItem(int index) {
		return index;
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(final int index, View view, ViewGroup viewgroup) {
        DropdownViewHolder holder;
		// A recycled row reuses the holder kept in its tag instead of looking up the views again.
		if (view == null) {
            holder = new DropdownViewHolder(dialog);
			view = LayoutInflater.from(dialog.context).inflate(R.layout.dropdown_item, null);
			holder.deleteView = (ImageView) view.findViewById(R.id.iv_pull_delete);
			holder.textView = (TextView) view.findViewById(R.id.tv_pull_text);
			view.setTag(holder);
		} else {
			holder = (DropdownViewHolder) view.getTag();
		}
		holder.textView.setText(((HashMap) items.get(index))
				.get("name").toString());
		// Listeners are replaced on every bind because a recycled row may now stand for another
		// index.
		holder.textView.setOnClickListener(new DropdownItemClickListener(this, index));
		holder.deleteView.setOnClickListener(new DropdownDeleteClickListener(this, index));
		return view;
	}
}
