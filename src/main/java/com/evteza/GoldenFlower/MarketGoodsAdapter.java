/*
 * Binds MarketActivity's shown goods to rows. It holds the activity's own list rather than a copy,
 * so the activity's clear, refill and notify are enough to redraw it. Each row's button carries
 * its goods object as a tag, and a click hands that object back to onGoodsClicked.
 */
package com.evteza.GoldenFlower;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zrspysz.dz.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The shop's goods rows: name, price (gems for props, vouchers for the rest), the count of a prop the
 * player has, and the button that buys or exchanges it.
 */
final class MarketGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    private final MarketActivity activity;
    private final List items;

    MarketGoodsAdapter(MarketActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.shop_goods_item, parent, false);
            // The click listener is attached only when a row is inflated; recycled rows keep it.
            view.findViewById(R.id.tv_goods_btn).setOnClickListener(this);
        }
        JSONObject goods = (JSONObject) items.get(position);
        // The count comes from loadProps and reads 0 until it has run.
        boolean prop = goods.optInt("kind") == 0;
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods.optString("name"));
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText(goods.optInt("price") + (prop ? "宝石" : "兑换券"));
        ((TextView) view.findViewById(R.id.tv_goods_count)).setText(prop ? "已有" + goods.optInt("count") : "");
        TextView button = (TextView) view.findViewById(R.id.tv_goods_btn);
        button.setText(prop ? "购买" : "兑换");
        // The tag is reset on every bind, so a recycled row's button acts on the goods it now
        // shows.
        button.setTag(goods);
        return view;
    }

    @Override
    public void onClick(View v) {
        activity.onGoodsClicked((JSONObject) v.getTag());
    }
}
