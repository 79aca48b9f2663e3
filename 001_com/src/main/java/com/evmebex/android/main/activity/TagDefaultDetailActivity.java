/*
 * Shows the detail page of one tag, using the tag id, group id and serialized V2Tags passed in the
 * launching intent. When all three are present, onCreate sets the bookmark icon from the app's
 * bookmarked group ids. It then sends message 2, 300 ms later, to a handler whose work is done by
 * DetailHandlerCallback. Clicks on the top bar go back, open a report dialog, or toggle the
 * bookmark through MyApplication. The static accessors give the handler and listener classes the
 * private views, tag info, bitmap and dialog.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

import unnamed.ActionDialog;
import unnamed.DetailHandlerCallback;
import unnamed.DetailReportListener;

public class TagDefaultDetailActivity extends BaseActivity {
	private String tagId;
	private String groupId;
	
	private V2Tags tagInfo;
	
	private TextView titleView;
	private ImageView collectButton;
	private CircleImageView avatarView;
	private ImageView coverView;
	
	/**
	 * Set from outside through setBitmap and released in onDestroy.
	 */
	private Bitmap bitmap;
	
	/** 举报菜单*/
	private ActionDialog reportMenu = null;
	
	private Handler handler = new Handler(new DetailHandlerCallback(this));

	// Accessors used by the handler and listener classes
	public static Bitmap setBitmap(TagDefaultDetailActivity activity, Bitmap bitmap) {
		activity.bitmap = bitmap;
		return bitmap;
	}

	public static V2Tags getTagInfo(TagDefaultDetailActivity activity) {
		return activity.tagInfo;
	}

	public static TextView getTitleView(TagDefaultDetailActivity activity) {
		return activity.titleView;
	}

	public static CircleImageView getAvatarView(TagDefaultDetailActivity activity) {
		return activity.avatarView;
	}

	public static ImageView getCoverView(TagDefaultDetailActivity activity) {
		return activity.coverView;
	}

	public static Bitmap getBitmap(TagDefaultDetailActivity activity) {
		return activity.bitmap;
	}

	public static String getTagId(TagDefaultDetailActivity activity) {
		return activity.tagId;
	}

	public static ActionDialog getReportMenu(TagDefaultDetailActivity activity) {
		return activity.reportMenu;
	}

	@Override
	protected final void initData() 
	{
		titleView = (TextView)findViewById(R.id.top_title_text);
		ImageView backButton = (ImageView)findViewById(R.id.top_back_btn);
		backButton.setOnClickListener(TagDefaultDetailActivity.this);
		backButton.setVisibility(View.VISIBLE);
		
		ImageView moreButton = (ImageView)findViewById(R.id.top_more_btn);
		moreButton.setImageResource(R.drawable.title_share);
		// The more button and the bookmark button both start hidden, and nothing in this class
		// makes them visible again.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(TagDefaultDetailActivity.this);
		
		collectButton = (ImageView)findViewById(R.id.top_bookmark_btn);
		collectButton.setVisibility(View.GONE);
		collectButton.setOnClickListener(TagDefaultDetailActivity.this);
	}

	@Override
	protected final void initViews()
	{
		avatarView = (CircleImageView)findViewById(R.id.o_tag_detail_avatar);
		coverView  = (ImageView)findViewById(R.id.tag_detail_cover);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.top_back_btn: { finish(); break; }
			case R.id.top_more_btn: 
			{
				// A dialog still on screen is closed first, so at most one report dialog is open
				// here and reportMenu refers to the newest one.
				if(reportMenu != null && reportMenu.isShowing()) {
					reportMenu.dismiss();
				}
				
				reportMenu = null;
				reportMenu = new ActionDialog.ReportDialogBuilder(TagDefaultDetailActivity.this).addItem(
						new ActionDialog.ActionDialogItem("举报该圈子", 
								new DetailReportListener(TagDefaultDetailActivity.this),
								TagDefaultDetailActivity.this.getResources().getColor(R.color.dialog_action_item_color))).show();
				
				break;
			}
			case R.id.top_bookmark_btn: 
			{
				MyApplication myApp = MyApplication.getInstance();
				ArrayList<String> list = myApp.getBookmarkedGroupIds();
				V2TagWithState tagInfo = myApp.getTagWithState(tagId);
				
				if(tagInfo != null && tagInfo.getGroupinfo() != null) 
				{
					// The bookmark key is the group id from the app's cached tag state, not the
					// group_id extra. Nothing changes when no tag state or group info is cached
					// for tagId.
					String gid = tagInfo.getGroupinfo().getGroup_id();
					// Toggles the bookmark. An id already bookmarked is removed and the plain icon
					// shown; otherwise the id is added and the bookmarked icon shown, each with
					// its own toast.
					if(list.contains(gid)) 
					{
						collectButton.setImageBitmap(null);
						collectButton.setImageResource(R.drawable.tag_bookmark);
						myApp.removeBookmark(gid);
						ToastUtil.show(TagDefaultDetailActivity.this, getString(R.string._11));
						
					}
					else 
					{
						collectButton.setImageBitmap(null);
						collectButton.setImageResource(R.drawable.tag_bookmarked);
						myApp.addBookmark(gid);
						ToastUtil.show(TagDefaultDetailActivity.this, getString(R.string._12));
						
					}
				}
				
				break;
			}
		}
	}
	
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_detail_default);
		
		Intent intent = getIntent();
		tagId   = intent.getStringExtra("tag_id");
		groupId = intent.getStringExtra("group_id");
		tagInfo = (V2Tags)intent.getSerializableExtra("tag_info");
		
		// Any missing or empty extra ends onCreate here, so no bookmark icon is set and no handler
		// message is sent.
		if(tagId == null || tagId.equalsIgnoreCase("") || groupId == null || groupId.equalsIgnoreCase("") || tagInfo == null) 
		{
			return;
		}
		
		// collectButton must already be assigned by initData at this point.
		collectButton.setImageBitmap(null);
		collectButton.setVisibility(View.GONE);
		
		// The first icon comes from the group_id extra, while clicks use the group id from the
		// cached tag state.
		if(groupId != null && MyApplication.getInstance().getBookmarkedGroupIds().contains(groupId)) 
		{
			collectButton.setImageResource(R.drawable.tag_bookmarked);
		}
		else 
		{
			collectButton.setImageResource(R.drawable.tag_bookmark);
		}
		
		// Message what = 2 reaches DetailHandlerCallback after a 300 ms delay.
		handler.sendMessageDelayed(Message.obtain(handler, 2), 300);
	}
	
	
	@Override protected void onDestroy() 
	{
		// Recycles the bitmap only if it is not yet recycled, then drops the reference so
		// getBitmap returns null afterwards. System.gc only requests a collection.
		if(bitmap != null && !bitmap.isRecycled()) 
		{
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override protected void onStart() {
		super.onStart();
	}
	
	

}
