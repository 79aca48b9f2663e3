/*
 * Finishes the held About activity on any click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.AboutActivity;

public final class CloseActivityClickListener implements View.OnClickListener 
{

    private AboutActivity activity;

    public CloseActivityClickListener(AboutActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}

}
