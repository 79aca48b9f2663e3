/*
 * A circular avatar between a top and a bottom decoration image, set up from XML attributes. The
 * constructor reads the border width, border colour and both decoration drawables, and initView
 * applies them. The setHeadImage overloads load the avatar either with explicit sizes and
 * placeholders or from a URL with a fallback icon.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * Description  聊天室头像布局：圆形头像加上下装饰图
 */
public class ChatRoomHeadLayout extends ConstraintLayout {
    private CircleImageView circleImageView;
    private ImageView ivChatroomHeadTop,ivChatroomHeadBottom;
    private int borderWidth;
    /**
     * Same value as Color.GRAY, which is also the attribute default, so the colour is gray
     * whenever the attribute is missing.
     */
    private int backgroundColor=0xFF888888;
    private int resourceBottom;
    private int resourceTop;

    public ChatRoomHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_head_layout, this, true);
        circleImageView = view.findViewById(R.id.iv_chatroom_head);
        ivChatroomHeadTop = view.findViewById(R.id.iv_chatroom_head_top);
        ivChatroomHeadBottom = view.findViewById(R.id.iv_chatroom_head_bottom);
        // Missing attributes fall back to a 0 border, gray and back_normal for both images. The
        // array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatRoomHeadLayout);
        if (typedArray != null){
            borderWidth = (int) typedArray.getDimension(R.styleable.ChatRoomHeadLayout_head_background_border_width, 0);
            backgroundColor = typedArray.getColor(R.styleable.ChatRoomHeadLayout_head_background_color,Color.GRAY);
            resourceBottom = typedArray.getResourceId(R.styleable.ChatRoomHeadLayout_head_bottom_image, R.drawable.back_normal);
            resourceTop = typedArray.getResourceId(R.styleable.ChatRoomHeadLayout_head_top_image,R.drawable.back_normal);
            typedArray.recycle();
        }
        initView();
    }

    public ChatRoomHeadLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(){
        if (ivChatroomHeadBottom != null){
            ivChatroomHeadBottom.setImageResource(resourceBottom);
        }
        if (ivChatroomHeadTop != null){
            ivChatroomHeadTop.setImageResource(resourceTop);
        }
        if (circleImageView != null){
            // The border width read in pixels is converted to dp before being passed, e.g. 6 px at
            // density 2 gives 3.
            circleImageView.setBorderWidth(px2dip(getContext(),borderWidth));
            circleImageView.setBorderColor(backgroundColor);
        }
    }

    /**
     * Divides by screen density and rounds to nearest by adding 0.5 before truncating, e.g. 32 px
     * at density 3 is 10.67 + 0.5, truncated to 11.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        if (width != height){

        }
    }

    public void setHeadImage(String imgUrl,int picSize,int width,int placeholder, int error){
        ImageLoader.getInstance().displayHead(imgUrl,circleImageView,picSize,width,placeholder,error);
    }

    /**
     * A null, empty or "0" URL shows the default chat room icon instead of loading.
     */
    public void setHeadImage(String imgUrl, String name){
        if (!StringUtils.isEmptyOrNullStr(imgUrl) && !"0".equals(imgUrl)) {
            ImageLoader.getInstance().displayHeadWithUrl(circleImageView , imgUrl , name);
        }
        else {
            circleImageView.setImageResource(R.drawable.chat_room_icon_def);
        }
    }
}
