/*
 * Applies feed fragment UI updates chosen by message code: the unread-message entry, the list
 * adapter's data, empty-view update or hiding, the background image and the header extra view's
 * visibility by feed type. A null message or an unknown code does nothing, and false is always
 * returned so the Handler's own handleMessage also runs.
 */
package unnamed;

import com.evmebex.android.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

import java.util.ArrayList;

public final class FeedUnreadHandler implements Handler.Callback {

    private BaseFeedFriendFragment fragment;

    public FeedUnreadHandler(BaseFeedFriendFragment f) {
        this.fragment = f;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:// 未读消息
                    FeedUnreadMessageEntity unreadMessageEntity = R.getFeedUnreadMessage();
                    // The entry is shown only when the entity exists and its count is positive; a
                    // count of 0 or a null entity hides it with GONE, which also frees its layout
                    // space.
                    if (unreadMessageEntity != null && unreadMessageEntity.getCount() > 0) {
                        BaseFeedFriendFragment.getMessageEntryView(fragment).setVisibility(
                                View.VISIBLE);
                        // Concatenating with an empty string turns a null title into the text
                        // "null" rather than throwing.
                        BaseFeedFriendFragment.getFriendNameView(fragment).setText("" + unreadMessageEntity.getTitle());
                        V2UserInfo ui = unreadMessageEntity.getUserinfo();
                        // The avatar is loaded only when the entity has user info; otherwise the
                        // view keeps whatever image it already had.
                        if (ui != null) {
                            ImageLoaderManager.getInstance();
                            ImageLoaderManager.loadImage(
                                    ui.getAvatar(),
                                    BaseFeedFriendFragment.getFriendAvatarView(fragment),
                                    2130837942,
                                    2130837942);
                        }
                    } else {
                        BaseFeedFriendFragment.getMessageEntryView(fragment).setVisibility(View.GONE);
                    }
                    break;
                case 2:// refresh ui
                    // Without an adapter the moments list is left untouched; with one, a null list
                    // is replaced by an empty one first so clone() has something to copy.
                    if (BaseFeedFriendFragment.getAdapter(fragment) != null) {
                        if (BaseFeedFriendFragment.getMoments(fragment) == null) {
                            BaseFeedFriendFragment.setMoments(fragment, new ArrayList());
                        }
                        // The adapter receives a clone of the list, not the fragment's own list
                        // object.
                        BaseFeedFriendFragment.getAdapter(fragment).setData((ArrayList) BaseFeedFriendFragment.getMoments(fragment)
                                .clone());
                    }
                    break;
                case 3:
                    BaseFeedFriendFragment.updateEmptyView(fragment);
                    break;
                case 4:
                    BaseFeedFriendFragment.hideEmptyView(fragment);
                    break;
                case 5:
                    // A null obj is ignored; any other value is passed on as its toString() text.
                    if (msg.obj != null) {
                        BaseFeedFriendFragment.loadBackgroundImage(fragment, msg.obj.toString());
                    }
                    break;
                case 6:
                    // Feed types 3 and 4 hide the header extra view and type 2 shows it; any other
                    // type leaves it as it is, and a null view is skipped in each case.
                    if (BaseFeedFriendFragment.getFeedType(fragment) == 3) {
                        if (BaseFeedFriendFragment.getHeaderExtraView(fragment) != null) {
                            BaseFeedFriendFragment.getHeaderExtraView(fragment).setVisibility(View.GONE);
                        }
                    } else if (BaseFeedFriendFragment.getFeedType(fragment) == 2) {
                        if (BaseFeedFriendFragment.getHeaderExtraView(fragment) != null) {
                            BaseFeedFriendFragment.getHeaderExtraView(fragment).setVisibility(View.VISIBLE);
                        }
                    } else if (BaseFeedFriendFragment.getFeedType(fragment) == 4) {
                        if (BaseFeedFriendFragment.getHeaderExtraView(fragment) != null) {
                            BaseFeedFriendFragment.getHeaderExtraView(fragment).setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

}
