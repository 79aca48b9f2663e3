/*
 * Share card view that shows two user avatars over a background image cached on disk. Every
 * constructor ends in the three-argument one, which inflates the layout into this view and makes
 * the background transparent. Setting the left avatar also loads the background from the path
 * stored under a preference key. So setAvatarLeft is the call that brings in the background, while
 * setAvatarRight loads only its own avatar.
 */
package com.evmebex.voice.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.file.FileHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.voice.R;

import java.io.File;

/**
 * 通话卡片分享
 */
public class ShareCallVoiceCardView extends RelativeLayout {

    private Context mContext;
    //卡片背景
    private ImageView bgCard;
    //卡片左边头像
    private ImageView ivUserAvatarLeft;
    //卡片右边头像
    private ImageView ivUserAvatarRight;


    public ShareCallVoiceCardView(Context context) {
        this(context, null);
    }

    public ShareCallVoiceCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCallVoiceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View totalView = LayoutInflater.from(mContext).inflate(R.layout.layout_call_voice_share, this);
        setBackground(ResUtil.getDrawable(R.color.transparent));
        bgCard = (ImageView)totalView.findViewById(R.id.bgCard);
        ivUserAvatarLeft = (ImageView)totalView.findViewById(R.id.ivUserAvatarLeft);
        ivUserAvatarRight = (ImageView)totalView.findViewById(R.id.ivUserAvatarRight);

    }

    //加载缓存的背景图
    private void initBgImage() {
        String cacheImagePath = PreferenceUtil.getString(getContext(), "key_sp_voice_call_share_bg", "");
        // An empty stored path or a file that no longer exists leaves bgCard as it was inflated.
        boolean flag = !StringUtils.isEmpty(cacheImagePath) && FileHelper.exists(cacheImagePath);
        if (flag) {
            File fileImage = FileHelper.getFile(cacheImagePath);
            if (fileImage != null) {
                // The transparent drawable serves as both placeholder and error image, so a failed
                // load shows nothing instead of a broken icon.
                ImageLoader.getInstance().displayImage(fileImage,
                        bgCard, R.drawable.trans, R.drawable.trans);
            }
        }

    }
    //左边头像，同时加载背景图
    public void setAvatarLeft(String avatar, String userId) {
        // The background is reloaded on every left-avatar call, not once in the constructor.
        initBgImage();
        ImageLoader.getInstance().displayAvatar(ivUserAvatarLeft,avatar, userId);
    }
    //右边头像
    public void setAvatarRight(String avatar, String userId) {
        ImageLoader.getInstance().displayAvatar(ivUserAvatarRight,avatar, userId);
    }
}
