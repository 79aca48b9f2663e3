/*
 * Shows a profession tag's detail screen. onCreate reads tag_id and group_id from the launching
 * intent, shows the loading state and asks FishNetwork for the tag info, which is delivered to
 * TagProfessionLoadCallback. The top-bar views are looked up in initViews and the body views in
 * initData. initViews must have run before onCreate touches collectButton, because that is the
 * only place the field is assigned. The collect button toggles the tag's group in the
 * application-wide favorites list. Scroll callbacks from the ObservableScrollView fade the title
 * overlay in, and CircleAdapter binds V2BaseCircleInfo items into ComboCircleView grid cells.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.games.V2BaseCircleInfo;
import com.evmebex.android.core.parse.entity.base.games.V2TagClassInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.combocircles.ComboCircleView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ActionDialog;
import unnamed.FishNetwork;
import unnamed.ReportClickListener;
import unnamed.ScrollChangeListener;
import unnamed.TagProfessionHandlerCallback;
import unnamed.TagProfessionLoadCallback;

public class TagProfessionDetailActivity extends BaseActivity implements ScrollChangeListener {
	private String tagId;
	private String groupId;
	private V2TagClassInfo tagClassInfo;
	/**
	 * Messages posted to this handler go to a TagProfessionHandlerCallback that holds this
	 * activity.
	 */
	private Handler handler = new Handler(new TagProfessionHandlerCallback(this));
	
	// view
	private TextView titleView;
	private CircleImageView avatarView;
	private ImageView bgImageView;
	private Bitmap bitmap;
	private TextView descView;
	private TextView countView;
	private GridView gridView;
	private ImageView collectButton;
	private View overlayView;
	/**
	 * Holds the report dialog last built, so a repeat tap on the more button can dismiss it before
	 * a new one replaces it.
	 */
	private ActionDialog reportDialog = null;
	private ObservableScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_profession_detail);
		Intent intent = getIntent();
		tagId = intent.getStringExtra("tag_id");
		groupId = intent.getStringExtra("group_id");
		// A missing or empty tag_id or group_id leaves the screen with only its layout: no loading
		// state and no request.
		if(tagId == null || tagId.equalsIgnoreCase("")) {
			return;
		}
		if(groupId == null || groupId.equalsIgnoreCase("")) {
			return;
		}
		this.showLoading();
		FishNetwork.requestProfessionTagInfo(this, tagId, new TagProfessionLoadCallback(this));
		// The button is cleared and hidden, but its icon is still set from the current favorites
		// list so it is correct whenever it is made visible.
		collectButton.setImageBitmap(null);
		collectButton.setVisibility(View.GONE);
		if(groupId != null) {
			if(MyApplication.getInstance().getFavoriteGroupIds().contains(groupId)) {
				collectButton.setImageResource(R.drawable.collect_icon);
			} else {
				collectButton.setImageResource(R.drawable.not_collect_icon);
			}
		} 
	}
	
	
	@Override
	protected final void initViews() {
		titleView = (TextView) findViewById(R.id.head_title);
		ImageView backButton = (ImageView) findViewById(R.id.topbar_left_imgbtn);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		ImageView moreButton = (ImageView) findViewById(R.id.topbar_right_imgbtn);
		moreButton.setImageResource(R.drawable.white_more_icon);
		// The more button keeps its click listener even while hidden, so onClick still handles it
		// if it is shown later.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(this);
		
		collectButton = (ImageView) findViewById(R.id.topbar_collect_btn);
		collectButton.setVisibility(View.GONE);
		collectButton.setOnClickListener(this);
		
		overlayView = findViewById(R.id.topbar_overlay);
		overlayView.setBackgroundColor(getResources().getColor(R.color.mask_title_color));
		// The overlay starts fully transparent; updateTitleAlpha raises its alpha as the content
		// scrolls.
		overlayView.setAlpha(0.0f);
	}

	@Override
	protected final void initData() {
		avatarView = (CircleImageView) findViewById(R.id.user_avatar_icon);
		bgImageView = (ImageView) findViewById(R.id.bg_img_view);
		scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
		// This activity receives the scroll callbacks that drive updateTitleAlpha and
		// resetTitleAlpha.
		scrollView.setScrollViewListener(this);
		countView = (TextView) findViewById(R.id.tag_member_count);
		descView = (TextView) findViewById(R.id.tag_desc);
		gridView = (GridView) findViewById(R.id.profession_tag_grid_view);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.topbar_left_imgbtn:
			finish();
			break;
			
		case R.id.topbar_right_imgbtn:
			// An open report dialog is dismissed first, so at most one report dialog is on screen.
			if(reportDialog != null && reportDialog.isShowing()) {
				reportDialog.dismiss();
			}
			reportDialog = null;
			reportDialog = new ActionDialog.ReportDialogBuilder(this)
			.addItem(new ActionDialog.ActionDialogItem("举报该圈子", new ReportClickListener(this), getResources().getColor(R.color.action_block)))
			.show();
			break;
		case R.id.topbar_collect_btn:
			// The toggle is decided by whether the favorites list holds the group id. Nothing
			// happens if the application has no stored state for this tag.
			ArrayList<String> ids = MyApplication.getInstance().getFavoriteGroupIds();	
			V2TagWithState state = MyApplication.getInstance().getTagWithState(tagId);
			if(state != null) {
				// This local groupId comes from the stored tag state and hides the field read from
				// the intent, so the toggle acts on the stored group.
				String groupId = state.getGroupinfo().getGroup_id();
				if(ids.contains(groupId)) {
					collectButton.setImageBitmap(null);
					collectButton.setImageResource(R.drawable.not_collect_icon);
					MyApplication.getInstance().removeFavoriteGroup(groupId);
					ToastUtil.show(this,getString(R.string.txt_cancel_fav_group));
				} else {
					collectButton.setImageBitmap(null);
					collectButton.setImageResource(R.drawable.collect_icon);
					MyApplication.getInstance().addFavoriteGroup(groupId);
					ToastUtil.show(this, getString(R.string.txt_fav_group));
				}
			}
			break;
		}
	}
	
	/**
	 * Adapter for the profession grid: each cell is a ComboCircleView showing one circle's
	 * percent, name, bottom text and picture.
	 */
	public final class CircleAdapter extends BaseAdapter {
		private ArrayList<V2BaseCircleInfo> circles;
		private TagProfessionDetailActivity activity = TagProfessionDetailActivity.this;
		
		final class ViewHolder {
			ComboCircleView comboCircleView;
		}
		
		public CircleAdapter(ArrayList<V2BaseCircleInfo> circles) {
			new DecimalFormat("0");
			this.circles = circles;
		}
		
		@Override
		public final int getCount() {
			// A null list counts as empty, so getView is never asked for a position when no list
			// was given.
			return circles == null ? 0 : circles.size();
		}

		@Override
		public final Object getItem(int position) {
			return circles == null ? null :circles.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// New cells are inflated once and keep their ComboCircleView in a ViewHolder tag;
			// recycled cells reuse that holder instead of calling findViewById again.
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(activity, R.layout.item_combo_circle, null);
				holder.comboCircleView = (ComboCircleView) convertView.findViewById(R.id.circle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int bottomColor = activity.getResources().getColor(R.color.tag_detail_online_text_color);
			int topColor = activity.getResources().getColor(R.color.tag_detail_member_text_color);
			V2BaseCircleInfo circle = (V2BaseCircleInfo) this.getItem(position);
			// Every field is rebound on each call, because a recycled cell still shows the values
			// of the circle it displayed before.
			holder.comboCircleView.setPercent(circle.getPercent(), true);
			holder.comboCircleView.setBottomText(circle.getBottom(), bottomColor);
			holder.comboCircleView.setTopText(circle.getName(), topColor);
			holder.comboCircleView.setCenterCircleImage(circle.getPic(), R.drawable.tag_default_bg);
			return convertView;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The bitmap is recycled only if it is still live, and the reference is then dropped so it
		// cannot be recycled twice.
		if(bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public final boolean resetTitleAlpha() {
		// Returns to a fully transparent title bar and reports false to the caller.
		this.overlayView.setAlpha(0.0f);
		return false;
	}

	@Override
	public final void updateTitleAlpha(int offset) {
		// Alpha grows linearly with the scroll offset and is capped at 0.9. For example, an offset
		// of 100 gives 0.5, while 180 or 400 both give 0.9.
		float alpha = (float) ((float)offset / 200.0f);
		if(alpha > 0.9) {
			alpha = 0.9f;
		}
		this.overlayView.setAlpha(alpha);
	}
}
