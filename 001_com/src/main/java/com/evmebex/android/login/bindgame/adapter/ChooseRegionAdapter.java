/*
 * Supplies a wheel picker with the region names held in the static
 * BindThreeTundredHeroActivity.regions list, reading that list afresh on each call.
 */
package com.evmebex.android.login.bindgame.adapter;

import com.evmebex.android.login.bindgame.activity.BindThreeTundredHeroActivity;
import com.evmebex.android.login.bindgame.view.WheelAdapter;

public class ChooseRegionAdapter implements WheelAdapter {

    @Override
    public int getItemsCount() {
        return BindThreeTundredHeroActivity.regions == null ? 0 : BindThreeTundredHeroActivity.regions.size();
    }

    @Override
    public String getItem(int index) {
        // Returns null when the list is missing or the index is past its end, e.g. index 3 of a
        // 3-region list.
        return BindThreeTundredHeroActivity.regions == null || index > BindThreeTundredHeroActivity.regions.size() - 1 ? null : BindThreeTundredHeroActivity.regions.get(index).getRegionName();
    }

    @Override
    public int getMaximumLength() {
        return 3;
    }

    @Override
    public String getCurrentId(int index) {
        // The id is just the index as text: 2 gives "2".
        return index + "";
    }

}
