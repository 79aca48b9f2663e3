/*
 * Handler callback for the country selection screen. On message what 1 it shows the list and side
 * bar and creates the country adapter if none exists. It then binds the adapter to the list, loads
 * the current countries into it, links the side bar to the list and refreshes the rows.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.login.activity.SelectCountryActivity;

public final class CountryListMessageHandler implements Handler.Callback {

    private SelectCountryActivity activity;

    public CountryListMessageHandler(SelectCountryActivity activity) {
        this.activity = activity;
    }
    public final boolean handleMessage(Message message) {
        // A null message or any other what value is ignored. Returning false in every case lets
        // the Handler still run its own handleMessage.
        if(message != null && message.what == 1) {
            SelectCountryActivity.getListView(this.activity).setVisibility(View.VISIBLE);
            SelectCountryActivity.getSideBarView(this.activity).setVisibility(View.VISIBLE);

            // The adapter is built once and reused, so later messages only replace its items.
            if(SelectCountryActivity.getCountryAdapter(this.activity) == null) {
                SelectCountryActivity.setCountryAdapter(this.activity,new CountryCodeAdapter(this.activity, SelectCountryActivity.getListView(this.activity),SelectCountryActivity.getCountries(this.activity)));
            }

            SelectCountryActivity.getListView(this.activity).setAdapter(SelectCountryActivity.getCountryAdapter(activity));
            SelectCountryActivity.getCountryAdapter(this.activity).setItems(SelectCountryActivity.getCountries(this.activity));
            SelectCountryActivity.getSideBarView(this.activity).setListView(SelectCountryActivity.getListView(this.activity));
            SelectCountryActivity.getCountryAdapter(this.activity).notifyDataSetChanged();
        }

        return false;
    }
}
