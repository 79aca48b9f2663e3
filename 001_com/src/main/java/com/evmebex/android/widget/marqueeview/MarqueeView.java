/*
 * Shows a list of news comments as rows in a ViewFlipper that rolls from one row to the next. The
 * constructor reads styling from XML attributes and sets up the in and out animations.
 * startWithList or updateNotices stores the list, then populateViews builds one inflated row per
 * comment with its avatar and emoji-rendered text. Each row's tag holds its list index, which
 * getPosition reads back from the visible row, and a click reports that index to the registered
 * listener.
 */
package com.evmebex.android.widget.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.core.parse.entity.base.V2NewsCommentMarqueeEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class MarqueeView extends ViewFlipper {
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private ArrayList<V2NewsCommentMarqueeEntity> notices;

    private Context context;
    /**
     * This is true only when the XML sets the duration attribute; otherwise the animation
     * resources keep their own durations.
     */
    private boolean customAnimDuration = false;
    private int flipInterval = 2000;
    private int animDuration = 500;
    /**
     * Kept in sp, because an XML dimension is read in pixels and converted back in init.
     */
    private int textSize = 14; // sp
    private int textColor = 0xffffffff;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        if (this.notices == null) {
            this.notices = new ArrayList<V2NewsCommentMarqueeEntity>();
        }

        // 获取自定义属性
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attributes are read by styleable index, and index 1 is both tested for presence and read
        // as the duration.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        flipInterval = a.getInteger(0, flipInterval);
        customAnimDuration = a.hasValue(1);
        singleLine = a.getBoolean(4, false);
        animDuration = a.getInteger(1, animDuration);
        if (a.hasValue(2)) {
            textSize = (int) a.getDimension(2, textSize);
            // getDimension returns pixels, so the value is turned into sp before
            // TextView.setTextSize, which takes sp by default.
            textSize = com.evmebex.android.lib.utils.DeviceUtils.px2sp(this.context, textSize);
        }
        textColor = a.getColor(3, textColor);
        // Value 1 centres the text horizontally and 2 right-aligns it; any other value keeps the
        // left alignment set on the field.
        int g = a.getInt(5, 0);
        switch (g) {
            case 1:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
        a.recycle();

        setFlipInterval(flipInterval);

        Animation anim_in = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (customAnimDuration) {
            anim_in.setDuration(animDuration);
        }
        setInAnimation(anim_in);
        Animation anim_out = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (customAnimDuration) {
            anim_out.setDuration(animDuration);
        }
        setOutAnimation(anim_out);
    }

    /** Shows these comments and starts rolling them (when there are two or more). */
    public void startWithList(ArrayList<V2NewsCommentMarqueeEntity> notices) {
        updateNotices(notices);
    }

    public void updateNotices(ArrayList<V2NewsCommentMarqueeEntity> notices) {
        setNotices(notices);
        populateViews();
    }

    /**
     * When the list is null or empty this returns false and leaves the current rows untouched;
     * otherwise it replaces every row and returns true.
     */
    public boolean populateViews() {
        if (this.notices == null || this.notices.size() == 0) {
            return false;
        }

        removeAllViews();

        for (int i = 0; i < this.notices.size(); i++) {
            // Copied into a final local so that each click listener reports its own row's index.
            final int position = i;
            V2NewsCommentMarqueeEntity notice = this.notices.get(i);
            final View itemView = createItemView(notice, i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MarqueeView.this.onItemClickListener != null) {
                        MarqueeView.this.onItemClickListener.onItemClick(position, itemView);
                    }
                }
            });

            addView(itemView);
        }

        // With one row there is nothing to flip to, so flipping starts only from two rows up; for
        // example, three comments cycle, one every flipInterval ms.
        if (this.notices.size() > 1) {  // 2条以上才做轮播
            startFlipping();
        }
        return true;
    }

    private View createItemView(V2NewsCommentMarqueeEntity entity, int position) {
        // The row is inflated without a parent and attached by addView in populateViews. The style
        // fields are applied here, so later changes to them reach only rows built afterwards.
        View view = inflater.inflate(R.layout.row_news_comment_marquee_item, null);
        TextView tv = (TextView) view.findViewById(R.id.comment_text);
        tv.setGravity(gravity);
        // A null entity or empty content leaves the layout's default text, and a null entity also
        // skips the avatar load below.
        if(entity != null && !StringUtils.isEmpty(entity.getContent()))
        {
            tv.setText(SmileUtils.getSmiledText(context, entity.getContent()) , TextView.BufferType.SPANNABLE);
        }
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setSingleLine(singleLine);
        view.setTag(position);
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.avatar);
        if(entity != null) {
            ImageLoader.getInstance().displayImage(entity.getAvatar(), avatar, R.drawable.img_default_avatar , R.drawable.img_default_avatar);
        }
        return view;
    }

    public int getPosition() {
        // Reads the index tag set in createItemView from the row now shown, so at least one row
        // must exist.
        return (Integer) getCurrentView().getTag();
    }

    public ArrayList<V2NewsCommentMarqueeEntity> getNotices() {
        return notices;
    }

    public void setNotices(ArrayList<V2NewsCommentMarqueeEntity> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View textView);
    }
}
