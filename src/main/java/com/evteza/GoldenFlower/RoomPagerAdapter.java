/*
 * Backs the lobby's ViewPager with prebuilt pages and turns a tap on a room entry into an attempt
 * to enter a room. instantiateItem adds the page and, once lobbiesActivity.roomGroups is set, tags
 * its three backgrounds with the page index; onClick reads that tag and the view id and passes
 * fixed values to enterRoom. enterRoom either searches lobbiesActivity.rooms by category, base
 * bet, entry cost or play type, or opens a feature gated by a GameApplication flag, and on most
 * paths a failed search shows a long toast.
 */
package com.evteza.GoldenFlower;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evteza.GoldenFlower.util.AppLogger;
import com.zrspysz.dz.R;

import java.util.List;

/**
 * Each page is a prebuilt view in pages. The three room backgrounds on a page all use this adapter
 * as their click listener, and each is tagged with its page index.
 */
final class RoomPagerAdapter extends PagerAdapter implements View.OnClickListener {

	final LobbiesActivity lobbiesActivity;

	/**
	 * Raw list whose elements must be View objects, since instantiateItem and destroyItem cast
	 * them.
	 */
	public List pages;

	public RoomPagerAdapter(LobbiesActivity lobbiesActivity, List pages) {
		this.lobbiesActivity = lobbiesActivity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Holds because instantiateItem returns the page view itself as its key object.
		return v == o;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.pages.get(position), 0);

		// Listeners are bound only when the activity's roomGroups is set, so a page built before
		// then gets no click handling. Positions outside 0 to 3 are never bound.
		if (this.lobbiesActivity.roomGroups != null) {
			// The tag is the position itself, so a tap on page 2 reaches the roomTabType 2 branch
			// of enterRoom.
			if (position == 1) {
				this.bindRoomListeners(container, 1);
			} else if (position == 2) {
				this.bindRoomListeners(container, 2);
			} else if (position == 3) {
				this.bindRoomListeners(container, 3);
			} else if (position == 0) {
				this.bindRoomListeners(container, 0);
			}
		}

