package unnamed;

import com.evmebex.android.core.services.entitys.User;

import java.util.Comparator;

/**
 * 用户名排序器
 */
public final class UserNameComparator implements Comparator<User> {
	/**
	 * owner is the screen that sorts (the invite and friend lists); it is not used.
	 */
	public UserNameComparator(Object owner){
		
	}

    /**
     * Compares name_cn ignoring case by upper-casing both. Both users need a non-null name_cn.
     */
    public final int compare(User user1, User user2) {
            return user1.getName_cn().toUpperCase().compareTo(user2.getName_cn().toUpperCase());
    }
}
