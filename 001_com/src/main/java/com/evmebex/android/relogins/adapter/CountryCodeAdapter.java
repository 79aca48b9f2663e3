/*
 * List adapter for country dial-code rows that groups entries by the upper-cased first character
 * of each entry's name, and uses that character's code as the SectionIndexer section number.
 * bindView asks getSectionForPosition for a row's letter, then getPositionForSection for the first
 * row with that letter, and shows the letter header only on that row. Rows with the same letter
 * get a single header only when they sit next to each other, so the list has to be ordered by name
 * for the grouping to look right.
 */
package com.evmebex.android.relogins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.login.entity.CountryCode;

import java.util.ArrayList;

public class CountryCodeAdapter extends BaseListAdapter implements SectionIndexer {

    /**
     * The same list passed to the base adapter, kept so the section methods can read names by
     * index.
     */
    private ArrayList<CountryCode> countries;

    public CountryCodeAdapter(Context context, ListView listView, ArrayList<CountryCode> data) {
        super(context, listView, data);
        countries = data;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided, so any section overlay shows nothing. Only the two
        // position mappings below are used.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
           // An empty list maps every section to 0. A non-empty list gives the first matching
           // index, or -1 when no name starts with that letter.
           if (countries.size()>0){
               for (int i = 0; i < getCount(); i++) {
                   String sortStr = countries.get(i).getName().toUpperCase();
                   char firstChar = sortStr.charAt(0);
                   // The char is widened to int for the comparison, so section is a character
                   // code. For example, section 67 ('C') with "Canada" at 3 and "China" at 4
                   // returns 3.
                   if (firstChar == section) {
                       return i;
                   }
               }
               return -1;
           }else {
               return 0;
           }
    }

    @Override
    public int getSectionForPosition(int position) {
        if (countries.size()>0) {
            // Uses the upper-cased first character, matching getPositionForSection. Names must be
            // non-empty here as well.
            return countries.get(position).getName().toUpperCase().charAt(0);
        }else return 0;

    }

    @Override
    protected View createView(Object data) {
        // The row is inflated without a parent. The holder stored with setTag is what bindView
        // later casts back to ViewHolder.
        View view = inflater.inflate(R.layout.row_select_country_item, null);
        ViewHolder vh = new ViewHolder();
        vh.tvTop = (TextView) view.findViewById(R.id.top_divider);
        vh.tvHeader = (TextView) view.findViewById(R.id.header);
        vh.tvCountry = (TextView) view.findViewById(R.id.country);
        vh.tvBottom = (TextView) view.findViewById(R.id.bottom_divider);
        vh.tvCountryCode=(TextView) view.findViewById(R.id.country_code);
        view.setTag(vh);
        return view;
    }

    @Override
    protected void bindView(BaseViewHold holder, Object data, int position, View view) {
        ViewHolder vh = (ViewHolder) holder;
        if (data != null) {
            CountryCode cCode = (CountryCode) data;
            // For "China" at position 4 in the example above, the section is 67 and
            // getPositionForSection(67) is 3. Since 4 is not 3, the header stays hidden and the
            // top divider shows.
            int section = getSectionForPosition(position);
            String name = cCode.getName();

            if (position == getPositionForSection(section)) {
                // A first-of-section row with an empty name hides the header instead of calling
                // substring(0, 1) on it.
                if ("".equals(name)){
                    vh.tvHeader.setVisibility(View.GONE);
                }else {
                    vh.tvHeader.setVisibility(View.VISIBLE);
                    vh.tvHeader.setText(name.substring(0, 1).toUpperCase());
                }
                vh.tvTop.setVisibility(View.GONE);
            } else {
                vh.tvTop.setVisibility(View.VISIBLE);
                vh.tvHeader.setVisibility(View.GONE);
            }

            // Only the last row shows the bottom divider. Every other row hides it, since recycled
            // views may still have it visible.
            if (position == countries.size() - 1) {
                vh.tvBottom.setVisibility(View.VISIBLE);
            } else {
                vh.tvBottom.setVisibility(View.GONE);
            }
            // The visible label comes from getName_cn, while the grouping and the header letter
            // come from getName.
            vh.tvCountry.setText(cCode.getName_cn());
            vh.tvCountryCode.setText(cCode.getCode());
        }
    }

    private class ViewHolder extends BaseViewHold {
        public TextView tvTop;
        public TextView tvHeader;
        public TextView tvCountry;
        public TextView tvBottom;
        public TextView tvCountryCode;

    }
}
