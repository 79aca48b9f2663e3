/*
 * Feeds a RecyclerView a mixed list of MixedFlowEntity items, each drawn by its own custom view.
 * getBaseItemViewType turns an item into a view type through resolveAreaType, which can rewrite
 * the item's raw type according to flowType. createItemViewHolder then builds the holder and view
 * for that type, and bindItemViewHolder passes the label values and the item's data to the view.
 * Banner widgets met while binding are kept by position in bannerViews, which callers reach
 * through getBannerViews.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.holder.AreaBannerHolder;
import com.evmebex.android.gamearea.holder.AreaCourseHolder;
import com.evmebex.android.gamearea.holder.AreaEmptyHolder;
import com.evmebex.android.gamearea.holder.AreaHeroHeaderHolder;
import com.evmebex.android.gamearea.holder.AreaMatchHeaderHolder;
import com.evmebex.android.gamearea.holder.AreaMatchHolder;
import com.evmebex.android.gamearea.holder.AreaMenuHolder;
import com.evmebex.android.gamearea.holder.AreaPicTextHolder;
import com.evmebex.android.gamearea.holder.AreaRecUserHolder;
import com.evmebex.android.gamearea.holder.AreaVideoTextHolder;
import com.evmebex.android.gamearea.holder.AreaVideoTitleHolder;
import com.evmebex.android.gamearea.holder.AreaZLHolder;
import com.evmebex.android.gamearea.holder.GameAreaHolder;
import com.evmebex.android.gamearea.view.GameAreaBanner;
import com.evmebex.android.gamearea.view.GameAreaMatch;
import com.evmebex.android.gamearea.view.GameAreaMenuView;
import com.evmebex.android.gamearea.view.GameAreaPicText;
import com.evmebex.android.gamearea.view.GameAreaVideoText;
import com.evmebex.android.gamearea.view.GameAreaVideoTitle;
import com.evmebex.android.gamearea.view.GameAreaZLView;
import com.evmebex.android.gamearea.view.GameCourseHeaderView;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.gamearea.view.GameMoreHeaderView;
import com.evmebex.android.gamearea.view.GameRecUserView;
import com.evmebex.android.gamearea.view.GameVideoHeaderView;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;
import com.evmebex.widgets.banner.ConvenientBanner;

import java.util.HashMap;

public class GameHotEvaluationAdapter extends MoreRecyclerViewAdapter {
    /**
     * Filled in bindAreaHolder with one entry per bound banner position; a later bind at the same
     * position replaces the entry.
     */
    private HashMap<Integer, ConvenientBanner> bannerViews = new HashMap<>();
    private String flowType;
    private String labelExtra;
    private String labelTitle = "";
    private String labelSubtitle = "";
    private boolean useGameName;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAreaHolder((GameAreaHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createAreaHolder(parent, viewType);
    }

    public GameHotEvaluationAdapter(Context context, RecyclerView recyclerView, String flowType, boolean useGameName) {
        super(context);
        this.flowType = flowType;
        this.labelExtra = "";
        this.useGameName = useGameName;
    }

    public HashMap<Integer, ConvenientBanner> getBannerViews() {
        return bannerViews;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return resolveAreaType(position);
    }

    /**
     * Starts from the item's raw mixed type, or 0 for a missing item, which maps to the empty
     * holder. With no flowType the raw type is kept. Otherwise type 1 is refined by
     * resolveItemType, and when flowType is "2" or "3", type 8 becomes 801, the titled video view.
     * For example, flowType "3" with raw type 8 gives 801, while flowType "1" with raw type 8
     * stays 8.
     */
    private int resolveAreaType(int position) {
        int areaType = 0;
        MixedFlowEntity itemEntity = (MixedFlowEntity) getData(position);
        if (itemEntity == null) {
            areaType = 0;
        } else {
            areaType = itemEntity.getMixed_item_type();
            if (!StringUtils.isEmptyOrNullStr(flowType)) {
                if (areaType == 1) {
                    areaType = resolveItemType(itemEntity);
                } else if (!"1".equals(flowType)) {
                    // 类型 2、3 的视频条目使用带标题的视频样式
                    if ("2".equals(flowType)) {
                        switch (areaType) {
                            case 8:
                                areaType = 801;
                                break;

                            default:
                                break;
                        }
                    } else if ("3".equals(flowType)) {
                        switch (areaType) {
                            case 8:
                                areaType = 801;
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }
        return areaType;
    }

    /**
     * Starts at 101 and looks only at the child content type and subtitle. Content type "2" always
     * gives 102. Any other content type, "1" included, gives 1 when the subtitle is empty and
     * stays 101 when it is set. For example, type "1" with subtitle "x" yields 101, and type "7"
     * without a subtitle yields 1.
     */
    private int resolveItemType(MixedFlowEntity itemEntity) {
        int viewType = 101;
        String contentType = itemEntity.getChild_content_type();
        String subTitle = itemEntity.getChild_content_sub_title();
        if ("1".equals(contentType)) {
            if (StringUtils.isEmptyOrNullStr(subTitle)) {
                viewType = 1;
            }
        } else if ("2".equals(contentType)) {
            viewType = 102;
        } else {
            if (StringUtils.isEmptyOrNullStr(subTitle)) {
                viewType = 1;
            }
        }

        return viewType;
    }

    /**
     * Each listed type gets its own holder and view; 0, 6 and any unlisted type fall to the empty
     * holder, whose view bindAreaHolder hides.
     */
    public GameAreaHolder createAreaHolder(ViewGroup parent, int viewType) {
        GameAreaHolder areaHolder = null;
        switch (viewType) {
            case 1:
                areaHolder = new AreaCourseHolder(new GameCourseHeaderView(mContext), viewType);
                break;

            case 2:
                areaHolder = new AreaBannerHolder(new GameAreaBanner(mContext), viewType);
                break;

            case 3:
                areaHolder = new AreaMenuHolder(new GameAreaMenuView(mContext), viewType);
                break;

            case 4:
                areaHolder = new AreaRecUserHolder(new GameRecUserView(mContext), viewType);
                break;

            case 5:
                areaHolder = new AreaZLHolder(new GameAreaZLView(mContext), viewType);
                break;

            case 7:
                areaHolder = new AreaPicTextHolder(new GameAreaPicText(mContext), viewType);
                break;

            case 8:
                areaHolder = new AreaVideoTextHolder(new GameAreaVideoText(mContext), viewType);
                break;

            case 9:
                areaHolder = new AreaMatchHolder(new GameAreaMatch(mContext), viewType);
                break;

            case 101:
                areaHolder = new AreaHeroHeaderHolder(new GameMoreHeaderView(mContext), viewType);
                break;

            case 102:
                areaHolder = new AreaMatchHeaderHolder(new GameVideoHeaderView(mContext), viewType);
                break;

            case 801:
                areaHolder = new AreaVideoTitleHolder(new GameAreaVideoTitle(mContext), viewType);
                break;

            default:
                areaHolder = new AreaEmptyHolder(new GameEmptyView(mContext), viewType);
                break;
        }
        return areaHolder;
    }

    /**
     * Binds only when both holder and item exist. The shared label values, the holder's view type
     * and the position go to the base view first, then the holder's concrete class decides which
     * part of the item its view receives.
     */
    public void bindAreaHolder(GameAreaHolder areaHolder, int position) {
        if (areaHolder != null) {
            MixedFlowEntity itemEntity = (MixedFlowEntity) getData(position);
            if (itemEntity != null) {
                if (useGameName) {
                    // Overwrites the tag name on the item in the data list itself, so the change
                    // stays after binding.
                    itemEntity.setTag_name(itemEntity.getGame_name());
                }

                areaHolder.baseView.setLabelData(labelTitle, labelSubtitle, flowType, labelExtra);
                areaHolder.baseView.setItemType(areaHolder.getViewType());
                areaHolder.baseView.setPosition(position);
                if (areaHolder instanceof AreaCourseHolder) {
                    //课程
                    AreaCourseHolder holder = (AreaCourseHolder) areaHolder;
                    holder.courseView.setCourseData(itemEntity.getChild_contents());
                } else if (areaHolder instanceof AreaBannerHolder) {
                    //banner
                    AreaBannerHolder holder = (AreaBannerHolder) areaHolder;
                    holder.bannerView.setBannerData(itemEntity.getCarousels());
                    // Records the banner widget under this position so outside code can reach it
                    // through getBannerViews.
                    bannerViews.put(position, holder.bannerView.getBannerView());
                } else if (areaHolder instanceof AreaMenuHolder) {
                    //菜单
                    AreaMenuHolder holder = (AreaMenuHolder) areaHolder;
                    holder.menuView.setMenuData(itemEntity.getMenus());
                } else if (areaHolder instanceof AreaRecUserHolder) {
                    //推荐用户
                    AreaRecUserHolder holder = (AreaRecUserHolder) areaHolder;
                    holder.recUserView.setRecUserData(itemEntity.getRec_users());
                } else if (areaHolder instanceof AreaZLHolder) {
                    //专栏
                    AreaZLHolder holder = (AreaZLHolder) areaHolder;
                    holder.zlView.setMixedData(itemEntity);
                } else if (areaHolder instanceof AreaPicTextHolder) {
                    //图文
                    AreaPicTextHolder holder = (AreaPicTextHolder) areaHolder;
                    holder.picTextView.setFlowData(itemEntity);
                } else if (areaHolder instanceof AreaVideoTextHolder) {
                    //视频
                    AreaVideoTextHolder holder = (AreaVideoTextHolder) areaHolder;
                    holder.videoTextView.setFlowData(itemEntity);
                } else if (areaHolder instanceof AreaVideoTitleHolder) {
                    //视频
                    AreaVideoTitleHolder holder = (AreaVideoTitleHolder) areaHolder;
                    holder.videoTitleView.setFlowData(itemEntity);
                } else if (areaHolder instanceof AreaHeroHeaderHolder) {
                    //英雄数据
                    AreaHeroHeaderHolder holder = (AreaHeroHeaderHolder) areaHolder;
                    holder.heroHeaderView.setChvHeroData(itemEntity);
                } else if (areaHolder instanceof AreaMatchHeaderHolder) {
                    //比赛数据
                    AreaMatchHeaderHolder holder = (AreaMatchHeaderHolder) areaHolder;
                    holder.matchHeaderView.setMenuData(itemEntity.getChild_contents());
                } else if (areaHolder instanceof AreaMatchHolder) {
                    //比赛
                    AreaMatchHolder holder = (AreaMatchHolder) areaHolder;
                    holder.matchView.setMatchData(itemEntity);
                } else if (areaHolder instanceof AreaEmptyHolder) {
                    AreaEmptyHolder holder = (AreaEmptyHolder) areaHolder;
                    // Empty holders stand in for missing or unknown types and are set to GONE so
                    // they take no layout space.
                    holder.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
