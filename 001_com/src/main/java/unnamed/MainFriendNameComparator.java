/*
 * Orders User objects by getName_cn() converted to upper case, so letter case does not affect the
 * order. The fragment argument is not used.
 */
package unnamed;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.main.fragment.MainFriendFragment;

import java.util.Comparator;

public final class MainFriendNameComparator implements Comparator {
	
	public MainFriendNameComparator(MainFriendFragment fragment) {}

	@Override
	public final int compare(Object obj, Object obj1) {
		User user = (User) obj;
		User user1 = (User) obj1;
		return user.getName_cn().toUpperCase().compareTo(user1.getName_cn().toUpperCase());
	}
}
