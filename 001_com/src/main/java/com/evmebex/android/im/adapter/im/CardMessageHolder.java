/*
 * Renders a shared card message as one of three kinds, chosen by the "card_type" extra: a user
 * card, a group card or a tag card. Each kind fills the same card layout from the message's
 * extras, hides the parts it does not use, and sets its own click handler to open the matching
 * detail screen. User cards also build a row of game icons from a JSON array and a five-star
 * rating from a half-star count. The holder's views are refilled on every display call, so every
 * dynamic row is cleared before it is rebuilt.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.util.List;

public class CardMessageHolder extends MessageViewHolder {
	
	/**
	 * Star spacing and star size in pixels, converted once from 2dp and 12dp in the constructor
	 * and reused for every star view.
	 */
	private int size2;
	private int size12;
	
	public CardMessageHolder(Activity activity, IMMessageAdapter adapter) {
		super(activity, adapter);
		size2 = SysUtils.dip2px(activity, 2);
		size12 = SysUtils.dip2px(activity, 12);
	}
	
	@Override
	protected View createSendView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.row_sent_personal_card, null);
		return view;
	}
	
	@Override
	protected View createReceiveView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.row_received_personal_card, null);
		return view;
	}
	
	@Override
	public void display(final int position) {
		super.display(position);

		// Hidden up front on every display because none of the card kinds below fills these
		// fields.
		setChildVisibility(R.id.tvItemPersonalCardGameNum, View.GONE);
		setChildVisibility(R.id.tvItemPersonalCardGouId, View.GONE);
		setChildVisibility(R.id.tvItemPersonalCardTag1, View.GONE);
		setChildVisibility(R.id.tvItemPersonalCardTag2, View.GONE);
		setChildVisibility(R.id.tvItemPersonalCardTag3, View.GONE);
		ViewGroup vgCard = getChildView(R.id.msg_content, ViewGroup.class);
		// The card kind is read before the null check on the bubble; the per-kind methods still
		// run with a null bubble and then only skip setting the click listener.
		String cardType = message.getExtValue("card_type");
		if (vgCard != null) {
			vgCard.setOnLongClickListener(new View.OnLongClickListener() {
				@Override public boolean onLongClick(View v) {
					// 5: card message menu
					if (activity instanceof IMChatActivity) {
						((IMChatActivity) activity).showMessageMenu(position, 5, messageDirect == ChatContentMessage.ChatMessageDirect.Send);
					}
					return true;
				}
			});
		}
		// The click listener is cleared before the switch so a reused row does not keep the
		// previous card's handler; a null or unknown card type leaves the card with no click
		// action.
		if (vgCard != null) {
			vgCard.setOnClickListener(null);
		}
		if (cardType != null) {
			// "1": user card, "2": group card, "3": tag card
			switch (cardType) {
				case "1":
					displayUserCard(position, vgCard);
					break;
				case "2":
					displayGroupCard(position, vgCard);
					break;
				case "3":
					displayTagCard(position, vgCard);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void displaySend(int position) {
		super.displaySend(position);
		showStatus();
	}
	
	private void displayUserCard(final int position, ViewGroup vgCard) {
		if (vgCard != null) {
			if (activity != null) {
				vgCard.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// If the card carries no user id, the message sender's id is used instead.
						String userId = message.getExtValue("user_id", "");
						String userAvatar = message.getExtValue("user_avatar", "");
						String nickName = message.getExtValue("p_c_nick_name", "");
						if (StringUtils.isEmptyOrNull(userId)) {
							userId = message.getSenderId() + "";
						}
						Intent userIntent = new Intent(activity, UserInfoActivity.class);
						userIntent.putExtra("user_id", userId);
						userIntent.putExtra("name", nickName);
						userIntent.putExtra("avatar", userAvatar);
						activity.startActivity(userIntent);
					}
				});
			}
		}
		ImageView ivPortrait = getChildView(R.id.ivItemPersonalCardPortrait, ImageView.class);
		ImageView ivGender = getChildView(R.id.ivItemPersonalCardGender, ImageView.class);
		TextView tvName = getChildView(R.id.tvItemPersonalCardName, TextView.class);
		View abilityLayout = getChildView(R.id.game_ability_layout, View.class);
		
		// Location is shown only when the privacy flag is exactly "0"; a missing flag defaults to
		// "2", which hides it.
		String privateStr = message.getExtValue("p_c_location_privacy", "2");
		setChildText(R.id.tvItemPersonalCardTitle, R.string.a_0215);
		if (privateStr.equals("0")) {
			String locationStr = message.getExtValue("p_c_location");
			if (StringUtils.isEmptyOrNull(locationStr)) {
				setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
				setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
			} else {
				setChildVisibility(R.id.ivItemPersonalCardLocation, View.VISIBLE);
				setChildVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
				setChildText(R.id.tvItemPersonalCardLocation, locationStr);
			}
		} else {
			setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
			setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
		}
		
		if (ivPortrait != null) {
			String avatar = message.getExtValue("user_avatar", "");
			ImageLoaderUtils.getInstance().load(avatar, ivPortrait, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
		}
		if (ivGender != null) {
			// An unparsable gender string keeps the default 3, which shows the unknown-gender
			// icon.
			String genderStr = message.getExtValue("p_c_gender", "3");
			// 1: male, 2: female, 3: unknown
			int gender = 3;
			try {
				gender = Integer.parseInt(genderStr);
			} catch (Exception e) {
			}
			ivGender.setVisibility(View.VISIBLE);
			switch (gender) {
				case 1:
					ivGender.setImageResource(R.drawable.icon_list_man);
					break;
				case 2:
					ivGender.setImageResource(R.drawable.icon_list_lady);
					break;
				case 3:
					ivGender.setImageResource(R.drawable.icon_list_unknow);
					break;
			}
		}
		if (tvName != null) {
			tvName.setVisibility(View.VISIBLE);
			// Falls back to a string resource when the card has no nickname extra.
			tvName.setText(message.getExtValue("p_c_nick_name", activity.getResources().getString(R.string.a_0127)));
		}
		// The game icons are a JSON array of image URLs; a missing extra defaults to "[]", which
		// gives an empty list and an empty, visible icon row.
		String iconsJsonStr = message.getExtValue("p_c_game_icons", "[]");
		List<String> iconUrls = JSON.parseArray(iconsJsonStr, String.class);
		showGameIcons(iconUrls);
		
		if (abilityLayout != null) {
			abilityLayout.setVisibility(View.VISIBLE);
			// A missing or unparsable rating leaves star at 0, which draws five grey stars.
			String starStr = message.getExtValue("p_c_game_star", "0");
			int star = 0;
			if (!StringUtils.isEmptyOrNull(starStr)) {
				try {
					star = Integer.parseInt(starStr);
				} catch (Exception e) {
				}
			}
			showGameStars(star);
		}
	}
	
	private void displayGroupCard(int position, ViewGroup vgCard) {
		if (vgCard != null) {
			if (activity != null) {
				vgCard.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// Group cards reuse the user-card keys: "user_id" holds the group id,
						// "user_avatar" the group picture and "p_c_nick_name" the group title.
						String groupId = message.getExtValue("user_id", "");
						String groupAvatar = message.getExtValue("user_avatar", "");
						String groupTitle = message.getExtValue("p_c_nick_name", "");
						Intent intent = new Intent(activity, PersonalGroupCardActivity.class);
						intent.putExtra("group_id", groupId);
						intent.putExtra("group_title", groupTitle);
						intent.putExtra("group_avatar", groupAvatar);
						activity.startActivity(intent);
					}
				});
			}
		}
		ImageView ivPortrait = getChildView(R.id.ivItemPersonalCardPortrait, ImageView.class);
		TextView tvName = getChildView(R.id.tvItemPersonalCardName, TextView.class);
		View abilityLayout = getChildView(R.id.game_ability_layout, View.class);
		
		setChildText(R.id.tvItemPersonalCardTitle, R.string.a_0820);
		// Unlike the user card, the location icon stays hidden here and only the location text is
		// shown when present.
		setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
		String locationStr = message.getExtValue("p_c_location");
		if (!StringUtils.isEmptyOrNull(locationStr)) {
			setChildVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
			setChildText(R.id.tvItemPersonalCardLocation, locationStr);
		} else {
			setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
		}
		
		if (ivPortrait != null) {
			String avatar = message.getExtValue("user_avatar", "");
			ImageLoaderUtils.getInstance().load(avatar, ivPortrait, R.drawable.img_qun_default, R.drawable.img_qun_default);
		}
		setChildVisibility(R.id.ivItemPersonalCardGender, View.GONE);
		if (tvName != null) {
			String name = message.getExtValue("p_c_nick_name");
			if (!StringUtils.isEmptyOrNull(name)) {
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(name);
			} else {
				tvName.setVisibility(View.GONE);
			}
		}
		// Group cards show a rating but no game icons, so the icon row is hidden.
		setChildVisibility(R.id.llItemPersonalCardGameTags, View.GONE);

		if (abilityLayout != null) {
			abilityLayout.setVisibility(View.VISIBLE);
			String starStr = message.getExtValue("p_c_game_star", "0");
			int star = 0;
			if (!StringUtils.isEmptyOrNull(starStr)) {
				try {
					star = Integer.parseInt(starStr);
				} catch (Exception e) {
				}
			}
			showGameStars(star);
		}
	}
	
	private void displayTagCard(int position, ViewGroup vgCard) {
		if (vgCard != null) {
			if (activity != null) {
				vgCard.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// The detail screen receives a tag object that carries only its id; when
						// the card has no id, a toast is shown instead of opening the screen.
						V2Tags tag = new V2Tags();
						String tagId = message.getExtValue("user_id");
						if (!StringUtils.isEmptyOrNull(tagId)) {
							tag.setId(tagId);
							Intent tagIntent = new Intent(activity, TagDetailActivity.class);
							tagIntent.putExtra("tag_info", (java.io.Serializable) tag);
							activity.startActivity(tagIntent);
						} else {
							ToastUtil.show(activity, activity.getResources().getString(R.string.a_1030));
						}
					}
				});
			}
		}
		ImageView ivPortrait = getChildView(R.id.ivItemPersonalCardPortrait, ImageView.class);
		TextView tvName = getChildView(R.id.tvItemPersonalCardName, TextView.class);
		setChildText(R.id.tvItemPersonalCardTitle, R.string.a_0821);
		setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
		String locationStr = message.getExtValue("p_c_location");
		if (!StringUtils.isEmptyOrNull(locationStr)) {
			setChildVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
			setChildText(R.id.tvItemPersonalCardLocation, locationStr);
		} else {
			setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
		}
		
		if (ivPortrait != null) {
			String avatar = message.getExtValue("user_avatar", "");
			ImageLoaderUtils.getInstance().load(avatar, ivPortrait, R.drawable.icon_tag_default, R.drawable.icon_tag_default);
		}
		setChildVisibility(R.id.ivItemPersonalCardGender, View.GONE);
		setChildVisibility(R.id.llItemPersonalCardGameTags, View.GONE);
		
		// Tag cards have neither game icons nor a rating, so both rows are hidden.
		setChildVisibility(R.id.game_ability_layout, View.GONE);
		if (tvName != null) {
			String name = message.getExtValue("p_c_nick_name");
			if (!StringUtils.isEmptyOrNull(name)) {
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(name);
			} else {
				tvName.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Rebuilds the icon row from scratch: each non-empty URL becomes an 11dp square image with a
	 * 5dp right gap, loaded with no placeholder or error drawable (0, 0); empty entries are
	 * skipped.
	 */
	private void showGameIcons(List<String> iconUrls) {
		ViewGroup llTags = getChildView(R.id.llItemPersonalCardGameTags, ViewGroup.class);
		if (llTags != null) {
			// Cleared first because the row may still hold icons from the message this holder
			// showed before.
			llTags.removeAllViews();
			llTags.setVisibility(View.VISIBLE);
			if (iconUrls != null && !iconUrls.isEmpty()) {
				for (String url : iconUrls) {
					if (!StringUtils.isEmptyOrNull(url)) {
						ImageView iv = new ImageView(activity);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.width = SysUtils.dip2px(activity, 11);
						lp.height = SysUtils.dip2px(activity, 11);
						lp.rightMargin = SysUtils.dip2px(activity, 5);
						lp.gravity = Gravity.CENTER_VERTICAL;
						iv.setLayoutParams(lp);
						llTags.addView(iv);
						ImageLoaderUtils.getInstance().load(url, iv, 0, 0);
					}
				}
			}
		}
	}
	
	/**
	 * The rating counts half stars out of ten: star 7 gives 3 full, 1 half and 5 - 3 - 1 = 1 grey
	 * star.
	 */
	private void showGameStars(int star) {
		int red = star / 2;
		int half = star % 2;
		int grey = 5 - red - half;
		ViewGroup llStars = getChildView(R.id.llItemPersonalCardGameStar, ViewGroup.class);
		// Out-of-range ratings fail this check and leave the row untouched: -1 gives half = -1,
		// and 11 gives 5 full, 1 half and grey = -1.
		if (llStars != null && red >= 0 && half >= 0 && grey >= 0) {
			llStars.removeAllViews();
			llStars.setVisibility(View.VISIBLE);
			// One LayoutParams instance is shared by all star views, since every star has the same
			// size, margin and gravity.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = size12;
			lp.height = size12;
			lp.rightMargin = size2;
			lp.gravity = Gravity.CENTER_VERTICAL;
			for (int i = 0; i < red; i++) {
				ImageView iv = new ImageView(activity);
				iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.iocn_star);
				llStars.addView(iv);
			}
			for (int i = 0; i < half; i++) {
				ImageView iv = new ImageView(activity);
				iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.iocn_star_half);
				llStars.addView(iv);
			}
			for (int i = 0; i < grey; i++) {
				ImageView iv = new ImageView(activity);
				iv.setLayoutParams(lp);
				iv.setImageResource(R.drawable.iocn_star_hui);
				llStars.addView(iv);
			}
		}
	}
}
