/*
 * Shows a cycling list of comment rows, each with an avatar and smiley-rendered text, on a
 * ViewFlipper. Construction reads styling from XML attributes and loads the in and out animations
 * once. startWithList stores the list, and start rebuilds one child row per entry, attaching a
 * click handler that reports the entry's index to the registered listener. Flipping begins only
 * when more than one row exists, and each row is tagged with its index so getPosition can read
 * back which row is on screen.
 */
package com.evmebex.android.widgets.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2NewsCommentMarqueeEntity;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

    public class MarqueeView extends ViewFlipper {

        private static final int TEXT_GRAVITY_LEFT = 0;
        private static final int TEXT_GRAVITY_CENTER = 1;
        private static final int TEXT_GRAVITY_RIGHT = 2;

        /**
         * Set only when attribute index 0 is present; otherwise both animations keep the duration
         * from their resource files and animDuration is ignored.
         */
        private boolean isSetAnimDuration = false;
        private int interval = 2000;  //循环间隔
        private int animDuration = 500;
        /**
         * Held in sp, because each row passes it to TextView.setTextSize(float), which treats its
         * argument as sp.
         */
        private int textSize = 14;
        private int textColor = Color.WHITE;

        private boolean singleLine = false;
        private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        private LayoutInflater mLayoutInflater;
        private ArrayList<V2NewsCommentMarqueeEntity> notices;
        private Context mContext;
        private OnItemClickListener onItemClickListener;


        public MarqueeView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs, 0);
        }


        private void init(Context context, AttributeSet attrs, int defStyle) {
            this.mContext = context;
            if (notices == null) {
                notices = new ArrayList<>();
            }
            mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // defStyle is always 0 here, since the only constructor passes 0.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
            interval = a.getInteger(2, interval);
            isSetAnimDuration = a.hasValue(0);
            singleLine = a.getBoolean(3, false);
            animDuration = a.getInteger(0, animDuration);
            // An XML dimension is read in pixels, so it is converted back to sp; passing pixels to
            // setTextSize would scale the text a second time.
            if (a.hasValue(5)) {
                textSize = (int) a.getDimension(5, textSize);
                textSize = DeviceUtils.px2sp(mContext, textSize);
            }

            textColor = a.getColor(4, textColor);

            // An unrecognised value matches no case, so gravity keeps the left, vertically centred
            // default from its field initializer.
            switch (a.getInt(1, TEXT_GRAVITY_LEFT)) {
                case TEXT_GRAVITY_LEFT:
                    gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    break;
                case TEXT_GRAVITY_CENTER:
                    gravity = Gravity.CENTER;
                    break;
                case TEXT_GRAVITY_RIGHT:
                    gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    break;
            }

            a.recycle();

            this.setFlipInterval(interval);

            // The loaded animations are set on the flipper once and reused for every flip.
            Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
            if (isSetAnimDuration) animIn.setDuration(animDuration);
            this.setInAnimation(animIn);

            Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
            if (isSetAnimDuration) animOut.setDuration(animDuration);
            this.setOutAnimation(animOut);

        }

        /**
         * 根据数据源启动
         *
         * @param notices
         */
        public void startWithList(ArrayList<V2NewsCommentMarqueeEntity> notices) {
            // Keeps the caller's list reference, then rebuilds all rows from it.
            this.setNotices(notices);
            start();
        }

        /**
         * 启动
         */
        public boolean start() {

            // For a null or empty list, the current children are left as they are and nothing
            // flips.
            if (notices == null || notices.size() == 0) return false;

            // Clears the previous rows so that calling start again does not append duplicates.
            removeAllViews();

            for (int i = 0; i < notices.size(); i++) {
                final View noticeView = createNoticeViews(notices.get(i), i);
                // Copied into a final local so the anonymous listener reports this row's own
                // index.
                final int index = i;
                noticeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener field is read at click time, so a listener set after start
                        // still receives clicks.
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(index, noticeView);
                    }
                });
                addView(noticeView);
            }

            // A single row is shown statically, because flipping one child would only replay the
            // animation.
            if (notices.size() > 1)
                startFlipping();

            return true;
        }


        private View createNoticeViews(V2NewsCommentMarqueeEntity content, int position) {

            // Inflated without a parent; addView later gives the row default layout params.
            View view = mLayoutInflater.inflate(R.layout.row_news_comment_marquee_item, null);

            TextView marqueeView = (TextView) view.findViewById(R.id.comment_text);
            marqueeView.setGravity(gravity);

            // When the entry is null or its content is empty, the TextView keeps whatever text the
            // layout defines.
            if (content != null && !StringUtils.isEmpty(content.getContent())) {
                marqueeView.setText(SmileUtils.getSmiledText(mContext, content.getContent()), TextView.BufferType.SPANNABLE);
            }

            marqueeView.setTextColor(textColor);
            marqueeView.setTextSize(textSize);
            marqueeView.setSingleLine(singleLine);
            // The index stored here is what getPosition returns for the visible row.
            view.setTag(position);

            CircleImageView mAvatar = (CircleImageView) view.findViewById(R.id.avatar);
            if (content != null) {
                // The same per-user placeholder is used both while the avatar loads and if loading
                // fails.
                final int placeHolder = ImageLoader.getInstance().getAvatarPlaceholder(content.getUserid());
                String thumbnail = content.getAvatar();

                ImageLoader.getInstance().displayImage(thumbnail, mAvatar, placeHolder, placeHolder);
            }

            return view;
        }

        /**
         * 获取当前View position
         *
         * @return
         */
        public int getPosition() {
            // Reads the index tag that createNoticeViews stored on the row currently shown.
            return (int) getCurrentView().getTag();
        }

        public ArrayList<V2NewsCommentMarqueeEntity> getNotices() {
            return notices;
        }

        /**
         * Only replaces the list; the displayed rows change on the next call to start.
         */
        public void setNotices(ArrayList<V2NewsCommentMarqueeEntity> notices) {
            this.notices = notices;
        }

        /**
         * 点击Item监听事件
         *
         * @param onItemClickListener
         */
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


        /**
         * position is the entry's index in the notice list, and the view passed is the whole
         * inflated row.
         */
        public interface OnItemClickListener {
            public void onItemClick(int position, View textView);
        }

    }
