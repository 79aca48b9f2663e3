/*
 * Looks up the action list stored in CacheManager under "action_list_key" plus the current
 * getUserId2, either to merge new actions into it by id or to test whether an action's id is
 * present. Both static methods are synchronized on the class, so a merge and a lookup never
 * interleave with each other.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2ActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActionListCache {

   
   public ActionListCache() {
      super();
   }
   
   /**
    * Returns null for a null or empty input, and the input itself when the cache has no list or an
    * empty one. Otherwise it returns the cached list refilled with the union by getId, where an
    * incoming action replaces a cached one with the same id. Example: cached [a1, b1] and input
    * [b2, c2] give a, b2 and c2.
    */
   public synchronized static ArrayList<V2ActionInfo> mergeActionList(
         ArrayList<V2ActionInfo> actions) {
      if (actions != null && actions.size() != 0) {
         ArrayList<V2ActionInfo> result = null;
         CacheData data = CacheManager
               .getInstance()
               .getCache("action_list_key"
                     + MyApplication.getInstance().getUserId2());
         if (data != null) {
            result = (ArrayList<V2ActionInfo>) data.getData();
         }
         if (null != result && result.size() > 0) {
            HashMap<String, V2ActionInfo> map = new HashMap<String, V2ActionInfo>();
            V2ActionInfo info;
            for (Iterator<V2ActionInfo> it = result.iterator(); it.hasNext();) {
               info = it.next();
               map.put(info.getId(), info);
            }
            for (Iterator<V2ActionInfo> it = actions.iterator(); it.hasNext();) {
               info = it.next();
               map.put(info.getId(), info);
            }
            // The list object from the cache entry is cleared and refilled in place, and its new
            // order follows HashMap iteration, not the order of either input.
            result.clear();
            for (Iterator<Map.Entry<String, V2ActionInfo>> it = map.entrySet()
                  .iterator(); it.hasNext();) {
               Map.Entry<String, V2ActionInfo> e = it.next();
               result.add(e.getValue());
            }
            return result;
         }
         result = actions;
         return result;
      }
      return null;
   }
   public static synchronized boolean containsAction(V2ActionInfo action) {
      // An action with an empty id, or no cached list, yields false.
      if (action != null && !action.getId().equalsIgnoreCase("")) {
         ArrayList<V2ActionInfo> result = null;
         CacheData data = CacheManager
               .getInstance()
               .getCache("action_list_key"
                     + MyApplication.getInstance().getUserId2());
         if (data != null) {
            result = (ArrayList<V2ActionInfo>) data.getData();
         }
         if (null != result && result.size() > 0) {
            HashMap<String, V2ActionInfo> map = new HashMap<String, V2ActionInfo>();
            for (Iterator<V2ActionInfo> it2 = result.iterator(); it2.hasNext();) {
               V2ActionInfo info = it2.next();
               map.put(info.getId(), info);
            }
            return map.containsKey(action.getId());
         }
      }
      return false;
   }
}