		return this.pages.get(position);
	}

	/**
	 * Removes by position from pages, so the list must still hold at that position the view
	 * instantiateItem added.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * With null here and an empty restoreState, the adapter keeps no state when the pager is
	 * recreated.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Finds the backgrounds by resource name in the app's package, so the page layout needs ids
	 * iv_room_bg_1 to iv_room_bg_3; the tag is stored as an Integer that onClick unboxes.
	 */
	private void bindRoomListeners(View container, int roomType) {
		String packageName = GameApplication.getInstance().getPackageName();

		for (int index = 0; index < 3; index++) {
			// index 0 gives "iv_room_bg_1".
			String idName = "iv_room_bg_" + (index + 1);
			ImageView roomBg = (ImageView) container.findViewById(this.lobbiesActivity.getResources()
					.getIdentifier(idName, "id", packageName));
			roomBg.setTag(roomType);

			GoldenFUtils.DebugLog("set listener ! " + roomType);
			// All three backgrounds share this adapter as listener, and onClick tells them apart
			// by view id.
			roomBg.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		AppLogger.debug("Lob", "Room-onClick--time->" + System.currentTimeMillis());
		int roomType = (Integer) v.getTag();
		switch (v.getId()) {
		// Each background id maps to a fixed roomId, costOrNum and slotType; for example,
		// iv_room_bg_2 on page 3 calls enterRoom(3, 500, 1, 1), which takes the costOrNum == 1
		// branch.
		case R.id.iv_room_bg_1: {
			GoldenFUtils.DebugLog("iv_room_bg_1 onClick!");
			this.enterRoom(roomType, 100, 10000, 0);
			break;
		}
		case R.id.iv_room_bg_2: {
			this.enterRoom(roomType, 500, 1, 1);
			break;
		}
		case R.id.iv_room_bg_3: {
			this.enterRoom(roomType, 100000, 60000, 2);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Finds the server room that matches the clicked page and entry, and enters it.
	 */
	private void enterRoom(int roomTabType, int roomId, int costOrNum, int slotType) {
		AppLogger.debug("Lob", "onlyGame, time-> " + System.currentTimeMillis());
		// A null room list stops every tab, including the gated features that never search the
		// list.
		if (this.lobbiesActivity.rooms == null) {
			Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！", Toast.LENGTH_LONG).show();
			return;
		}

		// On page 2, roomId 100000 comes only from iv_room_bg_3 and takes the isVcrOpen path;
		// other roomIds are matched as a base bet, so iv_room_bg_1 enters the first category 0
		// room with base bet 100.
		if (roomTabType == 2) {
			if (roomId != 100000) {
				for (int index = 0; index < this.lobbiesActivity.rooms.size(); index++) {
					if (this.lobbiesActivity.rooms.get(index).getCategory() == 0
							&& this.lobbiesActivity.rooms.get(index).getBaseBet() == roomId) {
						GoldenFUtils.DebugLog("Entry Common Room dizhu :" + roomId);
						// Only this path sets GameApplication's current room before entering.
						GameApplication.getInstance().setCurrentRoom(this.lobbiesActivity.rooms.get(index));
						this.lobbiesActivity.enterGameRoom(this.lobbiesActivity.rooms.get(index));
						return;
					}
				}
				Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！", Toast.LENGTH_LONG).show();
				return;
			} else {
				if (GameApplication.getInstance().isVcrOpen()) {
					for (int index = 0; index < this.lobbiesActivity.rooms.size(); index++) {
						if (this.lobbiesActivity.rooms.get(index).getCategory() == 0
								&& this.lobbiesActivity.rooms.get(index).getPlayType() == 6) {
							this.lobbiesActivity.enterVcrRoom(this.lobbiesActivity.rooms.get(index));
							return;
						}
					}
				} else {
					Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！敬请期待！", Toast.LENGTH_LONG).show();
				}
			}
		} else if (roomTabType == 3) {
			// On page 3, costOrNum 1 comes only from iv_room_bg_2, which ignores its 500 and looks
			// for a category 0 room with base bet 1000.
			if (costOrNum == 1) {
				for (int index = 0; index < this.lobbiesActivity.rooms.size(); index++) {
					if (this.lobbiesActivity.rooms.get(index).getCategory() == 0
							&& this.lobbiesActivity.rooms.get(index).getBaseBet() == 1000) {
						GoldenFUtils.DebugLog("Entry Common Room dizhu :" + roomId);
						this.lobbiesActivity.enterGameRoom(this.lobbiesActivity.rooms.get(index));
						return;
					}
				}
				Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！", Toast.LENGTH_LONG).show();
				return;
			}
			// The other page 3 entries take the first room in list order that is either category 1
			// with entry cost costOrNum and playType 1, or category 0 with playType 1 and base bet
			// costOrNum; iv_room_bg_1 searches for 10000.
			for (int index = 0; index < this.lobbiesActivity.rooms.size(); index++) {
				if (this.lobbiesActivity.rooms.get(index).getCategory() == 1
						&& this.lobbiesActivity.rooms.get(index).getEntryCost() == costOrNum
						&& this.lobbiesActivity.rooms.get(index).getPlayType() == 1) {
					GoldenFUtils.DebugLog("Entry Arena Room entry cost :" + costOrNum);
					this.lobbiesActivity.enterGameRoom(this.lobbiesActivity.rooms.get(index));
					return;
				} else if (this.lobbiesActivity.rooms.get(index).getCategory() == 0
						&& this.lobbiesActivity.rooms.get(index).getPlayType() == 1
						&& this.lobbiesActivity.rooms.get(index).getBaseBet() == costOrNum) {
					this.lobbiesActivity.enterGameRoom(this.lobbiesActivity.rooms.get(index));
					return;
				}
			}
			Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！", Toast.LENGTH_LONG).show();
		} else if (roomTabType == 1) {
			// On page 1, slotType picks the feature: 0 looks for a category 0 room with playType
			// 7, 1 calls enterWrSlotRoom when isWrSlotOpen, and 2 looks for playType 4 when
			// isWrcOpen.
			AppLogger.log("LOB_PLAY_TYPE_HAPPY", "Type : " + slotType);
			if (slotType == 0) {
				for (int index = 0; index < this.lobbiesActivity.rooms.size(); index++) {
					if (this.lobbiesActivity.rooms.get(index).getCategory() == 0
							&& this.lobbiesActivity.rooms.get(index).getPlayType() == 7) {
						this.lobbiesActivity.enterApRoom(this.lobbiesActivity.rooms.get(index));
						return;
					}
				}
				Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！", Toast.LENGTH_LONG).show();
			} else if (slotType == 1) {
				if (GameApplication.getInstance().isWrSlotOpen()) {
					this.lobbiesActivity.enterWrSlotRoom();
				} else {
					Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！敬请期待！", Toast.LENGTH_LONG).show();
				}
			} else if (slotType == 2) {
				if (GameApplication.getInstance().isWrcOpen()) {
					for (int index = 0; index < this.lobbiesActivity.rooms.size(); index++) {
						if (this.lobbiesActivity.rooms.get(index).getCategory() == 0
								&& this.lobbiesActivity.rooms.get(index).getPlayType() == 4) {
							// prepareWrc runs only once a matching room is found, just before
							// entering it.
							GameApplication.getInstance().prepareWrc();
							this.lobbiesActivity.enterWrcRoom(this.lobbiesActivity.rooms.get(index));
							return;
						}
					}
				} else {
					Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！敬请期待！", Toast.LENGTH_LONG).show();
				}
			}

		} else if (roomTabType == 0) {
			// On page 0, slotType 2 opens the tiger room when isTigerOpen, slotType 0 needs a
			// category 0 room with base bet 2000 and playType 2, and slotType 1 shows a toast
			// without searching.
			if (slotType == 2) {
				if (GameApplication.getInstance().isTigerOpen()) {
					this.lobbiesActivity.openTigerRoom();
				} else {
					Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！敬请期待！", Toast.LENGTH_LONG).show();
				}
			} else if (slotType == 0) {
				for (int index = 0; index < this.lobbiesActivity.rooms.size(); index++) {
					if (this.lobbiesActivity.rooms.get(index).getCategory() == 0
							&& this.lobbiesActivity.rooms.get(index).getBaseBet() == 2000
							&& this.lobbiesActivity.rooms.get(index).getPlayType() == 2) {
						this.lobbiesActivity.enterGameRoom(this.lobbiesActivity.rooms.get(index));
						return;
					}
				}
				Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this.lobbiesActivity, "服务器没有对应房间！敬请期待！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
