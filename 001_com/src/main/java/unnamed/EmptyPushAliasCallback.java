package unnamed;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

// Ignores the result of setting the push alias and tags.
final class EmptyPushAliasCallback implements TagAliasCallback {

      EmptyPushAliasCallback(PushAliasSetter setter) {
      }

      /**
       * Every response code, alias and tag set is discarded, failures included, and the setter
       * passed in is never stored.
       */
      @Override
      public final void gotResult(int responseCode, String alias, Set<String> tags) {
    
    }

}
