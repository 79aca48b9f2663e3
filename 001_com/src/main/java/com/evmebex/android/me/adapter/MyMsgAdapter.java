/*
 * Binds one row per message entry in a list of the user's messages. Each row shows a sender
 * header, a caption, the quoted comment with an image-preview link, a feed or news excerpt with a
 * thumbnail, and a formatted time. bindMessage drives each row and branches on the string type
 * code from getST(). setMessageType picks the caption, bindFeedPic lays out the thumbnail and the
 * title margin, and two listener classes capture the row's beans at bind time. A tap on the
 * excerpt or the comment text opens a news page, a feed detail or a comment thread, chosen again
 * by the type code.
 */
package com.evmebex.android.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.widget.urlspan.CommonCommentClickSpan;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.activity.MyMessageActivity;
import com.evmebex.android.me.bean.MeMyMessageCTTBean;
import com.evmebex.android.me.bean.MyMsgCommentInfoBean;
import com.evmebex.android.me.bean.MyMsgFeedInfoBean;
import com.evmebex.android.me.bean.MyMsgInformationIfonBean;
import com.evmebex.android.news.activity.NewsDetailActivity;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.base.UserSession;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.imageview.VIPHeaderImageView;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MyMsgAdapter extends BaseQuickAdapter<MeMyMessageCTTBean, BaseViewHolder> {

    /**
     * Kept for string lookups, starting activities and the casts to Activity and MyMessageActivity
     * below, so the adapter must be built with an Activity context.
     */
    private Context context;

    public MyMsgAdapter(Context context, @Nullable List<MeMyMessageCTTBean> data) {
        super(R.layout.item_me_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeMyMessageCTTBean item) {
        bindMessage(helper, item);
    }

    /**
     * Returning the position ties each id to the slot rather than the message, so a row's id
     * changes when items are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The type code st must be non-null, because equals is called on it whether or not user info
     * exists.
     */
    protected void bindMessage(BaseViewHolder holder, MeMyMessageCTTBean ctt) {
        UserInfoBean userInfoBean = ctt.getUser_info();
        String st = ctt.getST();
        if (userInfoBean != null) {
            TextView yardUserNameTv = holder.getView(R.ViewIds.yard_user_name);
            int gender = userInfoBean.getGender();
            // A null or empty username falls back to the a_0127 string resource.
            yardUserNameTv.setText(StringUtils.isEmpty(userInfoBean.getUsername()) ? context.getResources().getString(R.string.a_0127) : userInfoBean.getUsername());
            VIPHeaderImageView yardAvatar = holder.getView(R.ViewIds.yard_avatar);
            // The avatar URL is built from the user id, the session's avatar option and the
            // profile update time.
            String fileName = ImageLoader.getInstance().getAvatarUrl(userInfoBean.getUser_id(), UserSession.getAvatarOption(), userInfoBean.getUpdate_time());
            loadAvatar(yardAvatar.getAvatarView(), userInfoBean.getUser_id(), fileName);
            yardAvatar.show(userInfoBean.getVipFrame(), userInfoBean.getVipIcon());
            ViewBindingUtil.setVipPlate(yardUserNameTv ,userInfoBean.getVipPlateBean() );
            // The badge view is shown and loaded only when the user has a v-icon URL, and is
            // hidden otherwise.
            if (StringUtils.isEmpty(userInfoBean.getUser_v_icon())) {
                holder.getView(R.ViewIds.yard_avatar_flag).setVisibility(View.GONE);
            } else {
                holder.getView(R.ViewIds.yard_avatar_flag).setVisibility(View.VISIBLE);
                loadImage((ImageView) holder.getView(R.ViewIds.yard_avatar_flag), userInfoBean.getUser_v_icon());
            }
            // For codes 1008, 1009, 1012, 1013, 1014 and 1015 the header is not tappable: both
            // click listeners are cleared, the location is hidden, the name takes a fixed color
            // and the name row is centered vertically. All other codes make the name and avatar
            // open the user page and color the name by gender.
            if (st.equals("1008") || st.equals("1009") || st.equals("1012") || st.equals("1013")
                    || st.equals("1014") || st.equals("1015")) {
                holder.getView(R.ViewIds.yard_user_location).setVisibility(View.GONE);
                yardUserNameTv.setOnClickListener(null);
                holder.getView(R.ViewIds.yard_avatar).setOnClickListener(null);
                yardUserNameTv.setTextColor(Color.parseColor("#19ac93"));
                LinearLayout user_name_ll = holder.getView(R.ViewIds.user_name_ll);
                // The cast requires user_name_ll's parent to be a LinearLayout. The params are
                // reassigned after the change so the new gravity is applied.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) user_name_ll.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                user_name_ll.setLayoutParams(layoutParams);
            } else {
                yardUserNameTv.setOnClickListener(new UserClick(context, userInfoBean));
                holder.getView(R.ViewIds.yard_avatar).setOnClickListener(new UserClick(context, userInfoBean));
                holder.setText(R.ViewIds.yard_user_location, userInfoBean.getPosition());
                holder.getView(R.ViewIds.yard_user_location).setVisibility(View.VISIBLE);
                // Gender 2 selects comment_name_f_color, and every other value selects
                // comment_name_m_color.
                if (gender == 2) {//女
                    yardUserNameTv.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
                } else {
                    yardUserNameTv.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
                }
            }
        }
        MyMsgCommentInfoBean myMsgCommentInfoBean = ctt.getComment_info();
        TextView reviewTv = holder.getView(R.ViewIds.review_text);
        TextView lookPicTv = holder.getView(R.ViewIds.look_pic);
        // The caption is written before the comment and feed blocks. Codes that setMessageType
        // does not list leave the caption view unchanged.
        setMessageType(context, holder, st, ctt);

        // Only code 1015 hides my_msg_ll; every other code shows it.
        if (st.equals("1015")) {
            holder.getView(R.ViewIds.my_msg_ll).setVisibility(View.GONE);
        } else {
            holder.getView(R.ViewIds.my_msg_ll).setVisibility(View.VISIBLE);
        }

        if (myMsgCommentInfoBean != null) {
            String text = myMsgCommentInfoBean.getComment();
            if (!StringUtils.isEmpty(text)) {
                reviewTv.setVisibility(View.VISIBLE);
                // This cast needs the context to be a MyMessageActivity, and any other Activity
                // throws ClassCastException whenever a comment has text.
                ChatTextUtil.setSpanText((MyMessageActivity) context, reviewTv, myMsgCommentInfoBean.getComment(), null);
            } else {
                reviewTv.setVisibility(View.GONE);
            }
            // The list is captured by the click listener, so the preview opens the images of this
            // bind. A null or empty list hides the link.
            final ArrayList<String> imageList = ctt.getComment_info().getImages();
            if (imageList != null && !imageList.isEmpty()) {
                lookPicTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImages(context, imageList);
                    }
                });
                lookPicTv.setVisibility(View.VISIBLE);
            } else {
                lookPicTv.setVisibility(View.GONE);
            }
        } else {
            reviewTv.setVisibility(View.GONE);
            lookPicTv.setVisibility(View.GONE);
        }

        TextView myMsgContent = holder.getView(R.ViewIds.my_msg_content);
        MyMsgFeedInfoBean myMsgFeedInfoBean = ctt.getFeed_info();
        if (myMsgFeedInfoBean != null) {
            if (!StringUtils.isEmpty(myMsgFeedInfoBean.getContent())) {
                // The 0 passed here is forwarded unchanged to CommonCommentClickSpan.
                CommonCommentClickSpan urlSpanUtils = new CommonCommentClickSpan((Activity) context, 0);
                // BufferType.SPANNABLE keeps the clickable spans built by ChatTextUtil in the
                // view's text.
                myMsgContent.setText(ChatTextUtil.getSpannableText((Activity) context, myMsgFeedInfoBean.getContent(), urlSpanUtils), TextView.BufferType.SPANNABLE);
                myMsgContent.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden so a recycled row does not keep the
                // previous excerpt.
                myMsgContent.setText("");
                myMsgContent.setVisibility(View.GONE);
            }

            // When the forum title is empty, this block does not write the title view.
            if (!StringUtils.isEmpty(myMsgFeedInfoBean.getForum_title())) {
                holder.setText(R.ViewIds.my_msg_title, myMsgFeedInfoBean.getForum_title());
            }

            // Feed rows pass their own image type, so the thumbnail tag can appear for them.
            bindFeedPic(holder, myMsgFeedInfoBean.getBg_image(), myMsgFeedInfoBean.getImage_type());
        } else {
            myMsgContent.setText("");
            myMsgContent.setVisibility(View.GONE);
        }

        holder.setText(R.ViewIds.my_msg_time, DateUtil.getTimeFormatText(ctt.getShow_time()));


        LinearLayout jumpClick = holder.getView(R.ViewIds.my_msg_content_ll);
        MyMsgInformationIfonBean myMsgInformationIfonBean = ctt.getInformation_info();
        // Information info overrides the feed's title and thumbnail because bindFeedPic runs
        // again. Its type "0" matches neither tag value, so the tag is hidden.
        if (myMsgInformationIfonBean != null) {
            holder.setText(R.ViewIds.my_msg_title, myMsgInformationIfonBean.getForum_title());

            bindFeedPic(holder, myMsgInformationIfonBean.getBg_image(), "0");
        }
        // The content block and the comment text each get their own listener with the same beans
        // and code, so a tap on either one navigates the same way.
        jumpClick.setOnClickListener(new JumpToYardMomentDetailAndNews(context, myMsgFeedInfoBean, myMsgInformationIfonBean, myMsgCommentInfoBean, st));
        reviewTv.setOnClickListener(new JumpToYardMomentDetailAndNews(context, myMsgFeedInfoBean, myMsgInformationIfonBean, myMsgCommentInfoBean, st));

    }

    /**
     * Opens the profile of the user captured at bind time, passing false as openUserPage's third
     * argument.
     */
    private class UserClick implements View.OnClickListener {
        private Context context;
        private UserInfoBean userInfo;

        public UserClick(Context context, UserInfoBean userInfo) {
            this.context = context;
            this.userInfo = userInfo;
        }

        @Override
        public void onClick(View v) {
            LoginHelper.openUserPage(context, userInfo.getUser_id(), false);
        }
    }

    /**
     * Navigation is tried in a fixed order: information info first, then the feed-detail codes,
     * then a feed comment thread. Null beans are checked only on the last two paths.
     */
    private class JumpToYardMomentDetailAndNews implements View.OnClickListener {
        private Context context;
        private MyMsgFeedInfoBean feedInfo;
        private MyMsgInformationIfonBean informationInfo;
        private MyMsgCommentInfoBean commentInfo;
        private String MessageType;

        public JumpToYardMomentDetailAndNews(Context context, MyMsgFeedInfoBean feedInfo, MyMsgInformationIfonBean informationInfo, MyMsgCommentInfoBean commentInfo, String MessageType) {
            this.context = context;
            this.feedInfo = feedInfo;
            this.informationInfo = informationInfo;
            this.commentInfo = commentInfo;
            this.MessageType = MessageType;
        }

        @Override
        public void onClick(View v) {
            // Information info takes precedence over feed info. Code 1014 opens NewsDetailActivity
            // with the information id as "new_id". Any other code opens CommentDialogueActivity
            // with type 3 and needs commentInfo non-null, since its getters are called unchecked.
            if (informationInfo != null) {
                //去资讯
                Intent intent;
                if (MessageType.equals("1014")) {

                    intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("new_id", informationInfo.getInformation_id());
                } else {
                    intent = new Intent(context, CommentDialogueActivity.class);
                    intent.putExtra("type", 3);
                    // Code 1007 opens the thread by its reply list id; every other code uses the
                    // comment id.
                    if (MessageType.equals("1007")) {
                        intent.putExtra("Comment_id", commentInfo.getReply_list_id());
                    } else {
                        intent.putExtra("Comment_id", commentInfo.getComment_id());
                    }
                    intent.putExtra("FeedId", informationInfo.getInformation_id());
                    intent.putExtra("Comment_name", commentInfo.getComment());
                    intent.putExtra("softMode", false);
                }
                context.startActivity(intent);
            } else {
                // Codes 1002, 1003, 1008, 1009, 1012 and 1013 open the feed detail, passing
                // MyMessageActivity's simple name as the source. With no feed info the tap does
                // nothing.
                if (MessageType.equals("1013") || MessageType.equals("1003") || MessageType.equals("1009") || MessageType.equals("1002")
                        || MessageType.equals("1012") || MessageType.equals("1008")) {
                    if (feedInfo != null) {
                        FeedNavigator.openFeedDetail(context, feedInfo.getFeed_id(), MyMessageActivity.class.getSimpleName());
                    }
                } else {
                    //处理游戏圈中的回复
                    if (commentInfo != null && feedInfo != null) {
                        // Remaining codes open a type-1 thread only when both comment and feed
                        // info exist; otherwise the tap is ignored.
                        Intent intent1 = new Intent(context, CommentDialogueActivity.class);
                        intent1.putExtra("type", 1);
                        String reply_list_id = commentInfo.getReply_list_id();
                        // A null reply list id falls back to the comment id, while a reply id such
                        // as "77" is sent as is.
                        intent1.putExtra("Comment_id", StringUtils.isEmptyOrNullStr(reply_list_id) ? commentInfo.getComment_id() : reply_list_id);
                        intent1.putExtra("yard_id", feedInfo.getYard_id());
                        intent1.putExtra("FeedId", feedInfo.getFeed_id());
                        intent1.putExtra("softMode", false);
                        context.startActivity(intent1);
                    }
                }
            }
        }
    }

    /**
     * Opens the preview at image index 0 in mode 1, and needs the context to be an Activity.
     */
    public void openImages(Context context, ArrayList<String> imageList) {
        ImagePreviewBuilder.from((Activity) context).setImages(imageList, 0).setMode(1).start();
    }


    /**
     * Codes 1002 to 1007 map to fixed string resources, and 1008, 1009 and 1012 to 1015 show the
     * server-supplied desc. Codes 1005, 1010 and 1011 can format a_1429 with the mentioned
     * username. Unlisted codes match no case and write nothing.
     */
    private void setMessageType(Context context, BaseViewHolder holder, String type, MeMyMessageCTTBean ctt) {
        switch (type) {
            case "1002":
                holder.setText(R.ViewIds.my_msg_type_text, context.getString(R.string.a_1425));
                break;
            case "1003":
                holder.setText(R.ViewIds.my_msg_type_text, context.getString(R.string.a_1426));
                break;
            case "1004":
                holder.setText(R.ViewIds.my_msg_type_text, context.getString(R.string.a_1427));
                break;
            case "1005":
                // Code 1005 needs comment_info non-null. Without a mentioned username it uses
                // a_1428 instead of the formatted a_1429.
                String at_comment_username = ctt.getComment_info().getAt_comment_username();
                if (!StringUtils.isEmpty(ctt.getComment_info().getAt_comment_username())) {
                    holder.setText(R.ViewIds.my_msg_type_text, context.getString(R.string.a_1429, at_comment_username));
                } else {
                    holder.setText(R.ViewIds.my_msg_type_text, context.getString(R.string.a_1428));
                }
                break;
            case "1006":
                holder.setText(R.ViewIds.my_msg_type_text, context.getString(R.string.a_1430));
                break;
            case "1007":
                holder.setText(R.ViewIds.my_msg_type_text, context.getString(R.string.a_1431));
                break;
            case "1008":
                holder.setText(R.ViewIds.my_msg_type_text, ctt.getDesc());
                break;
            case "1009":
                holder.setText(R.ViewIds.my_msg_type_text, ctt.getDesc());
                break;
            case "1010":
                // Unlike 1005, codes 1010 and 1011 format a_1429 with the username even when it is
                // empty, and also need comment_info non-null.
                holder.setText(R.ViewIds.my_msg_type_text, context.getResources().getString(R.string.a_1429, ctt.getComment_info().getAt_comment_username()));
                break;
            case "1011":
                holder.setText(R.ViewIds.my_msg_type_text, context.getResources().getString(R.string.a_1429, ctt.getComment_info().getAt_comment_username()));
                break;
            case "1012":
                holder.setText(R.ViewIds.my_msg_type_text, ctt.getDesc());
                break;
            case "1013":
                holder.setText(R.ViewIds.my_msg_type_text, ctt.getDesc());
                break;
            case "1014":
                holder.setText(R.ViewIds.my_msg_type_text, ctt.getDesc());
                break;
            case "1015":
                holder.setText(R.ViewIds.my_msg_type_text, ctt.getDesc());
                break;
        }
    }

    /**
     * Each call builds new WRAP_CONTENT params for the title row, replacing its previous ones, and
     * sets only the left margin: 5dp with no picture and 10dp beside one.
     */
    private void bindFeedPic(BaseViewHolder holder, String imageUrl, String imageType) {
        FrameLayout pic_fl = holder.getView(R.ViewIds.my_msg_pic_fl);
        ImageView pic_tag = holder.getView(R.ViewIds.my_msg_pic_tag);

        LinearLayout title_ll = holder.getView(R.ViewIds.my_msg_title_ll);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (StringUtils.isEmpty(imageUrl)) {
            pic_fl.setVisibility(View.GONE);
            params.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5), 0, 0, 0);
        } else {
            params.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), 0, 0, 0);
            pic_fl.setVisibility(View.VISIBLE);

            // load the .jpg variant instead of the .gif
            if (imageUrl.endsWith(".gif")) {
                // String.replace swaps every occurrence, so "a.gif" becomes "a.jpg", and
                // "x.gif/y.gif" changes in both places.
                imageUrl = imageUrl.replace(".gif", ".jpg");
            }
            loadImage(holder.getView(R.ViewIds.my_msg_pic), imageUrl);
            // An empty image type hides the tag; "2" shows the video icon
            // and "3" shows the share icon.
            if (!StringUtils.isEmpty(imageType)) {
                if ("2".equals(imageType)) {
                    pic_tag.setImageResource(R.drawable.me_join_video_icon);
                    pic_tag.setVisibility(View.VISIBLE);
                } else if ("3".equals(imageType)) {
                    pic_tag.setImageResource(R.drawable.me_join_share_icon);
                    pic_tag.setVisibility(View.VISIBLE);
                } else {
                    pic_tag.setVisibility(View.GONE);
                }
            } else {
                pic_tag.setVisibility(View.GONE);
            }
        }
        title_ll.setLayoutParams(params);
    }

    /**
     * The per-user default avatar resource serves as both the loading placeholder and the error
     * image.
     */
    public void loadAvatar(CircleImageView ivImage, String userId, String imageUrl) {
        int defRId = ImageLoader.getInstance().getDefaultAvatarRes(userId);
        ImageLoader.getInstance().load(imageUrl, ivImage, defRId, defRId);
    }

    /**
     * Images use game_area_image_bg as both the placeholder and the error image.
     */
    public void loadImage(ImageView ivImage, String imageUrl) {
        ImageLoader.getInstance().load(imageUrl, ivImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
    }

}
