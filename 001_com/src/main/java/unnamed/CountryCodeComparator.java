/*
 * Orders CountryCode entries by pinyin name, comparing upper-cased strings so letter case does not
 * change the order; "aodaliya" sorts before "Baxi". The activity argument is not stored.
 */
package unnamed;

import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.login.entity.CountryCode;

import java.util.Comparator;

public final class CountryCodeComparator implements Comparator {
	public CountryCodeComparator(SelectCountryActivity activity) {
	}

	@Override
	public final int compare(Object o1, Object o2) {
		CountryCode contact1 = (CountryCode)o1;
		CountryCode contact2 = (CountryCode)o2;
		return contact1.getName_py().toUpperCase().compareTo(contact2.getName_py().toUpperCase());
	}
}
