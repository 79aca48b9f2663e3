/*
 * Binds one IM chat message to a row view, choosing a sent or a received layout by the message's
 * direction. A caller sets the message with setMessage, calls getView to create or reuse the
 * layout for that direction, and then calls display(position) to fill it; subclasses supply the
 * two layouts and extend the display steps. Sender profile data comes from the adapter's per-user
 * map when the sender is there, and otherwise is parsed from the message's ext JSON. Child views
 * are looked up once per direction and cached, and the setChild helpers skip ids the current
 * layout lacks.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.utils.DateUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.entity.UserExt;
import com.evmebex.android.im.utils.ChatConsts.ChatType;
import com.evmebex.android.im.utils.ImMsgDealUtils;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.GameSmallIconUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonBannedDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageDirect;
import com.evmebex.im.sdk.util.IMUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM消息视图处理
 */
public abstract class MessageViewHolder {
	protected Activity activity;
	protected IMMessageAdapter adapter;
	protected ChatContentMessage message;
	/**
	 * Group tips value parsed from the payload ext on each display call.
	 */
	protected int tips;
	protected ChatMessageDirect messageDirect;
	protected ChatType chatType;
	protected String chatTarget;
	protected UserExt userExt;
	/**
	 * Each direction's layout is created lazily and then kept, so one holder can serve either
	 * direction across rebinds.
	 */
	protected View sendView;
	protected View receiveView;
	/**
	 * Child-view caches keyed by resource id, one per direction, so the layout is searched once
	 * per id rather than on every bind.
	 */
	private Map<Integer, View> sendViewMap;
	private Map<Integer, View> receiveViewMap;
	private CommonListDialog mSetBanned;
	private CommonBannedDialog mChooseBannedTime;

	/**
	 * Chat type and target are read from the adapter once here; later changes on the adapter are
	 * not seen by this holder.
	 */
	public MessageViewHolder(Activity activity, IMMessageAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
		this.chatType = adapter.getChatType();
		this.chatTarget = adapter.getChatTarget();
		this.sendViewMap = new HashMap<Integer, View>();
		this.receiveViewMap = new HashMap<Integer, View>();
	}
	
	/**获取消息对象**/
	public ChatContentMessage getMessage() {
		return message;
	}

	/**设置消息对象**/
	public void setMessage(ChatContentMessage message) {
		this.message = message;
		// The direction is cached because getView, getChildView and display all branch on it; a
		// direction other than Send or Receive leaves them all with no view.
		this.messageDirect = (message == null ? null : message.getDirect());
		if (message != null) {
			//设置用户信息
			Map<String, UserExt> userExtMap = adapter.getMapAttrib();
			String user_id = String.valueOf(message.getSenderId());
			// Reset so that a profile from a previously bound message cannot carry over to this
			// one.
			userExt = null;
			if (!StringUtils.isEmptyOrNull(user_id) && userExtMap != null && userExtMap.containsKey(user_id)) {
				userExt = userExtMap.get(user_id);
			}
			
			// Fallback to the message's own ext JSON; any failure, including a null parse result
			// reaching setTime, is caught and leaves userExt null, which later shows an empty name
			// and the default avatar.
			if (userExt == null) {
				try {
					userExt = JSON.parseObject(message.getExt(), UserExt.class);
					userExt.setTime(message.getTimestamp());
				} catch (Throwable e) {
					userExt = null;
				}
			}
		} else {
			userExt = null;
		}
	}
	
	/**获取视图对象**/
	public View getView() {
		View view = null;
		// Returns null for a direction other than Send or Receive. The view is tagged with this
		// holder so the holder can be recovered from the row view.
		if (messageDirect == ChatMessageDirect.Send) {
			view = (sendView == null ? createSendView() : sendView);
			sendView = view;
		} else if (messageDirect == ChatMessageDirect.Receive) {
			view = (receiveView == null ? createReceiveView() : receiveView);
			receiveView = view;
		}
		if (view != null) {
			view.setTag(this);
		}
		return view;
	}
	
	/**创建发送消息界面**/
	protected abstract View createSendView();

	/**创建接收消息界面**/
	protected abstract View createReceiveView();
	
