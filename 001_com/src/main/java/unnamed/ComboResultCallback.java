/*
 * Handles the result of the main combo batch: it writes a per-user boolean setting, keyed by
 * "has_update_3_7_tag" plus getUserId2, as true whatever isSucc is, and then posts an
 * EventComboData carrying isSucc.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.events.EventComboData;

import de.greenrobot.event.EventBus;

final class ComboResultCallback implements IVolleyRequestResult {

   
   public ComboResultCallback(){
      super();
   }

   @Override
   public final void onRequestSuccess(boolean isSucc, Object resultObj, ErrorMessage error){
      SettingUtil.write(MyApplication.getInstance().getApplicationContext(), new StringBuilder().append("has_update_3_7_tag").append(MyApplication.getInstance().getUserId2()).toString(), Boolean.valueOf(true));
      EventBus.getDefault().post(new EventComboData(isSucc));
   }
}
