package unnamed;

import android.content.Context;
import android.widget.ListView;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.group.listener.GroupSelectListener;

import java.util.ArrayList;

/**
 * The friend picker of the older group screens: the group screens' friend list, whose picks are
 * reported as user id strings to selectionListener. Friends already in the group (members) are
 * marked and can't be picked.
 */
public final class FriendSelectAdapter extends com.evmebex.android.group.adapter.FriendSelectAdapter {

    public FriendSelectionListener selectionListener;

    public FriendSelectAdapter(Context context, ListView listView, ArrayList<User> users, ArrayList<String> members) {
        super(context, listView, users, members == null ? new ArrayList<String>() : members);
        setListener(new GroupSelectListener() {
            @Override
            public void onSelectionChanged(ArrayList<Long> selectedIds) {
                if (selectionListener != null) {
                    ArrayList<String> ids = new ArrayList<String>();
                    for (Long id : selectedIds) {
                        ids.add(String.valueOf(id));
                    }
                    selectionListener.onSelectionChanged(ids);
                }
            }
        });
    }
}
