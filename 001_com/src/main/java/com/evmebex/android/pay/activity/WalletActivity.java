/*
 * Shows the wallet screen: it puts a WalletContactFragment into the activity's container and sets
 * up the title bar. The inherited titleBar field must be looked up in onCreate before
 * setupTitleBar uses it. When help is shown, tapping the right-hand icon opens a web page in
 * BaseGreenWebViewActivity. The activity also reports itself as immersive and supplies the status
 * and navigation colours for that mode.
 */
package com.evmebex.android.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.pay.fragment.WalletContactFragment;
import com.evmebex.widgets.TitleBarWhite;

public class WalletActivity extends BaseFragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup has to run before setupTitleBar below, because that method calls into
        // titleBar straight away.
        titleBar = (TitleBarWhite) findViewById(R.id.yard_all_TB);
        showFragment(WalletContactFragment.newInstance());
        setupTitleBar(true);
    }

    /**
     * When true, the title bar gets a left image and a right help icon that opens the wallet help
     * page. When false, it shows only a left image and a different title string. onCreate always
     * passes true.
     */
    public void setupTitleBar(boolean isShowHelp) {
        if (isShowHelp) {
            titleBar.setTitleBarWithLeftAndRightImage(getString(R.string.a_2432),
                    ContextCompat.getDrawable(this, R.drawable.my_wallet_help),
                    new TitleBarWhite.OnLeftImageClickListener() {

                        @Override
                        public boolean onLeftImageClick() {
                            return false;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WalletActivity.this, BaseGreenWebViewActivity.class);
                            // The extra holds a site-relative path, not a full URL, under the key
                            // "webview_url".
                            intent.putExtra("webview_url","/x/event/wallet.html");
                            WalletActivity.this.startActivity(intent);

                        }
                    });
        } else {
            titleBar.setTitleBarWithLeftImage(getString(R.string.a_1000023));
        }
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Both colours are read through the application context rather than this activity.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_wallet;
    }

    @Override
    public int getContainerId() {
        // This is the container id given to the base class; it should match a view inside
        // re_activity_wallet.
        return R.id.yard_all_FL;
    }
}
