/*
 * Binds a list of group records to rows that show avatar, title, member count, optional game and
 * theme labels and description, and wires each row's actions. A row's button depends on the
 * viewer's role: owners, admins and common members get a chat button, everyone else a join button.
 * Joining is requested at once through PersonalGroupDataUtils when apply_verify is 1, after which
 * an automatic tips message is sent and the group chat opens; for any other value the user is sent
 * to ApplyJoinGroupActivity. Tapping the row body opens the group's card. getView inflates through
 * initViewHolder only when no recycled view is given, then fillViewHolder rewrites the row's views
 * and listeners from the current item.
 */
package com.evmebex.android.tag.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2PersonalGroupState;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.group.activity.ApplyJoinGroupActivity;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.utils.HighlightClickSpanUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.PersonalGroupDataUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Set to an empty list whenever the constructor or setData receives null.
	 */
	private ArrayList<V2CreateGroupInfo> mData;

	public GroupAdapter(Activity cxt, ListView listView, ArrayList<V2CreateGroupInfo> data) {
		mContext = cxt;
		this.mData = data;

		if(mData == null){
			mData = new ArrayList<V2CreateGroupInfo>();
		}
		if(mContext != null){
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	/**
	 * Keeps the given list by reference and redraws; null becomes an empty list.
	 */
	public void setData(ArrayList data){
		this.mData = data;
		if(mData == null){
			mData = new ArrayList<V2CreateGroupInfo>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (convertView == null) {
			convertView = initViewHolder(item,position);
		}
		// The holder is the tag that initViewHolder stored on the row; the current item is handed
		// to its setTag before the views are filled.
		BaseViewHold viewHold = (BaseViewHold) convertView.getTag();
		viewHold.setTag(item);
		fillViewHolder(viewHold, item, position, convertView);
		convertView.setTag(viewHold);
		return convertView;
	}

	private void fillViewHolder(BaseViewHold holder, Object itemData,final int position,View convertView){
		ViewHolder vh = (ViewHolder) holder;
		final V2CreateGroupInfo data = (V2CreateGroupInfo)itemData;

		if(data == null)
			return;

		// Only the first row shows the top header view; the else branch hides it again on recycled
		// rows.
		if(position == 0){
			vh.top_view.setVisibility(View.VISIBLE);
		}else{
			vh.top_view.setVisibility(View.GONE);
		}

		// With an empty avatar no load is started, and the icon shows the default avatar.
		if(vh.sdvItemTagGroupIcon != null && !StringUtils.isEmptyOrNull(data.getAvatar())){
			ImageLoaderUtils.getInstance().loadPicture(data.getAvatar(), vh.sdvItemTagGroupIcon, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
		}else if(vh.sdvItemTagGroupIcon != null){
			vh.sdvItemTagGroupIcon.setImageResource(R.drawable.img_default_avatar);
		}
		if(vh.tvItemTagGroupTitle != null){
			vh.tvItemTagGroupTitle.setText(data.getTitle());
		}
		if(vh.tvItemTagGroupMemberNum != null){
			vh.tvItemTagGroupMemberNum.setText(String.valueOf(data.getMember_num()));
		}
		if(vh.tvItemTagGroupTopic != null && vh.tvItemTagGroupSubtopic != null){
			// A label is hidden when its name or id is empty or the id is "0"; for example game_id
			// "0" with a game_name set still hides the topic label. Both labels are touched only
			// when both views exist.
			if(StringUtils.isEmptyOrNull(data.getGame_name()) || StringUtils.isEmptyOrNull(data.getGame_id()) || data.getGame_id().equals("0")){
				vh.tvItemTagGroupTopic.setVisibility(View.GONE);
			}else{
				vh.tvItemTagGroupTopic.setVisibility(View.VISIBLE);
				vh.tvItemTagGroupTopic.setText(data.getGame_name());
			}
			if(StringUtils.isEmptyOrNull(data.getTheme()) || StringUtils.isEmptyOrNull(data.getTheme_id()) || data.getTheme_id().equals("0")){
				vh.tvItemTagGroupSubtopic.setVisibility(View.GONE);
			}else{
				vh.tvItemTagGroupSubtopic.setVisibility(View.VISIBLE);
				vh.tvItemTagGroupSubtopic.setText(data.getTheme());
			}
		}
		if(vh.tvItemTagGroupDesc != null){
			vh.tvItemTagGroupDesc.setText(data.getDesc());
		}
		if(vh.tvItemTagGroupAdd != null && vh.tvItemTagGroupSend != null){
			// members can chat directly, everyone else gets the join button
			if(data.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER ||
					data.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER ||
					data.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER){
				vh.tvItemTagGroupAdd.setVisibility(View.GONE);
				vh.tvItemTagGroupSend.setVisibility(View.VISIBLE);
				// Listeners are attached again on every bind, so a recycled row acts on the group
				// it now shows, not the one it showed before.
				vh.tvItemTagGroupSend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						TagUtils.setTopTag(data, V2TagWithState.TAGTYPE.SELF_GROUP);
						GroupChatActivity.startChat(mContext, data.getGroup_id(), ChatConsts.ChatType.Group);
					}
				});
			}else{
				vh.tvItemTagGroupAdd.setVisibility(View.VISIBLE);
				vh.tvItemTagGroupSend.setVisibility(View.GONE);
				vh.tvItemTagGroupAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// With apply_verify equal to 1 the join is requested right here through
						// selfJoinPersonalGroup; any other value opens ApplyJoinGroupActivity.
						// Both paths do nothing when the group id is empty.
						if(data.getApply_verify() == 1){
							if(!StringUtils.isEmptyOrNull(data.getGroup_id())){
								PersonalGroupDataUtils.getInstance().selfJoinPersonalGroup(mContext, data.getGroup_id(), new ICacheCallback() {
									@Override
									public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
										// The callback's data parameter hides the row's data; a
										// V2CreateGroupInfo result counts as success, anything
										// else as failure, which toasts the server error or,
										// without one, a fallback string.
										if(data != null && (data instanceof V2CreateGroupInfo)){
											PersonalGroupDataUtils.getInstance().cancelSelfJoin();
											final V2CreateGroupInfo groupInfo = (V2CreateGroupInfo) data;
											ToastUtil.show(mContext, mContext.getResources().getString(R.string.a_0657));
											// The sender targets the group id from the result, not
											// from the row; success and failure both post
											// EventExternalSendSuccess, so subscribers get the
											// event however the send ends.
											MessageSender messageSender = new MessageSender(MyApplication.getInstance().getApplicationContext(), ChatConsts.ChatType.Group, groupInfo.getGroup_id(), new MessageSender.MessageSenderListener() {
												@Override
												public void onSendSuccess(ChatContentMessage message, boolean isRetry) {
													EventBus.getDefault().post(new EventExternalSendSuccess());
												}

												@Override
												public void onSendFailure(String errorMessage, boolean isRetry) {
													EventBus.getDefault().post(new EventExternalSendSuccess());
												}

												@Override
												public void onMessageSaved(ChatContentMessage message, boolean isRetry) {

												}
											});
											messageSender.setExternalSend(true);
											String sourceFormat = UserInfoUtils.getmNickName()+" ";
											String dataParams = "1";
											String lyg_id = UserInfoUtils.getUserId();
											// The message text is the span built from the nickname
											// plus a trailing space, the fixed params string and
											// the user's id, followed by a resource string.
											String txt = HighlightClickSpanUtils.makeSource(sourceFormat, dataParams, lyg_id);
											txt = txt + mContext.getResources().getString(R.string.a_1185);
											messageSender.sendAutomaticMSGText("group_tips", txt, 101, null,null);
											// Tagging and opening the chat follow the send call
											// and use the result's group id.
											TagUtils.setTopTag(groupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
											GroupChatActivity.startChat(mContext, groupInfo.getGroup_id(), ChatConsts.ChatType.Group);
										}else{
											if(null != msg && msg.getErrorMsg() != null){
												ToastUtil.show(mContext, msg.getErrorMsg());
											}else {
												ToastUtil.show(mContext, mContext.getResources().getString(R.string.a_0631));
											}
										}
									}
								});
							}
						}else{
							if(!StringUtils.isEmptyOrNull(data.getGroup_id())){
								Intent joinIntent = new Intent(mContext, ApplyJoinGroupActivity.class);
								joinIntent.putExtra("apply_group_id", data.getGroup_id());
								mContext.startActivity(joinIntent);
							}
						}
					}
				});
			}
		}
		if(vh.llItemTagGroup != null){
			vh.llItemTagGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap is ignored while the hosting activity is finishing, so no card screen
					// is started from a closing list.
					if(mContext != null && !mContext.isFinishing()){
						Intent intent = new Intent(mContext, PersonalGroupCardActivity.class);
						intent.putExtra("group_id", data.getGroup_id());
						intent.putExtra("group_title", data.getTitle());
						intent.putExtra("group_avatar", data.getAvatar());
						mContext.startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Inflates one row and caches its child views in a ViewHolder stored as the row's tag, which
	 * getView reads back on this and later binds. A null item returns null instead of a view.
	 */
	@SuppressLint("InflateParams")
	private View initViewHolder(Object itemData, int pos) {

		V2CreateGroupInfo data = (V2CreateGroupInfo)itemData;

		if (data == null) {
			return null;
		} else {
			ViewHolder vh = new ViewHolder();
			// Inflated with a null parent, which is why InflateParams is suppressed; the root's
			// layout attributes are therefore not applied against the ListView.
			View itemLayout = mInflater.inflate(R.layout.item_tag_group, null);
			vh.sdvItemTagGroupIcon = (CircleImageView)itemLayout.findViewById(R.id.sdvItemTagGroupIcon);
			vh.tvItemTagGroupTitle = (TextView)itemLayout.findViewById(R.id.tvItemTagGroupTitle);
			vh.tvItemTagGroupMemberNum = (TextView)itemLayout.findViewById(R.id.tvItemTagGroupMemberNum);
			vh.tvItemTagGroupTopic = (TextView)itemLayout.findViewById(R.id.tvItemTagGroupTopic);
			vh.tvItemTagGroupSubtopic = (TextView)itemLayout.findViewById(R.id.tvItemTagGroupSubtopic);
			vh.tvItemTagGroupAdd = (TextView)itemLayout.findViewById(R.id.tvItemTagGroupAdd);
			vh.tvItemTagGroupSend = (TextView)itemLayout.findViewById(R.id.tvItemTagGroupSend);
			vh.tvItemTagGroupDesc = (TextView)itemLayout.findViewById(R.id.tvItemTagGroupDesc);
			vh.top_view = (TextView)itemLayout.findViewById(R.id.top_view);
			vh.llItemTagGroup = (LinearLayout)itemLayout.findViewById(R.id.llItemTagGroup);
			itemLayout.setTag(vh);

			return itemLayout;
		}
	}

	/**
	 * Caches the row's child views; a view whose id is missing stays null and is skipped by the
	 * null checks in fillViewHolder.
	 */
	private class ViewHolder extends BaseViewHold {
		private static final long serialVersionUID = -2451572871696946530L;

		private CircleImageView sdvItemTagGroupIcon;
		private TextView tvItemTagGroupTitle;
		private TextView tvItemTagGroupMemberNum;
		private TextView tvItemTagGroupTopic,tvItemTagGroupSubtopic;
		private TextView tvItemTagGroupAdd,tvItemTagGroupSend;
		private TextView tvItemTagGroupDesc;
		private TextView top_view;
		private LinearLayout llItemTagGroup;
	}

	private void showGameIcons(LinearLayout llPlayStats, ArrayList<V2PersonalGroupState> play_stats) {
		if(play_stats != null && play_stats.size() > 0){
			int size = play_stats.size();
			for (int i = 0; i < size; i++) {
				V2PersonalGroupState playStat = play_stats.get(i);
				if(playStat != null && !StringUtils.isEmptyOrNull(playStat.getIcon())) {
					if(mContext != null && !mContext.isFinishing()){
						ImageView imgPlayStatPs;
						imgPlayStatPs = new ImageView(mContext);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						layoutParams.width = SysUtils.dip2px(mContext, 11);
						layoutParams.height = SysUtils.dip2px(mContext, 11);
						layoutParams.rightMargin = SysUtils.dip2px(mContext, 5);
						layoutParams.gravity = Gravity.CENTER_VERTICAL;
						imgPlayStatPs.setLayoutParams(layoutParams);
						ImageLoaderUtils.getInstance().load(playStat.getIcon(), imgPlayStatPs,0,0);
						llPlayStats.addView(imgPlayStatPs);
					}
				}
			}
		}
	}
}
