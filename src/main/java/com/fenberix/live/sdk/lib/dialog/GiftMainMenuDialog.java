/*
 * Shows a bottom-left dialog of gifts split into pages of eight, each page a four-column grid
 * inside a ScrollLayout with one indicator image per page, plus a count picker popup and a give
 * button. The constructor copies the gift list and builds six preset counts with 1 as the default.
 * onCreate publishes the instance in the static mLauncher, clears the static selectGiftInfo, wires
 * the views and builds the pages. Tapping a gift stores it in selectGiftInfo and relabels the
 * button. The give button dismisses the dialog and forwards the selection and count to the
 * listener passed in.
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
import com.fenberix.live.sdk.lib.adapter.GiftInfoAdapter;
import com.fenberix.live.sdk.lib.listener.OnClickGiftListener;
import com.fenberix.live.sdk.lib.model.GiftCount;
import com.fenberix.live.sdk.lib.model.GiftCountAdapter;
import com.fenberix.live.sdk.lib.widget.PageControlView;
import com.fenberix.live.sdk.lib.widget.ScrollLayout;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐空间-送礼物主菜单的Dialog
 */
public class GiftMainMenuDialog extends Dialog implements OnClickGiftListener {

	private static final String TAG = "GiftMainMenuDialog";
	/**
	 * Set in onCreate and cleared in dismiss, so it is non-null only while a menu is showing; the
	 * gift tap listener uses it to close that menu.
	 */
	public static GiftMainMenuDialog mLauncher = null;
	Context context;
	OnClickGiftListener mGiftListener;
	
	/**
	 * Gifts per page; with four columns that is two rows.
	 */
	private static final int PAGE_MAX_SIZE = 8;
	ScrollLayout mScrollLayout;
	PageControlView pageControl;
	TextView live_sdk_txt_count;
	private Button live_sdk_btn_give_gift;
	/**
	 * Holds its own copy of the caller's list, so later adds or removes on that list do not change
	 * the pages.
	 */
	private List mList = new ArrayList();
	/**
	 * Count currently chosen; starts at the first preset (1) and is replaced by picks in the
	 * popup.
	 */
	GiftCount mGiftCount;

	private View popupView;
	PopupWindow popupWindow;
	private ListView listView;
	private GiftCountAdapter mGiftCountAdapter;
	private ArrayList mGiftCountList= new ArrayList();

	public GiftMainMenuDialog(Context context, OnClickGiftListener giftListener, List dataList) {
		super(context, R.style.GiftMianMenuDialog);
		this.context = context;
		this.mGiftListener = giftListener;
		mList.clear();
		if (dataList != null) {
			mList.addAll(dataList);
		}
		// Must run before onCreate, which reads mGiftCount to fill the count label.
		setGiftCountListData();
	}