	/**获取控件对象**/
	@SuppressWarnings("unchecked")
	protected synchronized <T extends View> T getChildView(int resId, Class<T> clazz) {
		T child = null;
		View view = null;
		View parent = null;
		Map<Integer, View> viewMap = null;
		// The parent and cache are chosen by the current direction, so this must run after
		// setMessage and getView; before getView the parent is null and nothing is found.
		if (messageDirect == ChatMessageDirect.Send) {
			parent = sendView;
			viewMap = sendViewMap;
		} else if (messageDirect == ChatMessageDirect.Receive) {
			parent = receiveView;
			viewMap = receiveViewMap;
		}
		if (viewMap != null) {
			view = viewMap.get(resId);
			// Only non-null lookups are cached, so an id absent from the layout is searched again
			// on each call.
			if (view == null && parent != null) {
				try {
					view = parent.findViewById(resId);
					if (view != null) {
						viewMap.put(resId, view);
					}
				} catch (Throwable err) {}
			}
		}
		// Returns null when the found view is not of the requested type, so asking for a TextView
		// on an id that holds a plain View gives null.
		if (view != null && IMUtil.isSubclassOf(view.getClass(), clazz)) {
			child = (T) view;
		}
		return child;
	}

	/**显示消息界面**/
	public void display(int position) {
		if (this.message == null) {
			return;
		}
		
		//显示用户头像
		showUserAvatar();
		
		// The previous row's time decides grouping: messages at 10:05:10 and 10:05:50 share a
		// minute, so the second hides its timestamp. The first row has no previous message and
		// shows its timestamp.
		ChatContentMessage prevMessage = (position == 0 ? null : adapter.getItem(position - 1));
		String ext = message.getPayload().getExt();
		tips = ImMsgDealUtils.getGroupTips(ext);
		if (prevMessage == null || !DateUtil.isSameMinute(message.getTimestamp(), prevMessage.getTimestamp())) {
			this.setChildVisibility(R.id.timestamp, View.VISIBLE);
			this.setChildText(R.id.timestamp, DateUtil.getDateString(message.getTimestamp(), 3).trim());
		} else {
			this.setChildVisibility(R.id.timestamp, View.GONE);
		}
		// The placeholder is shown only under the last row of the list.
		if (position == (adapter.getCount() - 1)) {
			setChildVisibility(R.id.vPlaceholder, View.VISIBLE);
		} else {
			setChildVisibility(R.id.vPlaceholder, View.GONE);
		}
		
		if (this.messageDirect == ChatMessageDirect.Send) {
			this.displaySend(position);
		} else if (this.messageDirect == ChatMessageDirect.Receive) {
			this.displayReceive(position);
		}
	}
	
