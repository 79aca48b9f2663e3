/*
 * Routes taps on the bound-role list of AllBindRoleActivity. When
 * AllBindRoleActivity.loginAndInitHuanXin returns true, a row of view type 1 or 2 opens
 * MyGameInfoActivity with the tapped V2GameInfoEntity, and a type 0 row opens a web page at
 * "/gameBind/gameList" with the user id and token as parameters; both start for result with
 * request code 1. Otherwise the tapped entity's own URL opens in a web page titled with its hero
 * name. Before either for-result launch, a non-empty event string from the entity or the loaded
 * result is added to RightCache.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.profile.activity.AllBindRoleActivity;
import com.evmebex.android.profile.activity.MyGameInfoActivity;

import java.util.HashMap;

public final class BindRoleItemClickListener implements AdapterView.OnItemClickListener {

    private AllBindRoleActivity activity;

    public BindRoleItemClickListener(AllBindRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (AllBindRoleActivity.loginAndInitHuanXin()) {
            // the list has a header row, so item positions are shifted by one
            int itemPosition = position - 1;
            // The header at position 0 gives -1 and is skipped; for example a tap at position 3
            // reads adapter item 2.
            if (itemPosition >= 0 && AllBindRoleActivity.getAdapter(activity) != null) {
                int itemViewType = AllBindRoleActivity.getAdapter(activity).getItemViewType(itemPosition);
                // View types other than 0, 1 and 2 take no action.
                if (itemViewType != 1 && itemViewType != 2) {
                    if (itemViewType == 0) {
                        if (!(AllBindRoleActivity.getGameInfoResult(activity) == null || StringUtils.isEmptyOrNull(AllBindRoleActivity.getGameInfoResult(activity).getEvent()))) {
                            // For type 0 the event comes from the whole loaded result, not from a
                            // row entity.
                            RightCache.getInstance().add(AllBindRoleActivity.getGameInfoResult(activity).getEvent());
                        }
                        Intent intent = new Intent(activity, BaseGreenWebViewActivity.class);
                        intent.putExtra("webview_url", "/gameBind/gameList");
                        intent.putExtra("webview_title", activity.getString(2131296445));
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("user_id", MyApplication.getInstance().getUserId2());
                        hashMap.put("token", MyApplication.getInstance().getToken());
                        // HashMap is Serializable, which lets the whole parameter map travel as
                        // one Intent extra.
                        intent.putExtra("webview_params", hashMap);
                        activity.startActivityForResult(intent, 1);
                    }
                } else {
                    // Types 1 and 2 share this path, so both kinds of row open the same detail
                    // screen.
                    V2GameInfoEntity v2GameInfoEntity = (V2GameInfoEntity) AllBindRoleActivity.getAdapter(activity).getItem(itemPosition);
                    if (!(v2GameInfoEntity == null || StringUtils.isEmptyOrNull(v2GameInfoEntity.getEvent()))) {
                        RightCache.getInstance().add(v2GameInfoEntity.getEvent());
                    }
                    Intent intent2 = new Intent(activity, MyGameInfoActivity.class);
                    intent2.putExtra("gameinfo", (V2GameInfoEntity) AllBindRoleActivity.getAdapter(activity).getItem(itemPosition));
                    activity.startActivityForResult(intent2, 1);
                }
            }
        } else if (AllBindRoleActivity.getAdapter(activity) != null && position - 1 >= 0) {
            Intent intent3 = new Intent(activity, BaseGreenWebViewActivity.class);
            intent3.putExtra("webview_title", ((V2GameInfoEntity) AllBindRoleActivity.getAdapter(activity).getItem(position - 1)).getHero_name());
            intent3.putExtra("webview_url", ((V2GameInfoEntity) AllBindRoleActivity.getAdapter(activity).getItem(position - 1)).getUrl());
            // Started without a request code, so no result comes back to the activity from this
            // page.
            activity.startActivity(intent3);
        }
    }

}
