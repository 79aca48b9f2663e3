/*
 * Hosts SearchMoreAllWithTypeFragment to show one result category opened from SearchActivity. On
 * first creation the fragment is placed into the container from getContainerId under a fixed tag.
 * After recreation the existing fragment is looked up by that tag instead. initRecyclerView then
 * reads TYPE, TITLE and SEARCH_INFO from the intent, sets the title bar, and passes the values to
 * the fragment.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.search.fragment.SearchMoreAllWithTypeFragment;
import com.evmebex.widgets.TitleBarWhite;

public class SearchWithTypeActivity extends BaseFragmentActivity {
    SearchMoreAllWithTypeFragment fragment;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorNavigation)
                , true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start adds the fragment. On recreation the fragment manager has already
        // restored it, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            fragment = new SearchMoreAllWithTypeFragment();
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment, "SearchWithTypeActivity")
                    .commit();
        } else {
            // This lookup depends on the tag matching the one used in the replace call above.
            fragment = (SearchMoreAllWithTypeFragment) getSupportFragmentManager().findFragmentByTag("SearchWithTypeActivity");
        }
        // Runs after the fragment field is set, because the method calls setArguments and
        // setSearchArgs on it.
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void initRecyclerView() {
        titleBar = (TitleBarWhite) findViewById(R.ViewIds.titleBar);
        Bundle bundle = getIntent().getExtras();
        // The result is -1 both when there are no extras and when TYPE is absent. Either case only
        // shows a toast and leaves the fragment unconfigured.
        int type = bundle == null ? -1 : bundle.getInt("TYPE", -1);
        if (type == -1) {
            ToastUtil.showToast(this, getResources().getString(R.string.search_type_missing));
        } else {
            String title = bundle.getString("TITLE");
            // A null or empty TITLE falls back to the generic search-result title.
            titleBar.setTitleBarWithLeftImage(TextUtils.isEmpty(title) ? getString(R.string.search_result_title) : title);
            fragment.setArguments(bundle);
            // SEARCH_INFO and the parsed type and title go to the fragment along with the full
            // bundle.
            fragment.setSearchArgs(bundle.getString("SEARCH_INFO"), type, title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    public int getContainerId() {
        return R.ViewIds.content;
    }
}
