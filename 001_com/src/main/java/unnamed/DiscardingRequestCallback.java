/*
 * Request callback that ignores every result, success flag and error it receives.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

public final class DiscardingRequestCallback implements IVolleyRequestResult{
   public DiscardingRequestCallback(){
      super();
   }

   @Override
   public final void onRequestSuccess(boolean isSucc, Object resultObj, ErrorMessage error){
   }
}
