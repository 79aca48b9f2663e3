/*
 * List adapter that shows users as rows with an avatar, a username and a strip of small game
 * icons. The base adapter is expected to call createView, which inflates a row and stores its view
 * holder as the tag, and then bindView, which fills that holder for a position. bindView hides the
 * header text on the first row only.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public final class FriendListAdapter extends GenericListAdapter {
	/**
	 * Caches the row's widgets once in createView so that bindView needs no further lookups for
	 * them.
	 */
	final class FriendViewHolder extends BaseViewHold {
		public TextView headerText;
		public LinearLayout gameIconsLayout;
		public CircleImageView avatarView;
		public TextView nameText;
	}
	
	/**
	 * Context used to create game icon views and to convert dp sizes to pixels.
	 */
	private Context context2;
	
	@SuppressWarnings("unchecked")
	public FriendListAdapter(Context ctx, ListView lv, ArrayList<User> data) {
		super(ctx, lv, data);
		this.context2 = ctx;
	}
	
	/**
	 * Replaces the children of the row's icon strip with one ImageView per URL. A row without the
	 * strip returns at once, and a null or empty list leaves the strip empty.
	 */
	private void addGameIcons(View v, ArrayList<String> gameicons) {
		LinearLayout gameIconsLayout = (LinearLayout) v.findViewById(R.id.game_icon_layout);
		if (gameIconsLayout == null) {
			return;
		}
		// Clearing comes before the empty check, so a user with no icons shows none even if this
		// row showed icons before.
		gameIconsLayout.removeAllViews();
		if (gameicons == null || gameicons.size() <= 0) {
			return;
		}
		for (String iconUrl : gameicons) {
			ImageView gameIcon = new ImageView(context2);
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Each icon is 11 dp square with 5 dp of left spacing and is centred vertically in the
			// strip.
			lp.width = SysUtils.dip2px(context2, 11);
			lp.height = SysUtils.dip2px(context2, 11);
			lp.leftMargin = SysUtils.dip2px(context2, 5);
			lp.gravity = Gravity.CENTER_VERTICAL;
			gameIcon.setLayoutParams(lp);
			ImageLoaderManager.getInstance().loadImage(iconUrl, gameIcon, 0, 0);
			gameIconsLayout.addView(gameIcon);
		}
	}

	@Override
	protected View createView() {
		View ret = inflater.inflate(R.layout.item_friend_index, null);
		FriendViewHolder vh = new FriendViewHolder();
		vh.nameText = (TextView) ret.findViewById(R.id.line1);

		vh.avatarView = (CircleImageView) ret.findViewById(R.id.icon);
		vh.headerText = (TextView) ret.findViewById(R.id.header_text);
		ret.findViewById(R.id.certified_icon);

		ret.findViewById(R.id.lock_icon);
		ret.findViewById(R.id.sex_icon);
		
		vh.gameIconsLayout = (LinearLayout) ret.findViewById(R.id.game_icon_layout);
		ret.setTag(vh);
		return ret;
	}

	@Override
	protected void bindView(BaseViewHold holder, Object target, int position, View view) {
		FriendViewHolder vh = (FriendViewHolder) holder;
		
		// A null item is logged with its position, and the row keeps whatever it was last bound
		// to.
		if (target==null){
            logger.e("FriendListAdapter","数据集里有null的值:"+position);
            return;
        }
		
		User user = (User) target;
		// The header text is shown on every row except position 0.
		if(position == 0){
			vh.headerText.setVisibility(View.GONE);
		}else{
			vh.headerText.setVisibility(View.VISIBLE);
		}
		
		ImageLoaderManager.getInstance().loadImage(user.getAvatar(), vh.avatarView, R.drawable.default_img_avatar, R.drawable.default_img_avatar);
		vh.nameText.setText(user.getUsername());
		vh.gameIconsLayout.setVisibility(View.VISIBLE);
		// The row view is passed rather than the holder, so addGameIcons looks the strip up again
		// by id.
		addGameIcons(view, user.getGame_icons());
	}
}
