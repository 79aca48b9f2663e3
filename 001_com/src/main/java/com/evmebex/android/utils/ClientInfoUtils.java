/*
 * Builds one agent string of space-separated "key/value" tokens inside parentheses, describing the
 * app version and channel, device identifiers, screen size, clock, locale, network and the
 * signed-in user. Each value is read from SysUtils, MyApplication and UserInfoUtils at call time,
 * so every call reflects the current clock, network and login state. Optional tokens are left out
 * when their source is empty or null. Several values are passed through DESUtils.encode with a
 * fixed key before they are appended.
 */
package com.evmebex.android.utils;

import android.os.Build;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

public class ClientInfoUtils {

    /**
     * Static synchronized, so concurrent callers build their strings one at a time. Token order is
     * fixed by the order of the appends below.
     */
    public synchronized static String getClientInfoUtils() {
        StringBuilder agent = new StringBuilder();
        agent.append(" ("); // start with space
        agent.append("LYG;");
        agent.append(" id/1003");
        agent.append(" v/" + SysUtils.getVersion());
        agent.append(" f/" + MyApplication.getInstance().getChannel());
        // The IMEI is encoded before it is checked. If encoding yields an empty or null result,
        // the whole uuid token is skipped. Spaces are stripped from this and the other values
        // because a space separates tokens.
        String uuid = DESUtils.encode("YOUR_KEY", SysUtils.getLocalImei(MyApplication.getInstance().getApplicationContext()));
        if(!StringUtils.isEmptyOrNull(uuid)){
            agent.append(" uuid/" +  uuid.replaceAll(" ", ""));
        }

        String uuid2 = SysUtils.getComprehensiveId(MyApplication.getInstance().getApplicationContext());
        if(!StringUtils.isEmptyOrNull(uuid2)){
            agent.append(" uuid2/" + uuid2.replaceAll(" ", ""));
        }

        String uuid1 = SysUtils.getIdentity(MyApplication.getInstance().getApplicationContext());
        if (!StringUtils.isEmptyOrNull(uuid1)) {
            agent.append(" uuid1/" + uuid1.replaceAll(" ", ""));
        }

        String mac = SysUtils.getLocalMacAddress(MyApplication.getInstance().getApplicationContext());
        if(!StringUtils.isEmptyOrNull(mac)){
            agent.append(" mac/" +  mac.replaceAll(" ", ""));
        }
        String aid = SysUtils.getLocalAndroidId(MyApplication.getInstance().getApplicationContext());
        if(!StringUtils.isEmptyOrNull(aid)){
            agent.append(" aid/" + aid.replaceAll(" ", ""));
        }

        String jixing = android.os.Build.MODEL;
        if(!StringUtils.isEmptyOrNull(jixing)){
            // The model name has its spaces stripped before encoding. The result of encode is
            // appended even if it is empty.
            agent.append(" b/" + DESUtils.encode("YOUR_KEY",jixing.replaceAll(" ", "")));
        }

        // Width 1080 and height 1920 give "1080*1920", which is encoded and always appended.
        String res = MyApplication.getInstance().getScreen_width() + "*" + MyApplication.getInstance().getScreen_height();
        agent.append(" res/" + DESUtils.encode("YOUR_KEY",res));

        // Integer division turns milliseconds into whole seconds: 12345678 ms gives 12345.
        agent.append(" lt/" + System.currentTimeMillis() / 1000);
        agent.append(" os/Android");
        String osv = android.os.Build.VERSION.SDK;
        if(!StringUtils.isEmptyOrNull(osv)){
            agent.append(" osv/" + osv.replaceAll(" ", ""));
        }
        String net = SysUtils.getNetworkTypeName(MyApplication.getInstance().getApplicationContext());
        if(!StringUtils.isEmptyOrNull(net)){
            agent.append(" net/" + net.replaceAll(" ", ""));
        }

        agent.append(" tz/" + MyApplication.getInstance().getTime_zone());
        agent.append(" region/" + MyApplication.getInstance().getCurr_language());
        agent.append(" p/" + "2");

        // Unlike most values, the user id and the token further down are appended raw, with no
        // space stripping or encoding.
        if(!StringUtils.isEmptyOrNull(UserInfoUtils.getUserId())){
            agent.append(" uid/" +  UserInfoUtils.getUserId());
        }
        String car = SysUtils.getNetworkOperatorName(MyApplication.getInstance().getApplicationContext());
        if(!StringUtils.isEmptyOrNull(car)){
            agent.append(" car/" + DESUtils.encode("YOUR_KEY",car.replaceAll(" ", "")));
        }

        agent.append(" vc/" + SysUtils.getVersionCode());
        if(!StringUtils.isEmptyOrNull(UserInfoUtils.getToken())){
            agent.append(" t/" + UserInfoUtils.getToken());
        }

        agent.append(")"); // end with )

        return agent.toString();
    }
}
