package unnamed;

import java.util.ArrayList;

/**
 * The picked friends of a friend picker changed; the ids are user ids.
 */
public interface FriendSelectionListener {

    void onSelectionChanged(ArrayList<String> ids);
}
