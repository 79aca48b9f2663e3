package com.evmebex.android.relogins.activity;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.relogins.fragment.UpdataPassWordFragment;

/**
 * Hosts the phone binding and password page. "mFrom_where" is the page form (5: change the number
 * bound to the logged-in account).
 */
public class UpdataPassWordActivity extends BaseFragmentActivity {

    public static final String TAG = UpdataPassWordActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    protected void initView() {
        int form = getIntent().getIntExtra("mFrom_where", 5);
        showFragmentNoAnimation(UpdataPassWordFragment.newInstance(form, null));
    }
}
