/*
 * Shows one of four ranking lists at a time. onCreate registers a TopListRsp listener and requests
 * the first list, and a tab click requests another. The reply arrives on the connection's thread
 * in onTopListResponse, which parses the rows into RankItems, stores them by list type and sends
 * the type as the message code to RankHandler. showRankList copies a stored list into the list the
 * adapter holds and sorts it, and updateRankView marks the tab, refreshes the rows and scrolls to
 * the top. The static instance and context are cleared on destroy only by the activity they point
 * to.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜：金币、称号、胜场、筹码四个榜单，每次切换向服务器请求 TopListReq，收到 TopListRsp 后显示
 */
public class RankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity, so an
     * older instance being destroyed does not wipe a newer one's reference.
     */
    private static RankActivity instance;

    static Context context;

    CommonProgressDialog loadingDialog;

    private RankHandler handler;
    private ListView listView;
    private RankAdapter adapter;
    private View[] tabs;
    private Bitmap[] rankIcons;

    /** 0:金币 1:称号 2:胜场 3:筹码 */
    private int rankType = -1;

    /** The last list received of each type; rankItems is the one shown. */
    private final List[] rankLists = new List[4];
    /**
     * The adapter holds this same list object, so showRankList refills it in place rather than
     * replacing it, and the adapter shows the change after notifyDataSetChanged.
     */
    private final List rankItems = new ArrayList();

    public static RankActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.rank_main);
        instance = this;
        context = this;
        // Places 1-3 have their icons; the others none.
        rankIcons = new Bitmap[] {GoldenFUtils.decodeBitmap(this, R.drawable.rank_icon_1),
                GoldenFUtils.decodeBitmap(this, R.drawable.rank_icon_2), GoldenFUtils.decodeBitmap(this, R.drawable.rank_icon_3)};
        handler = new RankHandler(this);

        listView = (ListView) findViewById(R.id.rank_listview);
        adapter = new RankAdapter(this, rankItems);
        listView.setAdapter(adapter);
        tabs = new View[] {findViewById(R.id.btn_rank_coin), findViewById(R.id.btn_rank_title),
                findViewById(R.id.btn_rank_win), findViewById(R.id.btn_rank_chip)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.iv_rank_back).setOnClickListener(new RankCloseListener(this));
        findViewById(R.id.iv_rank_charge).setOnClickListener(new RankRechargeListener(this));

        loadingDialog = new CommonProgressDialog(this);
        loadingDialog.setOnCancelListener(new RankCancelListener(this));
        ConnectionManager.getInstance().addListener("TopListRsp", new RankDataListener(this));
        // The notice's rank action names the list to open first.
        Bundle rankData = getIntent().getBundleExtra("rank_value");
        // Without a rank_value bundle the coin list, type 0, is requested.
        loadRankList(rankData != null ? rankData.getInt("value") : 0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // rankType stays -1 until the first reply is shown, so until then any tab sends a
            // request, including the one onCreate already asked for.
            if (v == tabs[i] && i != rankType) {
                loadRankList(i);
            }
        }
    }

    private void loadRankList(int type) {
        loadingDialog.show();
        // The request is a single-quoted JSON-like string, and listType carries the tab index, 0
        // to 3.
        ConnectionManager.getInstance().send(("{'type':'TopListReq','sid':'" + GameApplication.getInstance().getSessionId()
                + "','listType':" + type + "}").getBytes());
    }

    /** Runs on the connection's thread: keeps the list and lets the handler show it. */
    public void onTopListResponse(JsonResponse response) {
        JSONObject json = response.getJson();
        int type = json.optInt("listType");
        JSONArray rows = json.optJSONArray("list");
        List items = new ArrayList();
        // A reply with no list array yields an empty list, which still replaces the stored list
        // for that type.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            RankItem item = new RankItem(type, row.optInt("rank"), row.optString("name"));
            item.setCoinCount(row.optInt("coins"));
            item.setCoinBonus(row.optInt("coinBonus"));
            item.setTitleId(row.optInt("titleId"));
            item.setWinCount(row.optInt("wins"));
            item.setWinLabel(row.optString("winLabel"));
            item.setChipCount(row.optInt("chips"));
            item.setChipBonus(row.optInt("chipBonus"));
            items.add(item);
        }
        // Indexed by the reply's listType, which optInt reads as 0 when the field is absent;
        // rankLists has slots 0 to 3 only.
        rankLists[type] = items;
        // The list is stored before the message is sent, so the handler, running on the UI thread,
        // finds it already in rankLists.
        handler.sendEmptyMessage(type);
    }

    void showCoinRankList() {
        showRankList(0);
    }

    void showTitleRankList() {
        showRankList(1);
    }

    void showWinRankList() {
        showRankList(2);
    }

    void showChipRankList() {
        showRankList(3);
    }

    private void showRankList(int type) {
        rankType = type;
        rankItems.clear();
        rankItems.addAll(rankLists[type]);
        // Sorting uses RankItem's natural order, so rows are shown in that order rather than in
        // the order they arrived.
        Collections.sort(rankItems);
    }

    void updateRankView() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == rankType);
        }
        adapter.notifyDataSetChanged();
        // Returns to the first row so a newly shown list does not open at the previous list's
        // scroll position.
        listView.setSelection(0);
    }

    /** The icon of the place index + 1, or null for a place that has none. */
    public Bitmap getRankIcon(int index) {
        // For example index 0 gives the first-place icon, and index 3 gives null.
        return index >= 0 && index < rankIcons.length ? rankIcons[index] : null;
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        if (instance == this) {
            // Registers null for TopListRsp in place of this activity's listener, and only while
            // this is still the current instance.
            ConnectionManager.getInstance().addListener("TopListRsp", null);
            instance = null;
            context = null;
        }
        for (Bitmap icon : rankIcons) {
            GoldenFUtils.recycleBitmap(icon);
        }
        super.onDestroy();
    }
}
