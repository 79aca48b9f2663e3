/*
 * Sorts Realm entries by name_cn with "@" ahead of all names, "#" after all names, and the rest by
 * String.compareTo.
 */
package com.evmebex.android.login.bindgame.widget;

import com.evmebex.android.login.bindgame.entity.RegionEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<RegionEntity.Realm> {

	@Override
	public int compare(RegionEntity.Realm o1, RegionEntity.Realm o2) {
		// Names must be non-null since equals is called on them; example: "@" vs "B" gives -1 and
		// "B" vs "#" gives -1.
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
