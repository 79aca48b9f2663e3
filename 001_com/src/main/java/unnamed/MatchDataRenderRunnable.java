package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.MatchDataActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public final class MatchDataRenderRunnable implements Runnable {
	/**
	 * Package-visible so the click listeners created here can reach the activity through this
	 * runnable.
	 */
	final MatchDataActivity activity;

	public MatchDataRenderRunnable(MatchDataActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		if (MatchDataActivity.getMatchData(activity) != null) {
            // The data layout is shown and the empty view hidden up front. The items branch below
            // can still reverse this when there are no items and no banner.
            MatchDataActivity.getDataLayout(activity).setVisibility(View.VISIBLE);
            MatchDataActivity.getEmptyView(activity).setVisibility(View.GONE);
            final ArrayList<V2UniqueData> items = MatchDataActivity.getMatchData(activity).getItems();
            if (!StringUtils.isEmptyOrNull(MatchDataActivity.getMatchData(activity).getBanner())) {
           	MatchDataActivity.getAvatarView(activity).setVisibility(View.VISIBLE);
            	ImageLoaderManager.getInstance().loadImage(MatchDataActivity.getMatchData(activity).getBanner(), MatchDataActivity.getAvatarView(activity), 2130837934, 2130837934);
                final String url = MatchDataActivity.getMatchData(activity).getUrl();
                if (!StringUtils.isEmptyOrNull(url)) {
                    // the banner url is requested only once per activity
                    if (!MatchDataActivity.isLoaded(activity)) {
                        UrlRequestTask task = new UrlRequestTask(activity);
                        task.setUrl(url);
                        task.send();
                        MatchDataActivity.markLoaded(activity, true);
                    }
                    // The listener is attached again on every render, replacing the earlier one,
                    // so a click always uses the latest URL.
                    MatchDataActivity.getAvatarView(activity).setOnClickListener(new MatchBannerClickListener(this, url));
                }
            } else {
           	// Later, the no-items check reads this GONE state to choose between the empty view and
           	// a banner-only screen.
           	MatchDataActivity.getAvatarView(activity).setVisibility(View.GONE);
            }
            if (MatchDataActivity.getDataLayout(activity) != null) {
           	// Old rows are removed before rebuilding, so a repeated render does not duplicate
           	// them.
           	MatchDataActivity.getDataLayout(activity).removeAllViews();
                if (items == null || items.size() <= 0) {
                    // Example: with no items and a visible banner, the banner stays on screen with
                    // no rows. With no items and no banner, the empty view replaces everything.
                    if (MatchDataActivity.getAvatarView(activity) != null && MatchDataActivity.getAvatarView(activity).getVisibility() == View.GONE) {
                    	MatchDataActivity.getLoadingLayout(activity).setVisibility(View.GONE);
                    	MatchDataActivity.getDataLayout(activity).setVisibility(View.GONE);
                    	MatchDataActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                    }
                } else {
                    MatchDataActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
                    MatchDataActivity.getDataLayout(activity).setVisibility(View.VISIBLE);
                    MatchDataActivity.getEmptyView(activity).setVisibility(View.GONE);
                    int size = items.size();
                    // Groups that are null or have null or empty entry lists add no rows. For
                    // example, groups of 2, 0 and 3 entries give 5 rows.
                    for (int i = 0; i < size; i++) {
                        V2UniqueData item = items.get(i);
                        if (item != null && item.getItems() != null && item.getItems().size() > 0) {
                            ArrayList<V2UniqueInfoAndMatchInfo> objects = item.getItems();
                            int obSize = objects.size();
                            for (int j = 0; j < obSize; j++) {
                                V2UniqueInfoAndMatchInfo o = objects.get(j);
                                // The inflater is created on first need and kept on the activity
                                // for later rows and renders.
                                if (MatchDataActivity.getInflater(activity) == null) {
                                	MatchDataActivity.setInflater(activity, LayoutInflater.from(activity));
                                }
                                // Each row is inflated without a parent and added to the data
                                // layout at the end of its iteration.
                                View view = MatchDataActivity.getInflater(activity).inflate(2130903202, null);
                                TextView titleText = (TextView) view.findViewById(2131231713);
                                // Only the first row of a group with a non-empty title shows that
                                // title, so each group reads as a header followed by its rows.
                                if (j == 0 && !StringUtils.isEmptyOrNull(item.getTitle())) {
                                	titleText.setVisibility(View.VISIBLE);
                                	titleText.setText(item.getTitle());
                                } else {
                                	titleText.setVisibility(View.GONE);
                                }
                                CircleImageView avatarView = (CircleImageView) view.findViewById(2131231405);
                                // If loading the picture throws, the view falls back to setting
                                // the resource directly, so one bad entry does not stop the loop.
                                try {
                                	ImageLoaderManager.getInstance().loadImage(o.getPic(), avatarView, 2130837870, 2130837870);
                                } catch (Exception e) {
                                    avatarView.setImageResource(2130837870);
                                }
                                ImageView gameIcon = (ImageView) view.findViewById(2131231717);
                                // If the row layout has no game icon view, the icon load is
                                // skipped.
                                if (gameIcon != null) {
                                	ImageLoaderManager.getInstance().loadImage(o.getGame_icon(), gameIcon, 2130837852, 2130837852);
                                }
                                TextView titleText1 = (TextView) view.findViewById(2131231406);
                                titleText1.setText(o.getTitle());
                                view.findViewById(2131231716);
                                // Rows without a URL get no click listener.
                                if (!StringUtils.isEmptyOrNull(o.getUrl())) {
                                    view.findViewById(2131231714).setOnClickListener(new MatchItemClickListener(this, o));
                                }
                                ImageView eventView = (ImageView) view.findViewById(2131231715);
                                // The marker shows only for a non-empty event not yet in
                                // RightCache. Opening the row adds the event to RightCache, so the
                                // marker is gone on the next render.
                                if (StringUtils.isEmptyOrNull(o.getEvent()) || RightCache.getInstance().contains(o.getEvent())) {
                                    eventView.setVisibility(View.GONE);
                                } else {
                                    eventView.setVisibility(View.VISIBLE);
                                }
                                MatchDataActivity.getDataLayout(activity).addView(view);
                            }
                        }
                    }
                }
            }
        } else {
        	// Null match data hides the loading and data layouts and shows only the empty view.
        	MatchDataActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        	MatchDataActivity.getDataLayout(activity).setVisibility(View.GONE);
        	MatchDataActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
		
	}

}
