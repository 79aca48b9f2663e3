/*
 * Binds mixed search results (user, group and tag records) into one shared row layout. createView
 * inflates the layout, keeps its children in a SearchViewHolder and hides the optional parts.
 * bindView checks the item's runtime type. For each kind it sets which optional parts show, loads
 * the avatar or picture, and turns the server's highlight markup into coloured HTML. User rows
 * open a profile through SearchUserProfileClickListener, group rows go to GroupInfoClickListener,
 * and tag rows get no click listener. One holder serves all three kinds, so the branches set the
 * visibility of the optional parts themselves instead of relying on the hidden state that
 * createView leaves.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2SearchUserState;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;

public final class SearchResultAdapter extends GenericListAdapter {
    /**
     * Package-visible so GroupInfoClickListener and SearchUserProfileClickListener can start
     * activities with it. bindView also uses it to build icon image views.
     */
    Context hostContext;

    /**
     * The Object element type lets one list hold the different record types that bindView
     * dispatches on.
     */
    public SearchResultAdapter(Context paramContext, ListView paramListView, ArrayList<Object> paramArrayList) {
        super(paramContext, paramListView, paramArrayList);
        this.hostContext = paramContext;
    }

    @Override
    protected final View createView() {
        // The online, icon, subtitle, number and description parts all start hidden here. bindView
        // then shows the ones each item kind needs.
        View localView = this.inflater.inflate(2130903218, null);
        SearchViewHolder localViewHolder = new SearchViewHolder();
        localViewHolder.root = (RelativeLayout) localView.findViewById(2131231765);
        localViewHolder.onlineLayout = ((LinearLayout) localView.findViewById(2131231767));
        localViewHolder.onlineLayout.setVisibility(View.GONE);
        localViewHolder.iconLayout = ((LinearLayout) localView.findViewById(2131230881));
        localViewHolder.iconLayout.setVisibility(View.GONE);
        localViewHolder.avatar = ((CircleImageView) localView.findViewById(2131231766));
        localViewHolder.nameText = ((TextView) localView.findViewById(2131231770));
        localViewHolder.subtitleText = ((TextView) localView.findViewById(2131231771));
        localViewHolder.subtitleText.setVisibility(View.GONE);
        localViewHolder.gouhaoText = ((TextView) localView.findViewById(2131231772));
        localViewHolder.gouhaoText.setVisibility(View.GONE);
        localViewHolder.descText = ((TextView) localView.findViewById(2131231773));
        localViewHolder.descText.setVisibility(View.GONE);
        localViewHolder.onlineCountText = ((TextView) localView.findViewById(2131231768));
        localViewHolder.onlineLabelText = ((TextView) localView.findViewById(2131231769));
        localView.setTag(localViewHolder);
        return localView;
    }

    @Override
    protected final void bindView(BaseViewHold paramBaseViewHold, Object paramObject, int paramInt, View paramView) {
        // Null items, and items of any type other than the three below, leave the row untouched.
        if (paramObject != null) {
            if ((paramObject instanceof V2SearchUserState)) {
                V2SearchUserState localV2SearchUserState = (V2SearchUserState) paramObject;
                SearchViewHolder localSearchViewHolder = (SearchViewHolder) paramBaseViewHold;
                // A new listener per bind, capturing this user record.
                localSearchViewHolder.root.setOnClickListener(new SearchUserProfileClickListener(this, localV2SearchUserState));
                ImageLoaderManager.getInstance();
                ImageLoaderManager.loadImage(localV2SearchUserState.getAvatar(), localSearchViewHolder.avatar, 2130837942, 2130837942);
                // When the server supplies a highlighted name, its lyg-hl tags are rewritten as
                // font tags in a fixed colour and rendered through Html.fromHtml. For example,
                // a<lyg-hl>bc</lyg-hl> becomes a<font color="#209E89">bc</font>, which shows bc
                // coloured. The same rewrite is repeated below for every highlighted field.
                String nameHighlight = localV2SearchUserState.getName_hl();
                if (!StringUtils.isEmptyOrNull(nameHighlight)) {
                    String nameHtml = nameHighlight.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>",
                            "</font>");
                    localSearchViewHolder.nameText.setText(Html.fromHtml(nameHtml));
                } else {
                    localSearchViewHolder.nameText.setText(localV2SearchUserState.getGouhao());
                }
                // User rows show the label and the gouhao text, and hide the description and
                // online parts.
                localSearchViewHolder.subtitleText.setVisibility(View.VISIBLE);
                localSearchViewHolder.subtitleText.setText("狗号:");
                localSearchViewHolder.gouhaoText.setVisibility(View.VISIBLE);
                localSearchViewHolder.descText.setVisibility(View.GONE);
                localSearchViewHolder.onlineLayout.setVisibility(View.GONE);
                // The gouhao text takes its highlighted form when one is present, else the plain
                // gouhao.
                String gouhaoHighlight = localV2SearchUserState.getGouhao_hl();
                if (!StringUtils.isEmptyOrNull(gouhaoHighlight)) {
                    String gouhaoHtml = gouhaoHighlight.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>",
                            "</font>");
                    localSearchViewHolder.gouhaoText.setText(Html.fromHtml(gouhaoHtml));
                } else {
                    localSearchViewHolder.gouhaoText.setText(localV2SearchUserState.getGouhao());
                }
                // The icon area is shown first, then the container check below hides it again when
                // there are no icons.
                localSearchViewHolder.iconLayout.setVisibility(View.VISIBLE);
                // The list is untyped. Each element is cast to String and used as an image URL, so
                // a non-string element would throw ClassCastException.
                ArrayList gameIcons = localV2SearchUserState.getGame_icons();
                LinearLayout iconContainer = (LinearLayout) localSearchViewHolder.iconLayout
                        .findViewById(2131230881);
                if ((iconContainer != null) && (this.hostContext != null)) {
                    // Earlier icons are removed first, so binding the row again does not stack
                    // icons from a previous item. With three URLs, three icon views are then added
                    // in list order.
                    iconContainer.removeAllViews();
                    if ((gameIcons != null) && (gameIcons.size() > 0)) {
                        iconContainer.setVisibility(View.VISIBLE);
                        Iterator localIterator = gameIcons.iterator();
                        while (localIterator.hasNext()) {
                            String iconUrl = (String) localIterator.next();
                            ImageView localImageView = new ImageView(this.hostContext);
                            // Each game icon is 11dp square, 5dp from the previous one, and
                            // centred vertically. The WRAP_CONTENT size is overwritten on the next
                            // lines.
                            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            localLayoutParams.width = SysUtils.dip2px(this.hostContext, 11);
                            localLayoutParams.height = SysUtils.dip2px(this.hostContext, 11);
                            localLayoutParams.leftMargin = SysUtils.dip2px(this.hostContext, 5);
                            localLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                            localImageView.setLayoutParams(localLayoutParams);
                            ImageLoaderManager.getInstance();
                            ImageLoaderManager.loadImage(iconUrl, localImageView, 0, 0);
                            iconContainer.addView(localImageView);
                        }
                    } else {
                        // A null or empty icon list hides the container.
                        iconContainer.setVisibility(View.GONE);
                    }
                }
            } else if ((paramObject instanceof V2CreateGroupInfo)) {
                // Group rows show the label and the number, and hide the icon and online parts.
                V2CreateGroupInfo localV2CreateGroupInfo = (V2CreateGroupInfo) paramObject;
                SearchViewHolder localSearchViewHolder = (SearchViewHolder) paramBaseViewHold;
                localSearchViewHolder.gouhaoText.setVisibility(View.VISIBLE);
                localSearchViewHolder.subtitleText.setVisibility(View.VISIBLE);
                localSearchViewHolder.iconLayout.setVisibility(View.GONE);
                localSearchViewHolder.onlineLayout.setVisibility(View.GONE);
                localSearchViewHolder.root.setOnClickListener(new GroupInfoClickListener(this, localV2CreateGroupInfo));
                // The placeholder depends on the group type: types 1 and 3 each use their own
                // resource. Any other type skips loadImage and leaves the avatar view as it was.
                if (localV2CreateGroupInfo.getType() == 1) {
                    ImageLoaderManager.getInstance();
                    ImageLoaderManager.loadImage(localV2CreateGroupInfo.getAvatar(), localSearchViewHolder.avatar,
                            2130837870, 2130837870);
                } else if (localV2CreateGroupInfo.getType() == 3) {
                    ImageLoaderManager.getInstance();
                    ImageLoaderManager.loadImage(localV2CreateGroupInfo.getAvatar(), localSearchViewHolder.avatar,
                            2130837964, 2130837964);
                }
                // The name takes the highlighted form when present, else the plain group title.
                String nameHighlight = localV2CreateGroupInfo.getName_hl();
                if (!StringUtils.isEmptyOrNull(nameHighlight)) {
                    String nameHtml = nameHighlight.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>",
                            "</font>");
                    localSearchViewHolder.nameText.setText(Html.fromHtml(nameHtml));
                } else {
                    localSearchViewHolder.nameText.setText(localV2CreateGroupInfo.getTitle());
                }
                // A fixed label placed before the group number.
                localSearchViewHolder.subtitleText.setText("群号:");
                String gouhaoHighlight = localV2CreateGroupInfo.getGouhao_hl();
                if (!StringUtils.isEmptyOrNull(gouhaoHighlight)) {
                    String gouhaoHtml = gouhaoHighlight.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>",
                            "</font>");
                    localSearchViewHolder.gouhaoText.setText(Html.fromHtml(gouhaoHtml));
                } else {
                    localSearchViewHolder.gouhaoText.setText(localV2CreateGroupInfo.getGouhao());
                }
                // The highlighted description comes first, then the plain description. When both
                // are empty, the description view is hidden.
                if (!StringUtils.isEmptyOrNull(localV2CreateGroupInfo.getDesc_hl())) {
                    localSearchViewHolder.descText.setVisibility(View.VISIBLE);
                    String descHtml = localV2CreateGroupInfo.getDesc_hl().replace("<lyg-hl>",
                            "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
                    localSearchViewHolder.descText.setText(Html.fromHtml(descHtml));
                } else if (!StringUtils.isEmptyOrNull(localV2CreateGroupInfo.getDesc())) {
                    localSearchViewHolder.descText.setVisibility(View.VISIBLE);
                    localSearchViewHolder.descText.setText(localV2CreateGroupInfo.getDesc());
                } else {
                    localSearchViewHolder.descText.setVisibility(View.GONE);
                }
            } else if ((paramObject instanceof V2TagWithState)) {
                V2TagWithState localV2TagWithState = (V2TagWithState) paramObject;
                SearchViewHolder localSearchViewHolder = (SearchViewHolder) paramBaseViewHold;
                // The click listener is cleared, so a row earlier bound to a user or group no
                // longer opens that item.
                localSearchViewHolder.root.setOnClickListener(null);
                // Without tag info, only the listener is cleared and the other views keep their
                // earlier contents.
                if ((localV2TagWithState != null) && (localV2TagWithState.getTaginfo() != null)) {
                    V2Tags localV2Tags = localV2TagWithState.getTaginfo();
                    ImageLoaderManager.getInstance();
                    ImageLoaderManager.loadImage(localV2Tags.getPic(), localSearchViewHolder.avatar, 2130837964,
                            2130837964);
                    String nameHighlight = localV2Tags.getName_hl();
                    if (!StringUtils.isEmptyOrNull(nameHighlight)) {
                        String nameHtml = nameHighlight.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>",
                                "</font>");
                        localSearchViewHolder.nameText.setText(Html.fromHtml(nameHtml));
                    } else {
                        localSearchViewHolder.nameText.setText(localV2Tags.getName());
                    }
                    // For tags, the subtitle view holds the tag's description instead of a fixed
                    // label.
                    localSearchViewHolder.gouhaoText.setVisibility(View.GONE);
                    localSearchViewHolder.descText.setVisibility(View.GONE);
                    if (!StringUtils.isEmptyOrNull(localV2Tags.getDesc())) {
                        localSearchViewHolder.subtitleText.setVisibility(View.VISIBLE);
                        localSearchViewHolder.subtitleText.setText(localV2Tags.getDesc());
                    } else {
                        localSearchViewHolder.subtitleText.setVisibility(View.GONE);
                    }
                    // The online number is a string. The count view and its fixed label appear
                    // only when it is non-empty.
                    if (!StringUtils.isEmptyOrNull(localV2Tags.getOnline_number())) {
                        localSearchViewHolder.onlineLayout.setVisibility(View.VISIBLE);
                        localSearchViewHolder.onlineCountText.setText(localV2Tags.getOnline_number());
                        localSearchViewHolder.onlineLabelText.setText("在线");
                    } else {
                        localSearchViewHolder.onlineLayout.setVisibility(View.GONE);
                    }
                    // Here the icon area holds at most one label image, 25 by 14 dp with a 5dp
                    // left margin, instead of game icons.
                    if ((localSearchViewHolder.iconLayout != null) && (this.hostContext != null)) {
                        localSearchViewHolder.iconLayout.removeAllViews();
                        // The label image is rebuilt on every bind after removeAllViews. An empty
                        // label hides the area.
                        if (!StringUtils.isEmptyOrNull(localV2Tags.getLabel())) {
                            localSearchViewHolder.iconLayout.setVisibility(View.VISIBLE);
                            ImageView localImageView = new ImageView(this.hostContext);
                            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            localLayoutParams.width = SysUtils.dip2px(this.hostContext, 25);
                            localLayoutParams.height = SysUtils.dip2px(this.hostContext, 14);
                            localLayoutParams.leftMargin = SysUtils.dip2px(this.hostContext, 5);
                            localLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                            localImageView.setLayoutParams(localLayoutParams);
                            ImageLoaderManager.getInstance();
                            ImageLoaderManager.loadImage(localV2Tags.getLabel(), localImageView, 0, 0);
                            localSearchViewHolder.iconLayout.addView(localImageView);
                        } else {
                            localSearchViewHolder.iconLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * An inner holder whose private constructor leaves createView as the place that makes it. Each
     * field is a child view found by id there.
     */
    final class SearchViewHolder extends BaseViewHold {
        CircleImageView avatar;
        TextView descText;
        LinearLayout iconLayout;
        TextView gouhaoText;
        TextView nameText;
        TextView onlineCountText;
        LinearLayout onlineLayout;
        TextView onlineLabelText;
        RelativeLayout root;
        TextView subtitleText;

        private SearchViewHolder() {
        }
    }
}
