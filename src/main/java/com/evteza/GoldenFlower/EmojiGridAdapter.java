/*
 * Feeds one page of the emoji picker grid: each cell's EmojiItem is shown as the delete key, as an
 * empty transparent cell when it has no name, or as its decoded bitmap. Cells are recycled through
 * an EmojiViewHolder stored in the view tag.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zrspysz.dz.R;

import java.util.List;

/**
 * 表情适配器
 * 
 */
public final class EmojiGridAdapter extends BaseAdapter {
	
	/** 动态线性布局 **/
	private LayoutInflater inflater;
	/** 存放表情的集合 **/
	private List items;
	/** 表情的总的个数 **/
	private int count = 0;
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param datas
	 */
	public EmojiGridAdapter(Context context, List datas ) {
		inflater = LayoutInflater.from(context);
		this.items = datas;
		// The size is captured once, so items added to or removed from the list later are not
		// reflected in getCount.
		this.count = datas.size();
	}

	/** 获得条目的总条数 **/
	public final int getCount() {
		return count;
	}
	
	/** 获得条目 **/
	public final Object getItem(int position) {
		return items.get(position);
	}

	/** 获得条目的位置 **/
	public final long getItemId(int position) {
		return position;
	}
	
	/** 获取条目视图 **/
	public final View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder holder = null;
		EmojiItem item = (EmojiItem)items.get(position);
		if (convertView == null) {
			holder = new EmojiViewHolder(this); // ViewHolder提升GridView加载性能 
			convertView = inflater.inflate(R.layout.emoji_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_iv_face);
			convertView.setTag(holder);
		} else {
			holder = (EmojiViewHolder)convertView.getTag();
		}
		
		// The delete key is recognised by its drawable id alone and is drawn from that resource
		// rather than from a decoded bitmap.
		if(item.resId == R.drawable.face_del_icon){
			convertView.setBackgroundDrawable(null);
			holder.imageView.setImageResource(item.resId);
		}else if (TextUtils.isEmpty(item.name)) { // 空白设置为透明色
			convertView.setBackgroundDrawable(null);
			holder.imageView.setImageDrawable(null);
		} else {
			holder.imageView.setTag(item);      // 保存表情进行设置监听
			holder.imageView.setImageBitmap(item.bitmap);  // 结合GridView的视图回收，就可以使得个EmojiViewHolder对ImageView对象是不变的，只是换图片就ok
		}
		return convertView;
	}
}
