/*
 * Turns the result of a tag news page request into changes to the fragment's news list and
 * messages to its handler, which TagNewsMessageHandler applies. The refresh flag chosen at
 * construction decides whether a page replaces the list or is appended to it.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.V2TagPageEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.fragment.TagNewsFragment;

import java.util.ArrayList;

public final class TagNewsRequestCallback implements IVolleyRequestResult {
   private TagNewsFragment fragment;
   private boolean refresh;
   
   public TagNewsRequestCallback(TagNewsFragment frag, boolean isRefresh) {
      this.fragment = frag;
      this.refresh = isRefresh;
   }

   @Override
   public final void onRequestSuccess(boolean success, Object lastId,
         IVolleyRequestResult.ErrorMessage error) {
      // Codes 2 and 3 are sent on every outcome, so both the refresh and load-more indicators stop
      // even when the request failed.
      if (TagNewsFragment.getHandler(this.fragment) != null) {
         TagNewsFragment.getHandler(this.fragment).sendEmptyMessage(2);
         TagNewsFragment.getHandler(this.fragment).sendEmptyMessage(3);
      }
      if (success) {
         if (lastId != null && lastId instanceof V2TagPageEntity) {
            V2TagPageEntity t = (V2TagPageEntity) lastId;
            if (TagNewsFragment.getNews(this.fragment) == null)
               TagNewsFragment.setNews(this.fragment, new ArrayList());
            // The page timestamp becomes the fragment's offset before the list changes.
            this.fragment.setOffset(t.getTimestamp());
            if (this.refresh)
               TagNewsFragment.getNews(this.fragment).clear();
            // Example: a refresh returning 20 items clears the list, adds all 20 and sends code 1.
            // A load-more returning none adds nothing, sends code 7 with the no-more text and
            // still sends code 6.
            if (t.getNewsList() != null
                  && t.getNewsList().size() > 0)
               TagNewsFragment.getNews(this.fragment).addAll(
                     t.getNewsList());
            else if ((!this.refresh) && (TagNewsFragment.getHandler(this.fragment) != null))
               TagNewsFragment.getHandler(this.fragment)
                     .obtainMessage(7, "没有更多啦")
                     .sendToTarget();
            if (this.refresh) {
               if (TagNewsFragment.getHandler(this.fragment) != null)
                  TagNewsFragment.getHandler(this.fragment).sendEmptyMessage(1);
            } else if (TagNewsFragment.getHandler(this.fragment) != null)
               TagNewsFragment.getHandler(this.fragment).sendEmptyMessage(6);
         } else {
            // A success whose result is not a V2TagPageEntity toasts the no-more text only in
            // load-more mode.
            if ((this.refresh) || (TagNewsFragment.getHandler(this.fragment) == null))
               return;
            TagNewsFragment.getHandler(this.fragment).obtainMessage(
                  7, "没有更多啦").sendToTarget();
         }
      } else {
         // A failure is shown only when the error carries a non-empty message; otherwise it passes
         // silently.
         if ((error == null)
               || (StringUtils.isEmptyOrNull(error.getErrorMsg())))
            return;
         if (TagNewsFragment.getHandler(this.fragment) != null)
            TagNewsFragment.getHandler(this.fragment)
                  .obtainMessage(7,
                        error.getErrorMsg())
                  .sendToTarget();
      }
   }
}
