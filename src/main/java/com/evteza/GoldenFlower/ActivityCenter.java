/*
 * Sets up the activity centre screen and drives it through server replies. In onCreate it
 * registers ActivityListListener for the list reply, shows the loading dialog and sends the list
 * request. That listener stores the parsed list on the connection's thread. displayActivityImage
 * then points the adapter at the list and queues one icon download per item. loadActivityDetail,
 * which the intent's activity_value bundle can also trigger, hands its reply to detailHandler,
 * which fills the title, text and claim button on the main thread. The claim button carries the
 * activity id as its tag for the award request, and onDestroy clears the three reply listeners and
 * recycles the bitmaps.
 */
package com.evteza.GoldenFlower;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evteza.GoldenFlower.util.Config;
import com.evteza.callback.ResponseListener;
import com.evteza.core.manager.ExchangeDialogManager;
import com.evteza.core.net.StatsReporter;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动中心：服务器的活动列表（EnterActivityCenterRsp），点一个显示它的详情，可领取的领取奖励
 */
public class ActivityCenter extends BaseActivity implements View.OnClickListener {

    /**
     * Shown while the list request and each detail request are pending; detailHandler hides it
     * after any detail reply, and onDestroy hides it in every case.
     */
    CommonProgressDialog loadingDialog;
    ProfileStyler profileStyler;

    /** The list's ActivityItems as the last EnterActivityCenterRsp gave them (set on the connection's thread). */
    List activityList = new ArrayList();
    /** What the list shows: activityList once displayActivityImage has taken it. */
    private List shownList = new ArrayList();
    BaseAdapter activityAdapter;
    /**
     * One bitmap shared by every row that has no icon of its own; onDestroy recycles it once,
     * after the rows' own icons.
     */
    Bitmap defaultIcon;
    /**
     * The same handler is passed to every icon download in displayActivityImage, so its callback
     * gets the immediate message 0 and whatever each download sends later.
     */
    private Handler iconHandler;

