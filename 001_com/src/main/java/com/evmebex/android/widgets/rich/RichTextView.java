/*
 * Renders a list of rich content items as a vertical stack of inflated rows: text, role cards,
 * gift cards, images, inline or linked videos and placeholder rows. Each create method inflates a
 * row and tags it with a holder that caches its child views. The matching add*AtIndex method fills
 * the row and inserts it at the index the caller gives. Images are sized against the screen and
 * kept within 4096 px, using a server-side crop query when they would be taller. Video rows are
 * recorded in mVideoLayoutMap so that the host's scroll callbacks can decide which inline player
 * runs through GSYVideoManager. Click handlers cast the context to YardMomentDetailActivity, so
 * the view must be hosted by that activity.
 */
package com.evmebex.android.widgets.rich;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.TengXunYunPlayAddr;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardGiftBean;
import com.evmebex.android.update.UpdateManager;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.VideoPlayHelper;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.base.request.ApiRequest;
import com.evmebex.dialog.GiftReceiveDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.widgets.LinkClickMovementMethod;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rich.DataImageView;
import com.evmebex.widgets.rich.RichEditData;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertical container whose children are the rendered rows, in the order the caller inserts them by
 * index.
 */
public class RichTextView extends LinearLayout {
    public static final String TAG = RichTextView.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private LayoutTransition mTransitioner;
    /**
     * Serial number given to each new holder, starting at 1 and rising by one per created row,
     * whatever its type.
     */
    private int viewTagIndex = 1;
    /**
     * Caller-supplied item list, read only when an image is tapped to build the preview gallery;
     * null or empty means taps open no gallery.
     */
    private List<RichEditData> editDatas;
    /**
     * Display width limit for images in pixels: the screen width, capped at 4096.
     */
    private int imageMaxWidth;
    /**
     * GIFs whose computed display width falls below this animate in place at once instead of
     * showing a tap-to-play badge.
     */
    private int imageMinWidth;
    private int screenHeight;
    private int screenWidth;
    private float screenDensity;
    private int imagePadding;

    /**
     * Maps a key of video URL plus insertion index to that video's row; insertion order decides
     * which video the autoplay scan checks first.
     */
    private Map<String, RelativeLayout> mVideoLayoutMap;

    /**
     * Same value as the 4096 px limit written as a literal in the sizing code below.
     */
    public static final float YARD_PIC_MAX_VALUE = 4096;
    /**
     * An image counts as long when its height is at least this many times its width.
     */
    public static final float YARD_PIC_RATIO = 2f;
    /**
     * Multiplier on screen height that a long image's pixel height must also exceed.
     */
    public static final float YARD_PIC_SCREEN_RATIO = 1f;
    private int statusBarHeight;
    private int titleBarHeight;
    /**
     * True while the host reports its first visible item as 0; it decides whether scroll-state
     * changes may start a video or must release all players.
     */
    private boolean isScreening;
    /**
     * Cleared while the list is being dragged or flung, so playNewVideo does nothing until the
     * scroll settles.
     */
    private boolean isCanPlay = true;
    private boolean isScrollUp = true;


    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the display metrics once. Every later sizing step uses these cached values, so a
     * rotation or a density change is not picked up by an existing instance.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        screenDensity = dm.density;
        imagePadding = resources.getDimensionPixelSize(R.dimen.lyg_padding_15);
        imageMaxWidth = screenWidth ;
        // Caps the maximum width at 4096. For example, a 1080 px screen keeps 1080, while a 4200
        // px screen would get 4096.
        imageMaxWidth = imageMaxWidth>4096?4096:imageMaxWidth;

