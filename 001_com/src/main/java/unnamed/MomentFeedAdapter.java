/*
 * Supplies rows for a list of moment posts, turning each MomentItem into one of four card layouts
 * chosen from its feed info's item_type. getView inflates a layout only when no recycled row is
 * passed in, keeps the looked-up child views in a MomentViewHolder stored as the row's tag, and
 * then rebinds the shown fields on each call from the item's feed, user and share info. Like and
 * comment figures come from the application's cached copy of a moment when one exists, otherwise
 * from the list item. likeItemAt and unlikeItemAt change the item at once and pass it through
 * replaceItem, which swaps it into a copied list by feed id, caches it in the application and
 * calls setItems to refresh the rows before the request is sent. Click listeners built here
 * receive the adapter, while the data they act on travels in view tags such as positions, items
 * and image lists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evmebex.android.R;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter whose row views are built and bound in getView; the like, share and replace methods are
 * package-private so the listener classes it creates can call back into it.
 */
public final class MomentFeedAdapter extends BaseAdapter {
    /**
     * Backing list. The constructor and setItems both turn null into an empty list, and
     * replaceItem swaps in a fresh copy rather than editing this list, so the reference changes on
     * every replacement.
     */
    private ArrayList<MomentItem> items;
    /**
     * Context for inflating, size conversion, resources, strings and toasts; it is also handed to
     * the user, link and dialog objects created while binding.
     */
    Activity activity;
    /**
     * Set only when the constructor gets a non-null activity; getView calls it without a check, so
     * rows can be built only after a non-null activity was given.
     */
    private LayoutInflater inflater;

    /**
     * The constructor replaces this and the next four values with SysUtils.dip2px of their
     * starting numbers, so every later read sees the converted figure, not the literal.
     */
    private int singleImageWidth = 180;
    private int singleImageHeight = 200;
    /**
     * Side length of each game icon square added by fillGameIcons.
     */
    private int iconSize = 11;
    /**
     * Left margin before each game icon, and the top margin of the topic card in view type 2.
     */
    private int iconMargin = 5;
    /**
     * Margin on all four sides of the large image in the single-image and topic cards; the topic
     * card's height adds it twice.
     */
    private int cardPadding = 15;
    /**
     * Computed once in the constructor from the screen width; used as the fixed width of the
     * single-image card.
     */
    private int imageWidth;
    /**
     * Derived from imageWidth divided by imageAspectRatio and rounded; it fixes the height of the
     * single-image and topic images.
     */
    private int imageHeight;
    /**
     * Width-to-height ratio of the large card image; a larger value gives a flatter image for the
     * same width.
     */
    private float imageAspectRatio = 1.45f;
    /**
     * Taken from the activity's clipboard service in the constructor; it has package access, so
     * classes in the same package can read it.
     */
    ClipboardManager clipboardManager;

    /**
     * Caches one row's child views so a recycled row is not searched again. Only the fields for
     * that row's view type are filled: type 0 fills header, content, grid and action fields; type
     * 1 and unknown types fill singleImage; type 2 fills the link fields; type 3 fills header,
     * share, content and action fields. All others stay null.
     */
    final class MomentViewHolder extends BaseViewHold {

        /**
         * Fixed serialization id for the holder class.
         */
        private static final long serialVersionUID = 2309385768028934884L;
        // 头部
        RelativeLayout headerLayout;
        /**
         * Hidden when the item has no user info, shown again when a later item on the same row has
         * one.
         */
        RelativeLayout avatarLayout;
        /**
         * Gets the same click listener instance as avatarImage, so taps on the picture and on the
         * wider area act alike.
         */
        LinearLayout avatarClickArea;
        CircleImageView avatarImage;
        TextView nicknameText;
        /**
         * Emptied and refilled by fillGameIcons on every bind.
         */
        LinearLayout gameIconsLayout;
        TextView sourceText;
        /**
         * Looked up only for view type 0; the shared-feed layout never fills it, and its binding
         * code does not touch it.
         */
        ImageView visibilityIcon;
        TextView timeText;
        TextView locationText;

        // 内容
        TextView contentText;
        /**
         * Carries the MomentItem in its tag for the open-detail listener; the tag is set only when
         * the content is non-empty.
         */
        View contentArea;

        /**
         * Looked up only for view type 0 and touched only in the branches where the item or its
         * feed info is missing.
         */
        RelativeLayout tagLayout;

        // 分享信息
        ImageView shareImage;
        TextView shareText;
        /**
         * Its tag holds the share info object, and it is hidden when the item has no share info.
         */
        View shareArea;

        // Grid
        RelativeLayout gridLayout1;
        /**
         * The still picture of a one-image post; its layout params are rebuilt on every bind
         * because a tall image gets a fixed size.
         */
        ImageView gridImage1;
        /**
         * Overlay shown only when the original image URL ends with ".gif".
         */
        ImageView gridGif1;

        /**
         * Two-image grid; at most one of the four grid layouts is visible after binding.
         */
        RelativeLayout gridLayout2;
        ImageView gridImage2a, gridGif2a;
        ImageView gridImage2b, gridGif2b;

        RelativeLayout gridLayout3;
        ImageView gridImage3a, gridGif3a;
        ImageView gridImage3b, gridGif3b;
        ImageView gridImage3c, gridGif3c;

        /**
         * Four-image grid; lists with more than four images show no grid at all.
         */
        RelativeLayout gridLayout4;
        ImageView gridImage4a, gridGif4a;
        ImageView gridImage4b, gridGif4b;
        ImageView gridImage4c, gridGif4c;
        ImageView gridImage4d, gridGif4d;

        // 工具条
        RelativeLayout actionBar;
        /**
         * Its tag holds the row position as an Integer for the like listener.
         */
        RelativeLayout likeLayout;
        ImageView likeIcon;
        TextView likeCountText;
        /**
         * Its tag holds the row position as an Integer for the comment listener.
         */
        RelativeLayout commentLayout;
        TextView commentCountText;
        /**
         * Shows the topic tip text and carries the feed info in its tag; hidden unless both topic
         * title and tip are present.
         */
        TextView topicText;

        /**
         * Large image for view type 1 and for unknown types; sized and wired by bindImageCard.
         */
        ImageView singleImage;
        ImageView tagImage;
        ImageView linkImage;
        TextView numberText;
        TextView linkTitle;
        TextView linkDesc;
        TextView linkTag;
        TextView linkExtra;

        /**
         * Container of the topic card; its height is set on each bind that has at least one image.
         */
        RelativeLayout linkLayout;

        /**
         * Created with the item present when the row was inflated, then updated with the current
         * item before each content text build, so a recycled row links to its new item rather than
         * the first one.
         */
        ContentLinkHandler spanHolder;

        /**
         * Private constructor: holders are made only by getView inside this adapter.
         */
        private MomentViewHolder() {
        }
    }

