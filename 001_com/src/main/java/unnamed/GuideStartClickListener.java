/*
 * Leaves the guide screen when its start button is pressed. It first records that the guide has
 * been seen for the current version. It then opens the login/register choice screen if either the
 * stored user id or the user key is empty, and the main screen otherwise. The guide is finished in
 * both cases.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;
import com.evmebex.android.main.activity.GuideActivity;
import com.evmebex.android.main.activity.MainActivity;

public final class GuideStartClickListener implements View.OnClickListener
{

    private GuideActivity activity;

    public GuideStartClickListener(GuideActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The seen flag is stored under "guide_sp" plus getVersion's result. For example, version
     * "2.1" writes true under "guide_sp2.1".
     */
    public final void onClick(View view)
    {
        // Remember that the guide was shown for this app version
        SettingUtil.write(MyApplication.getInstance().getApplicationContext(), (new StringBuilder("guide_sp")).append(SysUtils.getVersion(activity)).toString(), Boolean.valueOf(true));
        // Both values are needed to count as logged in, so a stored id with an empty key still
        // goes to the login screen.
        if (StringUtils.isEmptyOrNull(MyApplication.getInstance().getUserId2()) || StringUtils.isEmptyOrNull(MyApplication.getInstance().getUserKey()))        {
            activity.startActivity(new Intent(activity, LoginAndRegistSelectActivity.class));
        } else
        {
            Intent intent = new Intent(activity, MainActivity.class);
            V2SplashConfigEntity v2splashconfigentity = com.evmebex.android.R.getSplashConfig();
            // When a splash config exists and its picture resolves to a non-empty local file path,
            // the main screen gets notify_type -1000. Otherwise the intent carries no extra.
            if (v2splashconfigentity != null && com.evmebex.android.R.getSplashFilePath(activity, v2splashconfigentity.getPic(), true) != null && !com.evmebex.android.R.getSplashFilePath(activity, v2splashconfigentity.getPic(), true).equalsIgnoreCase(""))
            {
                intent.putExtra("notify_type", -1000);
            }
            activity.startActivity(intent);
        }
        // The guide finishes in both branches, so Back from the next screen does not return to it.
        activity.finish();
    }
}
