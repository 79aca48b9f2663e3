/*
 * Handler callback that performs the group list work signalled by message codes to the group
 * fragment's handler. Message 1 creates or updates a GroupInfoAdapter from a copy of the
 * fragment's group list and sets it on the list view; 6 does the same without setting it on the
 * list view again. Codes 2, 3 and 5 end a refresh, end a load-more, or start an automatic refresh
 * on the refresh layout, and 7 shows msg.obj as a toast. It always returns false, so the Handler's
 * own handleMessage runs as well.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.fragment.TagGroupFragment;

import java.util.ArrayList;

public final class TagGroupMessageCallback implements Handler.Callback {

    private TagGroupFragment fragment;


    public TagGroupMessageCallback(TagGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg != null){
            switch (msg.what){
                case 1:
                    // A null group list is replaced by an empty one so that clone below has a list
                    // to copy.
                    if (TagGroupFragment.getGroups(fragment) == null) {
                        TagGroupFragment.setGroups(fragment,new ArrayList());
                    }
                    if (TagGroupFragment.getAdapter(fragment) == null) {
                        FragmentActivity activity = fragment.getActivity();
                        TagGroupFragment.getListView(fragment);
                        // ArrayList.clone is shallow: the adapter holds its own list of the same
                        // group objects, so later changes to the fragment's list reach it only
                        // through another message 1 or 6.
                        TagGroupFragment.setAdapter(fragment,new GroupInfoAdapter(activity, (ArrayList) TagGroupFragment.getGroups(fragment).clone()));
                    }else{
                        TagGroupFragment.getAdapter(fragment).setItems((ArrayList) TagGroupFragment.getGroups(fragment).clone());
                    }
                    // Runs after both branches, so message 1 always sets the adapter on the list
                    // view, which rebuilds its rows.
                    TagGroupFragment.getListView(fragment).setAdapter(TagGroupFragment.getAdapter(fragment));
                    break;
                case 2:
                    if (TagGroupFragment.getRefreshLayout(fragment) != null){
                        TagGroupFragment.getRefreshLayout(fragment).finishRefresh();
                    }
                    break;
                case 3:
                    if (TagGroupFragment.getRefreshLayout(fragment) != null){
                        TagGroupFragment.getRefreshLayout(fragment).finishLoadMore();
                    }
                    break;
                case 5:
                    if (TagGroupFragment.getRefreshLayout(fragment) != null){
                        TagGroupFragment.getRefreshLayout(fragment).autoRefresh();
                    }
                    break;
                case 6:
                    if (TagGroupFragment.getGroups(fragment) == null) {
                        TagGroupFragment.setGroups(fragment,new ArrayList());
                    }
                    if (TagGroupFragment.getAdapter(fragment) == null) {
                        FragmentActivity activity = fragment.getActivity();
                        TagGroupFragment.getListView(fragment);
                        TagGroupFragment.setAdapter(fragment,new GroupInfoAdapter(activity, (ArrayList) TagGroupFragment.getGroups(fragment).clone()));
                    }
                    // setItems runs even right after the adapter is created, and the list view's
                    // adapter is not set again; TagGroupRequestCallback sends this code after a
                    // further page.
                    TagGroupFragment.getAdapter(fragment).setItems((ArrayList) TagGroupFragment.getGroups(fragment).clone());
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