    /**
     * Converts the size fields, works out the large image box from the screen width, guarantees a
     * non-null list and takes the inflater and clipboard services from the activity.
     */
    public MomentFeedAdapter(Activity _act, ArrayList<MomentItem> _items) {
        activity = _act;
        items = _items;

        // Each size is passed through SysUtils.dip2px and written back in place, so calling this
        // block twice would convert twice.
        singleImageWidth = SysUtils.dip2px(activity, singleImageWidth);
        singleImageHeight = SysUtils.dip2px(activity, singleImageHeight);
        iconSize = SysUtils.dip2px(activity, iconSize);
        iconMargin = SysUtils.dip2px(activity, iconMargin);

        cardPadding = SysUtils.dip2px(activity, cardPadding);
        // Screen width minus 15 dp on each side. If dip2px(15) gives 45, a 1080-pixel-wide screen
        // yields 1080 - 90 = 990.
        imageWidth = SysUtils.getScreenWH(activity)[0] - SysUtils.dip2px(activity, 15) * 2;
        // Adds 0.5 before the int cast to round to the nearest pixel: 990 / 1.45 = 682.76, plus
        // 0.5 is 683.26, which truncates to 683.
        imageHeight = (int) ((imageWidth / imageAspectRatio) + 0.5f);

        // A null list becomes an empty one, so getCount and getItem can read a list from the
        // start.
        if (items == null) {
            items = new ArrayList<MomentItem>();
        }

        // The inflater is fetched only for a non-null activity; getView depends on it.
        if (activity != null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Takes a raw ArrayList and keeps that reference without copying, turning null into an empty
     * list, then tells the list view that the data changed. replaceItem calls this with its own
     * copy.
     */
    public final void setItems(ArrayList _items) {
        items = _items;
        if (items == null) {
            items = new ArrayList<MomentItem>();
        }

        // Triggers a fresh getCount/getView pass over the visible rows; as with any adapter
        // change, it has to run on the UI thread.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        int count;
        if (items == null) {
            count = 0;
        } else {
            count = items.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int location) {
        if (items != null && location < items.size()) {
            return items.get(location);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = getItem(position);
        if (item != null && item instanceof MomentItem) {
            MomentItem _item = (MomentItem) item;
            if (_item.getFeedinfo() == null) {
                return -1;
            }
            if (_item.getFeedinfo().getItem_type() == 1) {
                return 0;
            } else if (_item.getFeedinfo().getItem_type() == 3) {
                return 1;
            } else if (_item.getFeedinfo().getItem_type() == 2) {
                return 2;
            } else if (_item.getFeedinfo().getItem_type() == 4) {
                return 3;
            }
        }
        return -1;
    }

    @Override
    public final int getViewTypeCount() {
        return 4;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object obj = getItem(position);
        View moment = convertView;
        // Inflation and view lookup happen only when the list has no recycled row to offer.
        if (convertView == null) {
            MomentItem item = (obj == null) ? null : (MomentItem) obj;
            // A missing item or feed info gets a hidden single-image row with no holder, and the
            // method returns before any binding.
            if (item == null || item.getFeedinfo() == null) {
                moment = inflater.inflate(R.layout.cell_moment_single, null);
                moment.setVisibility(View.GONE);
                return moment;
            } else {
                // New holder for this row; its fields are filled below according to the view type.
                MomentViewHolder viewHolder = new MomentViewHolder();
                // The view type chooses both the layout to inflate and which holder fields are
                // looked up.
                switch (getItemViewType(position)) {
                    case 0:
                        // Type 0: the full post card with header, content, tag image, action bar
                        // and all four image grids.
                        moment = inflater.inflate(R.layout.cell_moment_feed, null);
                        viewHolder.headerLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_header);
                        viewHolder.avatarLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_avatar);
                        viewHolder.avatarClickArea = (LinearLayout) moment.findViewById(R.id.layout_moment_avatar_click);
                        viewHolder.avatarImage = (CircleImageView) moment.findViewById(R.id.moment_avatar_image);
                        viewHolder.nicknameText = (TextView) moment.findViewById(R.id.moment_nick_text);
                        viewHolder.gameIconsLayout = (LinearLayout) moment.findViewById(R.id.layout_moment_game_icons);
                        viewHolder.sourceText = (TextView) moment.findViewById(R.id.moment_source_text);
                        viewHolder.visibilityIcon = (ImageView) moment.findViewById(R.id.moment_visibility_icon);
                        viewHolder.timeText = (TextView) moment.findViewById(R.id.moment_time_text);
                        viewHolder.locationText = (TextView) moment.findViewById(R.id.moment_location_text);
                        viewHolder.contentText = (TextView) moment.findViewById(R.id.moment_content_text);
                        viewHolder.contentArea = moment.findViewById(R.id.moment_content_area);
                        viewHolder.tagLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_tag);
                        viewHolder.actionBar = (RelativeLayout) moment.findViewById(R.id.layout_moment_action);
                        viewHolder.likeLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_like);
                        viewHolder.likeIcon = (ImageView) moment.findViewById(R.id.moment_like_icon);
                        viewHolder.likeCountText = (TextView) moment.findViewById(R.id.moment_like_text);
                        viewHolder.commentLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_comment);
                        moment.findViewById(R.id.moment_action_msg);
                        viewHolder.commentCountText = (TextView) moment.findViewById(R.id.moment_comment_text);
                        viewHolder.topicText = (TextView) moment.findViewById(R.id.moment_topic_text);
                        viewHolder.tagImage = (ImageView) moment.findViewById(R.id.moment_tag_image);
                        // The handler starts with the item being inflated for; binding updates it
                        // for later items.
                        viewHolder.spanHolder = new ContentLinkHandler(item, activity);

                        // All four grid layouts are looked up in every type-0 row, so a recycled
                        // row can show a different image count than the item it was built for.
                        viewHolder.gridLayout1 = (RelativeLayout) moment.findViewById(R.id.layout_moment_grid_1);
                        viewHolder.gridImage1 = (ImageView) moment.findViewById(R.id.moment_grid_1);
                        viewHolder.gridGif1 = (ImageView) moment.findViewById(R.id.moment_gif_1);

                        viewHolder.gridLayout2 = (RelativeLayout) moment.findViewById(R.id.layout_moment_grid_2);
                        viewHolder.gridImage2a = (ImageView) moment.findViewById(R.id.moment_grid_2a);
                        viewHolder.gridGif2a = (ImageView) moment.findViewById(R.id.moment_gif_2a);
                        viewHolder.gridImage2b = (ImageView) moment.findViewById(R.id.moment_grid_2b);
                        viewHolder.gridGif2b = (ImageView) moment.findViewById(R.id.moment_gif_2b);

                        viewHolder.gridLayout3 = (RelativeLayout) moment.findViewById(R.id.layout_moment_grid_3);
                        viewHolder.gridImage3a = (ImageView) moment.findViewById(R.id.moment_grid_3a);
                        viewHolder.gridGif3a = (ImageView) moment.findViewById(R.id.moment_gif_3a);
                        viewHolder.gridImage3b = (ImageView) moment.findViewById(R.id.moment_grid_3b);
                        viewHolder.gridGif3b = (ImageView) moment.findViewById(R.id.moment_gif_3b);
                        viewHolder.gridImage3c = (ImageView) moment.findViewById(R.id.moment_grid_3c);
                        viewHolder.gridGif3c = (ImageView) moment.findViewById(R.id.moment_gif_3c);

                        viewHolder.gridLayout4 = (RelativeLayout) moment.findViewById(R.id.layout_moment_grid_4);
                        viewHolder.gridImage4a = (ImageView) moment.findViewById(R.id.moment_grid_4a);
                        viewHolder.gridGif4a = (ImageView) moment.findViewById(R.id.moment_gif_4a);
                        viewHolder.gridImage4b = (ImageView) moment.findViewById(R.id.moment_grid_4b);
                        viewHolder.gridGif4b = (ImageView) moment.findViewById(R.id.moment_gif_4b);
                        viewHolder.gridImage4c = (ImageView) moment.findViewById(R.id.moment_grid_4c);
                        viewHolder.gridGif4c = (ImageView) moment.findViewById(R.id.moment_gif_4c);
                        viewHolder.gridImage4d = (ImageView) moment.findViewById(R.id.moment_grid_4d);
                        viewHolder.gridGif4d = (ImageView) moment.findViewById(R.id.moment_gif_4d);
                        break;
                    case 1:
                        // Type 1: the single large image card, bound by bindImageCard.
                        moment = inflater.inflate(R.layout.cell_moment_single, null);
                        viewHolder.singleImage = (ImageView) moment.findViewById(R.id.moment_single_image);
                        break;
                    case 2:
                        // Type 2: the topic card with an image, title, description, number, tag
                        // and extra text views.
                        moment = inflater.inflate(R.layout.cell_moment_topic, null);
                        viewHolder.linkImage = (ImageView) moment.findViewById(R.id.moment_topic_image);
                        viewHolder.linkTitle = (TextView) moment.findViewById(R.id.moment_topic_name);
                        viewHolder.linkDesc = (TextView) moment.findViewById(R.id.moment_topic_desc);
                        moment.findViewById(2131231655);
                        viewHolder.linkTag = (TextView) moment.findViewById(R.id.moment_topic_tag);
                        viewHolder.linkExtra = (TextView) moment.findViewById(R.id.moment_topic_extra);
                        viewHolder.numberText = (TextView) moment.findViewById(R.id.moment_topic_number);
                        viewHolder.linkLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_topic);
                        break;
                    case 3:
                        // Type 3: the shared-post card, like type 0 but with a share area instead
                        // of image grids and without the visibility icon.
                        moment = inflater.inflate(R.layout.cell_moment_share_feed, null);
                        viewHolder.headerLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_header);
                        viewHolder.avatarLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_avatar);
                        viewHolder.avatarClickArea = (LinearLayout) moment.findViewById(R.id.layout_moment_avatar_click);
                        viewHolder.avatarImage = (CircleImageView) moment.findViewById(R.id.moment_avatar_image);
                        viewHolder.nicknameText = (TextView) moment.findViewById(R.id.moment_nick_text);
                        viewHolder.gameIconsLayout = (LinearLayout) moment.findViewById(R.id.layout_moment_game_icons);
                        viewHolder.sourceText = (TextView) moment.findViewById(R.id.moment_source_text);
                        viewHolder.timeText = (TextView) moment.findViewById(R.id.moment_time_text);
                        viewHolder.locationText = (TextView) moment.findViewById(R.id.moment_location_text);
                        viewHolder.shareImage = (ImageView) moment.findViewById(R.id.moment_share_image);
                        viewHolder.shareText = (TextView) moment.findViewById(R.id.moment_share_text);
                        viewHolder.shareArea = moment.findViewById(R.id.moment_share_area);
                        viewHolder.contentText = (TextView) moment.findViewById(R.id.moment_content_text);
                        viewHolder.contentArea = moment.findViewById(R.id.moment_content_area);
                        viewHolder.actionBar = (RelativeLayout) moment.findViewById(R.id.layout_moment_action);
                        viewHolder.likeLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_like);
                        viewHolder.likeIcon = (ImageView) moment.findViewById(R.id.moment_like_icon);
                        viewHolder.likeCountText = (TextView) moment.findViewById(R.id.moment_like_text);
                        viewHolder.commentLayout = (RelativeLayout) moment.findViewById(R.id.layout_moment_comment);
                        moment.findViewById(R.id.moment_action_msg);
                        viewHolder.commentCountText = (TextView) moment.findViewById(R.id.moment_comment_text);
                        viewHolder.topicText = (TextView) moment.findViewById(R.id.moment_topic_text);
                        viewHolder.tagImage = (ImageView) moment.findViewById(R.id.moment_tag_image);
                        viewHolder.spanHolder = new ContentLinkHandler(item, activity);
                        break;
                    // Unknown types reuse the single-image layout but hide the row.
                    default:
                        moment = inflater.inflate(R.layout.cell_moment_single, null);
                        viewHolder.singleImage = (ImageView) moment.findViewById(R.id.moment_single_image);
                        moment.setVisibility(View.GONE);
                }
                // The holder rides on the row so later calls with this row as convertView skip the
                // lookups.
                moment.setTag(viewHolder);
            }
        }
        // Read back from the row whether it was just inflated or recycled.
        MomentViewHolder viewHolder = (MomentViewHolder) moment.getTag();
        // The holder also carries the data object it is currently bound to.
        viewHolder.setTag(obj);
        final MomentItem item = (MomentItem) obj;
        // Reached only with a recycled row, because a fresh row for a null item already returned
        // above; the header, content, tag and action views are hidden.
        if (item == null) {
            viewHolder.avatarLayout.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.tagLayout.setVisibility(View.GONE);
            viewHolder.actionBar.setVisibility(View.GONE);
        } else {
            final V2FeedInfo feed_item = item.getFeedinfo();
            // Same idea for an item whose feed info is missing: hide the tag and action areas.
            if (feed_item == null) {
                viewHolder.tagLayout.setVisibility(View.GONE);
                viewHolder.actionBar.setVisibility(View.GONE);
            } else {
                // The type is recomputed from the current item, so it matches the type used when
                // the row was inflated only if the list passed a row of the same type.
                switch (getItemViewType(position)) {
                    case 0:
                        // Type 0 binding starts with the header: the whole header opens the post,
                        // while the avatar and its click area open the user.
                        final V2UserInfo user_item = item.getUserinfo();
                        // The header carries the item in its tag for the detail click listener.
                        viewHolder.headerLayout.setTag(item);
                        viewHolder.headerLayout.setOnClickListener(new FeedDetailClickListener(this));
                        // With user info, load the avatar with the default avatar as placeholder
                        // and error image, show the name and refill the game icons.
                        if (user_item != null) {
                            viewHolder.avatarLayout.setVisibility(View.VISIBLE);
                            ImageLoaderManager.getInstance()
                                    .loadImage(user_item.getAvatar(), viewHolder.avatarImage,
                                            R.drawable.common_avatar_default, R.drawable.common_avatar_default);
                            // An empty or null username falls back to a fixed placeholder
                            // nickname.
                            viewHolder.nicknameText
                                    .setText(StringUtils.isEmptyOrNull(user_item.getUsername()) ? "匿名狗"
                                            : user_item.getUsername());
                            // Passes the icon layout itself; fillGameIcons finds it again by id,
                            // which a view returns for its own id.
                            fillGameIcons(viewHolder.gameIconsLayout, user_item.getGame_icons());
                            // One listener object serves both the avatar picture and its wider
                            // click area.
                            MomentUserClickListener user_listener = new MomentUserClickListener(activity, item);
                            viewHolder.avatarImage.setOnClickListener(user_listener);
                            viewHolder.avatarClickArea.setOnClickListener(user_listener);
                        } else {
                            viewHolder.avatarLayout.setVisibility(View.GONE);
                        }
                        // Clears time and content first so a recycled row never shows the previous
                        // item's text; time then becomes show_time, or empty when that is missing.
                        viewHolder.timeText.setText("");
                        viewHolder.contentText.setText("");
                        viewHolder.timeText.setText(StringUtils.isEmptyOrNull(feed_item.getShow_time()) ? "" : feed_item
                                .getShow_time());
                        // Location is shown only when the feed has a non-empty position.
                        if (StringUtils.isEmptyOrNull(feed_item.getPosition())) {
                            viewHolder.locationText.setVisibility(View.GONE);
                        } else {
                            viewHolder.locationText.setVisibility(View.VISIBLE);
                            viewHolder.locationText.setText(feed_item.getPosition());
                        }
                        // Empty content hides the text view; otherwise the text, long press, area
                        // click and link spans are set up.
                        if (StringUtils.isEmptyOrNull(feed_item.getContent())) {
                            viewHolder.contentText.setVisibility(View.GONE);
                        } else {
                            viewHolder.contentText.setVisibility(View.VISIBLE);
                            // Final copy of the feed info for the long-click listener.
                            final V2FeedInfo _item = feed_item;
                            viewHolder.contentText
                                    .setOnLongClickListener(new FeedLongClickListener(this, _item));
                            // The item goes into the area's tag for the open listener built next.
                            viewHolder.contentArea.setTag(item);
                            viewHolder.contentArea.setOnClickListener(new FeedOpenClickListener(this));
                            // Must run before the text is built so the spans refer to this item
                            // rather than the one the row was inflated for.
                            viewHolder.spanHolder.update(item, activity);
                            // The displayed text is built from the feed content together with the
                            // just-updated span handler.
                            viewHolder.contentText.setText(com.evmebex.android.R.buildSmileWebText(activity,
                                    feed_item.getContent(), viewHolder.spanHolder));
                            // LinkMovementMethod lets clickable spans in the text respond to taps.
                            viewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        // The tag image is loaded only when a tag URL exists; otherwise it is
                        // hidden.
                        if (StringUtils.isEmptyOrNull(feed_item.getTagurl())) {
                            viewHolder.tagImage.setVisibility(View.GONE);
                        } else {
                            viewHolder.tagImage.setVisibility(View.VISIBLE);
                            ImageLoaderManager.getInstance()
                                    .loadImage(feed_item.getTagurl(), viewHolder.tagImage, 0, 0);
                        }
                        // Cached copy of this moment, if any, used below in place of the list
                        // item's like and comment state.
                        final MomentItem _cached_item = MyApplication.getInstance().findCachedMoment(item);
                        final ArrayList<String> image_list = feed_item.getImages();
                        // Every grid is hidden first, then at most one is shown by image count; an
                        // absent list, an empty list or more than four images leave all four
                        // hidden.
                        viewHolder.gridLayout1.setVisibility(View.GONE);
                        viewHolder.gridLayout2.setVisibility(View.GONE);
                        viewHolder.gridLayout3.setVisibility(View.GONE);
                        viewHolder.gridLayout4.setVisibility(View.GONE);
                        if (image_list != null) {
                            switch (image_list.size()) {
                                // One image: wire the click, load a still version, show the GIF
                                // badge if needed and size the view from its aspect ratio.
                                case 1:
                                    viewHolder.gridLayout1.setVisibility(View.VISIBLE);
                                    // The image view's tag receives the whole URL list and the
                                    // listener the index 0.
                                    bindImageClick(viewHolder.gridImage1, image_list, 0);
                                    // Ratio taken from the original URL, before any GIF rename.
                                    float img_aspect_1 = ImageLoaderManager.getAspectRatio(image_list.get(0));
                                    String img_url_1 = image_list.get(0);
                                    // A ".gif" URL is loaded as ".jpg"; String.replace changes
                                    // every ".gif" in the string, so "a.gif" becomes "a.jpg". The
                                    // badge below still checks the original URL.
                                    if (img_url_1.endsWith(".gif")) {
                                        img_url_1 = img_url_1.replace(".gif", ".jpg");
                                    }
                                    ImageLoaderManager.getInstance().loadImage(img_url_1, viewHolder.gridImage1,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    // The GIF badge shows when the original URL ends with ".gif",
                                    // and is hidden otherwise so a recycled row loses an old
                                    // badge.
                                    if (image_list.get(0).endsWith(".gif")) {
                                        viewHolder.gridGif1.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif1.setVisibility(View.GONE);
                                    }
                                    // Ratios strictly between 0 and 0.3 get a fixed narrow, tall,
                                    // centre-cropped box a quarter of singleImageWidth wide and
                                    // twice singleImageHeight high. If those hold 360 and 400
                                    // pixels, the box is 90 by 800.
                                    if (img_aspect_1 < 0.3f && img_aspect_1 > 0) {
                                        viewHolder.gridImage1.setAdjustViewBounds(false);
                                        ViewGroup.LayoutParams image_params_1 = viewHolder.gridImage1.getLayoutParams();
                                        image_params_1.width = singleImageWidth / 4;
                                        image_params_1.height = singleImageHeight * 2;
                                        viewHolder.gridImage1.setLayoutParams(image_params_1);
                                        viewHolder.gridImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    } else {
                                        // Other ratios get fresh wrap-content params, which also
                                        // drops any fixed size a recycled row kept from a tall
                                        // image.
                                        viewHolder.gridImage1.setLayoutParams(new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        // When both parsed sizes are under 150 the view does not
                                        // adjust its bounds, otherwise it does. Example: [120,
                                        // 100] gives false, [120, 300] gives true.
                                        int[] image_bounds = ImageLoaderManager.parseImageSize(image_list.get(0));
                                        if (image_bounds[0] < 150 && image_bounds[1] < 150) {
                                            viewHolder.gridImage1.setAdjustViewBounds(false);
                                        } else {
                                            viewHolder.gridImage1.setAdjustViewBounds(true);
                                        }
                                    }
                                    break;
                                case 2:
                                    // Two images: same steps as one image for each slot, with the
                                    // scale set by applyImageScale.
                                    viewHolder.gridLayout2.setVisibility(View.VISIBLE);
                                    bindImageClick(viewHolder.gridImage2a, image_list, 0);
                                    bindImageClick(viewHolder.gridImage2b, image_list, 1);
                                    String img_url_2a = image_list.get(0);
                                    String img_url_2b = image_list.get(1);
                                    if (img_url_2a.endsWith(".gif")) {
                                        img_url_2a = img_url_2a.replace(".gif", ".jpg");
                                    }
                                    if (img_url_2b.endsWith(".gif")) {
                                        img_url_2b = img_url_2b.replace(".gif", ".jpg");
                                    }
                                    ImageLoaderManager.getInstance().loadImage(img_url_2a, viewHolder.gridImage2a,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    ImageLoaderManager.getInstance().loadImage(img_url_2b, viewHolder.gridImage2b,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    if (image_list.get(0).endsWith(".gif")) {
                                        viewHolder.gridGif2a.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif2a.setVisibility(View.GONE);
                                    }
                                    if (image_list.get(1).endsWith(".gif")) {
                                        viewHolder.gridGif2b.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif2b.setVisibility(View.GONE);
                                    }
                                    // Ratios here are taken from the URLs after the GIF rename.
                                    float img_aspect_2a = ImageLoaderManager.getAspectRatio(img_url_2a);
                                    float img_aspect_2b = ImageLoaderManager.getAspectRatio(img_url_2b);
                                    applyImageScale(viewHolder.gridImage2a, img_aspect_2a);
                                    applyImageScale(viewHolder.gridImage2b, img_aspect_2b);
                                    break;
                                case 3:
                                    // Three images, slots a to c, bound the same way as two.
                                    viewHolder.gridLayout3.setVisibility(View.VISIBLE);
                                    bindImageClick(viewHolder.gridImage3a, image_list, 0);
                                    bindImageClick(viewHolder.gridImage3b, image_list, 1);
                                    bindImageClick(viewHolder.gridImage3c, image_list, 2);
                                    String img_url_3a = image_list.get(0);
                                    String img_url_3b = image_list.get(1);
                                    String img_url_3c = image_list.get(2);
                                    if (img_url_3a.endsWith(".gif")) {
                                        img_url_3a = img_url_3a.replace(".gif", ".jpg");
                                    }
                                    if (img_url_3b.endsWith(".gif")) {
                                        img_url_3b = img_url_3b.replace(".gif", ".jpg");
                                    }
                                    if (img_url_3c.endsWith(".gif")) {
                                        img_url_3c = img_url_3c.replace(".gif", ".jpg");
                                    }
                                    ImageLoaderManager.getInstance().loadImage(img_url_3a, viewHolder.gridImage3a,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    ImageLoaderManager.getInstance().loadImage(img_url_3b, viewHolder.gridImage3b,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    ImageLoaderManager.getInstance().loadImage(img_url_3c, viewHolder.gridImage3c,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    if (image_list.get(0).endsWith(".gif")) {
                                        viewHolder.gridGif3a.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif3a.setVisibility(View.GONE);
                                    }
                                    if (image_list.get(1).endsWith(".gif")) {
                                        viewHolder.gridGif3b.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif3b.setVisibility(View.GONE);
                                    }
                                    if (image_list.get(2).endsWith(".gif")) {
                                        viewHolder.gridGif3c.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif3c.setVisibility(View.GONE);
                                    }
                                    float img_aspect_3a = ImageLoaderManager.getAspectRatio(img_url_3a);
                                    float img_aspect_3b = ImageLoaderManager.getAspectRatio(img_url_3b);
                                    float img_aspect_3c = ImageLoaderManager.getAspectRatio(img_url_3c);
                                    applyImageScale(viewHolder.gridImage3a, img_aspect_3a);
                                    applyImageScale(viewHolder.gridImage3b, img_aspect_3b);
                                    applyImageScale(viewHolder.gridImage3c, img_aspect_3c);
                                    break;
                                case 4:
                                    // Four images, slots a to d, bound the same way as two.
                                    viewHolder.gridLayout4.setVisibility(View.VISIBLE);
                                    bindImageClick(viewHolder.gridImage4a, image_list, 0);
                                    bindImageClick(viewHolder.gridImage4b, image_list, 1);
                                    bindImageClick(viewHolder.gridImage4c, image_list, 2);
                                    bindImageClick(viewHolder.gridImage4d, image_list, 3);
                                    String img_url_4a = image_list.get(0);
                                    String img_url_4b = image_list.get(1);
                                    String img_url_4c = image_list.get(2);
                                    String img_url_4d = image_list.get(3);
                                    if (img_url_4a.endsWith(".gif")) {
                                        img_url_4a = img_url_4a.replace(".gif", ".jpg");
                                    }
                                    if (img_url_4b.endsWith(".gif")) {
                                        img_url_4b = img_url_4b.replace(".gif", ".jpg");
                                    }
                                    if (img_url_4c.endsWith(".gif")) {
                                        img_url_4c = img_url_4c.replace(".gif", ".jpg");
                                    }
                                    if (img_url_4d.endsWith(".gif")) {
                                        img_url_4d = img_url_4d.replace(".gif", ".jpg");
                                    }
                                    ImageLoaderManager.getInstance().loadImage(img_url_4a, viewHolder.gridImage4a,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    ImageLoaderManager.getInstance().loadImage(img_url_4b, viewHolder.gridImage4b,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    ImageLoaderManager.getInstance().loadImage(img_url_4c, viewHolder.gridImage4c,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    ImageLoaderManager.getInstance().loadImage(img_url_4d, viewHolder.gridImage4d,
                                            R.drawable.transparent_background, R.drawable.transparent_background);
                                    if (image_list.get(0).endsWith(".gif")) {
                                        viewHolder.gridGif4a.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif4a.setVisibility(View.GONE);
                                    }
                                    if (image_list.get(1).endsWith(".gif")) {
                                        viewHolder.gridGif4b.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif4b.setVisibility(View.GONE);
                                    }
                                    if (image_list.get(2).endsWith(".gif")) {
                                        viewHolder.gridGif4c.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif4c.setVisibility(View.GONE);
                                    }
                                    if (image_list.get(3).endsWith(".gif")) {
                                        viewHolder.gridGif4d.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.gridGif4d.setVisibility(View.GONE);
                                    }
                                    float img_aspect_4a = ImageLoaderManager.getAspectRatio(img_url_4a);
                                    float img_aspect_4b = ImageLoaderManager.getAspectRatio(img_url_4b);
                                    float img_aspect_4c = ImageLoaderManager.getAspectRatio(img_url_4c);
                                    float img_aspect_4d = ImageLoaderManager.getAspectRatio(img_url_4d);
                                    applyImageScale(viewHolder.gridImage4a, img_aspect_4a);
                                    applyImageScale(viewHolder.gridImage4b, img_aspect_4b);
                                    applyImageScale(viewHolder.gridImage4c, img_aspect_4c);
                                    applyImageScale(viewHolder.gridImage4d, img_aspect_4d);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Without a usable cached copy the list item supplies the like state and
                        // counts; otherwise the cached feed info does. In both paths is_like 0
                        // gives the normal icon and colour sense_7, any other value the active
                        // icon and sense_5.
                        if (_cached_item == null || _cached_item.getFeedinfo() == null) {
                            viewHolder.likeIcon.setImageResource(feed_item.getIs_like() == 0 ? R.drawable.icon_like_normal
                                    : R.drawable.icon_like_active);
                            if (feed_item.getIs_like() == 0) {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_7));
                            } else {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_5));
                            }
                            // The numeric count decides between a prompt and a number, while the
                            // string count is what is shown. Example: likes_count_n 0 shows the
                            // detail_like_tip string; 12 shows likes_count.
                            if (feed_item.getLikes_count_n() == 0) {
                                viewHolder.likeCountText.setText(activity.getString(R.string.detail_like_tip));
                            } else {
                                viewHolder.likeCountText.setText(feed_item.getLikes_count());
                            }
                            // A zero comment count shows the detail_comment_tip prompt instead of
                            // "0".
                            if (feed_item.getComments_count_n() == 0) {
                                viewHolder.commentCountText.setText(activity.getString(R.string.detail_comment_tip));
                            } else {
                                viewHolder.commentCountText.setText(feed_item.getComments_count());
                            }
                        } else {
                            // Same rules as above, read from the cached feed info.
                            viewHolder.likeIcon.setImageResource(_cached_item.getFeedinfo().getIs_like() == 0 ? R.drawable.icon_like_normal
                                    : R.drawable.icon_like_active);
                            if (_cached_item.getFeedinfo().getIs_like() == 0) {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_7));
                            } else {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_5));
                            }
                            if (_cached_item.getFeedinfo().getLikes_count_n() == 0) {
                                viewHolder.likeCountText.setText(activity.getString(R.string.detail_like_tip));
                            } else {
                                viewHolder.likeCountText.setText(_cached_item.getFeedinfo().getLikes_count());
                            }
                            if (_cached_item.getFeedinfo().getComments_count_n() == 0) {
                                viewHolder.commentCountText.setText(activity.getString(R.string.detail_comment_tip));
                            } else {
                                viewHolder.commentCountText.setText(_cached_item.getFeedinfo().getComments_count());
                            }
                        }
                        // A non-empty come_from is shown as the source text and hides the
                        // visibility icon. Otherwise is_public 1 shows a friends-only label with
                        // icon_dialog_hide_active, 2 shows a self-only label with
                        // icon_dialog_hide, and any other value hides both.
                        if (!StringUtils.isEmptyOrNull(feed_item.getCome_from())) {
                            viewHolder.visibilityIcon.setVisibility(View.GONE);
                            viewHolder.sourceText.setVisibility(View.VISIBLE);
                            viewHolder.sourceText.setText(feed_item.getCome_from());
                        } else {
                            if (feed_item.getIs_public() == 1) {
                                viewHolder.sourceText.setVisibility(View.VISIBLE);
                                viewHolder.visibilityIcon.setVisibility(View.VISIBLE);
                                viewHolder.visibilityIcon.setImageResource(R.drawable.icon_dialog_hide_active);
                                viewHolder.sourceText.setText("仅好友可见");
                            } else if (feed_item.getIs_public() == 2) {
                                viewHolder.sourceText.setVisibility(View.VISIBLE);
                                viewHolder.visibilityIcon.setVisibility(View.VISIBLE);
                                viewHolder.sourceText.setText("仅自己可见");
                                viewHolder.visibilityIcon.setImageResource(R.drawable.icon_dialog_hide);
                            } else {
                                viewHolder.sourceText.setVisibility(View.GONE);
                                viewHolder.visibilityIcon.setVisibility(View.GONE);
                            }
                        }
                        // The topic link needs both title and tip; only the tip is displayed, and
                        // the feed info rides in the tag for the open listener.
                        if (StringUtils.isEmptyOrNull(feed_item.getTopic_title())
                                || StringUtils.isEmptyOrNull(feed_item.getTopic_title_tip())) {
                            viewHolder.topicText.setVisibility(View.GONE);
                        } else {
                            viewHolder.topicText.setVisibility(View.VISIBLE);
                            viewHolder.topicText.setText(feed_item.getTopic_title_tip());
                            viewHolder.topicText.setTag(feed_item);
                            viewHolder.topicText.setOnClickListener(new FeedTopicOpenClickListener(this));
                        }
                        // Like and comment areas carry the row position, not the item, so their
                        // listeners resolve the item through the adapter at tap time.
                        viewHolder.likeLayout.setTag(position);
                        viewHolder.likeLayout.setOnClickListener(new FeedLikeToggleClickListener(this));
                        viewHolder.commentLayout.setTag(position);
                        viewHolder.commentLayout.setOnClickListener(new FeedItemReplyClickListener(this));
                        break;
                    case 1:
                        // Type 1 binds the large image card.
                        bindImageCard(viewHolder, feed_item);
                        break;
                    case 2:
                        // Type 2: with no images nothing in the row is set, so all binding below
                        // depends on at least one image URL.
                        final ArrayList<String> link_list = feed_item.getImages();
                        if (link_list != null && link_list.size() > 0) {
                            RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Card height is the image height plus padding above and below; with
                            // 683 and 45 pixels that is 683 + 90 = 773.
                            layout_params.topMargin = iconMargin;
                            layout_params.height = imageHeight + cardPadding * 2;
                            viewHolder.linkLayout.setLayoutParams(layout_params);
                            // The image fills the card less cardPadding on every side.
                            RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            image_params.leftMargin = cardPadding;
                            image_params.rightMargin = cardPadding;
                            image_params.bottomMargin = cardPadding;
                            image_params.topMargin = cardPadding;
                            viewHolder.linkImage.setLayoutParams(image_params);
                            // Only the first URL is shown; the default image serves as placeholder
                            // and on error.
                            ImageLoaderManager.getInstance().loadImage(link_list.get(0), viewHolder.linkImage,
                                    R.drawable.common_default_image, R.drawable.common_default_image);
                            viewHolder.linkImage.setTag(item);
                            viewHolder.linkImage.setOnClickListener(new FeedTopicClickListener(this));
                            // The number text is shown only when non-empty.
                            if (!StringUtils.isEmptyOrNull(feed_item.getNumber())) {
                                viewHolder.numberText.setVisibility(View.VISIBLE);
                                viewHolder.numberText.setText(feed_item.getNumber());
                            } else {
                                viewHolder.numberText.setVisibility(View.GONE);
                            }
                            // Tag and extra views both carry the item for their post and share
                            // listeners.
                            viewHolder.linkTag.setTag(item);
                            viewHolder.linkTag.setOnClickListener(new TopicPostClickListener(this));
                            viewHolder.linkExtra.setTag(item);
                            viewHolder.linkExtra.setOnClickListener(new TopicShareClickListener(this));
                            // Title comes from item_title and the description from the feed
                            // content.
                            viewHolder.linkTitle.setText(feed_item.getItem_title());
                            viewHolder.linkDesc.setText(feed_item.getContent());
                        }
                        break;
                    case 3:
                        // Type 3 binding: share area first, then the same header, content and
                        // action steps as type 0 with their own listener classes.
                        final V2UserInfo source_user_item = item.getUserinfo();
                        final MomentItem _share_cached_item = MyApplication.getInstance().findCachedMoment(item);
                        // The share area is shown only when the item has share info; its picture
                        // falls back to common_ord_img.
                        if (item != null && item.getShareinfo() != null) {
                            viewHolder.shareArea.setVisibility(View.VISIBLE);
                            ImageLoaderManager.getInstance().loadImage(item.getShareinfo().getPic(),
                                    viewHolder.shareImage, R.drawable.common_ord_img, R.drawable.common_ord_img);
                            // Share content goes through SmileUtils.getSmiledText and is set as
                            // SPANNABLE so its spans stay in the text.
                            Spannable span = SmileUtils.getSmiledText(activity, item.getShareinfo().getContent());
                            viewHolder.shareText.setText(span, TextView.BufferType.SPANNABLE);
                            // The share info rides in the area's tag, and the listener also
                            // receives the item.
                            viewHolder.shareArea.setTag(item.getShareinfo());
                            viewHolder.shareArea.setOnClickListener(new ShareInfoClickListener(this, item));
                        } else {
                            viewHolder.shareArea.setVisibility(View.GONE);
                        }
                        // Tag image rule as in type 0.
                        if (StringUtils.isEmptyOrNull(feed_item.getTagurl())) {
                            viewHolder.tagImage.setVisibility(View.GONE);
                        } else {
                            viewHolder.tagImage.setVisibility(View.VISIBLE);
                            ImageLoaderManager.getInstance()
                                    .loadImage(feed_item.getTagurl(), viewHolder.tagImage, 0, 0);
                        }
                        // Header, avatar, name and game icons are bound as in type 0, but the
                        // header uses its own click listener class.
                        viewHolder.headerLayout.setTag(item);
                        viewHolder.headerLayout.setOnClickListener(new FeedHeaderClickListener(this));
                        if (source_user_item != null) {
                            viewHolder.avatarLayout.setVisibility(View.VISIBLE);
                            ImageLoaderManager.getInstance().loadImage(source_user_item.getAvatar(),
                                    viewHolder.avatarImage, R.drawable.common_avatar_default,
                                    R.drawable.common_avatar_default);
                            viewHolder.nicknameText
                                    .setText(StringUtils.isEmptyOrNull(source_user_item.getUsername()) ? "匿名狗"
                                            : source_user_item.getUsername());
                            fillGameIcons(viewHolder.gameIconsLayout, source_user_item.getGame_icons());
                            MomentUserClickListener user_listener = new MomentUserClickListener(activity, item);
                            viewHolder.avatarImage.setOnClickListener(user_listener);
                            viewHolder.avatarClickArea.setOnClickListener(user_listener);
                        } else {
                            viewHolder.avatarLayout.setVisibility(View.GONE);
                        }
                        // Clears then refills time and content as in type 0, so stale text from a
                        // recycled row is dropped.
                        viewHolder.timeText.setText("");
                        viewHolder.contentText.setText("");
                        viewHolder.timeText.setText(StringUtils.isEmptyOrNull(feed_item.getShow_time()) ? "" : feed_item
                                .getShow_time());
                        if (StringUtils.isEmptyOrNull(feed_item.getPosition())) {
                            viewHolder.locationText.setVisibility(View.GONE);
                        } else {
                            viewHolder.locationText.setVisibility(View.VISIBLE);
                            viewHolder.locationText.setText(feed_item.getPosition());
                        }
                        if (StringUtils.isEmptyOrNull(feed_item.getContent())) {
                            viewHolder.contentText.setVisibility(View.GONE);
                        } else {
                            viewHolder.contentText.setVisibility(View.VISIBLE);
                            final V2FeedInfo _item = feed_item;
                            // Long press, area click and link spans are set as in type 0, with the
                            // shared-post listener classes.
                            viewHolder.contentText.setOnLongClickListener(new SharedFeedLongClickListener(this, _item));
                            viewHolder.contentArea.setTag(item);
                            viewHolder.contentArea.setOnClickListener(new SharedFeedOpenClickListener(this));
                            viewHolder.spanHolder.update(item, activity);
                            viewHolder.contentText.setText(com.evmebex.android.R.buildSmileWebText(activity,
                                    feed_item.getContent(), viewHolder.spanHolder));
                            viewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        // Like and comment display follows the same cache-first rules as type 0.
                        if (_share_cached_item == null || _share_cached_item.getFeedinfo() == null) {
                            viewHolder.likeIcon.setImageResource(feed_item.getIs_like() == 0 ? R.drawable.icon_like_normal
                                    : R.drawable.icon_like_active);
                            if (feed_item.getIs_like() == 0) {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_7));
                            } else {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_5));
                            }
                            if (feed_item.getLikes_count_n() == 0) {
                                viewHolder.likeCountText.setText(activity.getString(R.string.detail_like_tip));
                            } else {
                                viewHolder.likeCountText.setText(feed_item.getLikes_count());
                            }
                            if (feed_item.getComments_count_n() == 0) {
                                viewHolder.commentCountText.setText(activity.getString(R.string.detail_comment_tip));
                            } else {
                                viewHolder.commentCountText.setText(feed_item.getComments_count());
                            }
                        } else {
                            viewHolder.likeIcon.setImageResource(_share_cached_item.getFeedinfo().getIs_like() == 0 ? R.drawable.icon_like_normal
                                    : R.drawable.icon_like_active);
                            if (_share_cached_item.getFeedinfo().getIs_like() == 0) {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_7));
                            } else {
                                viewHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.sense_5));
                            }
                            if (_share_cached_item.getFeedinfo().getLikes_count_n() == 0) {
                                viewHolder.likeCountText.setText(activity.getString(R.string.detail_like_tip));
                            } else {
                                viewHolder.likeCountText.setText(_share_cached_item.getFeedinfo().getLikes_count());
                            }
                            if (_share_cached_item.getFeedinfo().getComments_count_n() == 0) {
                                viewHolder.commentCountText.setText(activity.getString(R.string.detail_comment_tip));
                            } else {
                                viewHolder.commentCountText.setText(_share_cached_item.getFeedinfo()
                                        .getComments_count());
                            }
                        }
                        // This layout has no visibility icon, so only come_from decides whether
                        // the source text is shown.
                        if (!StringUtils.isEmptyOrNull(feed_item.getCome_from())) {
                            viewHolder.sourceText.setVisibility(View.VISIBLE);
                            viewHolder.sourceText.setText(feed_item.getCome_from());
                        } else {
                            viewHolder.sourceText.setVisibility(View.GONE);
                        }
                        // Topic link rule as in type 0, with its own listener class.
                        if (StringUtils.isEmptyOrNull(feed_item.getTopic_title())
                                || StringUtils.isEmptyOrNull(feed_item.getTopic_title_tip())) {
                            viewHolder.topicText.setVisibility(View.GONE);
                        } else {
                            viewHolder.topicText.setVisibility(View.VISIBLE);
                            viewHolder.topicText.setText(feed_item.getTopic_title_tip());
                            viewHolder.topicText.setTag(feed_item);
                            viewHolder.topicText.setOnClickListener(new TopicInfoClickListener(this));
                        }
                        // Positions go in the tags as in type 0, with this type's like and comment
                        // listener classes.
                        viewHolder.likeLayout.setTag(position);
                        viewHolder.likeLayout.setOnClickListener(new FeedLikeClickListener(this));
                        viewHolder.commentLayout.setTag(position);
                        viewHolder.commentLayout.setOnClickListener(new FeedItemCommentClickListener(this));
                        break;
                    default:
                        // Unknown types with feed info fall back to the large image card; the row
                        // itself was hidden when inflated.
                        bindImageCard(viewHolder, feed_item);
                }
            }
        }
        // Stores the same holder again on the row before handing it back.
        moment.setTag(viewHolder);
        return moment;
    }

    /**
     * Optimistic like: with a network connection, it copies the cached counts and like flag into
     * the list item, passes the feed id to cancelServiceByKey, marks the item liked, adds one to
     * the count, refreshes the rows through replaceItem and only then sends the like request.
     * Without a network it shows a toast and changes nothing. Items lacking feed info or id are
     * ignored.
     */
    synchronized void likeItemAt(int position) {
        if (SysUtils.isNetWorkConnected(activity)) {
            MomentItem _temp = (MomentItem) getItem(position);
            if (_temp != null && _temp.getFeedinfo() != null && _temp.getFeedinfo().getId() != null) {
                MomentItem _cached = MyApplication.getInstance().findCachedMoment(_temp);
                // Without a usable cached copy the list item's own values are kept.
                if (_cached == null || _cached.getFeedinfo() == null) {
                } else {
                    // The cached figures overwrite the list item so the increment starts from the
                    // latest known state.
                    _temp.getFeedinfo().setComments_count(_cached.getFeedinfo().getComments_count());
                    _temp.getFeedinfo().setComments_count_n(_cached.getFeedinfo().getComments_count_n());
                    _temp.getFeedinfo().setIs_like(_cached.getFeedinfo().getIs_like());
                    _temp.getFeedinfo().setLikes_count(_cached.getFeedinfo().getLikes_count());
                    _temp.getFeedinfo().setLikes_count_n(_cached.getFeedinfo().getLikes_count_n());
                }
                com.evmebex.android.R.cancelServiceByKey(_temp.getFeedinfo().getId());
                _temp.getFeedinfo().setIs_like(1);
                int n = _temp.getFeedinfo().getLikes_count_n();
                // Counts of 999 or more are left as they are. Example: 5 becomes 6, stored both as
                // the string "6" and the number 6.
                if (n < 999) {
                    _temp.getFeedinfo().setLikes_count("" + (++n));
                    _temp.getFeedinfo().setLikes_count_n(n);
                }
                // The UI shows the new state before the request goes out, since replaceItem caches
                // the item and refreshes the list.
                replaceItem(_temp);
                // The request is sent with the feed id and a callback that holds this adapter.
                com.evmebex.android.R.likeFeed(activity, _temp.getFeedinfo().getId(),
                        new FeedDetailResultCallback(this));
            }
        } else {
            ToastUtil.show(activity, "网络不给力");
        }
    }

    /**
     * Mirror of likeItemAt that clears the like flag and subtracts one, for example 6 becoming 5,
     * before refreshing and sending the unlike request; with no network it only shows a toast.
     */
    void unlikeItemAt(int position) {
        if (SysUtils.isNetWorkConnected(activity)) {
            MomentItem _temp = (MomentItem) getItem(position);
            if (_temp != null && _temp.getFeedinfo() != null && _temp.getFeedinfo().getId() != null) {
                MomentItem _cached = MyApplication.getInstance().findCachedMoment(_temp);
                // Cached counts and flag replace the list item's values first, as in likeItemAt.
                if (_cached != null && _cached.getFeedinfo() != null) {
                    _temp.getFeedinfo().setComments_count(_cached.getFeedinfo().getComments_count());
                    _temp.getFeedinfo().setComments_count_n(_cached.getFeedinfo().getComments_count_n());
                    _temp.getFeedinfo().setIs_like(_cached.getFeedinfo().getIs_like());
                    _temp.getFeedinfo().setLikes_count(_cached.getFeedinfo().getLikes_count());
                    _temp.getFeedinfo().setLikes_count_n(_cached.getFeedinfo().getLikes_count_n());
                }
                com.evmebex.android.R.cancelServiceByKey(_temp.getFeedinfo().getId());
                _temp.getFeedinfo().setIs_like(0);
                int n = _temp.getFeedinfo().getLikes_count_n();
                // Counts of 999 or more stay unchanged, matching likeItemAt.
                if (n < 999) {
                    _temp.getFeedinfo().setLikes_count("" + (--n));
                    _temp.getFeedinfo().setLikes_count_n(n);
                }
                replaceItem(_temp);
                com.evmebex.android.R.unlikeFeed(activity, _temp.getFeedinfo().getId(),
                        new FeedUnlikeResultCallback(this));
            }
        } else {
            ToastUtil.show(activity, "网络不给力");
        }
    }

    /**
     * Picks a ShareSDK platform name from the entity's platform code: 0 passes null, 1
     * WechatMoments, 2 Wechat, 3 SinaWeibo, 4 QQ, 5 QZone. Any other code, or a null entity,
     * shares nothing.
     */
    void shareToPlatform(ShareEntity entity) {
        if (entity != null) {
            switch (entity.getPlatform()) {
                case 0:
                    com.evmebex.android.R.shareEntity(activity, entity, null);
                    break;
                case 1:
                    com.evmebex.android.R.shareEntity(activity, entity, WechatMoments.NAME);
                    break;
                case 2:
                    com.evmebex.android.R.shareEntity(activity, entity, Wechat.NAME);
                    break;
                case 3:
                    com.evmebex.android.R.shareEntity(activity, entity, SinaWeibo.NAME);
                    break;
                case 4:
                    com.evmebex.android.R.shareEntity(activity, entity, QQ.NAME);
                    break;
                case 5:
                    com.evmebex.android.R.shareEntity(activity, entity, QZone.NAME);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the row of game icons: clears the layout, then adds one square ImageView per URL
     * with iconSize sides, iconMargin on the left and vertical centring. A null or empty list
     * leaves the layout empty. Nothing happens if the given view neither is nor contains the
     * layout_moment_game_icons view.
     */
    private void fillGameIcons(View _parent, ArrayList<String> _icons) {
        LinearLayout _parent_view = (LinearLayout) _parent.findViewById(R.id.layout_moment_game_icons);
        if (_parent_view != null) {
            // Clearing first keeps a recycled row from stacking the previous item's icons on top
            // of the new ones.
            _parent_view.removeAllViews();
            if (_icons != null && _icons.size() > 0) {
                for (String _i : _icons) {
                    ImageView _imageView = new ImageView(activity);
                    LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    _params.width = iconSize;
                    _params.height = iconSize;
                    _params.leftMargin = iconMargin;
                    _params.gravity = Gravity.CENTER_VERTICAL;
                    _imageView.setLayoutParams(_params);
                    // Each icon is loaded by URL straight into its new view.
                    ImageLoaderManager.getInstance().loadImage(_i, _imageView, 0, 0);
                    _parent_view.addView(_imageView);
                }
            }
        }
    }

    /**
     * Sets how a grid image scales from its ratio: strictly between 0 and 0.3 it adjusts its
     * bounds; any other ratio, including 0 or negative, keeps its layout params and crops to the
     * centre. A null view is skipped.
     */
    private static void applyImageScale(ImageView target, float ratio) {
        if (target != null) {
            if (ratio < 0.3f && ratio > 0) {
                target.setAdjustViewBounds(true);
            } else {
                // Setting the view's own params again makes it request a new layout.
                target.setLayoutParams(target.getLayoutParams());
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Puts the full URL list in the view's tag and gives the listener the slot index, so a tap on
     * slot b of three images refers to index 1 of that list.
     */
    private void bindImageClick(ImageView target, ArrayList<String> images, int index) {
        if (target != null && images != null && images.size() >= 0) {
            target.setTag(images);
            target.setOnClickListener(new ImageListClickListener(this, index));
        }
    }

    /**
     * Replaces the list entry whose feed id matches the new item, ignoring case, within a copy of
     * the list; stores the new item in the application cache; then installs the copy with
     * setItems. An item without feed info or with an empty id is ignored. With no match, the list
     * is unchanged, but the item is still cached and the rows refreshed.
     */
    synchronized void replaceItem(MomentItem _new_item) {
        if (items != null && _new_item != null && _new_item.getFeedinfo() != null
                && !StringUtils.isEmptyOrNull(_new_item.getFeedinfo().getId())) {
            // Working on a copy leaves the list object the adapter held until now unchanged.
            ArrayList<MomentItem> tmp_items = new ArrayList<MomentItem>();
            tmp_items.addAll(items);
            MomentItem temp_item = null;
            int index = -1;
            // Entries without feed info or id are skipped, and the scan stops at the first match.
            for (int p = 0, size = tmp_items.size(); p < size; p++) {
                temp_item = tmp_items.get(p);
                if (temp_item == null || temp_item.getFeedinfo() == null
                        || StringUtils.isEmptyOrNull(temp_item.getFeedinfo().getId())) {
                    continue;
                } else {
                    if (_new_item.getFeedinfo().getId().equalsIgnoreCase(temp_item.getFeedinfo().getId())) {
                        index = p;
                        break;
                    }
                }
            }
            if (index != -1) {
                // Remove and re-insert at the same index keeps the item's place in the list.
                tmp_items.remove(index);
                tmp_items.add(index, _new_item);
            }
            // Cached even when no entry matched, so later binds that read the cache see it.
            MyApplication.getInstance().cacheMoment(_new_item);
            setItems(tmp_items);
        }
    }

    /**
     * Binds the large image card for type 1 and unknown types: only with at least one image URL,
     * it gives singleImage a fixed imageWidth by imageHeight box inside cardPadding margins, loads
     * the first image, stores the feed info in the tag and sets the click and long-click handlers
     * from item_h5.
     */
    private void bindImageCard(MomentViewHolder viewHolder, V2FeedInfo feed_item) {
        final ArrayList<String> image_list = feed_item.getImages();
        if (image_list != null && image_list.size() > 0) {
            RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image_params.leftMargin = cardPadding;
            image_params.rightMargin = cardPadding;
            image_params.bottomMargin = cardPadding;
            image_params.topMargin = cardPadding;
            // Explicit width and height override the match-parent and wrap-content values passed
            // to the constructor above.
            image_params.width = imageWidth;
            image_params.height = imageHeight;
            viewHolder.singleImage.setLayoutParams(image_params);
            final String h5Url = feed_item == null ? null : feed_item.getItem_h5();
            ImageLoaderManager.getInstance().loadImage(image_list.get(0), viewHolder.singleImage,
                    R.drawable.common_default_image, R.drawable.common_default_image);
            viewHolder.singleImage.setTag(feed_item);
            // A non-empty item_h5 URL enables a long press that opens an H5ShareDialog for it.
            if (!StringUtils.isEmptyOrNull(h5Url)) {
                viewHolder.singleImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        H5ShareDialog dialog = new H5ShareDialog(activity);
                        dialog.setUrl(h5Url);
                        dialog.show();
                        return true;
                    }
                });
            } else {
                // Clearing the long-click listener keeps a recycled row from opening the previous
                // item's URL.
                viewHolder.singleImage.setOnLongClickListener(null);
            }
            // The click listener is set on every bind, with the URL possibly null.
            viewHolder.singleImage.setOnClickListener(new FeedImageLinkClickListener(this, h5Url));
        }
    }
}
