/*
 * Applies the message codes that TagNewsRequestCallback sends through the fragment's handler to a
 * TagNewsFragment. Code 1 binds the news list to the list view, 6 refreshes the adapter's data, 2,
 * 3 and 5 stop refresh-layout indicators and 7 shows a toast. All state lives in the fragment and
 * is reached through its static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.fragment.TagNewsFragment;

import java.util.ArrayList;

public final class TagNewsMessageHandler implements Handler.Callback {
   private TagNewsFragment fragment;
   
   public TagNewsMessageHandler(TagNewsFragment frag) {
      this.fragment = frag;
   }
   
   @Override
   public final boolean handleMessage(Message msg) {
      // Codes other than 1, 2, 3, 5, 6 and 7 are ignored; 4 has no case.
      if (msg != null) {
         switch (msg.what) {
         case 1: { // refreshed list: (re)bind the adapter
            if (TagNewsFragment.getNews(this.fragment) == null)
               TagNewsFragment.setNews(this.fragment, new ArrayList());
            if (TagNewsFragment.getAdapter(this.fragment) == null) {
               FragmentActivity activity = this.fragment.getActivity();
               TagNewsFragment.getListView(this.fragment);
               V2Tags tag = TagNewsFragment.getTag(this.fragment);
               // The adapter is given a shallow clone of the news list, so later clear or addAll
               // calls on the fragment's list do not reach the adapter until the next code 1 or 6.
               NewsAdapter adapter = new NewsAdapter(
                     activity,
                     tag,
                     (ArrayList) (TagNewsFragment.getNews(
                           this.fragment).clone()));
               TagNewsFragment.setAdapter(this.fragment, adapter);
            } else {
               TagNewsFragment.getAdapter(this.fragment).setEntities(
                     (ArrayList) (TagNewsFragment.getNews(
                           this.fragment).clone()));
            }
            // The adapter is set on the list view on every code 1, including when the existing
            // adapter was only given new entities.
            TagNewsFragment.getListView(this.fragment).setAdapter(
                  TagNewsFragment.getAdapter(this.fragment));
         }
            break;
         case 2: {
            // Each indicator call is skipped when the fragment has no refresh layout.
            if (TagNewsFragment.getRefreshLayout(this.fragment) != null)
               TagNewsFragment.getRefreshLayout(this.fragment).finishRefresh();
         }
            break;
         case 3: {
            if (TagNewsFragment.getRefreshLayout(this.fragment) != null)
               TagNewsFragment.getRefreshLayout(this.fragment).finishLoadMore();
         }
            break;
         case 5: {
            if (TagNewsFragment.getRefreshLayout(this.fragment) != null)
               TagNewsFragment.getRefreshLayout(this.fragment).finishLoading();
         }
            break;
         case 6: { // more items loaded: update the adapter's data
            if (TagNewsFragment.getNews(this.fragment) == null)
               TagNewsFragment.setNews(this.fragment, new ArrayList());
            // If no adapter exists yet, one is created and stored on the fragment, but only code 1
            // attaches an adapter to the list view.
            if (TagNewsFragment.getAdapter(this.fragment) == null) {
               FragmentActivity activity = this.fragment.getActivity();
               TagNewsFragment.getListView(this.fragment);
               V2Tags tag = TagNewsFragment.getTag(this.fragment);
               NewsAdapter adapter = new NewsAdapter(
                     activity,
                     tag,
                     (ArrayList) (TagNewsFragment.getNews(
                           this.fragment).clone()));
               TagNewsFragment.setAdapter(this.fragment, adapter);
            }
            TagNewsFragment.getAdapter(this.fragment).setEntities(
                  (ArrayList) (TagNewsFragment.getNews(
                        this.fragment).clone()));
         }
            break;
         case 7: { // show the message text as a toast
            // The toast is skipped when the fragment has no activity or the message has no object.
            if (this.fragment.getActivity() != null) {
               if (msg.obj != null)
                  ToastUtil.show(this.fragment.getActivity(),
                        msg.obj.toString());
            }
         }
            break;
         default: {
         }
         }
      }
      // Returning false lets the Handler also run its own handleMessage after this callback.
      return false;
   }
}
