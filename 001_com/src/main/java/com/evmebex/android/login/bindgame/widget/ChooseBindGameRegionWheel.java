/*
 * Region picker view that inflates its layout into itself, feeds the wheel inside a
 * ChooseRegionAdapter, and exposes the selected item's text and id.
 */
package com.evmebex.android.login.bindgame.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.login.bindgame.adapter.ChooseRegionAdapter;
import com.evmebex.android.login.bindgame.view.BindGameWheelView;

public class ChooseBindGameRegionWheel  extends LinearLayout {
	private Context context; 
	public int screenheight ;
	private BindGameWheelView chooseRegionWheel;
	private ChooseRegionAdapter chooseRegionAdapter;
	
	@SuppressLint("NewApi") 
	public ChooseBindGameRegionWheel(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public ChooseBindGameRegionWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ChooseBindGameRegionWheel(Context context) {
		super(context);
		this.context = context;
		initView();
	} 


	private void initView() {
		// attachToRoot is true, so the inflated views become children of this layout and
		// findViewById below can find the wheel.
		LayoutInflater.from(context).inflate(R.layout.bind_region_selector_layout, this, true); 
		chooseRegionWheel = (BindGameWheelView) findViewById(R.id.hospital_name) ;
		chooseRegionAdapter = new ChooseRegionAdapter();
		chooseRegionWheel.setAdapter(chooseRegionAdapter);
		// Non-cyclic, five rows visible and starting at the first item, so getRegion returns item
		// 0 until the user scrolls.
		chooseRegionWheel.setCyclic(false); 
		chooseRegionWheel.setVisibleItems(5);
		chooseRegionWheel.setCurrentItem(0);
	} 
	
	public String getRegion() {
		return chooseRegionWheel.getCurrentItemValue();
	}
	
	/**
	 * Id of the same current item whose text getRegion returns.
	 */
	public String getProvinceId() {
		return chooseRegionWheel.getCurrentItemId();
	}

}
