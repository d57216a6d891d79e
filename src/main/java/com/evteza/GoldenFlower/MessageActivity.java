/*
 * Message screen with three tabs: system and personal messages read from content providers, and
 * exchange records parsed from a JSON response. tabIndex holds the current tab; selectTab marks
 * the tab images and sets the title background, and refreshList rebuilds the list for that tab.
 * Only the store of the shown text tab has this screen's observer, swapped on each switch. The
 * exchange tab loads through LoadingManager behind a progress dialog, and loadExchangeMessages
 * turns the JSON into text lines that refreshList later shows.
 */
package com.evteza.GoldenFlower;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.evteza.data.protocol.entity.ExchangeRecord;
import com.evteza.data.protocol.response.ExchangeRecordList;
import com.evteza.db.message.PersonalMessageStore;
import com.evteza.db.message.SystemMessageStore;
import com.evteza.core.manager.LoadingManager;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
	private ProfileStyler titleHelper;
    private ListView listView;
    private ImageView systemTab;
    private ImageView personTab;
    private ImageView exchangeTab;

    /** 0:系统 1:个人 2:兑换 */
    int tabIndex = 0;

    /**
     * Raw list of maps shared by all tabs; refreshList clears and refills it, and each row map
     * uses the keys the adapter binds to view ids.
     */
    private List listItems = new ArrayList();

    private Bitmap tabBitmap;
    /**
     * One cropped title background per tab index, built lazily by getTabBackground and reused
     * afterwards.
     */
    private BitmapDrawable[] tabBackgrounds;

    private ImageView backButton;
    private ViewGroup titleBar;

    CommonProgressDialog loadingDialog;

    /**
     * Display lines built by loadExchangeMessages, one per exchange record, read by the exchange
     * branch of refreshList.
     */
    private ArrayList<String> exchangeMessages = new ArrayList<String>();

    private ExchangeRecordList exchangeData = new ExchangeRecordList();

	/**
	 * Crops the shared title bitmap for the current tabIndex, scaling fixed offsets by the bitmap
	 * width over 1460. With a 1460-pixel-wide bitmap, s is 1 and the crop is 773 by 44 starting at
	 * x 572 for tab 0, 317 for tab 1 and 62 for tab 2; at width 2920, tab 1 starts at x 634 and is
	 * 1546 by 88. The lock makes the array and bitmap get created once.
	 */
	private Drawable getTabBackground() {
		synchronized(this) {
			if(null == tabBackgrounds) {
				tabBackgrounds = new BitmapDrawable[3];
			}
			Drawable ret = tabBackgrounds[tabIndex];
			if(null == ret) {
				if(null == tabBitmap) {
					tabBitmap = GoldenFUtils.decodeRawResource(this, R.drawable.rank_title_bg, null);
				}
				final double s = (double)tabBitmap.getWidth() / 1460.0;
				tabBackgrounds[tabIndex] = new BitmapDrawable(Bitmap.createBitmap(tabBitmap, (int)((572 - tabIndex * 255) * s), 0, (int)(773.0 * s), (int)(44.0 * s)));
				ret = tabBackgrounds[tabIndex];
			}
			return ret;
		}
	}

	/**
	 * key only picks which tab image is selected; the background comes from tabIndex, so callers
	 * set tabIndex first. Keys other than 0, 1 and 2 change nothing.
	 */
	private void selectTab(final int key) {
		if(0 == key) {
			systemTab.setSelected(true);
			personTab.setSelected(false);
			exchangeTab.setSelected(false);
			titleBar.setBackgroundDrawable(getTabBackground());
		} else if(1 == key) {
			systemTab.setSelected(false);
			personTab.setSelected(true);
			exchangeTab.setSelected(false);
			titleBar.setBackgroundDrawable(getTabBackground());
		} else if (2 == key) {
            systemTab.setSelected(false);
            personTab.setSelected(false);
            exchangeTab.setSelected(true);
            titleBar.setBackgroundDrawable(getTabBackground());
        }
	}

    /**
     * Builds a new SimpleAdapter on each call from the rows for tabIndex and shows a toast when
     * that tab has none; an index outside 0 to 2 leaves the list as it was.
     */
    final void refreshList() {
        SimpleAdapter adapter = null;
        switch(tabIndex) {
        case 0:
                listItems.clear();
                // System rows come newest first by _id; column 0 is title and column 1 is content,
                // matching the projection order.
                Cursor cursor = getContentResolver().query(
                        SystemMessageStore.getInstance(this).getContentUri(),
                        new String[]{"title", "content"},
                        null,
                        null,
                        "_id desc");
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    Map map = new HashMap();
                    map.put("msg_title", cursor.getString(0));
                    map.put("msg_content", cursor.getString(1));
                    listItems.add(map);
                    cursor.moveToNext();
                }
                cursor.close();
    
                adapter=new SimpleAdapter(this,
                        listItems,
                        R.layout.message_system_list_item_view,
                        new String[] {"msg_title", "msg_content"},
                        new int[] { R.id.tv_sysMessage_title, R.id.tv_sysMessage_content });       
                listView.setAdapter(adapter);
                if (listItems.size() == 0) {
                	Toast.makeText(this, "没有系统信息", Toast.LENGTH_LONG).show();
                }
                break;
        case 1:
                listItems.clear();

                // Only rows whose sender is 0 are listed, newest first.
                Cursor cursorPerson = getContentResolver().query(
                        PersonalMessageStore.getInstance(this).getContentUri(),
                        new String[]{"content", "sender"},
                        "sender=0",
                        null,
                        "_id desc");

                cursorPerson.moveToFirst();
                while(!cursorPerson.isAfterLast()) {
                    Map map = new HashMap();
                    map.put("msg_content", cursorPerson.getString(0));
                    listItems.add(map);
                    cursorPerson.moveToNext();
                }
                cursorPerson.close();
                adapter=new SimpleAdapter(this,
                        listItems,
                        R.layout.message_person_list_item_view,
                        new String[] {"msg_content"},
                        new int[] { R.id.tv_sysMessage_content });
                listView.setAdapter(adapter);
                if (listItems.size() == 0) {
                	Toast.makeText(this, "没有个人信息", Toast.LENGTH_LONG).show();
                }
                break;
        case 2:
            listItems.clear();
            // Exchange rows come from memory, so this tab shows whatever loadExchangeMessages last
            // stored, and nothing before any load.
            for(String message: exchangeMessages) {
                Map map = new HashMap();
                map.put("msg_content", message);
                listItems.add(map);
            }
            adapter = new SimpleAdapter(this, 
                    listItems,
                    R.layout.message_person_list_item_view, // re-use
                    new String[]{"msg_content"},
                    new int[]{R.id.tv_sysMessage_content});
            listView.setAdapter(adapter);
            if (listItems.size() == 0) {
            	Toast.makeText(this, "没有兑换信息", Toast.LENGTH_LONG).show();
            }
            break;
        default:
            break;
        }


    }

    /**
     * Each tab switch unregisters the other store's observer first, so this screen watches at most
     * one of the two stores.
     */
    private void observeSystemMessages() {
        SystemMessageStore.getInstance(this).registerObserver(new SystemMessageObserver(this));
    }

    private void observePersonMessages() {
        PersonalMessageStore.getInstance(this).registerObserver(new PersonMessageObserver(this));
    }

    /** The exchange records have come: the exchange tab is shown. */
    static void selectExchangeTab(MessageActivity activity) { activity.tabIndex = 2; }
    /**
     * These static entry points let the helper listener and callback classes, which hold this
     * activity, reach its tab and observer methods.
     */
    static void applyTabBackground(MessageActivity activity, int key) { activity.selectTab(key); }
    static void observeSystemMessages(MessageActivity activity) { activity.observeSystemMessages(); }
    static void observePersonMessages(MessageActivity activity) { activity.observePersonMessages(); }

    void unobserveSystemMessages() {
        SystemMessageStore.getInstance(this).unregisterObserver();
    }

    void unobservePersonMessages() {
        PersonalMessageStore.getInstance(this).unregisterObserver();
    }

    /**
     * Clears both the parsed data and the display lines before parsing, so a repeated load
     * replaces rather than appends. Status 0 gives the not-shipped text and any other status the
     * shipped text. The list is not redrawn here; refreshList must run afterwards.
     */
    public final void loadExchangeMessages(final JSONObject message) {
        exchangeMessages.clear();
        exchangeData.clear();
        exchangeData.parse(message);
        for(final ExchangeRecord entry: exchangeData.getRecords()) {
            String msg = "";
            if(0 == entry.getStatus()) {
                msg = "你兑换了:" + entry.getName() + "。\n\n状态：未发货。";
            } else {
                msg = "你兑换了" + entry.getName() + "。\n\n状态：已发货。";
            }
            exchangeMessages.add(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Both observers are dropped whatever the tab, and the activity leaves the application's
        // activity list it joined in onCreate.
        unobserveSystemMessages();
        unobservePersonMessages();
        GameApplication.getInstance().getActivities().remove(this);
        super.onDestroy();
    }

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.message_main);
		// The screen opens on the personal tab, so the switch below watches only the personal
		// store.
		tabIndex = 1;
		
        final ViewGroup layout = (ViewGroup)findViewById(R.id.vg_profile_title);
        final ImageView avatarView = (ImageView)layout.findViewById(R.id.iv_profile_in_bg);
        (titleHelper = new ProfileStyler(this)).setContainer(layout).setAvatarView(avatarView).bind(ProfileStyle.FOR_COMMON);
		
		listView = (ListView) this.findViewById(R.id.listView_message);
		listView.setSelector(R.drawable.pm_mulu_bg);

		systemTab = (ImageView) findViewById(R.id.iv_message_system);
		systemTab.setOnClickListener(this);

		personTab = (ImageView) findViewById(R.id.iv_message_person);
		personTab.setOnClickListener(this);

		exchangeTab = (ImageView) findViewById(R.id.iv_message_exchange);
		exchangeTab.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.iv_lob_game_back);
		backButton.setOnClickListener(new MessageBackClickListener(this));

		titleBar = (ViewGroup) findViewById(R.id.ly_title_top);
		loadingDialog = new CommonProgressDialog(this);


        GameApplication.getInstance().onMessagesOpened();

		selectTab(tabIndex);
		refreshList();
        switch(tabIndex) {
            case 0: 
                unobservePersonMessages();
                observeSystemMessages();
                break;
            case 1:
                unobserveSystemMessages();
                observePersonMessages();
                break;
            default:
                break;
        }
        GameApplication.getInstance().getActivities().add(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_message_system:
			if (tabIndex != 0) {
				tabIndex = 0;
				selectTab(tabIndex);
				refreshList();
				unobservePersonMessages();
				observeSystemMessages();
			}
			break;
		case R.id.iv_message_person:
			if (tabIndex != 1) {
				tabIndex = 1;
				selectTab(tabIndex);
				refreshList();
				unobserveSystemMessages();
                observePersonMessages();
			}
			break;
		case R.id.iv_message_exchange:
			if (tabIndex != 2) {
                // tabIndex is not changed here; the loading listener receives this activity and
                // the handler, whose callback also holds this activity, and cancelling the dialog
                // goes to MessageCancelListener.
                Handler refreshMessageHandler = new Handler(new MessageRefreshCallback(this));
				loadingDialog.show();
				loadingDialog.setOnCancelListener(new MessageCancelListener(this));
				LoadingManager.init();
				LoadingManager.load(new MessagePropsListener(this, refreshMessageHandler));
			}
			break;
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCAgent.onResume(this);
    }
}
