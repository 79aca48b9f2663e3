/*
 * Shows a list of provinces and returns the user's chosen area to whoever started this screen. Row
 * names come from the province_item string array, and the tapped row's position also indexes
 * provinceArrayIds. Two special entries are returned at once under "area_name". Any other row
 * opens CityActivity with that province's city array id. Whatever data CityActivity sends back is
 * passed on unchanged before this screen closes.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.contract.AreaContract;
import com.evmebex.android.me.adapter.CityAndProvinceAdapter;
import com.evmebex.android.me.adapter.CityAndProvinceBean;
import com.evmebex.android.me.presenter.ProfilePresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProvinceActivity extends BaseMvpActivity implements AreaContract.View {
    private List<String> provinceNames;
    /**
     * Holds the city string array id for each row, in the same order as province_item, so row i
     * uses entry i; it has 36 entries.
     */
    private final int[] provinceArrayIds = {
            R.array.beijin_province_item, R.array.tianjin_province_item, R.array.hebei_province_item,
            R.array.shanxi1_province_item, R.array.neimenggu_province_item, R.array.liaoning_province_item,
            R.array.jilin_province_item, R.array.heilongjiang_province_item, R.array.shanghai_province_item,
            R.array.jiangsu_province_item, R.array.zhejiang_province_item, R.array.anhui_province_item,
            R.array.fujian_province_item, R.array.jiangxi_province_item, R.array.shandong_province_item,
            R.array.henan_province_item, R.array.hubei_province_item, R.array.hunan_province_item,
            R.array.guangdong_province_item, R.array.hainan_province_item, R.array.guangxi_province_item,
            R.array.gansu_province_item, R.array.shanxi2_province_item, R.array.xinjiang_province_item,
            R.array.qinghai_province_item, R.array.ningxia_province_item, R.array.chongqing_province_item,
            R.array.sichuan_province_item, R.array.guizhou_province_item, R.array.xizang_province_item,
            R.array.yunnan_province_item, R.array.taiwan_province_item, R.array.xianggang_province_item,
            R.array.aomen_province_item, R.array.haiwai_item, R.array.other_item};


    @Override
    public MvpPresenter createPresenter() {
        // Delegates to createPresenterImpl, so the presenter built here is a ProfilePresenter.
        return createPresenterImpl();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_something;
    }

    @Override
    public void initView() {
        TitleBarWhite title = ((TitleBarWhite) findViewById(R.id.title_container));
        title.setHeaderTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2254));
        title.setLeftImageVisiable(true);
        title.setUpLeftImage(new TitleBarWhite.OnLeftImageClickListener() {
            @Override
            public boolean onLeftImageClick() {
                finish();
                return false;
            }
        });

        ListView listView = (ListView) findViewById(R.id.select_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Arrays.asList returns a fixed-size list backed by the resource array, so the name list
        // cannot be added to or removed from.
        provinceNames = Arrays.asList(getResources().getStringArray(R.array.province_item));
        final CityAndProvinceAdapter adapter = new CityAndProvinceAdapter(this, toCityAndProvinceBeans(provinceNames));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows past the last table index are ignored, because provinceArrayIds[position]
                // would throw there; with 36 ids, position 36 or higher returns early.
                if (position > provinceArrayIds.length - 1) {
                    return;
                }
                CityAndProvinceBean item  = (CityAndProvinceBean) adapter.getItem(position);
                String name = item.getName();
                // These two entries have no city list and are returned directly
                if (ResUtil.getString(AppMaster
                                .getInstance().getAppContext(),
                        R.string.a_2374).
                        equals(name) || ResUtil.getString(AppMaster
                                .getInstance().getAppContext(),
                        R.string.a_2377).
                        equals(name)) {
                    // These entries skip CityActivity: the caller gets the bare name under
                    // "area_name" with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("area_name", name);
                    ProvinceActivity.this.setResult(RESULT_OK, intent);
                    ProvinceActivity.this.finish();
                    return;
                }
                Intent intent1 = new Intent(ProvinceActivity.this, CityActivity.class);
                // The array id is set on the bean before it goes into the extra, so CityActivity
                // gets the province name and its city list resource in one object.
                item.setArryID(provinceArrayIds[position]);
                intent1.putExtra("province", item);
                // Request code 0 is never checked in onActivityResult.
                startActivityForResult(intent1, 0);
            }

        });
    }

    /**
     * Returns the presenter as AreaContract.Presenter, while createPresenter exposes it as
     * MvpPresenter.
     */
    public AreaContract.Presenter createPresenterImpl() {
        return new ProfilePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is forwarded with RESULT_OK, whatever resultCode was. If CityActivity
        // finishes without data, for example on back, this screen stays open so another province
        // can be picked.
        if (data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Turns each name into a bean that has only its name set; the array id is added later, on
     * click. A null list gives an empty result, and the order of the names is kept.
     */
    public static ArrayList<CityAndProvinceBean> toCityAndProvinceBeans(List<String> names) {
        ArrayList<CityAndProvinceBean> result = new ArrayList<>();
        if (names != null) {
            int size = names.size();
            CityAndProvinceBean bean;
            for (int i = 0; i < size; i++) {
                bean = new CityAndProvinceBean();
                bean.setName(names.get(i));
                result.add(bean);
            }
        }
        return result;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onSaveFailed(int error) {
        // The error code is not used; the same fixed message is shown for every failure.
        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
    }

    @Override
    public void onFieldSaved(UserInfoBean uib, String requestType) {

    }

    @Override
    public void onAvatarsUploaded(List<String> mProvince) {

    }

    @Override
    public void onHeadUploadDone() {

    }

    @Override
    public void onSaveSuccess() {

    }
}
