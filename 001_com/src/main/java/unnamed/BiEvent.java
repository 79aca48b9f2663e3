package unnamed;

import android.content.Context;

import com.evmebex.android.clickaction.BaseAction;

/**
 * Base of the app's own BI events: a subclass names its event and fills params.
 */
public abstract class BiEvent extends BaseAction {

    public BiEvent(Context context) {
        super(context);
    }

    public abstract String getEventName();
}
