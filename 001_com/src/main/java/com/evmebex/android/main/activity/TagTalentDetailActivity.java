/*
 * Shows a tag's detail page: onCreate reads the tag and group ids from the launching intent, sends
 * the talent info request and picks the group button's image. initData wires the title bar, which
 * starts fully transparent; onScrollChanged fades it in as the page scrolls. The group button
 * toggles membership of the tag's group through MyApplication. CircleHeart feeds circle infos to
 * the grid cells. Public static accessors expose private fields to code outside the class that
 * holds this activity.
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
import com.evmebex.android.core.parse.entity.base.games.V2TagTalentInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.combocircles.ComboCircleView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ActionDialog;
import unnamed.FishNetwork;
import unnamed.ReportItemClickListener;
import unnamed.ScrollChangeListener;
import unnamed.TagTalentHandlerCallback;
import unnamed.TagTalentRequestCallback;

public class TagTalentDetailActivity extends BaseActivity implements ScrollChangeListener {

	private String groupId;

	/**
	 * Messages on this handler go to a TagTalentHandlerCallback built with this activity, and
	 * getHandler exposes the same handler to outside code.
	 */
	private Handler handler = new Handler(new TagTalentHandlerCallback(this));

	/**
	 * Set from outside through setBitmap and recycled in onDestroy, so it must not be drawn after
	 * the activity is destroyed.
	 */
	private Bitmap bitmap;

	// 举报dialog
	private ActionDialog reportDialog = null;
	private TextView titleText;

	/**
	 * Stores the bitmap on the given activity and returns it unchanged, so a caller can assign and
	 * use it in one expression.
	 */
	public static Bitmap setBitmap(TagTalentDetailActivity activity, Bitmap bitmap) {
		activity.bitmap = bitmap;
		return bitmap;
	}

	public static V2TagTalentInfo setTalentInfo(TagTalentDetailActivity activity, V2TagTalentInfo talentInfo) {
		activity.talentInfo = talentInfo;
		return talentInfo;
	}

	/**
	 * The view getters return null until initData or initViews has assigned the field, because
	 * unassigned object fields default to null.
	 */
	public static ObservableScrollView getScrollView(TagTalentDetailActivity activity) {
		return activity.scrollView;
	}

	public static V2TagTalentInfo getTalentInfo(TagTalentDetailActivity activity) {
		return activity.talentInfo;
	}

	public static TextView getTitleText(TagTalentDetailActivity activity) {
		return activity.titleText;
	}

	public static CircleImageView getAvatarImage(TagTalentDetailActivity activity) {
		return activity.avatarImage;
	}

	public static ImageView getHeaderImage(TagTalentDetailActivity activity) {
		return activity.headerImage;
	}

	public static Bitmap getBitmap(TagTalentDetailActivity activity) {
		return activity.bitmap;
	}

	public static TextView getSubtitleText(TagTalentDetailActivity activity) {
		return activity.subtitleText;
	}

	public static TextView getNameText(TagTalentDetailActivity activity) {
		return activity.nameText;
	}

	public static TextView getCountText(TagTalentDetailActivity activity) {
		return activity.countText;
	}

	public static GridView getCircleGrid(TagTalentDetailActivity activity) {
		return activity.circleGrid;
	}

	public static Handler getHandler(TagTalentDetailActivity activity) {
		return activity.handler;
	}

	public static String getTagId(TagTalentDetailActivity activity) {
		return activity.tagId;
	}

	public static ActionDialog getReportDialog(TagTalentDetailActivity activity) {
		return activity.reportDialog;
	}

	@Override
	protected final void initData() {
		// All three title bar buttons send clicks to onClick; the report button gets its icon but
		// stays hidden, as does the group button.
		titleText = (TextView) findViewById(R.id.btn_title_bar_title);
		ImageView localTextView1 = (ImageView) findViewById(R.id.btn_title_bar_left);
		localTextView1.setOnClickListener(this);
		localTextView1.setVisibility(View.VISIBLE);
		ImageView localTextView2 = (ImageView) findViewById(R.id.btn_title_bar_right);
		localTextView2.setImageResource(R.drawable.btn_report);
		localTextView2.setVisibility(View.GONE);
		localTextView2.setOnClickListener(this);
		groupIcon = (ImageView) findViewById(R.id.btn_title_bar_right1);
		groupIcon.setVisibility(View.GONE);
		groupIcon.setOnClickListener(this);
		titleBar = findViewById(R.id.ll_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.main_green));
		// Alpha 0 makes the green bar invisible until onScrollChanged raises it.
		titleBar.setAlpha((float) 0);
	}

	private CircleImageView avatarImage;

	private ImageView headerImage;

	private ObservableScrollView scrollView;

	private View titleBar;

	private TextView countText;

	private TextView subtitleText;
	private TextView nameText;

	private GridView circleGrid;

	private String tagId;

	private V2TagTalentInfo talentInfo;

	@Override
	public final void onScrollChanged(int scrollY) {
		// Alpha grows linearly over the first 200 pixels of scroll and is capped at 0.9, so the
		// bar never becomes fully opaque: scrollY 100 gives 0.5, and scrollY 400 gives 2.0,
		// clamped to 0.9.
		float dis = (float) scrollY / 200f;
		if (dis > 0.9) {
			dis = 0.9f;
		}
		titleBar.setAlpha(dis);
	}

	@Override
	protected final void initViews() {
		avatarImage = (CircleImageView) findViewById(R.id.iv_middle);
		headerImage = (ImageView) findViewById(R.id.iv_header);
		scrollView = (ObservableScrollView) findViewById(R.id.v_scroll);
		scrollView.setScrollViewListener(this);
		nameText = (TextView) findViewById(R.id.tv_name);
		subtitleText = (TextView) findViewById(R.id.tv_subtitle);
		countText = (TextView) findViewById(R.id.tv_count);
		circleGrid = (GridView) findViewById(R.id.gv_combo_circles);
	}

	@Override
	public void finish() {
		super.finish();
	};

	@Override
	public final boolean onScrollTopReached() {
		// Reaching the top resets the bar to the transparent state it had after initData.
		titleBar.setAlpha((float) 0);
		return false;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_title_bar_left:
			finish();
			break;
		case R.id.btn_title_bar_right:
			// Any dialog still showing is dismissed before a new one is built, so at most one
			// report dialog is visible; its single item sends clicks to a ReportItemClickListener
			// that holds this activity.
			if (reportDialog != null && reportDialog.isShowing()) {
				reportDialog.dismiss();
			}
			reportDialog = null;

			reportDialog = new ActionDialog.ReportDialogBuilder(this)
					.addItem(new ActionDialog.ActionDialogItem("举报该圈子", new ReportItemClickListener(this),
							getResources().getColor(R.color.green_26a886))).show();

			break;
		case R.id.btn_title_bar_right1:
			// The group id comes from the tag's cached state in MyApplication, not from the
			// group_id extra. When no state is cached for tagId, the click does nothing. A joined
			// group is left and the plus icon shown; otherwise the group is joined and the other
			// icon shown.
			ArrayList<String> joinedGroups = MyApplication.getInstance().getJoinedGroupIds();
			V2TagWithState vtags = (MyApplication.getInstance().getTagWithState(tagId));
			if (vtags != null) {
				String groupID = vtags.getGroupinfo().getGroup_id();
				if (joinedGroups.contains(groupID)) {
					groupIcon.setImageBitmap(null);
					groupIcon.setImageResource(R.drawable.title_bar_plus);
					MyApplication.getInstance().leaveGroup(groupID);
					ToastUtil.show(this, getString(R.string.str_group_cancel_join));
				} else {
					groupIcon.setImageBitmap(null);
					groupIcon.setImageResource(R.drawable.title_bar_diff);
					MyApplication.getInstance().joinGroup(groupID);
					ToastUtil.show(this, getString(R.string.str_group_joined));
				}
			}
			break;
		}
	};
	private ImageView groupIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_talent_detail);

		Intent localIntent = getIntent();
		tagId = localIntent.getStringExtra("tag_id");
		groupId = localIntent.getStringExtra("group_id");

		// If either extra is null or empty, onCreate returns right after setting the layout, so
		// initDialog is not called and no request is sent.
		if (tagId == null || tagId.equalsIgnoreCase("") || groupId == null || groupId.equalsIgnoreCase("")) {
			return;
		}

		initDialog();
		FishNetwork.requestTagTalentInfo(this, tagId, new TagTalentRequestCallback(this));
		// groupIcon is assigned in initData, which must have run by now, or these calls throw
		// NullPointerException. The icon stays hidden; only its image follows whether groupId is
		// already joined.
		groupIcon.setImageBitmap(null);
		groupIcon.setVisibility(View.GONE);
		if (groupId != null && MyApplication.getInstance().getJoinedGroupIds().contains(groupId)) {
			groupIcon.setImageResource(R.drawable.title_bar_diff);
		} else {
			groupIcon.setImageResource(R.drawable.title_bar_plus);
		}

	}

	@Override
	protected void onDestroy() {
		// Recycles only a bitmap that is set and not yet recycled, then drops the reference so
		// getBitmap returns null afterwards.
		if (bitmap != null && (!bitmap.isRecycled())) {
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

	/**
	 * Grid adapter over the list given to its constructor; getCount treats a null list as empty.
	 * Each cell is inflated once, and its ComboCircleView is cached in the view's tag so recycled
	 * cells skip the lookup.
	 */
	public final class CircleHeart extends BaseAdapter {

		final DecimalFormat df = new DecimalFormat("0");

		class ViewHolder {
			ComboCircleView circleView;

		}

		private ArrayList<V2BaseCircleInfo> circles;

		public CircleHeart(ArrayList<V2BaseCircleInfo> comboCircles) {
			circles = comboCircles;
		}

		@Override
		public final int getCount() {
			int count = 0;
			if (circles == null) {
				return 0;
			}
			count = circles.size();
			return count;
		}

		@Override
		public final Object getItem(int index) {
			if (circles == null) {
				return null;
			} else {
				return circles.get(index);
			}
		}

		@Override
		public final long getItemId(int index) {
			// The position itself is used as the item id.
			return index;
		}

		@Override
		public final View getView(int index, View conView, ViewGroup parent) {
			ViewHolder holder;
			if (conView == null) {
				conView = View.inflate(TagTalentDetailActivity.this, R.layout.item_combo_circle, null);
				holder = new ViewHolder();
				holder.circleView = (ComboCircleView) conView.findViewById(R.id.cc_circle_view);
				conView.setTag(holder);
			} else {
				holder = (ViewHolder) conView.getTag();
			}

			int topcolor = TagTalentDetailActivity.this.getResources().getColor(R.color.green_1FD3B9);
			int bottomcolor = TagTalentDetailActivity.this.getResources().getColor(R.color.color_AAA);
			final V2BaseCircleInfo circle = (V2BaseCircleInfo) this.getItem(index);

			holder.circleView.setPercent(circle.getPercent(), true);
			holder.circleView.setBottomText(circle.getBottom(), bottomcolor);
			holder.circleView.setCenterCircleImage(circle.getPic(), R.drawable.default_list_bg_big);
			holder.circleView.setTopText(circle.getName(), topcolor);
			return conView;
		}

	}

}
