/*
 * Fills gift rows from a list of GiftInfo, showing each name and either its price with currency or
 * a type-choice label for parent entries. The row matching GiftMainMenuDialog.selectGiftInfo is
 * highlighted. Icons are decoded from a file under DemoConstants.path, named from the icon URL. A
 * missing icon is fetched by a FileDownloadThread that reports back to this adapter, with at most
 * three downloads pending per adapter. Every adapter registers in a static weak set so that
 * setSelect can refresh them all.
 */
package com.fenberix.live.sdk.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.dialog.GiftMainMenuDialog;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.live.sdk.lib.listener.OnDownloadListener;
import com.fenberix.live.sdk.lib.utils.FileUtil;
import com.zrspysz.dz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GiftInfoAdapter extends BaseAdapter implements OnDownloadListener {
	private static final String TAG = "GiftInfoAdapter";
	private Context mContext; // 运行上下文
	private LayoutInflater myInflater = null; // list_item布局器
	private List mList = new ArrayList();// 数据集

	/**
	 * Counts downloads started but not yet reported through onDownloadFinished. It is atomic
	 * because getView raises it while the download callback lowers it.
	 */
	private final AtomicInteger threadNum = new AtomicInteger();
	private Handler mHandler;// 消息处理器

	public GiftInfoAdapter(Context context, List list) {
		this.mHandler = new GiftInfoAdapterHandler(GiftInfoAdapter.this);
		this.mContext = context;
		myInflater = LayoutInflater.from(context);
		mList = list;
		// Registering here lets setSelect reach this page. The weak keys let an adapter no one
		// else holds be collected.
		shown.add(this);
	}

	/** The adapters of the pages built so far (weakly held). */
	private static final Set shown = Collections.newSetFromMap(new WeakHashMap());

	/**
	 * A gift was picked: redraws every page so the highlight (read from the dialog's selectGiftInfo) moves at once.
	 */
	public static void setSelect(int giftId) {
		// Iterates over an array snapshot, so entries cleared from the weak set during the loop do
		// not disturb it.
		for (Object adapter : shown.toArray()) {
			((GiftInfoAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		return mList != null && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftInfoViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.live_sdk_gift_list_item, null);
			holder = new GiftInfoViewHolder();

			holder.live_sdk_layout_gift_item = (LinearLayout) convertView.findViewById(R.id.live_sdk_layout_gift_item);
			holder.iv_gift_icon = (ImageView) convertView.findViewById(R.id.live_sdk_iv_gift_icon);
			holder.iv_parent_icon = (ImageView) convertView.findViewById(R.id.live_sdk_iv_parent_icon);
			holder.txt_gift_name = (TextView) convertView.findViewById(R.id.live_sdk_txt_gift_name);
			holder.txt_gift_price = (TextView) convertView.findViewById(R.id.live_sdk_txt_gift_price);
			convertView.setTag(holder);

		} else {
			holder = (GiftInfoViewHolder) convertView.getTag();
		}
		// Restores the default icon first, so a recycled row never shows the previous gift's icon
		// while this gift's icon file is missing.
		holder.clear();
		GiftInfo giftInfo = (GiftInfo) mList.get(position);

		holder.txt_gift_name.setText(giftInfo.getName());
		// Node "1" marks a parent entry. It shows the parent icon and a fixed label in place of a
		// price.
		if ("1".equals(giftInfo.getNode())) {
			holder.iv_parent_icon.setVisibility(View.VISIBLE);
			holder.txt_gift_price.setText("选择类型");
		} else {
			holder.iv_parent_icon.setVisibility(View.GONE);
			holder.txt_gift_price.setText(giftInfo.getPrice() + giftInfo.getCurrencyName());
			// The highlight needs a non-null selection with a non-null id equal to this gift's id.
			// Any other case unselects the row.
			if (GiftMainMenuDialog.selectGiftInfo != null && GiftMainMenuDialog.selectGiftInfo.getId() != null && GiftMainMenuDialog.selectGiftInfo.getId().equals(giftInfo.getId())) {
				holder.live_sdk_layout_gift_item.setSelected(true);
			} else {
				holder.live_sdk_layout_gift_item.setSelected(false);
			}
			
		}
		String path = DemoConstants.path + File.separator+FileUtil.getNewFileNameByUrl(giftInfo.getIconUrl());
		Bitmap bitmap = null;
		// decodeFile yields null when the file is absent or cannot be decoded, and any exception
		// is swallowed, so bitmap stays null.
		try {
			bitmap = BitmapFactory.decodeFile(path);
		} catch (Exception e) {
		}
		// 图标未下载时开始下载，同时最多3个下载线程
		if (bitmap == null && giftInfo.iconDownloadState == 0) {
			if (giftInfo.getIconUrl() != null && giftInfo.getIconUrl().length() > 0) {
				// Example: with three downloads pending, a fourth missing icon is skipped and its
				// state stays 0, so a later getView call can start it.
				if (threadNum.get() < 3) {
					giftInfo.iconDownloadState = 2;
					try {
						threadNum.incrementAndGet();
						Log.d(TAG,"开始下载礼物icon : "+giftInfo.getIconUrl());
						// The row position is passed as the last argument and comes back as the
						// tag in onDownloadFinished.
						new FileDownloadThread("", giftInfo.getIconUrl(), path, this, position).start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (bitmap != null) {
			holder.iv_gift_icon.setImageBitmap(bitmap);
		}
		return convertView;
	}

	@Override
	public void onDownloadProgress(String fileId, int what, int position, int count) {
	}

	@Override
	public void onDownloadFinished(int resultCode, String fileName, String description, int tag) {
		// Decremented for every result, success or failure, so a download slot is always freed.
		threadNum.decrementAndGet();
		switch (resultCode) {
		case 1:
			// 下载成功
			Log.d(TAG,"礼物icon下载成功："+description);
			// Success only signals the handler with empty message 0. No view is touched from this
			// callback.
			mHandler.sendEmptyMessage(0);
			break;
		default:
			Log.d(TAG,"礼物icon下载失败："+description);
			// Any result code other than 1 counts as a failure, and the description is handed to
			// FileUtil.deleteDownloadFile.
			FileUtil.deleteDownloadFile(description);
			break;
		}
	}

}
