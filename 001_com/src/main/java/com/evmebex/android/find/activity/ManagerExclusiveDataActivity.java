/*
 * Editing screen that uses the same layout as ExclusiveDataActivity. loadData checks the network,
 * then calls UniqueDataLoader.loadManagerData with an ExclusiveDataCacheCallback. renderDataList
 * rebuilds dataRootView from dataList with one row_unique_root_item section per entry.
 * buildUniqueSection adds one row per item, with its red dot hidden and an
 * ExclusiveMessageToggleListener for clicks. The static accessors let other classes set and redraw
 * the list, hold an ActionSheetDialog and reach the base-class handler.
 */
package com.evmebex.android.find.activity;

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
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;

import java.util.ArrayList;

import com.evmebex.image.ImageLoader;

import unnamed.ActionSheetDialog;
import unnamed.ExclusiveDataCacheCallback;
import unnamed.ExclusiveMessageToggleListener;
import unnamed.UniqueDataLoader;

/**
 * 编辑独家数据
 * 
 *
 */
public class ManagerExclusiveDataActivity extends BaseActivity {
	
	/**
	 * 数据列表本地缓存
	 */
	private ArrayList<V2UniqueData> dataList;
	
	/**
	 * 数据编辑管理器
	 */
	private ActionSheetDialog dataManager;
	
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
		titleTxt.setText("独家数据管理");

		final ImageView leftImgBtn = (ImageView) findViewById(R.id.iv_title_left);
		// Only the back button is wired here, and onClick handles nothing else.
		leftImgBtn.setOnClickListener(this);
		leftImgBtn.setVisibility(View.VISIBLE);

		
	}

	@Override
	protected void initViews() {
		noDataView = (RelativeLayout) findViewById(R.id.no_data_view);
		noDataView.setVisibility(View.GONE);
		dataRootView = (LinearLayout) findViewById(R.id.data_root_view);
		dataRootView.setVisibility(View.VISIBLE);
	}

	/**
	 * 渲染数据列表
	 */
	private void renderDataList() {
		
		// A null or empty list swaps in the empty view. Otherwise, for example, two sections with
		// three items each produce two section views holding three rows apiece.
		if (null != dataList && dataList.size() > 0) {
			noDataView.setVisibility(View.GONE);
			dataRootView.setVisibility(View.VISIBLE);
			// Old sections are removed first, so repeated refreshList calls redraw the list
			// instead of appending duplicates.
			dataRootView.removeAllViews();
			
			for (V2UniqueData uniqueData : dataList) {
				// Inflated with no parent, so the section is attached only by the addView below.
				final RelativeLayout sectionView = (RelativeLayout) View.inflate(this,
						R.layout.row_unique_root_item, null);
				// 建立独家数据单元展示视图
				buildUniqueSection(sectionView, uniqueData);
				
				dataRootView.addView(sectionView);
			}
		}else {
			dataRootView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * 建立数据列表显示单元
	 * 
	 * @param sectionView
	 * @param data
	 */
	private void buildUniqueSection(View sectionView, V2UniqueData data) {
		// Appends one row_unique_item per entry of data.getItems() to the section's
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
			
			// The red dot is always hidden on this screen, whatever the item's event value.
			redDot.setVisibility(View.GONE);

			final RelativeLayout datalayout = (RelativeLayout) dataItem
					.findViewById(R.id.excl_data_item);
			// Each row's listener is created with that row's item, so clicks are bound per item.
			datalayout.setOnClickListener(new ExclusiveMessageToggleListener(this, itemData));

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
			itemIntroduce.setRight(10);
			uniqueRootView.addView(dataItem);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exclusive_data);
		// loadData reads dataRootView and noDataView, which initViews assigns, so both must be set
		// before this call.
		this.loadData();

		// Clears the window background, so only the layout draws its own backgrounds.
		getWindow().setBackgroundDrawable(null);
	}

	/**
	 * 加载独家数据
	 */
	public synchronized void loadData() {
		// Offline, the list is hidden and the empty view and a toast are shown, with no request.
		// Online, what 6 is sent to the base handler if present, and then loadManagerData starts
		// with a new callback.
		if (!SysUtils.isNetWorkConnected(this)) {
			dataRootView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			ToastUtil.show(this, "网络不给力");
		}else {
			if (null != handler) {
				handler.sendEmptyMessage(6);
			}
			UniqueDataLoader.loadManagerData(this, new ExclusiveDataCacheCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Also runs right after onCreate on first launch, so a new screen starts loading twice.
		// After that it reloads each time the screen returns to the front.
		loadData();
		super.onResume();
	}

	// ---- accessors of the callbacks and listeners (unnamed.Exclusive*, *MessageClickListener)

	public static void setUniqueDataList(ManagerExclusiveDataActivity activity, ArrayList<V2UniqueData> list) {
		// Only stores the list; call refreshList afterwards to show it.
		activity.dataList = list;
	}

	/**
	 * Draws the list again from the stored data.
	 */
	public static void refreshList(ManagerExclusiveDataActivity activity) {
		activity.renderDataList();
	}

	public static LinearLayout getListLayout(ManagerExclusiveDataActivity activity) {
		return activity.dataRootView;
	}

	public static RelativeLayout getEmptyView(ManagerExclusiveDataActivity activity) {
		return activity.noDataView;
	}

	public static ActionSheetDialog getDialog(ManagerExclusiveDataActivity activity) {
		// The dialog is only stored and returned here; this class never creates or shows it.
		return activity.dataManager;
	}

	public static void setDialog(ManagerExclusiveDataActivity activity, ActionSheetDialog dialog) {
		activity.dataManager = dialog;
	}

	public static android.os.Handler getCallbackHandler(ManagerExclusiveDataActivity activity) {
		// This getter and every handler getter after it return the same base-class handler; they
		// differ only in name.
		return activity.handler;
	}

	public static android.os.Handler getRequestHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getMessageHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getTaskHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getResultHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getSendHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getWorkerHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getDispatchHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getLoadHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getLoadMessageHandler(ManagerExclusiveDataActivity activity) {
		return activity.handler;
	}
}
