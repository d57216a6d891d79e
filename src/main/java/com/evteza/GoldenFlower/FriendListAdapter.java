/*
 * Binds the friend list rows and handles every click in them. A friend id of -1 marks a
 * placeholder row whose views are emptied and made unclickable, and id 0 marks the system friend,
 * which cannot be viewed or deleted and never shows the room button. Rows are recycled through a
 * FriendViewHolder in the view tag, and the context must be a FriendsActivity, since getView casts
 * it to read whether delete icons show. onClick dispatches on view id: row, avatar, delete,
 * message and room button each lead to a FriendsActivity or GameApplication action.
 */
package com.evteza.GoldenFlower;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zrspysz.dz.R;

import java.util.List;

public final class FriendListAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private List friends;

	public FriendListAdapter(Context context, List friends) {
		super();
		this.context = context;
		this.friends = friends;
	}

	/**
	 * 获取当前列表的条数
	 */
	public final int getCount() {
		return friends.size();
	}

	/**
	 * 获取指定位置的对象Item
	 */
	public final Object getItem(int position) {
		return friends.get(position);
	}

	/**
	 * 获取Item的ID
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 获取当前位置的View
	 */
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		FriendViewHolder viewHold;
		FriendInfo info = (FriendInfo) friends.get(position);
		if (convertView == null) {
			viewHold = new FriendViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.friend_list_item, null);
			viewHold.iconView = (ImageView) convertView.findViewById(R.id.iv_friends_icon);
			viewHold.messageView = (ImageView) convertView.findViewById(R.id.iv_friend_msg);
			viewHold.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete_friend);
			viewHold.genderAgeText = (TextView) convertView.findViewById(R.id.tv_gender_age);
			viewHold.nicknameText = (TextView) convertView.findViewById(R.id.tv_freind_nickname);
			viewHold.signText = (TextView) convertView.findViewById(R.id.tv_freind_sign);
			viewHold.roomButton = (Button) convertView.findViewById(R.id.friend_room_info_btn);
			convertView.setTag(viewHold);
		} else {
			viewHold = (FriendViewHolder) convertView.getTag();
		}

		// Real friends get icons, a gender and presence background behind the age, nickname,
		// signature and the friend stored as tag on each clickable child so onClick can read it
		// back.
		if (info.getFriendId() != -1) {
			viewHold.deleteView.setImageBitmap(info.getDeleteIcon());
			viewHold.messageView.setImageBitmap(info.getMessageIcon());
			
			// Four backgrounds: male or female, each in an online and an offline form.
			if (info.male) { // 男性显示对应的背景图片
				if (info.isOnline()) // 在线
					viewHold.genderAgeText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.friend_male));
				else // 离线
				viewHold.genderAgeText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.friend_male_off));
			} else { // 女性
				if (info.isOnline()) // 在线
					viewHold.genderAgeText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.friend_female));
				else
					viewHold.genderAgeText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.friend_female_off));
			}
			viewHold.genderAgeText.setText(info.getAge()+"");
			
			viewHold.iconView.setImageBitmap(info.getAvatar());
			viewHold.nicknameText.setText(info.getNickname());
			viewHold.signText.setText(info.getSignature());
			// 设置Tag数据
			viewHold.messageView.setTag(info);
			viewHold.iconView.setTag(info);
			viewHold.deleteView.setTag(info);		
			viewHold.roomButton.setTag(info);
			viewHold.messageView.setClickable(true);
			viewHold.iconView.setClickable(true);
			viewHold.deleteView.setClickable(true);
			
			// 设置监听事件
			viewHold.messageView.setOnClickListener(this);
			viewHold.iconView.setOnClickListener(this);
			viewHold.deleteView.setOnClickListener(this);

			// Rows without a room name show a fixed default label.
			if (info.hasRoomName()) {
				viewHold.roomButton.setText(info.getRoomName());
			} else {
				viewHold.roomButton.setText("大\b\b厅");
			}

			// The room button shows only for online friends other than the system friend; it is
			// enabled when either a room or a server can be joined, otherwise it stays visible but
			// unclickable with the unselected background and white text.
			if (info.getFriendId() != 0 && info.isOnline()) {
				viewHold.roomButton.setVisibility(View.VISIBLE);
				
				// 不能进入房间时设为不可点
				if(!info.canJoinRoom() && !info.canJoinServer()){
					viewHold.roomButton.setClickable(false);
					viewHold.roomButton.setBackgroundResource(R.drawable.friend_room_unselected);
					viewHold.roomButton.setTextColor(0xFFFFFFFF);
				} else {
					viewHold.roomButton.setClickable(true); // 设置为可点
					viewHold.roomButton.setOnClickListener(this);
					viewHold.roomButton.setBackgroundResource(R.drawable.friend_room_wrc_selector);
					viewHold.roomButton.setTextColor(0xFFFFFC3A);
				}
			} else {
				viewHold.roomButton.setVisibility(View.INVISIBLE);
			}
		} else {
			// Placeholder rows clear every field so a recycled row shows nothing of the friend it
			// last held.
			viewHold.messageView.setClickable(false);
			viewHold.iconView.setClickable(false);
			viewHold.deleteView.setClickable(false);
			viewHold.roomButton.setClickable(false);
			viewHold.roomButton.setVisibility(View.INVISIBLE);
			viewHold.deleteView.setImageBitmap(null);
			viewHold.messageView.setImageBitmap(null);
			viewHold.genderAgeText.setBackgroundDrawable(null);
			viewHold.genderAgeText.setText("");
			viewHold.iconView.setImageBitmap(null);
			viewHold.nicknameText.setText("");
			viewHold.signText.setText("");
		}

		// Set on every bind so a recycled row's click resolves to the item now shown.
		viewHold.friend = info;
		convertView.setClickable(true);
		convertView.setOnClickListener(this);
		// The row's id is forced to 100 so onClick can tell a row click apart from clicks on its
		// child views, which keep their layout ids.
		convertView.setId(100); // 设置id为100
		
		FriendsActivity activity = (FriendsActivity) this.context;
		// Checked on every bind, placeholder rows included, so a change of delete mode shows up as
		// rows are rebound.
		if (!activity.isDeleteEnabled()) {
			viewHold.deleteView.setVisibility(View.GONE); // 隐藏删除按钮
		} else {
			viewHold.deleteView.setVisibility(View.VISIBLE); // 显示删除按钮
		}
		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		switch (v.getId()) {
		case 100:
			// For the row, the tag is the view holder set in getView, not a FriendInfo.
			FriendViewHolder holder = (FriendViewHolder) v.getTag();
			FriendInfo friend = holder.friend;
			
			// 非空条目才能查看
			if (friend.getFriendId() != -1) {
				FriendsActivity.getInstance().openChat(friend);
			}
			break;

		case R.id.iv_friends_icon:
			FriendInfo info = (FriendInfo) v.getTag();

			if (info.getFriendId() == 0) {
                Toast.makeText(context, "系统好友，不能查看,O(∩_∩)O", Toast.LENGTH_SHORT).show();
				return;
			}
			FriendsActivity.getInstance().showFriendInfo(info);
			break;

		case R.id.iv_delete_friend:
			info = (FriendInfo) v.getTag();

			if (info.getFriendId() == 0) {
				Toast.makeText(this.context, "系统好友，不能删除,O(∩_∩)O", Toast.LENGTH_SHORT).show();
				return;
			}

			// The id is handed to the confirm listener of the dialog below.
			int friendId = info.getFriendId();

			// 删除确认框
			new AlertDialog.Builder(this.context).setMessage("确定要删除该好友吗？")
					.setPositiveButton("确定", new DeleteFriendConfirmListener(this, friendId))
					.setNegativeButton("取消", new DeleteFriendCancelListener(this)).show();
			break;

		case R.id.iv_friend_msg:
			info = (FriendInfo) v.getTag();
			FriendsActivity.getInstance().openChat(info);
			break;
			
		case R.id.friend_room_info_btn:
			info = (FriendInfo) v.getTag();
			
			GoldenFUtils.DebugLog(String.format("roomInfo: ip=%s, port=%d, roomid=%s", info.getIp(), info.getPort(), info.getRoomId()));
			
			// A joinable room takes priority; the server is entered only when the room cannot be.
			if(info.canJoinRoom()){
				GameApplication.getInstance().enterRoom(info.getIp(), info.getPort(), info.getRoomId()); // 房间ip,port,id
				FriendsActivity.getInstance().onEnterRoom();
			} else if(info.canJoinServer()){
				GameApplication.getInstance().enterServer(info.getIp(), info.getPort()); // ip, port
				FriendsActivity.getInstance().onEnterServer();
			}
			
			break;

		default:

			break;
		}
	}
}
