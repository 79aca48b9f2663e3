/*
 * Shows the cities of one province as a list and returns the chosen one to the caller. initData
 * reads the province parcel from the launching intent and loads its city names from a string-array
 * resource. initView builds the list from those names, so it depends on initData having filled
 * cityNames. Picking a row sets an "area_name" result and closes the screen.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.adapter.CityAndProvinceAdapter;
import com.evmebex.android.me.adapter.CityAndProvinceBean;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityActivity extends BaseActivity{

    private String provinceName;
    private int arrayId;
    private List<String> cityNames;
    private ListView listView;
    private CityAndProvinceAdapter adapter;
    private CityAndProvinceBean province;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_something;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without a "province" extra, arrayId stays 0 and provinceName stays null, so the check
        // below closes the screen.
        if (intent.hasExtra("province")) {
            province = intent.getParcelableExtra("province");
            arrayId = province.getArryID();
            provinceName = province.getName();
        }
        // Both a non-zero resource id and a name are needed; a province missing either one ends
        // the activity instead of showing a list.
        if (arrayId != 0 && provinceName != null) {
            cityNames = new ArrayList<>();
            cityNames.addAll(Arrays.asList(getResources().getStringArray(arrayId)));
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {

        TitleBarWhite title = findViewById(R.id.title_container);
        title.setHeaderTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2254));
        title.setLeftImageVisiable(true);
        title.setUpLeftImage(new TitleBarWhite.TitleBarLeftClickListener() {
            @Override public boolean onLeftClick() {
                finish();
                return false;
            }
        });

        listView = findViewById(R.id.select_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each city name is wrapped in a CityAndProvinceBean by the shared helper in
        // ProvinceActivity, so both screens use the same adapter and row type.
        adapter = new CityAndProvinceAdapter(this, ProvinceActivity.toCityAndProvinceBeans(cityNames));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityAndProvinceBean item = (CityAndProvinceBean) adapter.getItem(position);
                if (null != item) {
                    Intent intent = new Intent();
                    // The result joins province and city with one space, e.g. "Hebei" and
                    // "Shijiazhuang" give "Hebei Shijiazhuang".
                    intent.putExtra("area_name",provinceName +" "+ item.getName());
                    setResult(RESULT_OK,intent);
                }
                // This runs even when the item is null; then no result was set, and the caller
                // gets the default cancelled result.
                finish();
            }
        });


    }

}
