/*
 * Wraps a BindGameWheelView that lists game regions and reads back the selected one. The
 * constructor inflates the wheel layout, initView supplies the regions, and getRegion and
 * getProvinceId read the wheel's current item.
 */
package com.evmebex.android.rebindgames.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.adapter.RegionAdapter;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;
import com.evmebex.android.login.bindgame.view.BindGameWheelView;

import java.util.ArrayList;

public class ChooseBindGameRegionWheel extends LinearLayout {

    private BindGameWheelView chooseRegionWheel;
    private RegionAdapter chooseRegionAdapter;

    public int screenheight;

    public ChooseBindGameRegionWheel(Context context) {
        this(context, null);
    }


    public ChooseBindGameRegionWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public ChooseBindGameRegionWheel(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.re_bind_region_selector_layout, this, true);
        chooseRegionWheel = (BindGameWheelView) findViewById(R.id.hospital_name);
    }

    /**
     * Each call replaces the adapter with one for the given list and resets the wheel to a
     * non-cyclic view of 5 rows with the first region selected, so any earlier selection is lost.
     */
    public void initView(ArrayList<GameRegionEntity> regions) {

        chooseRegionAdapter = new RegionAdapter(regions);
        chooseRegionWheel.setAdapter(chooseRegionAdapter);
        chooseRegionWheel.setCyclic(false);
        chooseRegionWheel.setVisibleItems(5);
        chooseRegionWheel.setCurrentItem(0);
    }

    public String getRegion() {
        return chooseRegionWheel.getCurrentItemValue();
    }

    public String getProvinceId() {
        return chooseRegionWheel.getCurrentItemId();
    }
}
