/*
 * Feeds a ListView of country dialing codes that are grouped under first-letter headers taken from
 * each entry's pinyin name, and serves as its SectionIndexer for fast scrolling. createView builds
 * a row and its holder, and bindView fills in the name, the code, the header letter and the
 * divider after the last row. getSections rebuilds the two maps that getPositionForSection and
 * getSectionForPosition read. Headers and sections compare each item only with the one before it,
 * so they group correctly only when the list is in pinyin order, the order CountryCodeComparator
 * produces.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.login.entity.CountryCode;

import java.util.ArrayList;
import java.util.List;

public final class CountryCodeAdapter extends GenericListAdapter implements SectionIndexer {
    /**
     * Holds a row's text views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    final class CountryViewHolder extends BaseViewHold {
        public TextView codeText;
        public TextView letterText;
        public TextView nameText;
        public TextView sectionLine;
        public TextView dividerLine;

        private CountryViewHolder() {
            super();
        }
    }

	/**
	 * The same list that is handed to the superclass; here it is used only to find the last
	 * position.
	 */
	private ArrayList<CountryCode> contries;
	/**
	 * Both maps are built by getSections and stay null until it has run, so the lookup methods
	 * depend on it being called first.
	 */
	private SparseIntArray positionToSection;
    private SparseIntArray sectionToPosition;

	public CountryCodeAdapter(Context context, ListView listView, ArrayList<CountryCode> countries) {
		super(context, listView, countries);
		this.contries = countries;
	}
	
    @Override
    protected final View createView() {
        View v = inflater.inflate(R.layout.item_countrycode, null);
		CountryViewHolder holder = new CountryViewHolder();
		holder.sectionLine = ((TextView)v.findViewById(R.id.country_code_topline));
		holder.letterText = ((TextView)v.findViewById(R.id.country_code_letter));
		holder.nameText = ((TextView)v.findViewById(R.id.country_code_name));
		holder.dividerLine = ((TextView)v.findViewById(R.id.country_code_bottomline));
		holder.codeText = ((TextView)v.findViewById(R.id.code_number));
		v.setTag(holder);
		return v;
    }
    
    @Override
    protected final void bindView(BaseViewHold hold, final Object data, final int position, View convertView) {
    	CountryViewHolder holder = (CountryViewHolder) hold;
    	if (data != null) {
    		CountryCode country = (CountryCode)data;
    		String letter = country.getName_py();
    		// A row after the first hides its letter and shows the top line when its pinyin is
    		// null or starts with the same letter as the previous row's, ignoring case: "baxi"
    		// after "Bolan" stays under B. An empty pinyin fails the one-character regionMatches
    		// and reaches the else branch, where its letter is hidden.
    		if (position != 0 && (letter == null || letter.regionMatches(true, 0, ((CountryCode)getItem(position - 1)).getName_py(), 0, 1))) {
                holder.sectionLine.setVisibility(View.VISIBLE);
                holder.letterText.setVisibility(View.GONE);
            } else {
                if ("".equals(letter)) {
                    holder.letterText.setVisibility(View.GONE);
                } else {
                    holder.letterText.setVisibility(View.VISIBLE);
                    holder.letterText.setText(letter.substring(0,1).toUpperCase());
                }
                holder.sectionLine.setVisibility(View.GONE);
            }
    		
    		// Only the last row shows the bottom divider; every other row hides it again, because
    		// rows are reused.
    		if (position == contries.size()-1) {
    			holder.dividerLine.setVisibility(View.VISIBLE);
    		} else {
    			holder.dividerLine.setVisibility(View.GONE);
    		}
    		
    		holder.nameText.setText(country.getName_cn());
    		holder.codeText.setText(country.getCode());
    		
    	}
    }
	
	@Override
	public final int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a section with no entry, so unknown sections map to the
		// first row.
		return sectionToPosition.get(section);
	}
	@Override
	public final int getSectionForPosition(int position) {
		return positionToSection.get(position);
	}
	
	@Override
	public final Object[] getSections() {
		// Position 0 always forms the first section, labelled "搜", whatever its name, so the scan
		// starts at position 1.
		int count = 1;
        String curLetter;

        sectionToPosition = new SparseIntArray();
        positionToSection = new SparseIntArray();

        int itemCount = getCount();

        List sectionList = new ArrayList();
        sectionList.add("搜");
        sectionToPosition.put(0, 0);
        positionToSection.put(0, 0);
        while (count < itemCount) {
        	CountryCode data= (CountryCode)getItem(count);
        	curLetter = data.getName_py();
        	// A null or empty pinyin takes the current section's label, so that row joins the
        	// current section instead of starting a new one.
        	curLetter = curLetter == null || curLetter.isEmpty() ? (String)sectionList.get(sectionList.size()-1) : curLetter.substring(0, 1);
            // Letters are compared ignoring case. For rows 1 to 3 with pinyin "aodaliya", "Afuhan"
            // and "baxi", the sections are ["搜","a","b"], sectionToPosition is {0:0, 1:1, 2:3} and
            // positionToSection is {0:0, 1:1, 2:1, 3:2}.
            if (sectionList.get(sectionList.size()-1) != null && !((String)sectionList.get(sectionList.size()-1)).equalsIgnoreCase(curLetter)) {
            	sectionList.add(curLetter);
                sectionToPosition.put(sectionList.size()-1, count);
            }
            positionToSection.put(count, sectionList.size()-1);
            count++;
        }
        return sectionList.toArray(new String[sectionList.size()]);
	}
}
