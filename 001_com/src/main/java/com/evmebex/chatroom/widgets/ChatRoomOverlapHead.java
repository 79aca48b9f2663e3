/*
 * Builds a header of three overlapping circular avatars and styles each circle's border from XML
 * attributes. The three-argument constructor inflates the layout into this view and keeps the
 * circles in a list in the order 1, 2, 3. It then reads each circle's border width and color from
 * the ChatRoomOverlapHead styleable, and initView applies those values. After construction,
 * callers fill one circle at a time through setHeadImage, which hands the URL and placeholder to
 * ImageLoader.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相互重叠的圆形imageview
 */

public class ChatRoomOverlapHead extends RelativeLayout {
    /**
     * Each reference comes from findViewById on the inflated layout, and initView skips any that
     * are null.
     */
    private CircleImageView circleImageView1, circleImageView2, circleImageView3;
    /**
     * Widths are read with getDimension, so they hold pixel values cut down to int. They are 0
     * when the attribute is absent.
     */
    private int borderWidthHead1, borderWidthHead2, borderWidthHead3;
    /**
     * Gray only lasts until the constructor reads the styleable. From then on each field holds the
     * attribute's color or a per-circle color resource.
     */
    private int borderWidthColor1 = Color.GRAY, borderWidthColor2 = Color.GRAY, borderWidthColor3 = Color.GRAY;
    /**
     * Keeps the circles at positions 0, 1 and 2 so setHeadImage can pick one by index. The list is
     * filled once, in the constructor.
     */
    private List<CircleImageView> imageViewList = new ArrayList<>();

    public ChatRoomOverlapHead(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomOverlapHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, inflate returns this layout itself, so the lookups below
        // search the newly added children.
        View relationView = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_layout_overlap_head, this, true);
        circleImageView1 = relationView.findViewById(R.id.circleimageview_1);
        circleImageView2 = relationView.findViewById(R.id.circleimageview_2);
        circleImageView3 = relationView.findViewById(R.id.circleimageview_3);

        imageViewList.add(circleImageView1);
        imageViewList.add(circleImageView2);
        imageViewList.add(circleImageView3);
        LogUtils.d("MainTab", "iv_tab_chatroom_empty ChatRoomOverlapHead");

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ChatRoomOverlapHead);
        if (attributes != null) {
            borderWidthHead1 = (int) attributes.getDimension(R.styleable.ChatRoomOverlapHead_border_width_head_1, 0);
            borderWidthHead2 = (int) attributes.getDimension(R.styleable.ChatRoomOverlapHead_border_width_head_2, 0);
            borderWidthHead3 = (int) attributes.getDimension(R.styleable.ChatRoomOverlapHead_border_width_head_3, 0);

            borderWidthColor1 = attributes.getColor(R.styleable.ChatRoomOverlapHead_border_color_head_1, getResources().getColor(R.color.color_f9c85d));
            borderWidthColor2 = attributes.getColor(R.styleable.ChatRoomOverlapHead_border_color_head_2, getResources().getColor(R.color.color_cfd9f1));
            borderWidthColor3 = attributes.getColor(R.styleable.ChatRoomOverlapHead_border_color_head_3, getResources().getColor(R.color.color_fdc38f));
            // The TypedArray is returned to the framework only after the last attribute read.
            // initView then works from the copied fields.
            attributes.recycle();
        }
        initView();
    }

    private void initView() {

        if (circleImageView1 != null) {
            // The stored pixel width goes through px2dip before it becomes the border width. For
            // example, 6 px at density 3.0 gives 6/3 + 0.5 = 2.5, which truncates to 2.
            circleImageView1.setBorderWidth(px2dip(getContext(), borderWidthHead1));
            circleImageView1.setBorderColor(borderWidthColor1);
        }

        if (circleImageView2 != null) {
            circleImageView2.setBorderWidth(px2dip(getContext(), borderWidthHead2));
            circleImageView2.setBorderColor(borderWidthColor2);
        }

        if (circleImageView3 != null) {
            circleImageView3.setBorderWidth(px2dip(getContext(), borderWidthHead3));
            circleImageView3.setBorderColor(borderWidthColor3);
        }
    }

    /**
     * Divides by the display density and adds 0.5 before the int cast, which rounds to the nearest
     * whole number. For example, 7 px at density 2.0 gives 3.5 + 0.5 = 4.0, so the result is 4.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * position indexes imageViewList, so it must be 0, 1 or 2; ArrayList.get throws
     * IndexOutOfBoundsException for any other value. The size check only guards against an empty
     * list.
     */
    public void setHeadImage(int position, String url, String placeholder) {
        if (imageViewList != null && imageViewList.size() > 0) {
            CircleImageView imageView = imageViewList.get(position);
            ImageLoader.getInstance().loadAvatar(imageView, url, placeholder);
        }
    }
}
