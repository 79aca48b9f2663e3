/*
 * Builds and opens a share dialog, using the OnekeyShare library, for one ShareEntity. Each public
 * method copies the entity's general fields, its flags and its per-target fields (sina, qq, qzone,
 * wechat, moments, yuanzi, chat) into a fresh OnekeyShare. It then adds in-app entries: copy the
 * link, share to chosen members, share as a moment, and a custom entry that needs a server
 * request. Every entry's listener closes over the same context and entity and runs only after the
 * user taps it in the dialog opened by the final show call. The Activity overload returns results
 * through startActivityForResult; the Context overloads start a new task instead.
 */
package com.evmebex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.SharedAction;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.CustomShareService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.activity.ShareSelectMemberActivity;
import com.evmebex.android.moments.activity.ShareMomentActivity;
import cn.sharesdk.onekeyshare.OnShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

/**
 * Holds no fields, so calls share no state beyond the ShareEntity the caller passes in, which some
 * listeners modify. Four static methods repeat the same setup steps, so a change to one step
 * usually has to be made in all four.
 */
public class ShareUtil {
 
	
	/**
	 * Same dialog as the three-argument shareAll, but without the moment entry registered with 1;
	 * the entity's yuanzi fields are still copied into the OnekeyShare. It sets no js params and
	 * no share callback. A null platform leaves the platform unset.
	 */
	public static void shareAllExceptYuanzi(final Context context, final ShareEntity shareEntity, String platform){
		// A new OnekeyShare per call keeps one dialog's settings and custom entries from leaking
		// into the next.
		final OnekeyShare oks = new OnekeyShare();
		// The title URL and the page URL below both take share_url, so a null share_url leaves
		// both unset in the same way.
		oks.setTitle(shareEntity.getTitle());
		oks.setTitleUrl(shareEntity.getShare_url());
		oks.setText(shareEntity.getShare_content());
		oks.setType(shareEntity.getType());
		// The five mode flags are passed through unchanged from the entity; this method does not
		// decide which targets appear.
		oks.setQQMode(shareEntity.getQq());
		oks.setQZoneMode(shareEntity.getQZone());
		oks.setWechat_MomentsMode(shareEntity
				.getWechat_moments());
		oks.setWechatMode(shareEntity.getWechat());
		oks.setWeiboMode(shareEntity.getWeibo());
		oks.setImageUrl(shareEntity.getImageurl());
		oks.setUrl(shareEntity.getShare_url());
		// The site name comes from a string resource and needs the context's resources, so the
		// context must not be null here.
		oks.setSite(context.getResources().getString(R.string.a_0156));
		oks.setSiteUrl("www.gamesite.example");
		oks.setSilent(false);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		// Each target gets its own image, title, content and URL from the entity, beside the
		// general values set above.
		oks.setImageUrl_sina(shareEntity.getImageurl_sina());
		oks.setTitle_sina(shareEntity.getTitle_sina());
		oks.setShareContent_sina(shareEntity.getShare_content_sina());
		oks.setShareUrl_sina(shareEntity.getShare_url_sina());
		oks.setImageUrl_qq(shareEntity.getImageurl_qq());
		oks.setTitle_qq(shareEntity.getTitle_qq());
		oks.setShareContent_qq(shareEntity.getShare_content_qq());
		oks.setShareUrl_qq(shareEntity.getShare_url_qq());
		oks.setImageUrl_qzone(shareEntity.getImageurl_qzone());
		oks.setTitle_qzone(shareEntity.getTitle_qzone());
		oks.setShareContent_qzone(shareEntity.getShare_content_qzone());
		oks.setShareUrl_qzone(shareEntity.getShare_url_qzone());
		oks.setImageUrl_wechat(shareEntity.getImageurl_wechat());
		oks.setTitle_wechat(shareEntity.getTitle_wechat());
		oks.setShareContent_wechat(shareEntity.getShare_content_wechat());
		oks.setShareUrl_wechat(shareEntity.getShare_url_wechat());
		oks.setImageUrl_moments(shareEntity.getImageurl_moments());
		oks.setTitle_moments(shareEntity.getTitle_moments());
		oks.setShareContent_moments(shareEntity.getShare_content_moments());
		oks.setShareUrl_moments(shareEntity.getShare_url_moments());
		oks.setImageUrl_yuanzi(shareEntity.getImageurl_yuanzi());
		oks.setTitle_yuanzi(shareEntity.getTitle_yuanzi());
		oks.setShareContent_yuanzi(shareEntity.getShare_content_yuanzi());
		oks.setShareUrl_yuanzi(shareEntity.getShare_url_yuanzi());
		oks.setImageUrl_chat(shareEntity.getImageurl_chat());
		oks.setTitle_chat(shareEntity.getTitle_chat());
		oks.setShareContent_chat(shareEntity.getShare_content_chat());
		oks.setShareUrl_chat(shareEntity.getShare_url_chat());
		// With a null platform setPlatform is skipped and OnekeyShare keeps whatever it holds by
		// default.
		if(platform != null)
        {
            oks.setPlatform(platform);
        }
        // Dialog mode is set after every field, just before the custom entries are added.
        oks.setDialogMode();
		
		// The decoded bitmap is passed as both image arguments below. It is decoded again on every
		// call, since nothing caches it.
		Bitmap enableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.logo_copy);
		String label = context.getResources().getString(R.string.a_0556);
		// Copy entry: puts share_url on the clipboard, shows a short toast, then records a
		// SharedAction with 0 and the entity type.
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(shareEntity.getShare_url());
				Toast.makeText(
						context,
						context.getResources()
								.getString(R.string.a_0925), Toast.LENGTH_SHORT).show();
				SharedAction sharedAction = new SharedAction(context);
				String type = shareEntity.getType();
				// A null or empty type is sent as "-1"; for example, type "" gives "-1" and type
				// "7" gives "7".
				sharedAction.setParams(0,(type == null || type.equals("")) ? "-1" : type.toString());
				sharedAction.onRecord();
			 
			}

		};
		oks.setCustomerLogo(enableLogo, enableLogo, label, listener);

	 
		// Entry that opens ShareSelectMemberActivity with the whole entity under "share_info_key".
		Bitmap lygFriendeEnableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_share_evmebex);
		String lygFriendlabel = context.getResources().getString(R.string.a_0361);
		OnClickListener lygFrendlistener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareSelectMemberActivity.class);
				// When click_type is 3, ext is overwritten with share_url on the caller's own
				// entity before it is put in the intent. The change stays on that object after the
				// dialog closes.
				if(shareEntity.getClick_type() == 3){
					shareEntity.setExt(shareEntity.getShare_url());
				}
				intent.putExtra("share_info_key",
						shareEntity);
				// A Context that is not an Activity can only start an activity with
				// FLAG_ACTIVITY_NEW_TASK set, which is why it is added here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		};
		// This overload takes 0 as its first argument, unlike the copy entry above, which uses the
		// overload without one.
		oks.setCustomerLogo(0,lygFriendeEnableLogo, lygFriendeEnableLogo, lygFriendlabel,
				lygFrendlistener);
		
		// The custom entry is added only when logo, title and URL are all non-empty; if any one is
		// missing, the dialog simply has no custom entry.
		String customLogo = shareEntity.getCustomLogo();
		String customTitle = shareEntity.getCustomTitle();
		String customUrl = shareEntity.getCustomUrl();
		if(!StringUtils.isEmptyOrNull(customLogo) && !StringUtils.isEmptyOrNull(customTitle) && !StringUtils.isEmptyOrNull(customUrl)){
			OnClickListener ocListener = new OnClickListener() {
				public void onClick(View v) {
					// The request goes to the entity's custom URL, read again at click time rather
					// than taken from the local copy checked above.
					CustomShareService shareService = new CustomShareService(context, shareEntity.getCustomUrl());
					// User id and token are read from UserInfoUtils at click time, so they reflect
					// the login state when the user taps, not when the dialog opened.
					shareService.setParams(UserInfoUtils.getUserId(),
							UserInfoUtils.getToken(), shareEntity.getShare_url());
					shareService.setCallback(new IVolleyRequestResult() {
						@Override
						public void onRequestSuccess(boolean isSucc,
								Object result, ErrorMessage error) {
							// Only a successful result records the action, with 8 and the type
							// (null or empty becomes "-1"), and shows a long toast. On failure the
							// user sees nothing.
							if (isSucc) {
								String typeStr = shareEntity.getType();
								typeStr = StringUtils.isEmptyOrNull(typeStr) ? "-1"
										: typeStr;
								SharedAction sharedAction = new SharedAction(
										context);
								sharedAction.setParams(
										8,
										typeStr);
								sharedAction.onRecord();
								Toast.makeText(
										context,
										context.getResources().getString(
												R.string.a_0382),
										Toast.LENGTH_LONG).show();
							}
						}

					});
					// The request is only queued here; the callback above runs later, when
					// ServiceManager completes it.
					ServiceManager.getInstance().addRequest(shareService);
				}

			};
			// The custom logo is passed as a string, together with the title, unlike the bitmap
			// overloads used for the built-in entries.
			oks.setCustomerLogo(2,customLogo,customTitle, ocListener);
		}
		// show must come after every setter and setCustomerLogo call, because entries added later
		// would miss this dialog.
		oks.show(context);
	}
	
	
	/**
	 * Full three-argument variant: copy, member and moment entries plus the optional custom entry.
	 * It sets no js params and no share callback, and any Context works because both activity
	 * entries use FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void shareAll(final Context context,
			final ShareEntity shareEntity, String platform) {

		// Starts from a fresh OnekeyShare, as in every variant, so custom entries never pile up
		// across calls.
		final OnekeyShare oks = new OnekeyShare();
		oks.setTitle(shareEntity.getTitle());
		oks.setTitleUrl(shareEntity.getShare_url());
		oks.setText(shareEntity.getShare_content());
		oks.setType(shareEntity.getType());
		oks.setQQMode(shareEntity.getQq());
		oks.setQZoneMode(shareEntity.getQZone());
		oks.setWechat_MomentsMode(shareEntity
				.getWechat_moments());
		oks.setWechatMode(shareEntity.getWechat());
		oks.setWeiboMode(shareEntity.getWeibo());
		oks.setImageUrl(shareEntity.getImageurl());
		oks.setUrl(shareEntity.getShare_url());
		// Site name and site URL are the same fixed values in all four methods.
		oks.setSite(context.getResources().getString(R.string.a_0156));
		oks.setSiteUrl("www.gamesite.example");
		oks.setSilent(false);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setImageUrl_sina(shareEntity.getImageurl_sina());
		oks.setTitle_sina(shareEntity.getTitle_sina());
		oks.setShareContent_sina(shareEntity.getShare_content_sina());
		oks.setShareUrl_sina(shareEntity.getShare_url_sina());
		oks.setImageUrl_qq(shareEntity.getImageurl_qq());
		oks.setTitle_qq(shareEntity.getTitle_qq());
		oks.setShareContent_qq(shareEntity.getShare_content_qq());
		oks.setShareUrl_qq(shareEntity.getShare_url_qq());
		oks.setImageUrl_qzone(shareEntity.getImageurl_qzone());
		oks.setTitle_qzone(shareEntity.getTitle_qzone());
		oks.setShareContent_qzone(shareEntity.getShare_content_qzone());
		oks.setShareUrl_qzone(shareEntity.getShare_url_qzone());
		oks.setImageUrl_wechat(shareEntity.getImageurl_wechat());
		oks.setTitle_wechat(shareEntity.getTitle_wechat());
		oks.setShareContent_wechat(shareEntity.getShare_content_wechat());
		oks.setShareUrl_wechat(shareEntity.getShare_url_wechat());
		oks.setImageUrl_moments(shareEntity.getImageurl_moments());
		oks.setTitle_moments(shareEntity.getTitle_moments());
		oks.setShareContent_moments(shareEntity.getShare_content_moments());
		oks.setShareUrl_moments(shareEntity.getShare_url_moments());
		oks.setImageUrl_yuanzi(shareEntity.getImageurl_yuanzi());
		oks.setTitle_yuanzi(shareEntity.getTitle_yuanzi());
		oks.setShareContent_yuanzi(shareEntity.getShare_content_yuanzi());
		oks.setShareUrl_yuanzi(shareEntity.getShare_url_yuanzi());
		oks.setImageUrl_chat(shareEntity.getImageurl_chat());
		oks.setTitle_chat(shareEntity.getTitle_chat());
		oks.setShareContent_chat(shareEntity.getShare_content_chat());
		oks.setShareUrl_chat(shareEntity.getShare_url_chat());
		// A null platform leaves OnekeyShare's default in place.
		if(platform != null)
        {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();

		Bitmap enableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.logo_copy);
		String label = context.getResources().getString(R.string.a_0556);
		// Same copy behaviour as in the other methods: clipboard, short toast, SharedAction with 0
		// and type or "-1".
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(shareEntity.getShare_url());
				Toast.makeText(
						context,
						context.getResources()
								.getString(R.string.a_0925), Toast.LENGTH_SHORT).show();
				SharedAction sharedAction = new SharedAction(context);
				String type = shareEntity.getType();
				sharedAction.setParams(0,(type == null || type.equals("")) ? "-1" : type.toString());
				sharedAction.onRecord();
			 
			}

		};
		oks.setCustomerLogo(enableLogo, enableLogo, label, listener);

	 
		Bitmap lygFriendeEnableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_share_evmebex);
		String lygFriendlabel = context.getResources().getString(R.string.a_0361);
		OnClickListener lygFrendlistener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareSelectMemberActivity.class);
				// click_type 3 writes share_url into ext on the shared entity, just before
				// ShareSelectMemberActivity is started.
				if(shareEntity.getClick_type() == 3){
					shareEntity.setExt(shareEntity.getShare_url());
				}
				intent.putExtra("share_info_key",
						shareEntity);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		};
		oks.setCustomerLogo(0,lygFriendeEnableLogo, lygFriendeEnableLogo, lygFriendlabel,
				lygFrendlistener);
		
		// Moment entry: opens ShareMomentActivity with the entity, in a new task.
		Bitmap lygMomentEnableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_share_yuanzi);
		String lygMomentlabel = context.getResources().getString(R.string.a_0670);
		OnClickListener lygMomentListener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareMomentActivity.class);
				intent.putExtra("share_info_key",
						shareEntity);
				// topic_id is added only when click_type is 2 and then carries ext. Ext is changed
				// only by the click_type 3 branch above, so this value comes from the caller.
				if(shareEntity.getClick_type() == 2){
					intent.putExtra("topic_id",shareEntity.getExt());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		};
		// Registered with 1, following the member entry registered with 0.
		oks.setCustomerLogo(1,lygMomentEnableLogo, lygMomentEnableLogo, lygMomentlabel,
				lygMomentListener);


		String customLogo = shareEntity.getCustomLogo();
		String customTitle = shareEntity.getCustomTitle();
		String customUrl = shareEntity.getCustomUrl();
		// Same rule as elsewhere: all three custom values must be non-empty for the entry to be
		// added.
		if(!StringUtils.isEmptyOrNull(customLogo) && !StringUtils.isEmptyOrNull(customTitle) && !StringUtils.isEmptyOrNull(customUrl)){
			OnClickListener ocListener = new OnClickListener() {
				public void onClick(View v) {
					CustomShareService shareService = new CustomShareService(context, shareEntity.getCustomUrl());
					shareService.setParams(UserInfoUtils.getUserId(),
							UserInfoUtils.getToken(), shareEntity.getShare_url());
					shareService.setCallback(new IVolleyRequestResult() {
						@Override
						public void onRequestSuccess(boolean isSucc,
								Object result, ErrorMessage error) {
							// A failed request records nothing and shows no toast.
							if (isSucc) {
								String typeStr = shareEntity.getType();
								typeStr = StringUtils.isEmptyOrNull(typeStr) ? "-1"
										: typeStr;
								SharedAction sharedAction = new SharedAction(
										context);
								sharedAction.setParams(
										8,
										typeStr);
								sharedAction.onRecord();
								Toast.makeText(
										context,
										context.getResources().getString(
												R.string.a_0382),
										Toast.LENGTH_LONG).show();
							}
						}

					});
					// Queued on the shared ServiceManager; the result arrives later through the
					// callback.
					ServiceManager.getInstance().addRequest(shareService);
				}

			};
			oks.setCustomerLogo(2,customLogo,customTitle, ocListener);
		}

		// 启动分享GUI
		oks.show(context);

	}


	/**
	 * 分享（站内分享以 startActivityForResult 打开）
	 * @param context
	 * @param shareEntity
	 * @param platform
	 * @param callback
	 */
	public static void shareAll(final Activity context, final ShareEntity shareEntity, String platform,
								final OnShareCallback callback) {

		// Activity overload: adds js params and a share callback, and opens the member and moment
		// screens with startActivityForResult. Passing an Activity to the four-argument call picks
		// this overload over the Context one, because Java chooses the more specific parameter
		// type.
		final OnekeyShare oks = new OnekeyShare();
		oks.setTitle(shareEntity.getTitle());
		oks.setTitleUrl(shareEntity.getShare_url());
		oks.setText(shareEntity.getShare_content());
		// The general js param is set next to the general text; each target also gets its own js
		// param below.
		oks.setJsParam(shareEntity.getJsParam());
		oks.setType(shareEntity.getType());
		oks.setQQMode(shareEntity.getQq());
		oks.setQZoneMode(shareEntity.getQZone());
		oks.setWechat_MomentsMode(shareEntity
				.getWechat_moments());
		oks.setWechatMode(shareEntity.getWechat());
		oks.setWeiboMode(shareEntity.getWeibo());
		oks.setImageUrl(shareEntity.getImageurl());
		oks.setUrl(shareEntity.getShare_url());
		oks.setSite(context.getResources().getString(R.string.a_0156));
		oks.setSiteUrl("www.gamesite.example");
		oks.setSilent(false);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setImageUrl_sina(shareEntity.getImageurl_sina());
		oks.setTitle_sina(shareEntity.getTitle_sina());
		oks.setShareContent_sina(shareEntity.getShare_content_sina());
		oks.setShareUrl_sina(shareEntity.getShare_url_sina());
		// Each target's js param is set right after that target's URL, following the same pattern
		// as the other per-target fields.
		oks.setJsParam_sina(shareEntity.getJsParam_sina());
		oks.setImageUrl_qq(shareEntity.getImageurl_qq());
		oks.setTitle_qq(shareEntity.getTitle_qq());
		oks.setShareContent_qq(shareEntity.getShare_content_qq());
		oks.setShareUrl_qq(shareEntity.getShare_url_qq());
		oks.setJsParam_qq(shareEntity.getJsParam_qq());
		oks.setImageUrl_qzone(shareEntity.getImageurl_qzone());
		oks.setTitle_qzone(shareEntity.getTitle_qzone());
		oks.setShareContent_qzone(shareEntity.getShare_content_qzone());
		oks.setShareUrl_qzone(shareEntity.getShare_url_qzone());
		oks.setJsParam_qzone(shareEntity.getJsParam_qzone());
		oks.setImageUrl_wechat(shareEntity.getImageurl_wechat());
		oks.setTitle_wechat(shareEntity.getTitle_wechat());
		oks.setShareContent_wechat(shareEntity.getShare_content_wechat());
		oks.setShareUrl_wechat(shareEntity.getShare_url_wechat());
		oks.setJsParam_wechat(shareEntity.getJsParam_wechat());
		oks.setImageUrl_moments(shareEntity.getImageurl_moments());
		oks.setTitle_moments(shareEntity.getTitle_moments());
		oks.setShareContent_moments(shareEntity.getShare_content_moments());
		oks.setShareUrl_moments(shareEntity.getShare_url_moments());
		oks.setJsParam_moments(shareEntity.getJsParam_moments());
		oks.setImageUrl_yuanzi(shareEntity.getImageurl_yuanzi());
		oks.setTitle_yuanzi(shareEntity.getTitle_yuanzi());
		oks.setShareContent_yuanzi(shareEntity.getShare_content_yuanzi());
		oks.setShareUrl_yuanzi(shareEntity.getShare_url_yuanzi());
		oks.setJsParam_yuanzi(shareEntity.getJsParam_yuanzi());
		oks.setImageUrl_chat(shareEntity.getImageurl_chat());
		oks.setTitle_chat(shareEntity.getTitle_chat());
		oks.setShareContent_chat(shareEntity.getShare_content_chat());
		oks.setShareUrl_chat(shareEntity.getShare_url_chat());
		oks.setJsParam_chat(shareEntity.getJsParam_chat());
		// The callback is handed to OnekeyShare only in the four-argument variants; the
		// three-argument ones never set one.
		oks.setShareCallback(callback);
		// Null platform skips setPlatform, as in the other variants.
		if(platform != null)
		{
			oks.setPlatform(platform);
		}
		oks.setDialogMode();

		Bitmap enableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.logo_copy);
		String label = context.getResources().getString(R.string.a_0556);
		// Copy entry identical to the Context variants; it needs no Activity features.
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(shareEntity.getShare_url());
				Toast.makeText(
						context,
						context.getResources()
								.getString(R.string.a_0925), Toast.LENGTH_SHORT).show();
				SharedAction sharedAction = new SharedAction(context);
				String type = shareEntity.getType();
				sharedAction.setParams(0,(type == null || type.equals("")) ? "-1" : type.toString());
				sharedAction.onRecord();

			}

		};
		oks.setCustomerLogo(enableLogo, enableLogo, label, listener);


		Bitmap lygFriendeEnableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_share_evmebex);
		String lygFriendlabel = context.getResources().getString(R.string.a_0361);
		OnClickListener lygFrendlistener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareSelectMemberActivity.class);
				// The same click_type 3 rule writes share_url into ext on the caller's entity
				// before launch.
				if(shareEntity.getClick_type() == 3){
					shareEntity.setExt(shareEntity.getShare_url());
				}
				intent.putExtra("share_info_key",
						shareEntity);
				// Request code 2 comes back to this Activity's onActivityResult. No NEW_TASK flag
				// is added, since a result cannot be delivered across a new task.
				context.startActivityForResult(intent, 2);
			}

		};
		oks.setCustomerLogo(0,lygFriendeEnableLogo, lygFriendeEnableLogo, lygFriendlabel,
				lygFrendlistener);

		Bitmap lygMomentEnableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_share_yuanzi);
		String lygMomentlabel = context.getResources().getString(R.string.a_0670);
		OnClickListener lygMomentListener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareMomentActivity.class);
				intent.putExtra("share_info_key",
						shareEntity);
				// topic_id is sent only for click_type 2, taken from ext.
				if(shareEntity.getClick_type() == 2){
					intent.putExtra("topic_id",shareEntity.getExt());
				}
				// Uses the same request code 2 as the member entry, so onActivityResult cannot
				// tell the two screens apart by code alone.
				context.startActivityForResult(intent, 2);
			}

		};
		oks.setCustomerLogo(1,lygMomentEnableLogo, lygMomentEnableLogo, lygMomentlabel,
				lygMomentListener);


		String customLogo = shareEntity.getCustomLogo();
		String customTitle = shareEntity.getCustomTitle();
		String customUrl = shareEntity.getCustomUrl();
		// Custom entry only when logo, title and URL are all present.
		if(!StringUtils.isEmptyOrNull(customLogo) && !StringUtils.isEmptyOrNull(customTitle) && !StringUtils.isEmptyOrNull(customUrl)){
			OnClickListener ocListener = new OnClickListener() {
				public void onClick(View v) {
					// Network request to the custom URL with user id, token and share_url, read
					// when the entry is tapped.
					CustomShareService shareService = new CustomShareService(context, shareEntity.getCustomUrl());
					shareService.setParams(UserInfoUtils.getUserId(),
							UserInfoUtils.getToken(), shareEntity.getShare_url());
					shareService.setCallback(new IVolleyRequestResult() {
						@Override
						public void onRequestSuccess(boolean isSucc,
													 Object result, ErrorMessage error) {

							// An early return on failure gives the same result as the nested check
							// in the three-argument variants.
							if (!isSucc) { return; }
							String typeStr = shareEntity.getType();
							typeStr = StringUtils.isEmptyOrNull(typeStr) ? "-1"
									: typeStr;
							SharedAction sharedAction = new SharedAction(
									context);
							sharedAction.setParams(
									8,
									typeStr);
							sharedAction.onRecord();
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.a_0382),
									Toast.LENGTH_LONG).show();

						}

					});
					// The request is queued; nothing after this line waits for it.
					ServiceManager.getInstance().addRequest(shareService);
				}

			};
			// Registered last, with 2, after the entries registered with 0 and 1.
			oks.setCustomerLogo(2,customLogo,customTitle, ocListener);
		}

		// 启动分享GUI
		oks.show(context);

	}


	/**
	 * 分享
	 * @param context
	 * @param shareEntity
	 * @param platform
	 * @param callback
	 */
	public static void shareAll(final Context context, final ShareEntity shareEntity, String platform,
								final OnShareCallback callback) {

		// This variant takes any Context. The friend target and the moment target are both
		// started with FLAG_ACTIVITY_NEW_TASK.
		final OnekeyShare oks = new OnekeyShare();
		// Setup here matches the Activity overload field for field, js params and callback
		// included; only the way the two activities are started differs.
		oks.setTitle(shareEntity.getTitle());
		oks.setTitleUrl(shareEntity.getShare_url());
		oks.setText(shareEntity.getShare_content());
		oks.setJsParam(shareEntity.getJsParam());
		oks.setType(shareEntity.getType());
		oks.setQQMode(shareEntity.getQq());
		oks.setQZoneMode(shareEntity.getQZone());
		oks.setWechat_MomentsMode(shareEntity
				.getWechat_moments());
		oks.setWechatMode(shareEntity.getWechat());
		oks.setWeiboMode(shareEntity.getWeibo());
		oks.setImageUrl(shareEntity.getImageurl());
		oks.setUrl(shareEntity.getShare_url());
		oks.setSite(context.getResources().getString(R.string.a_0156));
		oks.setSiteUrl("www.gamesite.example");
		oks.setSilent(false);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setImageUrl_sina(shareEntity.getImageurl_sina());
		oks.setTitle_sina(shareEntity.getTitle_sina());
		oks.setShareContent_sina(shareEntity.getShare_content_sina());
		oks.setShareUrl_sina(shareEntity.getShare_url_sina());
		oks.setJsParam_sina(shareEntity.getJsParam_sina());
		oks.setImageUrl_qq(shareEntity.getImageurl_qq());
		oks.setTitle_qq(shareEntity.getTitle_qq());
		oks.setShareContent_qq(shareEntity.getShare_content_qq());
		oks.setShareUrl_qq(shareEntity.getShare_url_qq());
		oks.setJsParam_qq(shareEntity.getJsParam_qq());
		oks.setImageUrl_qzone(shareEntity.getImageurl_qzone());
		oks.setTitle_qzone(shareEntity.getTitle_qzone());
		oks.setShareContent_qzone(shareEntity.getShare_content_qzone());
		oks.setShareUrl_qzone(shareEntity.getShare_url_qzone());
		oks.setJsParam_qzone(shareEntity.getJsParam_qzone());
		oks.setImageUrl_wechat(shareEntity.getImageurl_wechat());
		oks.setTitle_wechat(shareEntity.getTitle_wechat());
		oks.setShareContent_wechat(shareEntity.getShare_content_wechat());
		oks.setShareUrl_wechat(shareEntity.getShare_url_wechat());
		oks.setJsParam_wechat(shareEntity.getJsParam_wechat());
		oks.setImageUrl_moments(shareEntity.getImageurl_moments());
		oks.setTitle_moments(shareEntity.getTitle_moments());
		oks.setShareContent_moments(shareEntity.getShare_content_moments());
		oks.setShareUrl_moments(shareEntity.getShare_url_moments());
		oks.setJsParam_moments(shareEntity.getJsParam_moments());
		oks.setImageUrl_yuanzi(shareEntity.getImageurl_yuanzi());
		oks.setTitle_yuanzi(shareEntity.getTitle_yuanzi());
		oks.setShareContent_yuanzi(shareEntity.getShare_content_yuanzi());
		oks.setShareUrl_yuanzi(shareEntity.getShare_url_yuanzi());
		oks.setJsParam_yuanzi(shareEntity.getJsParam_yuanzi());
		oks.setImageUrl_chat(shareEntity.getImageurl_chat());
		oks.setTitle_chat(shareEntity.getTitle_chat());
		oks.setShareContent_chat(shareEntity.getShare_content_chat());
		oks.setShareUrl_chat(shareEntity.getShare_url_chat());
		oks.setJsParam_chat(shareEntity.getJsParam_chat());
		// The caller's callback is set before the platform and dialog mode, in the same order as
		// the Activity overload.
		oks.setShareCallback(callback);
		// Null platform leaves the library default.
		if(platform != null)
		{
			oks.setPlatform(platform);
		}
		oks.setDialogMode();

		Bitmap enableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.logo_copy);
		String label = context.getResources().getString(R.string.a_0556);
		// Same copy behaviour: clipboard, short toast, SharedAction with 0 and type or "-1".
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(shareEntity.getShare_url());
				Toast.makeText(
						context,
						context.getResources()
								.getString(R.string.a_0925), Toast.LENGTH_SHORT).show();
				SharedAction sharedAction = new SharedAction(context);
				String type = shareEntity.getType();
				sharedAction.setParams(0,(type == null || type.equals("")) ? "-1" : type.toString());
				sharedAction.onRecord();

			}

		};
		oks.setCustomerLogo(enableLogo, enableLogo, label, listener);


		Bitmap lygFriendeEnableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_share_evmebex);
		String lygFriendlabel = context.getResources().getString(R.string.a_0361);
		OnClickListener lygFrendlistener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareSelectMemberActivity.class);
				// click_type 3 copies share_url into ext on the caller's entity.
				if(shareEntity.getClick_type() == 3){
					shareEntity.setExt(shareEntity.getShare_url());
				}
				intent.putExtra("share_info_key",
						shareEntity);
				// FLAG_ACTIVITY_NEW_TASK is added here, as for the moment entry below in this
				// same method.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Returns no result to the caller; the callback passed in is the only hook this
				// variant has into the share flow.
				context.startActivity(intent);
			}

		};
		oks.setCustomerLogo(0,lygFriendeEnableLogo, lygFriendeEnableLogo, lygFriendlabel,
				lygFrendlistener);

		Bitmap lygMomentEnableLogo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_share_yuanzi);
		String lygMomentlabel = context.getResources().getString(R.string.a_0670);
		OnClickListener lygMomentListener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareMomentActivity.class);
				intent.putExtra("share_info_key",
						shareEntity);
				// topic_id carries ext only for click_type 2.
				if(shareEntity.getClick_type() == 2){
					intent.putExtra("topic_id",shareEntity.getExt());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Starts the moment screen in a new task without waiting for a result.
				context.startActivity(intent);
			}

		};
		oks.setCustomerLogo(1,lygMomentEnableLogo, lygMomentEnableLogo, lygMomentlabel,
				lygMomentListener);


		String customLogo = shareEntity.getCustomLogo();
		String customTitle = shareEntity.getCustomTitle();
		String customUrl = shareEntity.getCustomUrl();
		// Custom entry needs all three custom values to be non-empty.
		if(!StringUtils.isEmptyOrNull(customLogo) && !StringUtils.isEmptyOrNull(customTitle) && !StringUtils.isEmptyOrNull(customUrl)){
			OnClickListener ocListener = new OnClickListener() {
				public void onClick(View v) {
					CustomShareService shareService = new CustomShareService(context, shareEntity.getCustomUrl());
					shareService.setParams(UserInfoUtils.getUserId(),
							UserInfoUtils.getToken(), shareEntity.getShare_url());
					shareService.setCallback(new IVolleyRequestResult() {
						@Override
						public void onRequestSuccess(boolean isSucc,
													 Object result, ErrorMessage error) {

							// Failure returns at once; success records with 8 and shows a long
							// toast.
							if (!isSucc) { return; }
							String typeStr = shareEntity.getType();
							typeStr = StringUtils.isEmptyOrNull(typeStr) ? "-1"
									: typeStr;
							SharedAction sharedAction = new SharedAction(
									context);
							sharedAction.setParams(
									8,
									typeStr);
							sharedAction.onRecord();
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.a_0382),
									Toast.LENGTH_LONG).show();

						}

					});
					// Queued on ServiceManager; the callback runs when the request finishes.
					ServiceManager.getInstance().addRequest(shareService);
				}

			};
			// The custom entry is the last one registered before show.
			oks.setCustomerLogo(2,customLogo,customTitle, ocListener);
		}

		// 启动分享GUI
		oks.show(context);

	}



}
