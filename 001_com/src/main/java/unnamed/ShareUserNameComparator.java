/*
 * Orders User objects by name_cn without regard to case, by comparing upper-cased names; a null
 * name_cn throws NullPointerException.
 */
package unnamed;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.main.activity.ShareSelectActivity;

import java.util.Comparator;

public final class ShareUserNameComparator implements Comparator {
    public ShareUserNameComparator(ShareSelectActivity shareactivity) {
    }

    @Override
    public final int compare(Object first, Object second) {
        User firstUser = (User) first;
        User secondUser = (User) second;
        // Example: "alice" against "Bob" compares "ALICE" with "BOB", so alice sorts first,
        // whereas a plain compareTo would put "Bob" first.
        return firstUser.getName_cn().toUpperCase().compareTo(secondUser.getName_cn().toUpperCase());
    }
}
