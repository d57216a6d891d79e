/*
 * Shows a bottom-left dialog of sub-gifts split into pages of eight, each page a four-column grid
 * inside a ScrollLayout with a row of page indicators, plus the same count picker popup and give
 * button as the main gift menu. The constructor copies the gift list and builds six preset counts
 * with 1 as the default. onCreate clears the static selectGiftInfo, records the instance in the
 * static mLauncher, wires the views and builds the pages. The give button dismisses the dialog and
 * hands selectGiftInfo and the chosen count to the listener passed in.
 */
package com.fenberix.live.sdk.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.lib.adapter.GiftInfoSubitemAdapter;
import com.fenberix.live.sdk.lib.listener.OnClickGiftListener;
import com.fenberix.live.sdk.lib.model.GiftCount;
import com.fenberix.live.sdk.lib.model.GiftCountAdapter;
import com.fenberix.live.sdk.lib.widget.PageControlView;
import com.fenberix.live.sdk.lib.widget.ScrollLayout;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐空间-送礼物子菜单的Dialog
 */
public class GiftSubitemMenuDialog extends Dialog {

	private static final String TAG = "GiftSubitemMenuDialog";
	/**
	 * Set in onCreate and cleared in dismiss. These statics belong to this class and are separate
	 * from the main menu's fields of the same names.
	 */
	public static GiftSubitemMenuDialog mLauncher = null;
	Context context;
	OnClickGiftListener mGiftListener;
	
	/**
	 * Gifts per page; four columns make two rows.
	 */
	private static final int PAGE_MAX_SIZE = 8;
	ScrollLayout mScrollLayout;
	PageControlView pageControl;
	TextView live_sdk_txt_count;
	private Button live_sdk_btn_give_gift;
	/**
	 * A private copy, so later structural changes to the caller's list do not reach the pages.
	 */
	private List mList = new ArrayList();
	/**
	 * Chosen count, starting at the first preset (1).
	 */
	GiftCount mGiftCount;

	private View popupView;
	PopupWindow popupWindow;
	
	private ListView listView;
	private GiftCountAdapter mGiftCountAdapter;
	private ArrayList mGiftCountList= new ArrayList();
	
	public GiftSubitemMenuDialog(Context context, List dataList, OnClickGiftListener giftListener) {
		super(context, R.style.GiftSubitemMenuDialog);
		this.context = context;

		mList.clear();
		if (dataList != null) {
			mList.addAll(dataList);
		}
		this.mGiftListener = giftListener;
		// Fills the presets and sets mGiftCount, which onCreate reads for the count label.
		setGiftCountListData();
	}

