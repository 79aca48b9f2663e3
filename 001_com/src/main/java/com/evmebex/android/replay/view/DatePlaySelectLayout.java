/*
 * A vertical panel that lists games as selectable tags. A white block holds a hairline and a
 * FlowLayout of name tags, and a translucent area below it fills the remaining space.
 * setPlayListAndSelect either reselects within the existing tags when the new list equals the old
 * one, or rebuilds every tag through addDatePlayView. Each tag stores a TabHolder as its view tag,
 * linking its text view to its RankGamesEntity. Tapping a tag reports onItemSelected and then
 * onBlankClick and highlights that tag, while any touch on the translucent area reports
 * onBlankClick. Selection is held only as the selected state of each tag's text view.
 */
package com.evmebex.android.replay.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.widget.FlowLayout;

import java.util.List;

public class DatePlaySelectLayout extends LinearLayout {
    public static final String TAG = DatePlaySelectLayout.class.getSimpleName();
    private FlowItemClickListener itemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    private FlowLayout flowLayout;

    /**
     * The current list. Tags are built from it, and its equality with a new list decides whether
     * they are rebuilt.
     */
    private List<RankGamesEntity> playList;

    public void setOnFlowItemClickListener(FlowItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public DatePlaySelectLayout(Context context) {
        this(context, null);
    }

    public DatePlaySelectLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePlaySelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(mContext);
        // The default LayoutTransition animates changes to this layout's own direct children.
        setLayoutTransition(new LayoutTransition());
        initView();
    }

    private void initView() {
        LinearLayout flowLayoutContentView = new LinearLayout(mContext);
        flowLayoutContentView.setOrientation(VERTICAL);

        flowLayoutContentView.setBackgroundColor(ResUtil.getColor(R.color.lyg_white));

        int paddingValue = ResUtil.getDimens(mContext, R.dimen.lyg_padding_15);
        flowLayoutContentView.setPadding(paddingValue, 0, paddingValue, paddingValue);

        View topLineView = new View(mContext);
        topLineView.setBackgroundColor(ResUtil.getColor(R.color.lyg_color_gray_9));
        // The hairline height is half of lyg_padding_1 using integer division, so a 3 px dimension
        // gives 1 px and a 1 px dimension gives 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResUtil.getDimens(mContext, R.dimen.lyg_padding_1) / 2);

        flowLayoutContentView.addView(topLineView, params);

        flowLayout = new FlowLayout(mContext);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_9);

        flowLayoutContentView.addView(flowLayout, params);
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        DatePlaySelectLayout.this.addView(flowLayoutContentView, params);