	/** 初始化礼物页 */
	private void initGiftPage() {
		// Page count is ceil(size / 8), e.g. 19 gifts gives 2.375, so 3 pages; an empty list gives
		// 0 pages and no grids.
		final int pages = (int) Math.ceil(mList.size() * 1.0f / PAGE_MAX_SIZE); // 求出能有多少页
		pageControl = (PageControlView)findViewById(R.id.live_sdk_pageControl); 
		
		for (int i = 0; i < pages; i++) {
			// For 19 gifts the last page is subList(16, 19), holding 3 gifts; each slice is a view
			// backed by mList, which this class does not change after construction.
			List list = mList.subList(i * PAGE_MAX_SIZE, Math.min((i + 1) * PAGE_MAX_SIZE, mList.size())); // 分页实现数组的截取
			GridView gridview = new GridView(context);
			GiftInfoAdapter adapter = new GiftInfoAdapter(context, list); // 实现初始化
			gridview.setAdapter(adapter); // 此处放自定义的adapter
			gridview.setNumColumns(4); // 顾名思义，设定列数
			gridview.setCacheColorHint(0); // 去除底色
			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除选中效果
			gridview.setOnItemClickListener(listener); // 点击某个选项时的动作
			gridview.setGravity(Gravity.CENTER);
			mScrollLayout.addView(gridview);
			pageControl.addView(initPageIndicator(context)); // 每页对应一个页码指示图标
		}
		// Marks the first page as current; with no pages there is no indicator to mark.
		if (pageControl.getChildCount() > 0) {
			((ImageView) pageControl.getChildAt(0)).setImageResource(R.drawable.live_sdk_page_indicator);
		}
		
		// On each completed page change, the page at currentIndex gets live_sdk_page_indicator and
		// every other page gets the _focused image. The grid now on screen is then redrawn, so it
		// reflects the selection last passed to the static GiftInfoAdapter.setSelect.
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
				// The cast expects the child at currentIndex to be one of the grids added above,
				// in page order.
				GridView currentGrid = (GridView) mScrollLayout
						.getChildAt(currentIndex);
				GiftInfoAdapter adapter = (GiftInfoAdapter) currentGrid.getAdapter();
				adapter.notifyDataSetChanged();
			}
		});
		
	}

	/** 每个礼物的监听 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		// If the item cannot be read or cast, or is null, the error is printed and the previous
		// selection stays unchanged.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			GiftInfo giftInfo = null;
			try {
				giftInfo = (GiftInfo)parent.getItemAtPosition(position); // 拿到选中的具体对象
				GiftInfoAdapter.setSelect(giftInfo.getGiftId());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			selectGiftInfo = giftInfo;

			// The label uses the count already chosen, e.g. "送给主播(10个)" after picking 10.
			live_sdk_btn_give_gift.setText("送给主播("+ mGiftCount.getCount() +"个)");
			
			// A gift with sub-gifts closes the menu; its host then opens GiftSubitemMenuDialog.
			if (mLauncher != null && "1".equals(giftInfo.getNode())) {
				mLauncher.dismiss();
			}
		}

	};
	
	/**
	 * 初始化滑动页面的图标
	 */
	private ImageView initPageIndicator(Context context){
		// Every indicator starts with the image used for pages that are not current. The 5-pixel
		// margins space the images apart in the row.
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
	 * Static, so it is shared by all instances. It is reset only in onCreate, so a choice outlives
	 * dismiss until the next menu is created.
	 */
	public static GiftInfo selectGiftInfo; //选择的礼物对象

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing after the dismiss means the gift tap listener will not try to close a menu that
		// is no longer open.
		mLauncher = null;
	}
	
	
	private Window window = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.live_sdk_gift_main_menu_dialog);		
		mLauncher = this;
		selectGiftInfo = null;
		//设置window属性
		windowDeploy();
		
		live_sdk_txt_count = (TextView)findViewById(R.id.live_sdk_txt_count);
		live_sdk_btn_give_gift = (Button)findViewById(R.id.live_sdk_btn_give_gift);
		mScrollLayout = (ScrollLayout)findViewById(R.id.live_sdk_scrollLayout);
		
		// Updates only the indicator images. pageControl is assigned in initGiftPage at the end of
		// onCreate, so this callback depends on that call having run.
		mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {

			public void onScreenChange(int currentIndex) {

			}

			public void onScreenComplete(int currentIndex) {
				int size = pageControl.getChildCount();
				for (int i = 0; i < size; i++) {
					ImageView imageView = (ImageView) pageControl
							.getChildAt(i);
					imageView
							.setImageResource(R.drawable.live_sdk_page_indicator_focused);
					if (i == currentIndex) {
						imageView
								.setImageResource(R.drawable.live_sdk_page_indicator);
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
            	// Passes selectGiftInfo as it stands, which is null when no gift has been tapped
            	// since onCreate.
            	onClickGift(selectGiftInfo, mGiftCount.getCount());
            }
        });
		
		live_sdk_txt_count.setText(""+ mGiftCount.getCount()); //默认选中第一个数量
		
		// Runs after mScrollLayout is found, because initGiftPage adds the page grids to it.
		initGiftPage();

	}
	
	@Override
	public void onClickGift(GiftInfo giftInfo, int count) {
		// Closing first also clears mLauncher before the outer listener runs.
		dismiss();
		if (mGiftListener != null) {
			mGiftListener.onClickGift(giftInfo, count);
		}
	}
	
	/**
	 * 设置dialog在屏幕底部、宽度
	 */
	public void windowDeploy() {
		window = getWindow(); //得到对话框的窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM | Gravity.LEFT; //设置重力
        final Display disp = window.getWindowManager().getDefaultDisplay();
        

        wl.width = (disp.getWidth() * 38) / 80;
    	
		window.setAttributes(wl);
	}

	
	/**
	 * 选择送礼物数量
	 */
	private void setGiftCountListData() {
		
		// Clearing first keeps a repeat call from adding the presets twice. The order is 1, 10,
		// 30, 66, 188, 520, and the first one is the default.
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
		// Each call builds a new popup and adapter and replaces the references kept in the fields.
		popupView = LayoutInflater.from(context).inflate(R.layout.live_sdk_gift_count_select_window, null);
		listView = (ListView) popupView.findViewById(R.id.live_sdk_listView);
		mGiftCountAdapter = new GiftCountAdapter(context, mGiftCountList);
		listView.setAdapter(mGiftCountAdapter);
		
		popupWindow = new PopupWindow(src);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// close it on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupView);
		
		// Centres the popup under the anchor, e.g. a 200-pixel list and a 100-pixel anchor give
		// -100 + 50 = -50. If the width is a wrap or match constant, the negative value makes the
		// offset close to half the anchor width.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int w = params.width;
		popupWindow.showAsDropDown(src, -w/2+src.getWidth()/2, 0);
		listView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position indexes mGiftCountList directly, because the adapter was built on
					// that same list.
					GiftCount giftCount = (GiftCount)mGiftCountList.get(position);
	                live_sdk_txt_count.setText(""+ giftCount.getCount());
	                // The new count is used by later gift taps and by the give button.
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
