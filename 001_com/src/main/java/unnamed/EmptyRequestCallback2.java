package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

/**
 * Discards every response, whether it succeeded or failed.
 */
public final class EmptyRequestCallback2 implements IVolleyRequestResult{
   public EmptyRequestCallback2(){
      super();
   }

   @Override
   public final void onRequestSuccess(boolean isSucc, Object resultObj, ErrorMessage error){
   }
}
