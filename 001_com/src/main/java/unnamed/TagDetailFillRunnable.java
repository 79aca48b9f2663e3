/*
 * Fills the tag detail screen from the detail stored on the activity: icon and optional banner
 * images, texts, up to four member statistics and the active statistic rows. Nothing happens when
 * no detail is stored. Active rows are inflated only for what the container lacks, so repeated
 * runs reuse existing rows before fillStats writes into them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2TagsDetail;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.activity.TagDetailActivity;

import java.text.MessageFormat;

public final class TagDetailFillRunnable implements Runnable {
    private TagDetailActivity activity;

    public TagDetailFillRunnable(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (TagDetailActivity.getTagDetail(activity) != null) {
            // label_v is loaded as the banner image; when empty or null the banner view is hidden
            // instead.
            String banner = TagDetailActivity.getTagDetail(activity).getLabel_v();

            ImageLoaderManager.getInstance().loadImage(TagDetailActivity.getTagDetail(activity).getPic(),
             TagDetailActivity.getIconView(activity), 
             R.drawable.tag_default, 
             R.drawable.tag_default);

            if (StringUtils.isEmptyOrNull(banner)) {
                TagDetailActivity.getBannerView(activity).setVisibility(View.GONE);
            } else {
                TagDetailActivity.getBannerView(activity).setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().loadImage(banner, TagDetailActivity.getBannerView(activity), 0, 0);
            }
            TagDetailActivity.getTitleView(activity).setText(TagDetailActivity.getTagDetail(activity).getProperty());
            // tag_detail_subtitle serves as a MessageFormat pattern with the online number as its
            // only argument.
            TagDetailActivity.getSubtitleView(activity).setText(
                    MessageFormat.format(activity.getResources().getString(R.string.tag_detail_subtitle),
                            TagDetailActivity.getTagDetail(activity).getOnline_number()));
            // The member count view shows the description text, not a count.
            TagDetailActivity.getMemberCountView(activity).setText(TagDetailActivity.getTagDetail(activity).getDesc());

            V2TagsDetail.Stat[] member_stat = TagDetailActivity.getTagDetail(activity).getMember_stat();
            // The three arrays line up by index, so slot i of numbers, units and labels shows
            // member_stat[i].
            TextView[] numbers = { TagDetailActivity.getPostCountView(activity), TagDetailActivity.getSecondNumberView(activity),
                    TagDetailActivity.getThirdNumberView(activity), TagDetailActivity.getFourthNumberView(activity) };
            TextView[] units = { TagDetailActivity.getFirstUnitView(activity), TagDetailActivity.getSecondUnitView(activity),
                    TagDetailActivity.getThirdUnitView(activity), TagDetailActivity.getFourthUnitView(activity) };
            TextView[] labels = { TagDetailActivity.getFirstLabelView(activity), TagDetailActivity.getSecondLabelView(activity),
                    TagDetailActivity.getThirdLabelView(activity), TagDetailActivity.getFourthLabelView(activity) };

            // at most four stat slots exist in the layout
            int len = Math.min(4, member_stat == null ? 0 : member_stat.length);
            // Slots beyond the stat count are not touched and keep whatever they showed before.
            for (int i = 0; i < len; i++) {
                V2TagsDetail.Stat stat = member_stat[i];
                String number = stat.getNumber();
                int length = StringUtils.isEmptyOrNull(number) ? 0 : number.length();
                // Font size shrinks with character count: up to 3 gives 30, 4 or 5 gives 20,
                // longer gives 15; e.g. "12345" has length 5 so 20, and a null or empty number
                // counts as 0 and gets 30.
                int size = length <= 3 ? 30 : length <= 5 ? 20 : 15;
                numbers[i].setTextSize(size);
                numbers[i].setText(number);
                units[i].setText(stat.getUnit());
                labels[i].setText(stat.getLabel());
            }

            V2TagsDetail.Stat[][] activeStats = TagDetailActivity.getTagDetail(activity).getActive_stat();
            final int statLen = activeStats == null ? 0 : activeStats.length;
            // The count treats one existing child as not a stat row: 3 stats with 2 children
            // inflates 2 rows, and a negative result inflates none.
            int composes = statLen - (TagDetailActivity.getStatContainer(activity).getChildCount() - 1);
            LinearLayout.LayoutParams lp;
            for (int j = 0; j < composes; j++) {
                // Inflated with a null parent, so layout params are set here: full width, wrapped
                // height and a top margin from default_layout_padding_8.
                View view = LayoutInflater.from(activity).inflate(R.layout.list_item_stat2, null);

                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int) activity.getResources().getDimension(R.dimen.default_layout_padding_8);
                view.setLayoutParams(lp);

                TagDetailActivity.bindStatHolder(activity, view);
                TagDetailActivity.getStatContainer(activity).addView(view);
            }
            // fillStats is skipped when there are no active stats, so existing rows keep their old
            // content.
            if (statLen > 0) {
                TagDetailActivity.fillStats(activity, activeStats);
            }
        }
    }
}
