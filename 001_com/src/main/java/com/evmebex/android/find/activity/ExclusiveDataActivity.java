/*
 * Screen that shows sections of data items, each item with icons, texts, a click listener and a
 * red dot. onCreate sets the layout and calls loadData. loadData either shows the empty view with
 * a toast when offline, or hands loading to UniqueDataLoader with an ExclusiveDataCallback. The
 * title's right button opens ManagerExclusiveDataActivity, onResume loads again, and onDestroy
 * releases the loader. The static accessors at the end expose the private list, views, handler and
 * buildUniqueSection to other classes.
 */
package com.evmebex.android.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;

import java.util.ArrayList;

import com.evmebex.image.ImageLoader;

import unnamed.ExclusiveDataCallback;
import unnamed.ExclusiveDataItemClickListener;
import unnamed.RightCache;
import unnamed.UniqueDataLoader;

/**
 * 独家数据
 * 
 *
 */
public class ExclusiveDataActivity extends BaseActivity {
	
	/**
	 * 数据列表本地缓存
	 */
	private ArrayList<V2UniqueData> dataList;
	
	/**
	 * 无数据视图
	 */
	private RelativeLayout noDataView;
	
	/**
	 * 数据列表视图容器
	 */
	private LinearLayout dataRootView;

	@Override
	protected void initData() {

		final TextView titleTxt = (TextView) findViewById(R.id.txt_title);
		titleTxt.setText("独家数据");

		final ImageView leftImgBtn = (ImageView) findViewById(R.id.iv_title_left);
		leftImgBtn.setOnClickListener(this);
		leftImgBtn.setVisibility(View.VISIBLE);

		final ImageView rightImgBtn = (ImageView) findViewById(R.id.iv_title_right);
		rightImgBtn.setImageResource(R.drawable.icon_title_setting);
		rightImgBtn.setOnClickListener(this);
		rightImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		noDataView = (RelativeLayout) findViewById(R.id.no_data_view);
		noDataView.setVisibility(View.GONE);
		dataRootView = (LinearLayout) findViewById(R.id.data_root_view);
		dataRootView.setVisibility(View.VISIBLE);
	}

	/**
	 * 建立数据列表显示单元
	 * 
	 * @param sectionView
	 * @param data
	 */
	private void buildUniqueSection(View sectionView, V2UniqueData data) {
		// Appends one inflated row_unique_item per entry of data.getItems() to the section's
		// unique_root_view, after any children it already has.
		final LinearLayout uniqueRootView = (LinearLayout) sectionView
				.findViewById(R.id.unique_root_view);
		final TextView itemTitle = (TextView) sectionView
				.findViewById(R.id.item_title);
		itemTitle.setText(data.getTitle());

		for (int i = 0; i < data.getItems().size(); i++) {
			final V2UniqueInfoAndMatchInfo itemData = data.getItems().get(i);
			final RelativeLayout dataItem = (RelativeLayout) View.inflate(this,
					R.layout.row_unique_item, null);
			final TextView itemName = (TextView) dataItem
					.findViewById(R.id.common_item_txt);

			final TextView uniTipTxt = (TextView) dataItem
					.findViewById(R.id.tips_txt);
			final TextView itemIntroduce = (TextView) dataItem
					.findViewById(R.id.item_introduce_txt);
			final ImageView itemIcon = (ImageView) dataItem
					.findViewById(R.id.common_item_icon);
			final ImageView gameTagImg = (ImageView) dataItem
					.findViewById(R.id.icon_tag_game);
			final ImageView redDot = (ImageView) dataItem
					.findViewById(R.id.data_red_dot);
			
			final RelativeLayout datalayout = (RelativeLayout) dataItem
					.findViewById(R.id.excl_data_item);
			// Each row gets a new listener built with that row's item, so each listener is bound
			// to its own row's item.
			datalayout.setOnClickListener(new ExclusiveDataItemClickListener(this, itemData));

			// 显示图标
			ImageLoader.getInstance().displayImage(itemData.getGame_icon(),
					gameTagImg,
					R.drawable.icon_sign_game_default,
					R.drawable.icon_sign_game_default);

			ImageLoader.getInstance().displayImage(itemData.getPic(),
					itemIcon,
					R.drawable.icon_tianfu,
					R.drawable.icon_tianfu);

			// 显示名称
			itemName.setText(itemData.getTitle());

			// 显示介绍
			uniTipTxt.setText(itemData.getTip());
			itemIntroduce.setText(itemData.getRight());
			
			// The dot shows only when the item has a non-empty event string that RightCache does
			// not yet contain. For example, event "x" missing from the cache gives a visible dot,
			// while an empty event always hides it.
			if (!StringUtils.isEmptyOrNull(itemData.getEvent()) &&
					!RightCache.getInstance().contains(itemData.getEvent())) {
				redDot.setVisibility(View.VISIBLE);
			}else {
				redDot.setVisibility(View.GONE);
			}

			uniqueRootView.addView(dataItem);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		// Opens the editing screen; coming back from it triggers onResume here, which reloads the
		// list.
		case R.id.iv_title_right:
			final Intent toDataManager = new Intent(this,
					ManagerExclusiveDataActivity.class);
			startActivity(toDataManager);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exclusive_data);
		// loadData uses dataRootView and noDataView, which initViews assigns, so both must already
		// be set when this runs.
		this.loadData();

		// Clears the window background, so only the layout's own backgrounds are drawn.
		getWindow().setBackgroundDrawable(null);
	}

	/**
	 * 加载独家数据
	 */
	public synchronized void loadData() {
		// Offline, the list is hidden and the empty view is shown without any request. Online,
		// what 6 goes to the base handler if it exists, and then the loader runs with a new
		// callback.
		if (!SysUtils.isNetWorkConnected(this)) {
			dataRootView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			ToastUtil.show(this, "网络不给力");
		}else {
			if (null != handler) {
				handler.sendEmptyMessage(6);
			}
			UniqueDataLoader.loadUniqueData(this, new ExclusiveDataCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		// 清理资源
		UniqueDataLoader.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen and also right after onCreate on first launch, so a
		// fresh start begins two loads.
		loadData();
		super.onResume();
	}

	// ---- accessors of the callback and the renderer (unnamed.ExclusiveData*)

	public static ArrayList<V2UniqueData> getUniqueDataList(ExclusiveDataActivity activity) {
		return activity.dataList;
	}

	public static void setUniqueDataList(ExclusiveDataActivity activity, ArrayList<V2UniqueData> list) {
		activity.dataList = list;
	}

	public static LinearLayout getListLayout(ExclusiveDataActivity activity) {
		return activity.dataRootView;
	}

	public static RelativeLayout getEmptyLayout(ExclusiveDataActivity activity) {
		return activity.noDataView;
	}

	public static void addUniqueSection(ExclusiveDataActivity activity, View sectionView, V2UniqueData data) {
		activity.buildUniqueSection(sectionView, data);
	}

	public static android.os.Handler getHandler(ExclusiveDataActivity activity) {
		return activity.handler;
	}

	/**
	 * Returns the same base-class handler as getHandler.
	 */
	public static android.os.Handler getUiHandler(ExclusiveDataActivity activity) {
		return activity.handler;
	}
}
