package com.evmebex.android.replay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.replay.adapter.CustomerPlayAdapter;
import com.evmebex.android.replay.adapter.PlayFeedGodItemAdapter;
import com.evmebex.android.replay.adapter.RecommendChatRoomListAdapter;
import com.evmebex.android.replay.bean.PlayFeedGameBean;
import com.evmebex.android.replay.entity.PlayDataFeedEntity;
import com.evmebex.android.replay.entity.PlayFeedGodEntity;
import com.evmebex.android.replay.entity.PlayHomeBanner;
import com.evmebex.android.replay.view.MenuView;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.BannerHolder;
import com.evmebex.widgets.banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocks of the play home feed: parsing each block's JSON body into its items, and binding a
 * block's row (banner, activity, icons, masters, rooms, games).
 */
public class FeedUtils {

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_ICON = 2;
    public static final int TYPE_GOD = 3;
    public static final int TYPE_ROOM = 4;
    public static final int TYPE_GAME = 5;
    public static final int TYPE_ACT = 6;
    public static final int TYPE_PENDANT = 7;

    private FeedUtils() {
    }

    /**
     * Parses each block's body into its item list; a body that does not parse gives an empty list.
     */
    public static void process(List<PlayDataFeedEntity> feeds) {
        if (feeds == null) {
            return;
        }
        for (PlayDataFeedEntity feed : feeds) {
            List<Object> items = new ArrayList<>();
            if (!TextUtils.isEmpty(feed.getBody())) {
                try {
                    items.addAll(JSON.parseArray(feed.getBody(), itemClass(feed.getTy())));
                } catch (RuntimeException e) {
                    // a body of another shape shows nothing
                }
            }
            feed.setList(items);
        }
    }

    private static Class<?> itemClass(int type) {
        switch (type) {
            case TYPE_GOD:
                return PlayFeedGodEntity.class;
            case TYPE_ROOM:
                return ChatRoomEntity.class;
            case TYPE_GAME:
                return PlayFeedGameBean.class;
            default:
                return PlayHomeBanner.class;
        }
    }

    public static ConvenientBanner createBanner(Context context, BaseViewHolder helper, PlayDataFeedEntity item) {
        ConvenientBanner banner = helper.getView(R.id.banner);
        List<Object> list = item.getList() == null ? new ArrayList<>() : item.getList();
        banner.setPages(() -> new BannerImageHolder(), list)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> {
                    Object entry = list.get(position);
                    if (entry instanceof PlayHomeBanner) {
                        open(context, ((PlayHomeBanner) entry).getJump());
                    }
                });
        banner.setCanLoop(list.size() > 1);
        banner.setManualPageable(list.size() > 1);
        banner.setPointViewVisible(list.size() > 1);
        if (list.size() > 1) {
            banner.startTurning(3000);
        }
        return banner;
    }

    public static void bindAct(Context context, BaseViewHolder helper, PlayDataFeedEntity item) {
        ImageView act = helper.getView(R.id.act);
        PlayHomeBanner banner = first(item);
        if (banner == null) {
            act.setVisibility(View.GONE);
            return;
        }
        act.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(banner.getImg(), act, true, R.drawable.trans, R.drawable.trans);
        act.setOnClickListener(v -> open(context, banner.getJump()));
    }

    public static void bindIcons(Context context, BaseViewHolder helper, PlayDataFeedEntity item) {
        MenuView menuView = helper.getView(R.id.menu_view);
        List<PlayHomeBanner> icons = new ArrayList<>();
        if (item.getList() != null) {
            for (Object entry : item.getList()) {
                icons.add((PlayHomeBanner) entry);
            }
        }
        menuView.setMenuData(icons);
    }

    public static void bindGod(Context context, BaseViewHolder helper, PlayDataFeedEntity item) {
        setTitle(helper, item);
        RecyclerView list = helper.getView(R.id.rv_gods);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new PlayFeedGodItemAdapter(item.getList()));
    }

    public static void bindRoom(Context context, BaseViewHolder helper, PlayDataFeedEntity item) {
        setTitle(helper, item);
        RecyclerView list = helper.getView(R.id.rv_rooms);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecommendChatRoomListAdapter(item.getList()));
    }

    /**
     * The masters of the block's first game.
     */
    public static void bindGame(Context context, BaseViewHolder helper, PlayDataFeedEntity item) {
        setTitle(helper, item);
        RecyclerView list = helper.getView(R.id.rv_games);
        list.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        Object entry = item.getList() == null || item.getList().isEmpty() ? null : item.getList().get(0);
        PlayFeedGameBean game = entry instanceof PlayFeedGameBean ? (PlayFeedGameBean) entry : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        list.setAdapter(new CustomerPlayAdapter(activity, game == null ? new ArrayList<>() : game.getGods()));
    }

    private static void setTitle(BaseViewHolder helper, PlayDataFeedEntity item) {
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getTi());
        title.setVisibility(TextUtils.isEmpty(item.getTi()) ? View.GONE : View.VISIBLE);
    }

    private static PlayHomeBanner first(PlayDataFeedEntity item) {
        if (item.getList() == null || item.getList().isEmpty() || !(item.getList().get(0) instanceof PlayHomeBanner)) {
            return null;
        }
        return (PlayHomeBanner) item.getList().get(0);
    }

    /**
     * The entry's link, in the app's web page screen.
     */
    private static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    /**
     * One banner page: the picture of the entry.
     */
    private static class BannerImageHolder implements BannerHolder<Object> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void updateView(Context context, int position, Object data) {
            if (data instanceof PlayHomeBanner) {
                ImageLoader.getInstance().displayImage(((PlayHomeBanner) data).getImg(), imageView,
                        R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
            }
        }
    }
}
