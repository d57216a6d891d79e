/*
 * List adapter for the rank screen. Each RankItem's type chooses which pair of values fills the
 * row's two value fields, while rank, name and photo fill the rest. Rows are recycled through a
 * RankViewHolder stored as the view's tag.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zrspysz.dz.R;

import java.util.List;

/**
 * 排行列表适配器，用于列表元素的内容设置
 */  
public final class RankAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * A raw list whose elements must be RankItem, since getView casts each one.
     */
    private List items;
    
    public RankAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder = null;
        RankItem item = (RankItem) items.get(position);
        // A recycled view is reused only when its holder's type matches the item's; otherwise a
        // new row is inflated, so a coin row (type 0) is never reused for a title item (type 1).
        // The assignment inside the condition sets holder whenever convertView is non-null.
        if (convertView == null || (holder = (RankViewHolder) convertView.getTag()).type != item.getType()) {
            holder = new RankViewHolder();
            holder.type = item.getType();
            // Inflated without a parent, so layout_ attributes on the row's root are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.rank_list_item, null);
            holder.valueLabel = (TextView) convertView.findViewById(R.id.tv_rank_text_4);
            holder.titleIcon = (ImageView) convertView.findViewById(R.id.iv_rank_title);
            holder.rankText = (TextView) convertView.findViewById(R.id.tv_rank_text_1);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_rank_text_2);
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_rank_text_3);
            convertView.setTag(holder);
        }
        // Type 1 shows title name and id, 0 coin count and bonus, 2 win count and label, and 3
        // chip count and bonus; any other type leaves the value fields as inflated.
        if (holder.type == 1) {
            holder.valueText.setText(item.getTitleText());
            holder.valueLabel.setText(item.getTitleId() + "");
        } else if (holder.type == 0) {
            holder.valueText.setText(item.getCoinCount() + "");
            holder.valueLabel.setText(item.getCoinBonus() + "");
        } else if (holder.type == 2) {
            holder.valueText.setText(item.getWinCount() + "");
            holder.valueLabel.setText(item.getWinLabel() + "");
        } else if (holder.type == 3) {
            holder.valueText.setText(item.getChipCount() + "");
            holder.valueLabel.setText(item.getChipBonus() + "");
        }
        holder.rankText.setText(item.getRank() + "");
        holder.nameText.setText(item.getName() + "");
        // getPhoto returns null for a missing or recycled bitmap, which clears the icon.
        holder.titleIcon.setImageBitmap(item.getPhoto());
        return convertView;
    }

};
