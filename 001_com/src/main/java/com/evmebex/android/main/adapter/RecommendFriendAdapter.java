/*
 * Binds recommended-friend entries into list rows showing avatar, name, a tips line and an add
 * button. It works through the base adapter's two hooks: initViewHolder inflates a row and
 * attaches its holder as the tag, and fillViewHolder fills that holder for one entry. Divider
 * visibility depends on the row's place in the list. The add button's look and action depend on
 * whether the user is already a friend or already requested. Tapping the row opens that user's
 * profile.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseLYGAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2RecommendFriendInfo;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.widget.CommonDialog;

import java.util.ArrayList;

public class RecommendFriendAdapter extends BaseLYGAdapter {

	private CommonDialog mCommonDialog;

	public RecommendFriendAdapter(Context cxt, ListView listView,
			ArrayList data) {
		super(cxt, listView, data);
	}

	@Override
	protected View initViewHolder(Object object) {
		// Inflates the row layout and caches every child view in the holder, so fillViewHolder
		// only casts and sets values.
		View view = pInflater.inflate(R.layout.row_possible_recognize_item,
				null);
		ViewHolder vh = new ViewHolder();
		vh.mAvatar = (ImageView) view.findViewById(R.id.avatar);
		vh.mBtnAdd = (TextView) view.findViewById(R.id.btn_add);
		vh.mName = (TextView) view.findViewById(R.id.txt_name);
		vh.mTips = (TextView) view.findViewById(R.id.txt_tips);
		vh.topDivider = (TextView) view.findViewById(R.id.top_divider);
		vh.middleDivider = (TextView) view.findViewById(R.id.middle_divider);
		vh.bottomDivider = (TextView) view.findViewById(R.id.bottom_divider);
		vh.mRootView = (RelativeLayout) view.findViewById(R.id.root_view);
		view.setTag(vh);
		return view;
	}

	@Override
	protected void fillViewHolder(BaseViewHold BaseViewHold, Object object,
			int position, View v) {
		ViewHolder vh = (ViewHolder) BaseViewHold;
		if (object == null) {
			return;
		}
		final V2RecommendFriendInfo info = (V2RecommendFriendInfo) object;
		if (info == null) {
			return;
		}

		// Rows without user info are cleared of recycled content and left without click actions.
		if (info.getUserInfo() == null) {
			vh.mAvatar.setImageResource(R.drawable.img_default_avatar);
			vh.mName.setText("");
			vh.mTips.setText(info.getTips());
			vh.mBtnAdd.setOnClickListener(null);
			vh.mRootView.setOnClickListener(null);
			return;
		}
		// Only the first row shows the top divider, the last row shows the bottom divider, and all
		// rows but the first show the middle one. A one-row list shows top and bottom only. In a
		// three-row list, row 0 shows top, row 1 shows middle, and row 2 shows middle and bottom.
		if (position == 0) {
			if (position == getCount() - 1) {
				vh.topDivider.setVisibility(View.VISIBLE);
				vh.middleDivider.setVisibility(View.GONE);
				vh.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				vh.topDivider.setVisibility(View.VISIBLE);
				vh.middleDivider.setVisibility(View.GONE);
				vh.bottomDivider.setVisibility(View.GONE);
			}
		} else {
			if (position == getCount() - 1) {
				vh.topDivider.setVisibility(View.GONE);
				vh.bottomDivider.setVisibility(View.VISIBLE);
				vh.middleDivider.setVisibility(View.VISIBLE);
			} else {
				vh.bottomDivider.setVisibility(View.GONE);
				vh.topDivider.setVisibility(View.GONE);
				vh.middleDivider.setVisibility(View.VISIBLE);

			}

		}
		ImageLoaderUtils.getInstance().load(info.getUserInfo().getAvatar(), vh.mAvatar,
				R.drawable.img_default_avatar, R.drawable.img_default_avatar);
		vh.mName.setText(info.getUserInfo().getUsername());
		vh.mTips.setText(info.getTips());
		// A status of 1, or a user id that UserUtil.isExit reports, gets the gray text on white
		// with a 3dp right padding. Other users get the add style and its drawable background.
		// Padding is set in both branches so recycled rows don't keep the other style's spacing.
		if (info.getStatues() == 1 || UserUtil.isExit(info.getUserInfo().getUser_id())) {
			vh.mBtnAdd.setText(pContext.getString(R.string.a_0324));
			vh.mBtnAdd.setPadding(0, 0, SysUtils.dip2px(pContext, 3), 0);
			vh.mBtnAdd.setTextColor(pContext.getResources().getColor(
					R.color.lyg_color_gray_6_new));
			vh.mBtnAdd.setBackgroundColor(pContext.getResources().getColor(
					R.color.lyg_white));
		} else {
			vh.mBtnAdd.setText(pContext.getString(R.string.a_0278));
			vh.mBtnAdd.setPadding(0, 0, 0, 0);
			vh.mBtnAdd.setTextColor(pContext.getResources().getColor(
					R.color.lyg_font_color_4));
			vh.mBtnAdd.setBackgroundDrawable(pContext.getResources().getDrawable(R.drawable.btn_possible_recognize));
		}

		vh.mBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rechecks both conditions at tap time, so a user who became known after the row
				// was bound opens nothing.
				if (info.getStatues() != 1
						&& !UserUtil.isExit(info.getUserInfo().getUser_id())) {
					Intent it = new Intent(pContext,
							InviteAddFriendActivity.class);
					it.putExtra("invite_user_id", info.getUserInfo()
							.getUser_id());
					pContext.startActivity(it);
				}
			}
		});
		
		vh.mRootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The profile screen gets the user's id, avatar and name from this entry, with
				// need_finish set to false.
				Intent intent = new Intent(pContext, UserInfoActivity.class);
				intent.putExtra("user_id", info.getUserInfo()
						.getUser_id());
				intent.putExtra("avatar", info.getUserInfo()
						.getAvatar());
				intent.putExtra("name", info.getUserInfo()
						.getUsername());
				intent.putExtra("need_finish", false);
				pContext.startActivity(intent);
			}
		});

	}

	/**
	 * Extends BaseViewHold so the base adapter can pass it back to fillViewHolder. The three
	 * divider views are toggled by position.
	 */
	private static class ViewHolder extends BaseViewHold {

		public ImageView mAvatar;
		public TextView mName;
		public TextView mBtnAdd;
		public TextView mTips;
		public TextView topDivider;
		public TextView middleDivider;
		public TextView bottomDivider;
		public RelativeLayout mRootView;
	}

}
