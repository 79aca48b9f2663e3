package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.fragment.TagMomentFragment;

import java.util.ArrayList;

/**
 * The messages of a tag's moment list: 1 shows the list after a refresh, 2 ends the refresh, 3
 * ends loading more, 5 starts a refresh, 6 shows the list after loading more, 7 shows its text as
 * a toast.
 */
public final class TagMomentHandlerCallback implements Handler.Callback {

    private final TagMomentFragment fragment;

    public TagMomentHandlerCallback(TagMomentFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        switch (msg.what) {
            case 1:
            case 6:
                if (TagMomentFragment.getMoments(fragment) == null) {
                    TagMomentFragment.setMoments(fragment, new ArrayList<MomentItem>());
                }
                ArrayList<MomentItem> shown = (ArrayList<MomentItem>) TagMomentFragment.getMoments(fragment).clone();
                if (TagMomentFragment.getAdapter(fragment) == null && fragment.getActivity() != null) {
                    TagMomentFragment.setAdapter(fragment, new MomentListAdapter(fragment.getActivity(),
                            TagMomentFragment.getListView(fragment), shown));
                } else if (TagMomentFragment.getAdapter(fragment) != null) {
                    TagMomentFragment.getAdapter(fragment).setData(shown);
                }
                break;
            case 2:
                if (TagMomentFragment.getRefreshLayout(fragment) != null) {
                    TagMomentFragment.getRefreshLayout(fragment).finishRefresh();
                }
                break;
            case 3:
                if (TagMomentFragment.getRefreshLayout(fragment) != null) {
                    TagMomentFragment.getRefreshLayout(fragment).finishLoadMore();
                }
                break;
            case 5:
                if (TagMomentFragment.getRefreshLayout(fragment) != null) {
                    TagMomentFragment.getRefreshLayout(fragment).autoRefresh();
                }
                break;
            case 7:
                if (fragment.getActivity() != null && msg.obj != null) {
                    ToastUtil.show(fragment.getActivity(), msg.obj.toString());
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
