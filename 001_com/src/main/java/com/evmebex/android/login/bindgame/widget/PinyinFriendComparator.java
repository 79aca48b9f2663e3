/*
 * Sorts User entries by name_cn with "@" first, "#" last, and the rest by String.compareTo.
 */
package com.evmebex.android.login.bindgame.widget;

import com.evmebex.android.core.services.entitys.User;

import java.util.Comparator;

public class PinyinFriendComparator implements Comparator<User> {

	@Override
	public int compare(User o1, User o2) {
		// Names must be non-null; equal names, including two "#", give 0.
		if (o1.getName_cn().equals(o2.getName_cn())) {
			return 0;
		} else if (o1.getName_cn().equals("@") || o2.getName_cn().equals("#")) {
			return -1;
		} else if (o1.getName_cn().equals("#") || o2.getName_cn().equals("@")) {
			return 1;
		} else {
			return o1.getName_cn().compareTo(o2.getName_cn());
		}
	}

}
