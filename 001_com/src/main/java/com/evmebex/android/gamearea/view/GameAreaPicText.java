/*
 * Renders one picture-and-text feed card: the author's avatar with an optional badge, name and
 * tags, a title, optional body text, a wide cover image, and like and comment counts. initView
 * sizes the cover to a fixed width-to-height ratio and looks up the child views. setFlowData then
 * stores an entity and binds it through initData. A tap on the card or on the cover opens the feed
 * detail screen with a label for which part was tapped, and setItemReadState switches the title
 * colour between read and unread.
 */
package com.evmebex.android.gamearea.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rc.RCRelativeLayout;

public class GameAreaPicText extends BaseGameAreaView {
    private ImageView feedImage;
    private CircleImageView userAvatar;
    private ImageView avatarFlag;
    private TextView userName;
    private TextView titleText;
    private TextView contentText;
    private TextView userTag;
    private TextView likeText;
    private TextView commentText;
    private TextView lookText;
    private LinearLayout feedTagLayout;
    /**
     * The entity currently bound. gotoMomentDetail reads this field at tap time, so after a later
     * setFlowData the existing listeners open the new entity.
     */
    private MixedFlowEntity mixedData;
    protected int tagColor;
    protected int titleUnReadColor;
    protected int titleReadColor;
    private RCRelativeLayout roundGameAreaFeedImage;
    /**
     * Cover height in pixels; it is computed once in initView and applied again to the image in
     * each initData.
     */
    private int imgHeight;

    public GameAreaPicText(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        titleReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_font_color_20);
        titleUnReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_2);
        tagColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.color_56a8f8);
        // Cover width is the screen width minus dp_30.
        int width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - ResUtil.getDimens(MyApplication.getInstance2(),R.dimen.dp_30);
        // Keeps a 12:5 width-to-height ratio, dividing first. A 990 px width gives 990 / 12 = 82,
        // and 82 × 5 = 410, slightly under the exact 412.5.
        imgHeight = (width / 12) * 5;
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        setPadding(0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_10),0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_20));
        View view = mInflater.inflate(R.layout.view_gamearea_pictext, this, true);
        feedImage = (ImageView) view.findViewById(R.id.gamearea_feed_image);
        userAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
        userName = (TextView) view.findViewById(R.id.user_name);
        userTag = (TextView) view.findViewById(R.id.user_tag);
        titleText = (TextView) view.findViewById(R.id.game_area_title);
        contentText = (TextView) view.findViewById(R.id.game_area_content);
        feedTagLayout = (LinearLayout) view.findViewById(R.id.game_area_tag);
        lookText = (TextView) view.findViewById(R.id.game_look_text);
        likeText = (TextView) view.findViewById(R.id.game_like_text);
        commentText = (TextView) view.findViewById(R.id.game_comment_text);
        avatarFlag = (ImageView) view.findViewById(R.id.avatar_flag);
        feedImage.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarFlag.setScaleType(ImageView.ScaleType.FIT_XY);
        roundGameAreaFeedImage = (RCRelativeLayout) view.findViewById(R.id.round_gamearea_feed_image);
        // The rounded container gets the same height as the image inside it, so its corners clip
        // to the cover's bounds.
        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) roundGameAreaFeedImage.getLayoutParams();
        lp.height = imgHeight;
    }
    public void setFlowData(MixedFlowEntity itemData){
        this.mixedData = itemData;
        initData();

    }

    /**
     * With no entity set, this does nothing and leaves whatever was shown before.
     */
    private void initData() {
        if(mixedData !=null){
            userName.setText(mixedData.getNick_name());
            mixedData.getMark_text();
            // The badge beside the avatar is hidden when the entity has no badge icon address.
            if(StringUtils.isEmpty(mixedData.getUser_v_icon())){
                avatarFlag.setVisibility(GONE);
            }else {
                avatarFlag.setVisibility(VISIBLE);
                ImageLoader.getInstance().loadIcon(mixedData.getUser_v_icon(),avatarFlag,0,0);
            }
            // Casting mContext to Activity means this view must be created with an Activity
            // context. Title and body both pass through stringToChat before ChatTextUtil builds
            // the styled text.
            titleText.setText(ChatTextUtil.buildTitleText((Activity) mContext, stringToChat(mixedData.getContent_title())));

            if(StringUtils.isEmpty(mixedData.getContent_text())){
                contentText.setVisibility(GONE);
            }else {
                contentText.setVisibility(VISIBLE);
            }
            // The body text is set even when the view is hidden, and it is stored as spannable so
            // its styling can be changed later.
            contentText.setText(ChatTextUtil.buildContentText((Activity) mContext, stringToChat(mixedData.getContent_text()), null),TextView.BufferType.SPANNABLE);
            RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) feedImage.getLayoutParams();
            lp.height = imgHeight;
            ImageLoader.getInstance().load(mixedData.getContent_pic(),feedImage,R.drawable.game_area_image_bg,R.drawable.game_area_image_bg);
            int resId = ImageLoader.getInstance().getDefaultAvatar(mixedData.getUser_id());
            ImageLoader.getInstance().load(mixedData.getUser_pic(),userAvatar,resId,resId);
            // The view count text is filled in, but the label is hidden on every bind.
            lookText.setText(mContext.getString(R.string.game_area_view_count,mixedData.getView_count()));
            lookText.setVisibility(View.GONE);
            likeText.setText(mContext.getString(R.string.game_area_like_count,mixedData.getLike_view()));
            commentText.setText(mContext.getString(R.string.game_area_comment_count,mixedData.getComment_view()));
            // Counts arrive as strings, and any count that StringUtils.stringToInt gives as zero
            // or less hides its label.
            if(StringUtils.stringToInt(mixedData.getLike_view())<=0){
                likeText.setVisibility(View.GONE);
            }else {
                likeText.setVisibility(View.VISIBLE);
                // without comments the like count uses its own format
                if(StringUtils.stringToInt(mixedData.getComment_view())<=0){
                    likeText.setText(mContext.getString(R.string.game_area_like_count_no_comment,mixedData.getLike_view()));
                }
            }
            // The comment label follows the same rule on its own count, independent of the like
            // label.
            if(StringUtils.stringToInt(mixedData.getComment_view())<=0){
                commentText.setVisibility(View.GONE);
            }else {
                commentText.setVisibility(View.VISIBLE);
            }

            showUserMarkIcons(mContext,mixedData.getTag_name(),tagColor,feedTagLayout);
            // The whole card opens the detail screen with the text label. The cover has its own
            // listener, so a tap on it reports the picture label instead.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoMomentDetail("文字");
                }
            });
            feedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMomentDetail("图片");
                }
            });
        }
    }

    private void gotoMomentDetail( String paramMixedType) {
        if(mixedData != null) {
            // Passes the feed id, the cover picture and the whole entity, along with fixed
            // arguments, the card's type label and the label of the tapped part.
            FeedNavigator.openFeedDetail(mContext,mixedData.getFeed_id(),2,mixedData.getContent_pic(),"GameAreaMainFragment",mixedData,"图文",paramMixedType);
        }
    }

    @Override
    public void setItemReadState(boolean isRead) {
        if(isRead){
            titleText.setTextColor(titleReadColor);
        }else {
            titleText.setTextColor(titleUnReadColor);
        }
    }
}
