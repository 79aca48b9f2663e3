/*
 * Sorts CountryCode entries by name with "@" first, "#" last, and the rest by String.compareTo.
 */
package com.evmebex.android.login.bindgame.widget;

import com.evmebex.android.login.entity.CountryCode;

import java.util.Comparator;

public class PinyinCountryComparator implements Comparator<CountryCode> {

	@Override
	public int compare(CountryCode o1, CountryCode o2) {
		// Names must be non-null; example: "#" vs "A" gives 1, "A" vs "@" gives 1.
		if (o1.getName().equals(o2.getName())) {
			return 0;
		} else if (o1.getName().equals("@") || o2.getName().equals("#")) {
			return -1;
		} else if (o1.getName().equals("#") || o2.getName().equals("@")) {
			return 1;
		} else {
			return o1.getName().compareTo(o2.getName());
		}
	}

}