        imageMinWidth = resources.getDimensionPixelSize(R.dimen.lyg_padding_45);
    }

    /**
     * Attaches a LayoutTransition to this layout so that child additions and removals animate for
     * 300 ms.
     */
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();
        setLayoutTransition(mTransitioner);
        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, final View view, int transitionType) {
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {

                }
            }
        });
        mTransitioner.setDuration(300);
    }

    /**
     * Stores the caller's list reference as given; picTypeClick later walks it to collect image
     * URLs.
     */
    public void setEditDatas(List<RichEditData> editData) {
        editDatas = editData;
    }

    /**
     * Removes the rows but keeps editDatas, so a later rebuild can still open the preview gallery
     * without calling setEditDatas again.
     */
    public void clearAllLayout() {
        removeAllViews();
    }

    /** Removes the shown content and forgets its items. */
    public void clearContent() {
        removeAllViews();
        editDatas = null;
    }

    /**
     * Child count, which is the index at which an add*AtIndex call appends a row to the end.
     */
    public int getLastIndex() {
        return getChildCount();
    }

    /**
     * All create methods inflate with a null parent, so the row gets its layout params only when
     * addView inserts it into this layout.
     */
    public RelativeLayout createUnknow() {
        RelativeLayout layout_unknow = (RelativeLayout) inflater.inflate(R.layout.rich_unknow_view, null);
        layout_unknow.setTag(new UnknownViewHolder(layout_unknow, (viewTagIndex++)));
        return layout_unknow;
    }

    public RelativeLayout createTextView() {
        RelativeLayout layout_text = (RelativeLayout) inflater.inflate(R.layout.rich_textview, null);
        layout_text.setTag(new TextViewHolder(layout_text, (viewTagIndex++)));
        return layout_text;
    }

    public RelativeLayout createRoleView() {
        RelativeLayout layout_role = (RelativeLayout) inflater.inflate(R.layout.rich_role_view, null);
        layout_role.setTag(new RoleViewHolder(layout_role, (viewTagIndex++)));
        return layout_role;
    }

    private RelativeLayout createGiftView() {
        RelativeLayout layout_gift = (RelativeLayout) inflater.inflate(R.layout.rich_gift_view, null);
        layout_gift.setTag(new GiftViewHolder(layout_gift, (viewTagIndex++)));
        return layout_gift;
    }

    private RelativeLayout createImageLayout() {
        RelativeLayout layout_image = (RelativeLayout) inflater.inflate(R.layout.rich_imageview, null);
        layout_image.setTag(new ImageViewHolder(layout_image, (viewTagIndex++)));
        return layout_image;
    }

    private RelativeLayout createVideoLayout() {
        RelativeLayout layout_video = (RelativeLayout) inflater.inflate(R.layout.rich_view_video, null);
        layout_video.setTag(new VideoViewHolder(layout_video, (viewTagIndex++)));
        return layout_video;
    }

    /**
     * Inserts a placeholder row for an item type this view has no renderer for; the data argument
     * is not read.
     */
    public void addUnknowViewAtIndex(final int index, final RichEditData data) {
        final RelativeLayout layout_unknow = createUnknow();
        addView(layout_unknow, index);
        // Tapping the placeholder only switches UpdateManager's auto-check on.
        layout_unknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateManager.getInstance().setAutoCheck(true);
            }
        });
    }

    /**
     * Inserts an already-built spannable text row at the given index.
     */
    public void addTextViewAtIndex(int index, SpannableStringBuilder spannableStringBuilder) {
        RelativeLayout rl_text = createTextView();
        addView(rl_text, index);
        TextViewHolder textViewHolder = (TextViewHolder) rl_text.getTag();
        // The order matters: setTextIsSelectable installs Android's own movement method, and the
        // LinkClickMovementMethod set afterwards replaces it so that link spans respond to taps.
        // Swapping these two lines would lose link clicks.
        textViewHolder.textView.setTextIsSelectable(true);
        textViewHolder.textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        textViewHolder.textView.setMovementMethod(LinkClickMovementMethod.getInstance());
    }

    /**
     * Fills a role card with the name and an optional subtitle, a round avatar, and a background
     * image looked up by game id.
     */
    public void addRoleViewAtIndex(int index, RichEditData data) {
        RelativeLayout layout_role = createRoleView();
        addView(layout_role, index);
        RoleViewHolder holder = (RoleViewHolder) layout_role.getTag();
        holder.nameText.setText(data.getRole_name());
        // Hides the subtitle row when the subtitle is empty so that it takes no vertical space.
        holder.subText.setVisibility(TextUtils.isEmpty(data.getRole_sub()) ? View.GONE : View.VISIBLE);
        holder.subText.setText(data.getRole_sub());

        // Uses the same placeholder image for loading and error, chosen by ImageLoader from the
        // role id.
        int defaultRes = ImageLoader.getInstance().getPlaceholderRes(data.getRole_id());
        RichImageLoader.getInstance().display(data.getRole_icon(), holder.avatarImage, defaultRes, defaultRes);

        // Prefixing with an empty string converts the game id into the String key that getGameIcon
        // takes.
        String bgUrl = MyApplication.getInstance2().getGameIcon("" + data.getGame_id());

        RichImageLoader.getInstance().display(bgUrl, holder.bgImage,
                R.color.corner_border_color, R.color.corner_border_color);
    }

    /**
     * Inserts a gift card and renders its current state without popping the receive dialog.
     */
    public void addGiftViewAtIndex(int index, YardGiftBean gift) {
        RelativeLayout layout_gift = createGiftView();
        addView(layout_gift, index);
        GiftViewHolder holder = (GiftViewHolder) layout_gift.getTag();
        changeGiftState(holder, gift, false);
    }

    /**
     * Rebuilds a gift card from gift_type: 1 offers a live receive button, 2 shows the code that
     * can be copied, and 3 and 4 show a grey button with no action. Any other type, or a null
     * gift, hides the card. forceReceive is true only when the call comes back from a successful
     * receive request, and in case 2 it also opens the dialog.
     */
    private void changeGiftState(final GiftViewHolder holder, final YardGiftBean gift,
                                 boolean forceReceive) {
        // Disables both tap targets first, so a card moving to a state that sets no listener does
        // not keep reacting to taps from its previous state.
        holder.receiveBtn.setClickable(false);
        holder.msgLayout.setClickable(false);
        if (gift == null) {
            holder.layout.setVisibility(View.GONE);
        } else {
            holder.titleText.setText(gift.getGift_name());
            holder.layout.setVisibility(View.VISIBLE);
            // A gift_type that fails to parse goes through RichDataUtil.safeParseInt and ends in
            // the default branch, which hides the card.
            int type = RichDataUtil.safeParseInt(gift.getGift_type());
            switch (type) {
                // Receivable state: left-aligned text, a visible expiry time and an active button.
                case 1:
                    holder.msgLayout.setGravity(Gravity.LEFT);
                    holder.receiveBtn.setVisibility(View.VISIBLE);
                    holder.codeText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.VISIBLE);

                    holder.descText.setText(gift.getGift_desc());
                    holder.receiveBtn.setText(R.string.a_2411);
                    holder.timeText.setText(mContext.getString(R.string.a_2420,
                            gift.getGift_time_view()));

                    holder.receiveBtn.setBackgroundResource(R.drawable.bg_receive_gift);
                    // setClickable must come back to true here because changeGiftState always
                    // starts by disabling the button.
                    holder.receiveBtn.setClickable(true);
                    holder.receiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Starts the receive request, then logs the tap on the host activity.
                            receiveGift(holder, gift);
                            ((YardMomentDetailActivity)mContext).trackArticleOperation("礼包","领取");
                        }
                    });
                    break;
                // Received state: the code replaces the time line, and tapping the message area
                // copies the code to the clipboard.
                case 2:
                    // Only a fresh receive, and not the first render, opens the dialog, so
                    // revisiting a card whose gift is already received shows no popup.
                    if (forceReceive) {
                        showReceiveGiftDialog(gift);
                    }
                    holder.msgLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.receiveBtn.setVisibility(View.GONE);
                    holder.codeText.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.GONE);

                    holder.codeText.setText(gift.getGift_key());
                    holder.descText.setText(R.string.a_2419);
                    holder.receiveBtn.setText(R.string.a_2412);
                    holder.receiveBtn.setBackgroundResource(R.drawable.bg_receive_gift_gray);

                    holder.msgLayout.setClickable(true);
                    holder.msgLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RichDataUtil.copyToClipboard(mContext, gift.getGift_key());
                            ((YardMomentDetailActivity)mContext).trackArticleOperation("礼包","点击");
                        }
                    });
                    break;
                // Cases 3 and 4 differ only in the button label, and both leave the button and
                // message area inert.
                case 3:
                    holder.msgLayout.setGravity(Gravity.LEFT);
                    holder.receiveBtn.setVisibility(View.VISIBLE);
                    holder.codeText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.VISIBLE);

                    holder.descText.setText(gift.getGift_desc());
                    holder.receiveBtn.setText(R.string.a_2413);
                    holder.timeText.setText(mContext.getString(R.string.a_2420,
                            gift.getGift_time_view()));

                    holder.receiveBtn.setBackgroundResource(R.drawable.bg_receive_gift_gray);
                    break;
                case 4:
                    holder.msgLayout.setGravity(Gravity.LEFT);
                    holder.receiveBtn.setVisibility(View.VISIBLE);
                    holder.codeText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.VISIBLE);

                    holder.descText.setText(gift.getGift_desc());
                    holder.receiveBtn.setText(R.string.a_2414);
                    holder.timeText.setText(mContext.getString(R.string.a_2420,
                            gift.getGift_time_view()));

                    holder.receiveBtn.setBackgroundResource(R.drawable.bg_receive_gift_gray);
                    break;
                // Unknown gift types hide the whole card instead of showing a partial state.
                default:
                    holder.layout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Claims a gift on the server and re-renders the card with the result. Without login it starts
     * the login flow, and without a network it shows a toast; in both cases no request is sent.
     */
    private void receiveGift(final GiftViewHolder holder, final YardGiftBean gift) {
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.login(mContext);
            return;
        }
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(mContext,
                    mContext.getResources().getString(R.string.a_0210));
            return;
        }
        if (gift != null) {
            ApiRequest<YardGiftBean> request = new ApiRequest<YardGiftBean>(null,
                    new ApiRequest.SuccessCallback<YardGiftBean>() {
                        @Override
                        public void onSuccess(YardGiftBean object) {
                            // A null response is shown with the same failure toast as a request
                            // error.
                            if (object == null || gift == null) {
                                ToastUtil.show(mContext, R.string.a_2422);
                            } else if (object.getGift_id().equals(gift.getGift_id())) {
                                // Copies the server fields into the same gift object the card's
                                // listeners hold, so later taps and re-renders see the new state.
                                gift.setGift_type(object.getGift_type());
                                gift.setGift_name(object.getGift_name());
                                gift.setGift_key(object.getGift_key());
                                gift.setGift_time(object.getGift_time());
                                gift.setGift_time_view(object.getGift_time_view());
                                gift.setGift_desc(object.getGift_desc());
                                // forceReceive is true, so if the server now reports type 2 the
                                // code dialog opens and the code is copied.
                                changeGiftState(holder, gift, true);
                            }
                        }
                    },
                    new ApiRequest.ErrorCallback() {
                        @Override
                        public void onError(ApiException e) {
                            ToastUtil.show(mContext, R.string.a_2422);
                        }
                    });
            // The request object carries the callbacks; YardApi only needs the gift id to send it.
            YardApi.getInstance().receiveGift(gift.getGift_id(), request);
        }
    }

    /**
     * Shows the received code in a dialog. The code is copied to the clipboard as soon as the
     * dialog shows, and copied again on a long press of the code.
     */
    private void showReceiveGiftDialog(final YardGiftBean gift) {
        GiftReceiveDialog dialog = new GiftReceiveDialog(mContext);
        dialog.setTitleText(gift.getGift_name());
        dialog.setCodeText(gift.getGift_key());
        dialog.setListener(new GiftReceiveDialog.GiftActionListener() {
            @Override
            public void onReceive() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onCodeLongClick() {
                RichDataUtil.copyToClipboard(mContext, gift.getGift_key());
            }
        });
        dialog.show();
        RichDataUtil.copyToClipboard(mContext, gift.getGift_key());
    }

    /**
     * Builds an image row. It works out the source size, flags long images, picks the display size
     * and URL through lessThanWidth or greaterThanWidth, then chooses between static, GIF-badge
     * and direct-GIF loading.
     */
    public void addImageViewAtIndex(int index, RichEditData data) {
        String src = data.getUrl();
        RelativeLayout layout_image = createImageLayout();
        final ImageViewHolder holder = (ImageViewHolder) layout_image.getTag();
        holder.longPicText.setVisibility(View.GONE);
        // The image view carries its item so it can be read back from the view later.
        holder.richImage.setImageData(data);
        int defaultRes = R.drawable.image_yard_moment_de;
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.richImage.getLayoutParams();
        RichEditData resultData = null;
        String backgroundImg = src;

        int dataWidth = data.getWidth();
        int dataHeight = data.getHeight();
        // When the item has no stored size, the size is asked from ImageLoader using the URL.
        if(dataHeight==0||dataWidth==0){
            dataHeight = ImageLoader.getImageHeight(src);
            dataWidth = ImageLoader.getImageWidth(src);
        }
        float ratio = (float)dataWidth / dataHeight;
        // Wide means at least 2:1 and wider than the screen. For example, 3000×1000 on a 1080
        // screen is wide.
        boolean isWidePic = ratio >= 2 && dataWidth > screenWidth ;

        ratio = (float)dataHeight / dataWidth;
        // Long means the height is at least twice the width and exceeds the screen height. For
        // example, 1000×5000 on a 2340 px tall screen is long and shows the long-image badge.
        boolean isLongPic = ratio >= YARD_PIC_RATIO && dataHeight > screenHeight * YARD_PIC_SCREEN_RATIO;
        if (isLongPic) {
            holder.longPicText.setBackgroundResource(R.drawable.icon_long_img);
            holder.longPicText.setVisibility(View.VISIBLE);
        } else {
            holder.longPicText.setVisibility(View.GONE);
        }

        // Scales the source width by density and compares the result with imageMaxWidth. For
        // example, at density 3 on a 1080 px screen, a 300 px image gives 900 and goes to
        // lessThanWidth, while a 400 px image gives 1200 and goes to greaterThanWidth.
        float widthDp = dataWidth * screenDensity;
        if (widthDp < imageMaxWidth) {
            resultData = lessThanWidth(src, isWidePic, isLongPic, dataWidth, dataHeight);
        } else {
            resultData = greaterThanWidth(src, isWidePic, isLongPic, dataWidth, dataHeight);
        }

        backgroundImg = resultData.getUrl();
        int backgroundWidth = resultData.getWidth();
        // Clamps the height again, so the layout height never exceeds 4096 whatever the helper
        // returned.
        int backgroundHeight = resultData.getHeight() > 4096 ? 4096 : resultData.getHeight();
        // Uses the computed size when both sides are positive; otherwise it falls back to a 16:9
        // box at maximum width.
        if (backgroundWidth > 0 && backgroundHeight > 0) {
            imgParams.width = backgroundWidth;
            imgParams.height = backgroundHeight;
        } else {
            imgParams.width = imageMaxWidth;
            // Integer division runs before the multiply: 1080 / 16 is 67, so the box is 1080×603,
            // not 1080×607.
            imgParams.height = imageMaxWidth / 16 * 9;
        }
        holder.richImage.setLayoutParams(imgParams);
        // The row is added only after its layout params are final, so the first layout pass
        // already uses the computed size.
        addView(layout_image, index);

        final String imageType = data.getImageType();
        holder.richImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picTypeClick(holder.richImage, holder.typeIcon, data.getUrl(), imageType);
            }
        });
        // A URL ending in .gif or an image type ending in gif is treated as a GIF.
        if (data.getUrl().endsWith(".gif") || (!StringUtils.isEmpty(imageType) && imageType.endsWith("gif"))) {
            // Small GIFs animate immediately with no badge; larger ones show a still image with a
            // GIF badge, and the first tap animates them.
            if (backgroundWidth < imageMinWidth) {
                holder.typeIcon.setVisibility(View.GONE);
                loadGifPic(holder.richImage, holder.typeIcon, backgroundImg);
            } else {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.image_rich_gif_icon);
                // Shows the URL that ImageLoader.getGifUrl derives from the original GIF address
                // until the user taps.
                String gitImg = ImageLoader.getGifUrl(data.getUrl());
                defaultRes = R.drawable.image_yard_moment_de;
                RichImageLoader.getInstance().display(gitImg, holder.richImage, defaultRes, defaultRes);
            }
        } else {
            holder.typeIcon.setVisibility(View.GONE);
            RichImageLoader.getInstance().display(backgroundImg, holder.richImage, defaultRes, defaultRes);
        }
    }

    /**
     * Display size for images whose density-scaled width stays under imageMaxWidth: both sides are
     * multiplied by density. If the scaled height passes 4096, the source is cropped to the height
     * that maps to 4096. For example, at density 3 a 500×2000 image becomes 1500×6000, the crop
     * height is 1365 and the display height is 4096.
     */
    private RichEditData lessThanWidth(String src, boolean isWidePic, boolean isLongPic, int imgWidth, int imgHeight) {
        String backgroundImg = src;
        int backgroundWidth = (int) (imgWidth * screenDensity);
        int backgroundHeight = (int) (imgHeight * screenDensity);
        if (backgroundHeight > 4096) {
            // Converts the 4096 display limit back to source pixels so that the cropped image
            // fills exactly 4096 on screen.
            backgroundHeight = (int) (4096 / screenDensity);
            // The image-processing query asks the server to crop from the top to that height and
            // re-encode at quality 30.
            backgroundImg = ImageLoader.getBaseUrl(backgroundImg) + "?x-oss-process=image/crop,y_0,h_" + backgroundHeight + "/quality,q_30";
            // After the crop URL is built, the same variable is reused as the display height.
            backgroundHeight = 4096;
        }
        return new RichEditData(backgroundImg, backgroundWidth, backgroundHeight);
    }

    /**
     * Display size for images whose density-scaled width reaches imageMaxWidth. The width is
     * pinned to imageMaxWidth and the height follows the scale factor; sources that would pass
     * 4096 are cropped by the server first.
     */
    private RichEditData greaterThanWidth(String src, boolean isWidePic, boolean isLongPic, int imgWidth, int imgHeight) {
        String backgroundImg = src;
        int backgroundWidth = imageMaxWidth;
        int backgroundHeight = 4096;
        // A scale of 1 or more means the source is no wider than imageMaxWidth and is stretched; a
        // scale below 1 means it is shrunk.
        float scale = (float) backgroundWidth / imgWidth;
        if (scale >= 1) {
            // For example, with a 1080 maximum width, an 800×4000 source has a scale of 1.35 and a
            // height of 5400, so the cropping branch below runs.
            backgroundHeight = (int) (imgHeight * scale);
            if (backgroundHeight > 4096) {
                // Continuing the example: the crop height is 4096 / 1.35, which is 3034 source
                // pixels, and the display height becomes 4096.
                backgroundHeight = (int) (4096 / scale);
                String baseUrl = ImageLoader.getBaseUrl(backgroundImg);
                // Sources wider than 4096 are also cropped horizontally to 4096 from the left
                // edge.
                if(imgWidth>4096){
                    backgroundImg = baseUrl + "?x-oss-process=image/crop,x_0,y_0,w_4096,h_"+backgroundHeight+"/quality,q_30";
                }else {
                    backgroundImg = baseUrl + "?x-oss-process=image/crop,y_0,h_" + backgroundHeight + "/quality,q_30";
                }
                backgroundHeight = 4096;
            }
        } else {
            // When shrinking, only sources taller than 4096 are cropped to 4096 from the top
            // before scaling. For example, 2000×5000 at a scale of 0.54 becomes 4096 source rows
            // and a display height of 2211.
            if (imgHeight > 4096) {
                int newHeight = 4096;
                String baseUrl = ImageLoader.getBaseUrl(backgroundImg);
                if(imgWidth>4096){
                    backgroundImg = baseUrl + "?x-oss-process=image/crop,x_0,y_0,w_4096,h_"+newHeight+"/quality,q_30";
                }else {
                    backgroundImg = baseUrl + "?x-oss-process=image/crop,y_0,h_" + newHeight + "/quality,q_30";
                }
                imgHeight = newHeight;

            }
            // Without cropping, for example 2000×1000 at a scale of 0.54, the height simply
            // becomes 540.
            backgroundHeight = (int) (imgHeight * scale);
        }
        return new RichEditData(backgroundImg, backgroundWidth, backgroundHeight);
    }

    /**
     * Handles a tap on an image. A GIF that still shows its badge is animated in place and nothing
     * else happens. Any other tap opens the preview gallery of all image items in editDatas and
     * then logs the tap.
     */
    private void picTypeClick(DataImageView imageView, ImageView typeIcon, String src, String imageType) {
        if (src.endsWith(".gif") || (!StringUtils.isEmpty(imageType) && imageType.endsWith("gif"))) {
            // The badge acts as the not-yet-playing flag; once loadGifPic runs, later taps fall
            // through to the gallery.
            if (typeIcon.getVisibility() == View.VISIBLE) {
                loadGifPic(imageView, typeIcon, src);
                ((YardMomentDetailActivity)mContext).trackArticleOperation("点击播放gif", "点击");
                return;
            }
        }

        if (editDatas != null && !editDatas.isEmpty()) {
            ArrayList<String> urls = new ArrayList<>();
            int index = 0;
            // Collects the URLs of image-type items only, in list order, so the gallery index
            // counts images and not rows.
            for (RichEditData data : editDatas) {
                RichDataUtil.RichInputType type = RichDataUtil.RichInputType.fromValue(data.getType());
                if (type == RichDataUtil.RichInputType.img) {
                    if (!StringUtils.isEmptyOrNullStr(src)) {
                        if (src.equals(data.getUrl())) {
                            // The index is the tapped URL's position among images. If the URL
                            // appears more than once, the last match wins: in [text, A, B, A],
                            // tapping A opens at 2.
                            index = urls.size();
                        }
                    }
                    urls.add(data.getUrl());
                }
            }
            if (!urls.isEmpty()) {
                // The context must be an Activity for the preview builder; setType(1) is passed as
                // given.
                ImagePreviewBuilder.from((Activity) mContext).setImages(urls, index).setType(1).show();
            }
        }
        ((YardMomentDetailActivity)mContext).trackArticleOperation("点击图片", "点击");
    }

    /**
     * Loads the animated GIF into the image view, passing the badge view and a loading drawable
     * through to ImageLoader.loadImage.
     */
    private void loadGifPic(ImageView richImage, ImageView typeIcon, String backgroundImg) {
        // Reuses the still frame already shown as both placeholder and error image, so the view
        // does not go blank while the GIF downloads.
        Drawable placeholderDrawable = richImage.getDrawable();
        richImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().loadImage(backgroundImg, richImage, true, placeholderDrawable, placeholderDrawable, typeIcon, R.drawable.chrysanth_loading);
    }

    /**
     * Builds a video row. Parsed entities whose src is "1" get a tappable cover that opens the
     * video elsewhere; all others get an inline player. Either way the row is recorded for
     * autoplay and its height is stored.
     */
    public void addVideoViewAtIndex(int index, RichEditData data) {
        RelativeLayout layout_video = createVideoLayout();
        final VideoViewHolder videoHolder = (VideoViewHolder) layout_video.getTag();

        final PlayVideoEntity entity = UrlParser.parseVideo(data.getUrl());
        String src = entity.getSrc();
        // Both the cover container and its background image open the same target, so a tap
        // anywhere on the cover works.
        if (!TextUtils.isEmpty(src) && src.equals("1")) {
            videoHolder.videoView.setVisibility(View.VISIBLE);
            videoHolder.videoPlayer.setVisibility(View.GONE);
            videoHolder.videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goVideoPlay(v, entity);
                }
            });
            videoHolder.videoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goVideoPlay(videoHolder.videoView, entity);
                }
            });
            RichImageLoader.getInstance().display(data.getPlaceholderUrl(), videoHolder.videoBg, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        } else {
            // The inline player is sized and initialised in playIJK but not started; playback
            // begins from the autoplay scan or from the start button.
            videoHolder.videoView.setVisibility(View.GONE);
            videoHolder.videoPlayer.setVisibility(View.VISIBLE);
            playIJK(videoHolder.videoPlayer, data, entity);
        }
        // The map is created on the first video, so before any video is added the pause and play
        // scans return at once.
        if (mVideoLayoutMap == null) {
            mVideoLayoutMap = new LinkedHashMap<>();
        }
        addView(layout_video, index);
        // This stored height is the one pauseSingleVideo uses for its one-third visibility test.
        videoHolder.setVideoHeight(data.getHeight());
        // The key is the URL followed by the index as text, for example "a.mp4" and 3 give
        // "a.mp43". Adding the same URL at the same index again replaces the earlier entry.
        mVideoLayoutMap.put(data.getUrl() + index, layout_video);
    }

    /**
     * Hands the parsed entity to AgreementNavigator to open, then logs the tap on the host
     * activity.
     */
    private void goVideoPlay(View view, PlayVideoEntity entity) {
        AgreementNavigator.open(mContext,entity);
        ((YardMomentDetailActivity)mContext).trackArticleOperation("点击视频", "点击");
    }

    /**
     * Scales videoHeight by defaultHeight / videoWidth, and returns defaultHeight unchanged when
     * videoHeight is 0. For example, 1080 for a 1920×1080 video gives 607.
     */
    private int getControlsHeight(int videoWidth, int videoHeight, int defaultHeight) {
        if (videoHeight != 0) {
            double ratio = (double) defaultHeight / videoWidth;
            if (ratio >= 1) {
                defaultHeight = (int) (ratio * videoHeight);
            } else {
                defaultHeight = (int) (ratio * videoHeight);
            }
        }
        return defaultHeight;
    }

    /**
     * Autoplay treats anything above the status bar plus this height as hidden behind the title
     * bar.
     */
    public void setTitleBarHeight(int height) {
        titleBarHeight = height;
    }

    public void onScrollUpAndDown(boolean isScrollUp) {
        this.isScrollUp = isScrollUp;
    }

    /**
     * Called by the host with AbsListView scroll states. While the content is on screen, dragging
     * or flinging blocks autoplay and settling to idle allows it and starts the scan; when the
     * content is off screen, every state releases all players.
     */
    public void onScrollStateChanged(int scrollState) {
        if (isScreening) {
            if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                    scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
                isCanPlay = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                isCanPlay = true;
                playNewVideo();
            }
        } else {
            pauseAllVideo();
        }
    }

    /**
     * Updates isScreening from the host's first visible item, so it should run before the next
     * onScrollStateChanged. Position 0 is treated as this content being on screen.
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            isScreening = true;
            // While still on screen, only a player that has mostly scrolled out of view is acted
            // on.
            pauseSingleVideo();
        } else {
            isScreening = false;
            pauseAllVideo();
        }
    }

    /**
     * Runs the autoplay scan one second later on a Handler bound to the calling thread's looper,
     * giving rows time to be laid out so their visible rects are meaningful.
     */
    public void currentScreenPlay() {
        Handler handler=new android.os.Handler();
        Runnable run=new Runnable() {
            @Override
            public void run() {
                playNewVideo();
            }
        };
        handler.postDelayed(run, 1000);
    }


    /**
     * Scans video rows in insertion order and acts on the first one fully inside the visible band;
     * later rows are not checked. It does nothing while isCanPlay is false.
     */
    private void playNewVideo() {
        // Returns early when no video was added or when a scroll is in progress.
        if (mVideoLayoutMap == null || mVideoLayoutMap.isEmpty() || !isCanPlay) return;
        for (String key : mVideoLayoutMap.keySet()) {
            RelativeLayout layout = mVideoLayoutMap.get(key);
            VideoViewHolder holder = (VideoViewHolder) layout.getTag();
            Rect rect = new Rect();
            if (holder.layout.getGlobalVisibleRect(rect)) {
                // Play the first video lying between the title bar and the bottom 50dp of the screen
                if (rect.top > statusBarHeight + titleBarHeight
                        && rect.bottom < screenHeight - DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 50)) {
                    int videoHeight = holder.height;
                    // A row that is already playing is left alone, so repeated scans while idle do
                    // not restart it.
                    if (!isPlaying(holder.videoPlayer)) {
                        pauseAllVideo();
                        pauseAndPlay(holder.videoPlayer, false);
                    }
                    // Returns even when nothing changed, so only one video is ever considered per
                    // scan.
                    return;
                }
            }
        }
    }

    /**
     * Only rows whose player is currently playing are checked; the first one that meets a
     * condition ends the scan.
     */
    private void pauseSingleVideo() {
        if (mVideoLayoutMap == null || mVideoLayoutMap.isEmpty()) return;
        for (String key : mVideoLayoutMap.keySet()) {
            RelativeLayout layout = mVideoLayoutMap.get(key);
            VideoViewHolder holder = (VideoViewHolder) layout.getTag();
            if (isPlaying(holder.videoPlayer)) {
                Rect rect = new Rect();
                if (holder.layout.getGlobalVisibleRect(rect)) {
                    int videoHeight = holder.height;
                    // Acts when less than a third of the recorded height is visible. For example,
                    // a height of 600 acts once fewer than 200 px show. A player with no visible
                    // rect calls GSYVideoManager.releaseAllVideos() and stops the scan.
                    if (rect.bottom - rect.top < videoHeight / 3) {
                        pauseAndPlay(holder.videoPlayer, false);
                        return;
                    }
                }else{
                    GSYVideoManager.releaseAllVideos();
                    return ;
                }
            }
        }
    }

    /**
     * When at least one video row exists, releases every player through GSYVideoManager; with no
     * video rows it does nothing.
     */
    private void pauseAllVideo() {
        if (mVideoLayoutMap == null || mVideoLayoutMap.isEmpty()) return;
        for (String key : mVideoLayoutMap.keySet()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Acts only on a visible player. With isPlay true it just releases all players. With isPlay
     * false it releases all players, re-parses the player's stored URL and sets up playback again,
     * unless the entity's src is "1", in which case the player is hidden.
     */
    private void pauseAndPlay(SampleCoverVideo playerView, boolean isPlay) {
        if (playerView.getVisibility() == View.VISIBLE) {
            // Reads the URL that the player returns from getRichEditData, which the player was
            // initialised with in playIJK.
            String videoUrl = playerView.getRichEditData();
            GSYVideoOptionBuilder optionBuilder = playerView.getLYGVideoOptionBuilder();
            if(isPlay) {
                GSYVideoManager.releaseAllVideos();
            }else{
                GSYVideoManager.releaseAllVideos();
                PlayVideoEntity entity = UrlParser.parseVideo(videoUrl);

                String src = entity.getSrc();
                if (!TextUtils.isEmpty(src) && src.equals("1")) {
                    playerView.setVisibility(View.GONE);
                } else {
                    playerView.setVisibility(View.VISIBLE);
                    // Reuses the option builder created in playIJK so that the re-setup keeps the
                    // same cover and settings.
                    playVideo(optionBuilder,playerView, videoUrl, entity);
                }
            }
        }
    }

    /**
     * Sizes the inline player from the video info width and height, falling back to the data's
     * size when either is 0. If either is still 0 the height stays 0. Otherwise the width is treated as
     * full screen width and the height is capped at that width. For example, on a 1080 screen,
     * 1920×1080 gives 607. 2560×1080 gives 455 before the 16:9 rule, then 607. Portrait 720×1280
     * gives 1920, which is capped to 1080 (square).
     */
    private void playIJK(SampleCoverVideo playerView, RichEditData data, PlayVideoEntity entity) {
        String coverUrl = null;
        // Video info decides the size and cover; without it, a fixed 200dp height and the item's
        // placeholder image are used.
        TengXunYunPlayAddr videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            if (!StringUtils.isEmptyOrNullStr(videoInfo.getCoverUrl())) {
                coverUrl = videoInfo.getCoverUrl();
            }
            // This local screen width, read fresh from DeviceUtils, shadows the field of the same
            // name inside this block.
            int screenWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
            int height = 0;
            {
                int width = videoInfo.getWidth();
                int h = videoInfo.getHeight();
                if (width == 0 || h == 0) {
                    width = data.getWidth();
                    h = data.getHeight();
                }
                if(width==0||h==0){

                }else if (width < screenWidth || width >screenWidth) {
                    int cWidth = screenWidth;
                    int cHeight = cWidth * h / width;
                    // Both ratios are rounded to two places, so exact 16:9 (1.78 against 1.78) is
                    // not treated as wider; a 2.39:1 video (2.39) is.
                    BigDecimal div = new BigDecimal(width / (float)h).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal caltDiv = new BigDecimal(16f / 9f).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (div.doubleValue() > caltDiv.doubleValue()) {
                        cHeight = cWidth * 9 / 16;
                    }
                    if (cHeight <= cWidth) {
                        height = cHeight;
                    } else {
                        height = cWidth;
                    }
                } else if (width == screenWidth) {
                    height = h;
                    if (height > screenWidth) {
                        height = screenWidth;
                    }
                }
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            playerView.setLayoutParams(params);
        }else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(),200);
            playerView.setLayoutParams(params);
            coverUrl = data.getPlaceholderUrl();
        }
        // The cover is set before initVideoView so that the player shows it until playback starts.
        VideoBackHandler.setCoverImage(playerView, coverUrl);
        GSYVideoOptionBuilder optionBuilder = VideoBackHandler.createOptionBuilder(mContext, playerView, entity, null, null,4);
        // Binds the item's URL and options to the player without starting it.
        playerView.initVideoView(data.getUrl(), optionBuilder);

    }

    /**
     * Prepares the player through VideoPlayHelper and replaces the start button's click handling.
     */
    private void playVideo(final GSYVideoOptionBuilder optionBuilder, final SampleCoverVideo playerView, String url, final PlayVideoEntity entity) {
        // setUp is called with false and the URL alone; playback waits for the start button or for
        // a later call.
        final VideoPlayHelper player=new VideoPlayHelper(optionBuilder,playerView,null);
        player.setUp(url,false);
        playerView.getStartButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume a paused player, otherwise start playback
                if (playerView.getCurrentState() == 5) {
                    // Any exception from the resume call is printed and swallowed. Only a
                    // successful resume sets the UI to state 2, the value isPlaying tests for.
                    try {
                        GSYVideoManager.instance().getPlayer().start();
                        playerView.setStateAndUi(2);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // Any state other than paused goes through the helper's startPlay with the
                    // parsed entity.
                    player.startPlay(entity);
                }
            }
        });
    }

    private boolean isPlaying(SampleCoverVideo playerView) {
        // Checks the state of the player that getCurrentPlayer returns, not the inline view
        // directly; 2 is the value playVideo sets after a resume.
        return playerView.getCurrentPlayer().getCurrentState() == 2;
    }

    /**
     * Caches the text view of a text row so that later code skips repeated lookups.
     */
    class TextViewHolder {
        int tagIndex;
        TextView textView;

        public TextViewHolder(RelativeLayout layout_text, int index) {
            tagIndex = index;
            textView = (TextView) layout_text.findViewById(R.id.rich_text_view);
        }
    }

    class UnknownViewHolder {
        int tagIndex;

        public UnknownViewHolder(RelativeLayout layout_unknow, int index) {
            tagIndex = index;
        }
    }

    /**
     * Holds the role card's views and sizes its background image once, when the holder is built.
     */
    class RoleViewHolder {
        int tagIndex;
        CircleImageView avatarImage;
        CircleImageView bgImage;
        TextView nameText;
        TextView subText;

        public RoleViewHolder(RelativeLayout layout_role, int index) {
            tagIndex = index;
            bgImage = (CircleImageView) layout_role.findViewById(R.id.role_bg_image);
            avatarImage = (CircleImageView) layout_role.findViewById(R.id.role_avatar_image);
            nameText = (TextView) layout_role.findViewById(R.id.role_name_text);
            subText = (TextView) layout_role.findViewById(R.id.role_sub_text);

            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
            // Keeps the background at a 1035:222 aspect across the padded width. For example, a
            // 1080 screen with 45 px padding gives 990 / 1035 × 222, which is 212 px.
            imgParams.height = (int) ((screenWidth - imagePadding * 2) / 1035f * 222);
            bgImage.setLayoutParams(imgParams);
        }
    }

    /**
     * Keeps the card root so that changeGiftState can hide or show the whole card.
     */
    class GiftViewHolder {
        int tagIndex;
        RelativeLayout layout;
        LinearLayout msgLayout;
        TextView titleText;
        TextView codeText;
        TextView descText;
        TextView timeText;
        TextView receiveBtn;

        public GiftViewHolder(RelativeLayout layout_gift, int index) {
            tagIndex = index;
            this.layout = layout_gift;
            msgLayout = (LinearLayout) layout_gift.findViewById(R.id.gift_msg_layout);
            titleText = (TextView) layout_gift.findViewById(R.id.gift_title_text);
            codeText = (TextView) layout_gift.findViewById(R.id.gift_code_text);
            descText = (TextView) layout_gift.findViewById(R.id.gift_desc_text);
            timeText = (TextView) layout_gift.findViewById(R.id.gift_time_text);
            receiveBtn = (TextView) layout_gift.findViewById(R.id.receive_gift_btn);
        }
    }

    class ImageViewHolder {
        int tagIndex;
        DataImageView richImage;
        ImageView typeIcon;
        TextView longPicText;

        public ImageViewHolder(RelativeLayout layout_image, int index) {
            tagIndex = index;
            typeIcon = (ImageView) layout_image.findViewById(R.id.image_type_icon);
            longPicText = (TextView) layout_image.findViewById(R.id.image_long_pic);
            richImage = (DataImageView) layout_image.findViewById(R.id.rich_imageView);
        }

    }

    /**
     * Links the video row's root, its inline player and its cover parts for the scroll and play
     * scans.
     */
    class VideoViewHolder {
        int tagIndex;
        SampleCoverVideo videoPlayer;
        RelativeLayout videoView;
        ImageView videoBg;
        RelativeLayout layout;
        /**
         * Height copied from the item's data in addVideoViewAtIndex, not measured from the view.
         */
        int height;

        public VideoViewHolder(RelativeLayout layout_video, int index) {
            tagIndex = index;
            this.layout = layout_video;
            videoView = (RelativeLayout) layout_video.findViewById(R.id.youku_video_view);
            videoPlayer = (SampleCoverVideo) layout_video.findViewById(R.id.video_item_player);
            videoBg = (ImageView) layout_video.findViewById(R.id.youku_video_bg);
        }

        public void setVideoHeight(int height) {
            this.height = height;
        }
    }
}
