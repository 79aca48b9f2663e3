/*
 * Handler callback that performs the moment list work signalled by message codes to the moment
 * fragment's handler. Message 1 creates or updates a MomentFeedAdapter from a shallow copy of the
 * moment list and sets it on the list view, while 6 does the same without setting it again. Codes
 * 2 and 3 end a refresh or a load-more, 5 starts an automatic refresh, and 7 toasts msg.obj.
 * Message 4 shows or hides the entry view from the tag detail and then queues 5, so handling the
 * detail is followed by a refresh. Returning false lets the Handler's own handleMessage run too.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.fragment.TagMomentFragment;

import java.util.ArrayList;

public final class TagMomentMessageCallback implements Handler.Callback {

    private TagMomentFragment fragment;


    public TagMomentMessageCallback(TagMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg != null){
            switch (msg.what){
                case 1:
                    // A null moment list is replaced by an empty one so that clone below has a
                    // list to copy.
                    if (TagMomentFragment.getMoments(fragment) == null) {
                        TagMomentFragment.setMoments(fragment,new ArrayList());
                    }
                    if (TagMomentFragment.getAdapter(fragment) == null) {
                        FragmentActivity activity = fragment.getActivity();
                        TagMomentFragment.getListView(fragment);
                        // The adapter receives a shallow clone, so the fragment's later list
                        // changes reach it only through another message 1 or 6.
                        TagMomentFragment.setAdapter(fragment,new MomentFeedAdapter(activity, (ArrayList) TagMomentFragment.getMoments(fragment).clone()));
                    }else{
                        TagMomentFragment.getAdapter(fragment).setItems((ArrayList) TagMomentFragment.getMoments(fragment).clone());
                    }
                    // Runs after both branches, so message 1 always sets the adapter on the list
                    // view.
                    TagMomentFragment.getListView(fragment).setAdapter(TagMomentFragment.getAdapter(fragment));
                    break;
                case 2:
                    if (TagMomentFragment.getRefreshLayout(fragment) != null){
                        TagMomentFragment.getRefreshLayout(fragment).finishRefresh();
                    }
                    break;
                case 3:
                    if (TagMomentFragment.getRefreshLayout(fragment) != null){
                        TagMomentFragment.getRefreshLayout(fragment).finishLoadMore();
                    }
                    break;
                case 4:
                    // Needs both the tag detail and the entry view; an entry value of 0 hides the
                    // view with GONE and any other value shows it.
                    if(TagMomentFragment.getTagDetail(fragment) != null &&  TagMomentFragment.getEntryView(fragment) != null){
                        if(TagMomentFragment.getTagDetail(fragment).getEntry() == 0){
                            TagMomentFragment.getEntryView(fragment).setVisibility(View.GONE);
                        }else{
                            TagMomentFragment.getEntryView(fragment).setVisibility(View.VISIBLE);
                        }
                    }
                    // Queued whether or not the detail was present, so the automatic refresh
                    // starts in either case, after the current message has been handled.
                    TagMomentFragment.getHandler(fragment).sendEmptyMessage(5);
                    break;
                case 5:
                    if (TagMomentFragment.getRefreshLayout(fragment) != null){
                        TagMomentFragment.getRefreshLayout(fragment).autoRefresh();
                    }
                    break;
                case 6:
                    if (TagMomentFragment.getMoments(fragment) == null) {
                        TagMomentFragment.setMoments(fragment,new ArrayList());
                    }
                    if (TagMomentFragment.getAdapter(fragment) == null) {
                        FragmentActivity activity = fragment.getActivity();
                        TagMomentFragment.getListView(fragment);
                        TagMomentFragment.setAdapter(fragment,new MomentFeedAdapter(activity, (ArrayList) TagMomentFragment.getMoments(fragment).clone()));
                    }
                    // setItems runs even right after the adapter is created, and the list view
                    // keeps its current adapter.
                    TagMomentFragment.getAdapter(fragment).setItems((ArrayList) TagMomentFragment.getMoments(fragment).clone());
                    break;
                case 7:
                    // Needs an attached activity and a non-null object; the toast text is
                    // msg.obj.toString().
                    if (fragment.getActivity() != null && msg.obj != null){
                        ToastUtil.show(fragment.getActivity(),msg.obj.toString());
                    }
                    break;
            }
        }
        // False lets the Handler go on to its own handleMessage for the same message.
        return false;
    }
}
