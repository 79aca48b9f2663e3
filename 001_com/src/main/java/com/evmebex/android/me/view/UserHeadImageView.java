/*
 * Shows a user's images in a swipeable banner sized to the screen width, opens a full-screen
 * preview when an image is tapped, and reports page changes to an optional callback. The
 * constructor inflates the layout and sizes the banner and a background image. setBanner then
 * loads the image list, sets looping and the page indicator, and attaches the click and page
 * listeners. The callback is read from its field only when a page is selected, so it may be set
 * before or after setBanner.
 */
package com.evmebex.android.me.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.me.adapter.UserImageHolder;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.HolderCreator;
import com.evmebex.widgets.banner.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserHeadImageView extends FrameLayout {
    /**
     * The click handler casts this to Activity to start the preview, so the view must be created
     * with an Activity context.
     */
    private Context mContext;
    ConvenientBanner mUserBannals;
    ImageView mMImageBg;


    public void setOnPageChangeClick(PageChangeCallback onPageChangeClick) {
        this.mOnPageChangeClick = onPageChangeClick;
    }

    private PageChangeCallback mOnPageChangeClick;

    public UserHeadImageView(@NonNull Context context) {
        this(context, null);
    }

    public UserHeadImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_heads, this, true);
        mUserBannals = (ConvenientBanner) view.findViewById(R.id.user_bannals);
        mMImageBg = (ImageView) view.findViewById(R.id.mImage_bg);
        // The background image and the banner each get a height equal to the screen width in
        // pixels with width matching the parent, which gives a square area when the parent spans
        // the screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        mMImageBg.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.height = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        mUserBannals.setLayoutParams(layoutParams2);

    }

    /**
     * lists must be non-null because its size is read below, and it must be an ArrayList for the
     * preview, which casts it; tag goes to every page holder and to the preview.
     */
    public void setBanner(final List<String> lists, final String tag) {
        mUserBannals.setPages(new HolderCreator<UserImageHolder>() {
            @Override
            public UserImageHolder createHolder() {
                return new UserImageHolder(tag);
            }
        }, lists).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The preview opens at the tapped position over the same list, with an
                        // empty flag of 0 for a non-empty list and 1 otherwise.
                        ImagePreviewBuilder
                                .from((Activity) mContext)
                                .setImages((ArrayList<String>) lists, position)
                                .setType(1)
                                .setTag(tag)
                                .setEmptyFlag(lists != null && lists.size() != 0 ? 0 : 1)
                                .start();
                    }
                });
        // Looping, manual swiping and the dot indicator are switched on together only for two or
        // more images; with one image all three are off and the single page stays fixed.
        boolean isLoopCount = lists.size() <= 1 ? false : true;
        mUserBannals.setCanLoop(isLoopCount);
        mUserBannals.setManualPageable(isLoopCount);
        mUserBannals.setPointViewVisible(isLoopCount);
        // Each call to setBanner registers one more listener, and listeners from earlier calls
        // stay attached.
        mUserBannals.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Nothing is reported while no callback is set; otherwise exactly one method fires
                // per selection, chosen only by whether the index is 0.
                if (mOnPageChangeClick != null) {
                    if (position == 0) {
                        mOnPageChangeClick.onFirstPageSelected();
                    } else {
                        mOnPageChangeClick.onOtherPageSelected();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The caller implements this and sets it through setOnPageChangeClick; its methods carry no
     * position, so they tell the caller only whether page 0 is showing.
     */
    public interface PageChangeCallback {
        void onFirstPageSelected();// 第一页

        void onOtherPageSelected();// 其他页
    }


}