        // Added second and sized MATCH_PARENT, so it takes the space below the tag panel.
        View transparentView = new View(mContext);
        LayoutParams transparentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 设置透明色
        transparentView.setBackgroundColor(ResUtil.getColor(R.color.color_1A333333));
        // Returning true consumes each touch event, so onBlankClick is called once for every event
        // delivered, such as down and up, rather than once per tap, and views behind the panel
        // never receive the touch.
        transparentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (itemClickListener != null) {
                    itemClickListener.onBlankClick();
                }
                return true;
            }
        });
        DatePlaySelectLayout.this.addView(transparentView, transparentParams);
    }

    /**
     * Returns null when there is no list or the index is at or past its end.
     */
    private RankGamesEntity getData(int position) {
        int playListCount = getCount();
        return playListCount == 0 || position >= playListCount ?
                null : playList.get(position);
    }

    private int getCount() {
        return playList == null ? 0 : playList.size();
    }

    /**
     * Comparison uses List.equals, so the same entities in the same order count as equal. In that
     * case only the selection changes and the existing tags are kept.
     */
    public void setPlayListAndSelect(List<RankGamesEntity> playList, RankGamesEntity selectPlay) {
        /// 如果新获取的数据与旧数据相等,只更新选中的数据位置
        if (this.playList != null && playList != null && this.playList.equals(playList)) {
            setPlayListSelected(selectPlay);
        } else {
            this.playList = playList;
            addDatePlayView(selectPlay);
        }
    }

    private void setPlayListSelected(RankGamesEntity selectPlay) {
        int flowChildCount = flowLayout.getChildCount();
        int playListCount = getCount();
        // Tags are rebuilt when their count no longer matches the list or when the list is empty.
        if (flowChildCount != playListCount || playListCount == 0) {
            addDatePlayView(selectPlay);
        } else {
            // Selects the first entity equal to selectPlay; if none matches, the current highlight
            // is left unchanged.
            for (int i = 0; i < playListCount; i++) {
                RankGamesEntity item = getData(i);
                if (item != null && item.equals(selectPlay)) {
                    setSelected(i);
                    break;
                }
            }
        }
    }

    /**
     * A null or empty list leaves the existing tags in place and only reports onBlankClick.
     * Otherwise every tag is recreated.
     */
    public void addDatePlayView(RankGamesEntity selectPlay) {
        int playListCount = getCount();
        if (playListCount <= 0) {
            if (itemClickListener != null) {
                itemClickListener.onBlankClick();
            }
            return;
        }

        flowLayout.removeAllViews();

        boolean isSelected = false;
        // Stays at the first tag when selectPlay is null or matches nothing, and only the first
        // equal entity is recorded. For example, the list [A, B, C] with selectPlay B gives
        // selectedIndex 1.
        int selectedIndex = 0;
        for (int i = 0; i < playListCount; i++) {
            RankGamesEntity item = getData(i);

            // Null entries get no tag.
            if (item != null) {
                if (!isSelected && selectPlay != null && item.equals(selectPlay)) {
                    isSelected = true;
                    selectedIndex = i;
                }

                TabHolder tabHolder = new TabHolder();
                View view = mInflater.inflate(R.layout.view_dateplay_select_item, flowLayout, false);
                AppCompatTextView nameText = (AppCompatTextView) view.findViewById(R.id.dateplay_name_text);
                tabHolder.nameText = nameText;
                nameText.setText(item.getGame_name());
                tabHolder.gameEntity = item;

                // Each listener keeps the list index i as its position.
                view.setOnClickListener(new ItemClickListener(i));
                view.setTag(tabHolder);
                flowLayout.addView(view);
            }
        }
        setSelected(selectedIndex);
    }

    /**
     * Unlike setSelected, this matches by entity equality across all tags. Every tag equal to
     * selectPlay is highlighted, and when nothing matches, all tags are cleared.
     */
    public void setSelectGameInfo(RankGamesEntity selectPlay) {
        if (selectPlay == null || flowLayout == null) {
            return;
        }
        int totalCount = flowLayout.getChildCount();
        for (int i = 0; i < totalCount; i++) {
            View view = flowLayout.getChildAt(i);
            if (view != null) {
                TabHolder tabHolder = (TabHolder) view.getTag();
                if (tabHolder != null) {
                    if (selectPlay.equals(tabHolder.gameEntity)) {
                        tabHolder.nameText.setSelected(true);
                    } else {
                        tabHolder.nameText.setSelected(false);
                    }
                }
            }
        }
    }

    private void setSelected(int selectedIndex) {
        int playListCount = flowLayout.getChildCount();
        // An out-of-range index leaves the current highlight untouched.
        if (playListCount <= 0 || selectedIndex >= playListCount) {
            return;
        }

        for (int i = 0; i < playListCount; i++) {
            View view = flowLayout.getChildAt(i);
            TabHolder tabHolder = getTabHolder(view);
            if (tabHolder != null) {
                if (selectedIndex == i) {
                    tabHolder.nameText.setSelected(true);
                } else {
                    tabHolder.nameText.setSelected(false);
                }
            }
        }
    }

    private RankGamesEntity getViewPlayEntity(View view) {
        TabHolder tabHolder = getTabHolder(view);

        return tabHolder == null ? null : tabHolder.gameEntity;
    }

    private TabHolder getTabHolder(View view) {
        return view == null ? null : ((TabHolder) view.getTag());
    }

    /**
     * Removes only the tags and keeps playList. A later setPlayListAndSelect call with an equal
     * list then reaches setPlayListSelected, finds the count mismatch and rebuilds.
     */
    public void destroy() {
        flowLayout.removeAllViews();
    }

    class ItemClickListener implements OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(flowLayout, getViewPlayEntity(v), position);
                itemClickListener.onBlankClick();
            }
            setSelected(position);
        }
    }

    class TabHolder {
        RankGamesEntity gameEntity;
        AppCompatTextView nameText;
    }

    /**
     * onBlankClick is also sent after every tag selection and when addDatePlayView finds no data.
     */
    public interface FlowItemClickListener {
        public void onItemSelected(FlowLayout flowLayout, Object object, int position);

        public void onBlankClick();
    }
}
