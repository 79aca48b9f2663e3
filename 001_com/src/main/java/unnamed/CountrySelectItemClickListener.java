/*
 * Item click listener for the country list. It looks up the country at the clicked position. If
 * that country has a non-empty code, it returns the code to the caller as the return_code extra
 * with RESULT_OK and finishes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.login.activity.SelectCountryActivity;
import com.evmebex.android.login.entity.CountryCode;

public final class CountrySelectItemClickListener implements AdapterView.OnItemClickListener {

    private SelectCountryActivity activity;

    public CountrySelectItemClickListener(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no country list, or with a null country or an empty code, the click leaves the
        // screen open and returns nothing.
        if(SelectCountryActivity.getCountries(this.activity) != null && position <= SelectCountryActivity.getCountries(this.activity).size() && position >= 0) {
            CountryCode country = SelectCountryActivity.getCountries(this.activity).get(position);
            if(country != null && !StringUtils.isEmptyOrNull(country.getCode())) {
                Intent intent = new Intent();
                intent.putExtra("return_code", country.getCode());
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        }
    }
}
