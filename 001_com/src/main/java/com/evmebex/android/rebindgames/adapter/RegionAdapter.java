package com.evmebex.android.rebindgames.adapter;

import com.evmebex.android.login.bindgame.view.WheelAdapter;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;

import java.util.ArrayList;

/**
 * The regions of a game for the region wheel: each item shows the region name and carries the
 * region id. A null list gives an empty wheel.
 */
public class RegionAdapter implements WheelAdapter {

    private final ArrayList<GameRegionEntity> regions;

    public RegionAdapter(ArrayList<GameRegionEntity> regions) {
        this.regions = regions;
    }

    @Override
    public int getItemsCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public String getItem(int index) {
        return regions == null || index < 0 || index >= regions.size() ? null : regions.get(index).getRegionName();
    }

    @Override
    public String getCurrentId(int index) {
        return regions == null || index < 0 || index >= regions.size() ? null : regions.get(index).getRegionId();
    }

    @Override
    public int getMaximumLength() {
        return 3;
    }
}
