/*
 * Opens a game entry in BaseGreenWebViewActivity on click, passing the entity's hero name as
 * webview_title and its URL as webview_url. The entity is fixed at construction, so each entry
 * needs its own listener instance.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.profile.activity.UserInfoActivity;

public final class GameInfoClickListener implements View.OnClickListener {

	private UserInfoActivity activity;
	private V2GameInfoEntity entity;

	public GameInfoClickListener(UserInfoActivity activity,
			V2GameInfoEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, BaseGreenWebViewActivity.class);
		intent.putExtra("webview_title",
				entity.getHero_name());
		intent.putExtra("webview_url", entity.getUrl());
		activity.startActivity(intent);

	}

}