    /** The detail shown (GetActivityDetialRsp's object), or null. */
    JSONObject activityDetail;
    /**
     * Built on the main thread in onCreate, so loadActivityDetail's replies are handled there
     * whatever thread they arrive on: what 0 shows the detail, and any other what only hides the
     * loading dialog.
     */
    private Handler detailHandler;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_center);
        profileStyler = new ProfileStyler(this).setContainer((ViewGroup) findViewById(R.id.vg_profile_title))
                .setAvatarView((ImageView) findViewById(R.id.iv_profile_photo));
        profileStyler.bind(ProfileStyle.FOR_COMMON);
        defaultIcon = GoldenFUtils.decodeBitmap(this, R.drawable.activity_icon_default);

        activityAdapter = new ActivityAdapter();
        ListView listView = (ListView) findViewById(R.id.lv_activity_list);
        listView.setAdapter(activityAdapter);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
        findViewById(R.id.iv_activity_back).setOnClickListener(this);

        loadingDialog = new CommonProgressDialog(this);
        iconHandler = new Handler(new BitmapRefreshCallback(this));
        detailHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // Hidden for both outcomes, so a failed detail request still frees the screen.
                loadingDialog.dismiss();
                if (msg.what == 0) {
                    showActivityDetail();
                }
                return true;
            }
        });

        // Registered before the request below is sent, so the reply cannot arrive while no
        // listener is in place; the listener clears itself after one reply.
        ConnectionManager.getInstance().addListener("EnterActivityCenterRsp",
                new ActivityListListener(this, new Handler(new ActivityCenterCallback(this))));
        loadingDialog.show();
        ConnectionManager.getInstance().send(("{'type':'EnterActivityCenterReq','sid':'"
                + GameApplication.getInstance().getSessionId() + "'}").getBytes());
        // The notice's activity action names the activity to open.
        Bundle activityData = getIntent().getBundleExtra("activity_value");
        // Absent when the screen is opened normally; then only the list is loaded.
        if (activityData != null) {
            loadActivityDetail(activityData.getInt("value"));
        }
    }

    /** Shows the list that arrived, then its icons: the ones on hand now, each downloaded one when it comes. */
    void displayActivityImage() {
        // The adapter reads only shownList, so a newly parsed activityList reaches the screen only
        // from this point. Afterwards both fields refer to the same list.
        shownList = activityList;
        activityAdapter.notifyDataSetChanged();
        iconHandler.sendEmptyMessage(0);
        for (Object item : shownList) {
            int id = ((ActivityItem) item).id;
            // For id 7 the icon is fetched from the configured picture URL plus "activity/7.png"
            // and stored as "7.png" under the activity image path, the file loadActivityIcon
            // reads.
            PicDownloadThread.getInstance().enqueue(Config.getString("network.down.pic.url") + "activity/" + id + ".png",
                    iconFile(id), iconHandler);
        }
    }

    private static String iconFile(int id) {
        return GoldenFUtils.getActivityImagePath() + id + ".png";
    }

    /** The downloaded icon of the activity, or null if there is none. */
    static Bitmap loadActivityIcon(int id) {
        // BitmapFactory.decodeFile gives null for a missing or undecodable file, so an icon not
        // yet downloaded reads as null.
        return BitmapFactory.decodeFile(iconFile(id));
    }

    void loadActivityDetail(int id) {
        loadingDialog.show();
        StatsReporter.requestActivityDetail(id, new ResponseListener() {
            public void onReceived(Message2 message) {
                JSONObject json = ((JsonResponse) message).getJson();
                // A reply without succ reads as -1, so only an explicit 0 counts as success; the
                // detail is stored before the handler is signalled.
                if (json.optInt("succ", -1) == 0) {
                    activityDetail = json.optJSONObject("object");
                    detailHandler.sendEmptyMessage(0);
                } else {
                    detailHandler.sendEmptyMessage(1);
                }
                // Cleared after every reply, success or not.
                ConnectionManager.getInstance().registerListener("GetActivityDetialRsp", null);
            }
        });
    }

    /** The first of the details, and the claim button by the status: 0 not claimable, 2 claimed, else claimable. */
    private void showActivityDetail() {
        try {
            // Only the first entry of details is shown. A missing key or an empty array throws
            // JSONException, caught below, and the views not yet set stay as they were.
            JSONObject obj = activityDetail.getJSONArray("details").getJSONObject(0);
            ((TextView) findViewById(R.id.tv_activity_title)).setText(obj.getString("title"));
            ((TextView) findViewById(R.id.tv_activity_detail)).setText(obj.getString("content"));
            TextView button = (TextView) findViewById(R.id.tv_btn_get);
            button.setVisibility(View.VISIBLE);
            int status = activityDetail.getInt("status");
            // Status 1 gives 我要领取 on an enabled button with this screen as listener. Statuses 0
            // and 2 give disabled buttons with no listener.
            button.setText(status == 0 ? "不可领取" : status == 2 ? "已领取" : "我要领取");
            button.setEnabled(status != 0 && status != 2);
            button.setOnClickListener(status != 0 && status != 2 ? this : null);
            // Stored as a boxed Integer, which onClick casts back to request that activity's
            // award.
            button.setTag(activityDetail.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_activity_back) {
            finish();
        } else if (v.getId() == R.id.tv_btn_get) {
            ExchangeDialogManager.requestActivityAward((Integer) v.getTag(),
                    new ActivityAwardListener(this, new Handler(new ExchangeResultCallback(this))));
        }
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        ConnectionManager manager = ConnectionManager.getInstance();
        // The three listener slots are cleared together under the manager's lock.
        synchronized (manager) {
            manager.addListener("EnterActivityCenterRsp", null);
            manager.addListener("GetActivityDetialRsp", null);
            manager.addListener("ReceiveActivityAwardRsp", null);
        }
        // Icons are compared by identity so the shared default is not recycled once per row; it is
        // recycled once below.
        for (Object item : shownList) {
            if (((ActivityItem) item).getIcon() != defaultIcon)
                GoldenFUtils.recycleBitmap(((ActivityItem) item).getIcon());
        }
        GoldenFUtils.recycleBitmap(defaultIcon);
        super.onDestroy();
    }

    /** The rows of the list: each activity's icon and name. */
    private final class ActivityAdapter extends BaseAdapter {

        public int getCount() {
            return shownList.size();
        }

        public Object getItem(int position) {
            return shownList.get(position);
        }

        /**
         * The position serves as the row id.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its icon and name are reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(ActivityCenter.this).inflate(R.layout.activity_center_item, parent, false);
            }
            // A row whose icon is still null shows the shared default until a download fills it.
            ActivityItem item = (ActivityItem) shownList.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_activity_icon))
                    .setImageBitmap(item.getIcon() != null ? item.getIcon() : defaultIcon);
            ((TextView) convertView.findViewById(R.id.tv_activity_name)).setText(item.name);
            return convertView;
        }
    }
}