	/**显示发送消息界面**/
	protected void displaySend(final int position) {
		
		// Sent rows show the current user's own name (the group card in group chats, otherwise the
		// nickname), game icons and marks, not data from the message.
		if (chatType == ChatType.Group) {
			setChildText(R.id.tv_userid, CardUtils.getGroupCardById(chatTarget));
		} else {
			setChildText(R.id.tv_userid, CardUtils.getmNickName());
		}
		List<String> gameIconList = UserInfoUtils.getmGameIcons();
		List<UserMarkInfo> userMarkInfos = UserInfoUtils.getUserMarkList();
		if (null != gameIconList && !gameIconList.isEmpty()) {
			setChildVisibility(R.id.layout_game_icons, View.VISIBLE);
			GameSmallIconUtils.getInstance().showGameSmallIcons(activity, getChildView(R.id.layout_game_icons, ViewGroup.class), gameIconList);
		} else {
			setChildVisibility(R.id.layout_game_icons, View.GONE);
		}
		if (userMarkInfos != null && !userMarkInfos.isEmpty()) {
			// The plain tag view is hidden in both branches for sent rows; only mark chips are
			// shown.
			setChildVisibility(R.id.tv_user_tag, View.GONE);
			setChildVisibility(R.id.user_mark_layout, View.VISIBLE);
			showMarksSend(getChildView(R.id.user_mark_layout, ViewGroup.class), userMarkInfos);
		} else {
			setChildVisibility(R.id.user_mark_layout, View.GONE);
			setChildVisibility(R.id.tv_user_tag, View.GONE);
		}
		
		// The retry tap resends by the position captured at bind time.
		View statusView = getChildView(R.id.msg_status, View.class);
		if (statusView != null) {
			statusView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity != null && activity instanceof IMChatActivity) {
						if (message != null) {
							((IMChatActivity) activity).resendMessage(position);
						}
					}
				}
			});
		}
		
	}
	
	/**显示接收消息界面**/
	protected void displayReceive(int position) {
		String userName  = userExt == null ?  "" : userExt.getUsername();
		
		//显示用户昵称
		setChildText(R.id.tv_userid, userName);
		
		List<String> gameIcons = userExt == null ? null : userExt.getGameIcons();
		List<String> game_ids = userExt == null ? null : userExt.getGame_ids();
		List<String> marks = userExt == null ? null : userExt.getMarks();
		// When both lists are non-empty, the icon URLs are used and game_ids are ignored.
		if ((gameIcons != null && !gameIcons.isEmpty()) || (game_ids != null && !game_ids.isEmpty())) {
			setChildVisibility(R.id.layout_game_icons, View.VISIBLE);
			if (gameIcons != null && !gameIcons.isEmpty()) {
				GameSmallIconUtils.getInstance().showGameSmallIcons(activity, getChildView(R.id.layout_game_icons, ViewGroup.class), gameIcons);
			} else if (game_ids != null && !game_ids.isEmpty()) {
				GameSmallIconUtils.getInstance().showGameSmallIcons(activity, getChildView(R.id.layout_game_icons, ViewGroup.class), game_ids);
			}
		} else {
			setChildVisibility(R.id.layout_game_icons, View.GONE);
		}
		
		// Marks take the place of the plain tag; the tag is shown only when there are no marks and
		// its text is non-empty.
		if (marks != null && !marks.isEmpty()) {
			setChildVisibility(R.id.tv_user_tag, View.GONE);
			setChildVisibility(R.id.user_mark_layout, View.VISIBLE);
			showMarksReceive(getChildView(R.id.user_mark_layout, ViewGroup.class), marks);
		} else {
			setChildVisibility(R.id.user_mark_layout, View.GONE);
			//显示用户标签
			String tagUser = userExt == null ?  "" : userExt.getTag();
			
			if (StringUtils.isEmptyOrNull(tagUser)) {
				setChildVisibility(R.id.tv_user_tag, View.GONE);
				setChildVisibility(R.id.tv_user_tag, View.GONE);
			} else {
				setChildVisibility(R.id.tv_user_tag, View.VISIBLE);
				setChildText(R.id.tv_user_tag, tagUser);
			}
		}
		
	}
	
	private void showMarksSend(ViewGroup marksView, List<UserMarkInfo> marks) {
		if (marksView != null) {
			// Clearing first keeps a reused row from piling up chips from earlier binds. Null
			// entries are skipped.
			marksView.removeAllViews();
			if (marks != null && !marks.isEmpty()) {
				for (UserMarkInfo markInfo : marks) {
					if (markInfo != null) {
						showMark(marksView, markInfo.getText(), markInfo.getColor());
					}
				}
			}
		}
		
	}
	
	/**标签格式为 "颜色::名称"**/
	private void showMarksReceive(ViewGroup marksView, List<String> marks) {
		if (marksView != null) {
			marksView.removeAllViews();
			if (marks != null && !marks.isEmpty()) {
				for (String mark : marks) {
					if (!StringUtils.isEmptyOrNull(mark)) {
						// Each mark is "color::name": "#FF8800::VIP" gives text "VIP" on that
						// color. Entries that do not split into exactly two parts are dropped,
						// e.g. "VIP", "a::b::c", or "#FF8800::", where split discards the trailing
						// empty part.
						String[] markArray = mark.split("::");
						if (markArray != null && markArray.length == 2) {
							showMark(marksView, markArray[1], markArray[0]);
						}
					}
				}
			}
		}
		
	}
	
	/**添加一个用户标签**/
	private void showMark(ViewGroup marksView, String text, String color) {
		// Builds one chip: a 5dp right margin and 10sp white text on the user_mark_bg drawable.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = SysUtils.dip2px(activity, 5);
		TextView textView = new TextView(activity);
		textView.setBackground(activity.getResources().getDrawable(R.drawable.user_mark_bg));
		textView.setText(text); // 标签名称
		textView.setTextColor(activity.getResources().getColor(R.color.lyg_white));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // mutate gives this chip its own drawable state, so recoloring does not change other views
        // that share the resource.
        GradientDrawable gd = (GradientDrawable)textView.getBackground().mutate();
        try {
            // An unparseable or null color string throws a RuntimeException, which is caught so
            // the drawable's own color stays.
            gd.setColor(Color.parseColor(color));//标签背景颜色
        } catch (RuntimeException e) {
            //keep the default background color.
        }
		textView.setLayoutParams(layoutParams);
		marksView.addView(textView);
	}
	
	/**显示用户头像**/
	private void showUserAvatar() {
		ImageView imageView = null;
		if (this.message != null) {
			imageView = getChildView(R.id.iv_userhead, ImageView.class);
		}
		if (imageView != null) {
			// Sent rows load the current user's avatar. Received rows load the sender's avatar
			// from userExt, or an empty URL when userExt is null; the default avatar serves as
			// both the placeholder and the error image.
			if (messageDirect == ChatMessageDirect.Send) {//发送消息
				//设置用户头像
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, UserInfoActivity.class);
						intent.putExtra("user_id", String.valueOf(message.getSenderId()));
						activity.startActivity(intent);
					}
				});
				ImageLoaderUtils.getInstance().load(CardUtils.getmAvatar(), imageView, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
			} else if (messageDirect == ChatMessageDirect.Receive) {//接收消息
				//设置用户头像
				ImageLoaderUtils.getInstance().load(userExt == null ? "" : userExt.getAvatar(),
						imageView,
						R.drawable.img_default_avatar,
						R.drawable.img_default_avatar);
				// The sender's profile is stored on the view under a fixed tag key, so the click
				// handler can read the name and avatar without relying on holder fields.
				imageView.setTag(167772164, userExt == null ? null : userExt);
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, UserInfoActivity.class);
						intent.putExtra("user_id", String.valueOf(message.getSenderId()));
						Object tag = v.getTag(167772164);
						if (tag != null && tag instanceof UserExt) {
							UserExt userExt = (UserExt) tag;
							intent.putExtra("name", userExt.getUsername()); 
						    intent.putExtra("avatar", userExt.getAvatar());
						}
						// The need_finish extra is added only for friend and stranger chats.
						if (chatType == ChatType.Friend || chatType == ChatType.Stranger) {
							intent.putExtra("need_finish", true);
						}
						activity.startActivity(intent);
					}
				});
			}
		}
	}
	
	/**显示发送状态**/
	protected void showStatus(){
		// Maps the send status to the spinner and the retry icon; any other status leaves both
		// unchanged. The message must be non-null.
		switch (message.getStatus()) {
		case SendSuccess:
			setChildVisibility(R.id.pb_sending, View.GONE);
			setChildVisibility(R.id.msg_status, View.GONE);
			break;
		case SendFail:
			setChildVisibility(R.id.pb_sending, View.GONE);
			setChildVisibility(R.id.msg_status, View.VISIBLE);
			break;
		case Sending:
			setChildVisibility(R.id.pb_sending, View.VISIBLE);
			setChildVisibility(R.id.msg_status, View.GONE);
			break;
		default:
			break;
		}
	}

	/**标记群主和管理员**/
	protected void markGroupManager(String groupOwnerId, List<String> groupAdminIds) {
		TextView tvItemChatGroupJob = getChildView(R.id.tvItemChatGroupJob, TextView.class);
		if (tvItemChatGroupJob != null) {
			long senderId = message.getSenderId();
			// Sender ids of zero or less become an empty string, which matches neither role.
			String senderIdStr = senderId > 0 ? String.valueOf(senderId) : "";
			// The owner is checked first, so an owner who is also in the admin list gets the owner
			// label. The owner comparison ignores case; the admin match is exact.
			if (!StringUtils.isEmptyOrNull(groupOwnerId) && !StringUtils.isEmptyOrNull(senderIdStr)
					&& senderIdStr.equalsIgnoreCase(groupOwnerId)) {
				tvItemChatGroupJob.setVisibility(View.VISIBLE);
				tvItemChatGroupJob.setText(activity.getString(R.string.a_0824));
			} else if (groupAdminIds != null && !StringUtils.isEmptyOrNull(senderIdStr) 
					&& groupAdminIds.contains(senderIdStr)) {
				tvItemChatGroupJob.setVisibility(View.VISIBLE);
				tvItemChatGroupJob.setText(activity.getString(R.string.a_0213));
			} else {
				tvItemChatGroupJob.setVisibility(View.GONE);
			}
		}
	}
	
	/**设置子控件可见性**/
	protected void setChildVisibility(int resId, int visibility) {
		// These helpers resolve the child for the current direction and do nothing when it is
		// missing or of another type.
		View child = getChildView(resId, View.class);
		if (child != null) {
			child.setVisibility(visibility);
		}
	}

	/**设置子控件文本**/
	protected void setChildText(int resId, String text) {
		TextView child = getChildView(resId, TextView.class);
		if (child != null) {
			child.setText(text);
		}
	}

	/**设置子控件文本**/
	protected void setChildText(int resId, int strResId) {
		TextView child = getChildView(resId, TextView.class);
		if (child != null) {
			child.setText(strResId);
		}
	}
	
	/**设置子控件图片引用ID**/
	protected void setChildImageResource(int viewResId, int imageResId){
		ImageView child = getChildView(viewResId, ImageView.class);
		if (child != null) {
			child.setImageResource(imageResId);
		}
	}
}