	/** 初始化礼物页 */
	private void initGiftPage() {
		// E.g. 9 gifts give ceil(1.125) = 2 pages; an empty list builds no grids and no
		// indicators.
		final int pages = (int) Math.ceil(mList.size() * 1.0f / PAGE_MAX_SIZE); // 求出能有多少页
		pageControl = (PageControlView)findViewById(R.id.live_sdk_pageControl); 
		
		for (int i = 0; i < pages; i++) {
			// For 9 gifts the second page is subList(8, 9), holding one gift; the slices stay
			// backed by mList.
			List list = mList.subList(i * PAGE_MAX_SIZE, Math.min((i + 1) * PAGE_MAX_SIZE, mList.size())); // 分页实现数组的截取
			GridView gridview = new GridView(context);
			GiftInfoSubitemAdapter adapter = new GiftInfoSubitemAdapter(context, list); // 实现初始化
			gridview.setAdapter(adapter); // 此处放自定义的adapter
			gridview.setNumColumns(4); // 顾名思义，设定列数
			gridview.setCacheColorHint(0); // 去除底色
			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除选中效果
			gridview.setOnItemClickListener(listener); // 点击某个选项时的动作
			gridview.setGravity(Gravity.CENTER);
			mScrollLayout.addView(gridview);
			pageControl.addView(initPageIndicator(context)); // 每页对应一个页码指示图标
		}
		// Only the first indicator starts as current; with zero pages nothing is marked.
		if (pageControl.getChildCount() > 0) {
			((ImageView) pageControl.getChildAt(0)).setImageResource(R.drawable.live_sdk_page_indicator);
		}
		
		// After a page change completes, the indicator images are recoloured and the grid now
		// shown is redrawn. That way it reflects the selection last passed to the static
		// GiftInfoSubitemAdapter.setSelect.
		mScrollLayout.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {
			
			public void onScreenChange(int currentIndex) {
			}

			public void onScreenComplete(int currentIndex) {
				
				int size = pageControl.getChildCount();
				for (int i = 0; i < size; i++) {
					ImageView imageView = (ImageView) pageControl
							.getChildAt(i);
					int resId = R.drawable.live_sdk_page_indicator_focused;
					if (i == currentIndex) {
						resId = R.drawable.live_sdk_page_indicator;
					}
					imageView.setImageResource(resId);
				}
				// The cast relies on the child at currentIndex being a grid added above, in page
				// order.
				GridView currentGrid = (GridView) mScrollLayout
						.getChildAt(currentIndex);
				GiftInfoSubitemAdapter adapter = (GiftInfoSubitemAdapter) currentGrid.getAdapter();
				adapter.notifyDataSetChanged();
			}
		});
		
	}

	/** 每个礼物的监听 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			GiftInfo giftInfo = null;
			try {
				giftInfo = (GiftInfo)parent.getItemAtPosition(position); // 拿到选中的具体对象
				GiftInfoSubitemAdapter.setSelect(giftInfo.getGiftId());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			selectGiftInfo = giftInfo;

			// Unlike the main menu, a tap here never closes the dialog. It only records the gift
			// and relabels the button with the current count.
			live_sdk_btn_give_gift.setText("送给主播("+ mGiftCount.getCount() +"个)");
			
		}
	};
	
	/**
	 * 初始化滑动页面的图标
	 */
	private ImageView initPageIndicator(Context context){
		// New indicators carry the non-current image; the margins are in pixels.
		ImageView imageView = new ImageView(context);		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		imageView.setLayoutParams(layoutParams);
		imageView.setImageResource(R.drawable.live_sdk_page_indicator_focused);
		return imageView;
	}
	
	/**
	 * Static and shared across instances; it is cleared in onCreate, not in dismiss.
	 */
	public static GiftInfo selectGiftInfo; //选择的礼物对象

	@Override
	public void dismiss() {
		super.dismiss();
		// mLauncher is cleared after the window is closed.
		mLauncher = null;
	}
	
	
	private Window window = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.live_sdk_gift_subitem_menu_dialog);		
		// Each creation starts with no selected gift.
		selectGiftInfo = null;
		mLauncher = this;
		//设置window属性
		windowDeploy();
		
		live_sdk_txt_count = (TextView)findViewById(R.id.live_sdk_txt_count);
		live_sdk_btn_give_gift = (Button)findViewById(R.id.live_sdk_btn_give_gift);
		mScrollLayout = (ScrollLayout)findViewById(R.id.live_sdk_scrollLayout);
		
		// Recolours indicators only. It reads pageControl, which initGiftPage assigns at the end
		// of onCreate.
		mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {

			public void onScreenChange(int currentIndex) {}
			public void onScreenComplete(int currentIndex) {
				int size = pageControl.getChildCount();
				for (int i = 0; i < size; i++) {
					ImageView imageView = (ImageView)pageControl.getChildAt(i);
					imageView.setImageResource(R.drawable.live_sdk_page_indicator_focused);
					if (i == currentIndex) {
						imageView.setImageResource(R.drawable.live_sdk_page_indicator);
					}
				}
				
			}
		});
		
		live_sdk_txt_count.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	showWindow(view);
            }
        });
		
		live_sdk_btn_give_gift.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// Dismisses before calling back, so the callback runs with this dialog already
            	// closed and mLauncher cleared. The gift may be null if none was tapped.
            	dismiss();
            	if (mGiftListener != null) {
        			mGiftListener.onClickGift(selectGiftInfo, mGiftCount.getCount());
        		}
            }
        });

		// Shows the default preset, 1.
		live_sdk_txt_count.setText(""+ mGiftCount.getCount()); //默认选中第一个数量
		
		// Must follow finding mScrollLayout, which receives the page grids.
		initGiftPage();

	}
	
	
	/**
	 * 设置dialog在屏幕底部、宽度
	 */
	public void windowDeploy() {
		window = getWindow(); //得到对话框的窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM | Gravity.LEFT; //设置重力
		
        final Display disp = window.getWindowManager().getDefaultDisplay();

        // E.g. 720 * 38 / 80 = 342 pixels wide.
        wl.width = (disp.getWidth() * 38) / 80;
    	
		window.setAttributes(wl);
	}

	
	/**
	 * 选择送礼物数量
	 */
	private void setGiftCountListData() {
		
		// Clearing avoids duplicate presets on a repeat call; the first item is made the default.
		mGiftCountList.clear();
		GiftCount item = new GiftCount(1, "一心一意");
		mGiftCountList.add(item);
		mGiftCount = item; //默认选中第一个
		item = new GiftCount(10, "十全十美");
		mGiftCountList.add(item);
		item = new GiftCount(30, "想你..");
		mGiftCountList.add(item);
		item = new GiftCount(66, "一切顺利");
		mGiftCountList.add(item);
		item = new GiftCount(188, "要抱抱");
		mGiftCountList.add(item);
		item = new GiftCount(520, "我爱你");
		mGiftCountList.add(item);
		
	}

	/**
	 * 选择礼物数量-弹出框
	 */
	final void showWindow(View src) {
		// A new popup and adapter are created on every tap of the count label.
		popupView = LayoutInflater.from(context).inflate(R.layout.live_sdk_gift_count_select_window, null);
		listView = (ListView) popupView.findViewById(R.id.live_sdk_listView);
		mGiftCountAdapter = new GiftCountAdapter(context, mGiftCountList);
		listView.setAdapter(mGiftCountAdapter);
		
		popupWindow = new PopupWindow(src);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With outside-touchable set, the background lets outside touches dismiss the popup on
		// older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupView);
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int w = params.width;
		// The x offset centres the list under the anchor, e.g. a 160-pixel list and an 80-pixel
		// anchor give -80 + 40 = -40.
		popupWindow.showAsDropDown(src, -w/2+src.getWidth()/2, 0);
		listView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position maps straight into mGiftCountList, the list the adapter was
					// built from.
					GiftCount giftCount = (GiftCount)mGiftCountList.get(position);
	                live_sdk_txt_count.setText(""+ giftCount.getCount());
	                // Later gift taps and the give button read this new count.
	                mGiftCount = giftCount;
	                
					live_sdk_btn_give_gift.setText("送给主播("+ mGiftCount.getCount() +"个)");
	                
	            	if (popupWindow != null) {
	    				popupWindow.dismiss();
	    			}				
				}
	    		
	    	}
		);
	}
	
}
