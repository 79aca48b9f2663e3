/*
 * Feeds a ViewPager with banner pages, each an image that ImageLoader loads from its URL and that
 * reports clicks to an OnBannerClickListener. With two or more banners the pager gets
 * Integer.MAX_VALUE positions that wrap onto the list, so swiping never ends. Views removed by
 * destroyItem are reused by instantiateItem, and only the current page loads its image at once.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.gamearea.entity.BannerEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TopBannerAdapter extends PagerAdapter {
    private static final String TAG = TopBannerAdapter.class.getName();
    private ViewPager viewPager;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Page views that destroyItem took off the pager, each still tagged with its BannerHolder;
     * instantiateItem reuses them from the front before inflating new ones.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();
    private List<BannerEntity> banners = new ArrayList<>();
    /**
     * Bound to the thread that builds the adapter; it runs the delayed image loads, which the
     * holders keep so they can be removed.
     */
    private Handler handler = new Handler();
    private OnBannerClickListener listener;

    public TopBannerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The first notify runs on the emptied list so the pager drops all its pages, and null or
     * empty input leaves it that way; otherwise the banners are copied into the adapter's own list
     * and notified again.
     */
    public void setBanners(List<BannerEntity> banners) {
        this.banners.clear();
        notifyDataSetChanged();
        if (banners != null && banners.size() > 0) {
            this.banners.addAll(banners);
            notifyDataSetChanged();
        }
    }

    public int getBannerCount() {
        return banners == null ? 0 : banners.size();
    }

    public BannerEntity getBanner(int position) {
        int count = getBannerCount();
        // Wraps any pager position onto the list: with 3 banners, position 7 gives banner 7 % 3 =
        // 1; with none it returns null.
        return count == 0 ? null : banners.get(position % count);
    }

    @Override
    public int getCount() {
        int count = getBannerCount();
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public int getItemPosition(Object object) {
        // 强制刷新ViewPager
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView;
        BannerHolder holder;
        if (recycledViews.size() == 0) {
            holder = new BannerHolder();
            convertView = inflater.inflate(
                    R.layout.game_area_top_banner_adapter, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.banner_image);
            convertView.setTag(holder);
        } else {
            convertView = recycledViews.removeFirst();
            holder = (BannerHolder) convertView.getTag();
            // A reused view still shows its previous banner, so it is reset to the gray
            // placeholder before binding.
            holder.imageView
                    .setImageResource(R.drawable.shape_rectangle_bg_gray);
        }
        BannerEntity item = getBanner(position);
        bindBanner(holder, item, position);
        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }

    class BannerHolder {
        ImageView imageView;
        Runnable pendingLoad;
    }

    private void bindBanner(BannerHolder holder, final BannerEntity entity, int position) {
        final ImageView imageView = holder.imageView;
        // A reused view may still have a load queued for its old banner; removing it keeps that
        // load from overwriting the new one.
        if (holder.pendingLoad != null) {
            handler.removeCallbacks(holder.pendingLoad);
            holder.pendingLoad = null;
        }
        // 0x0A000003 keys the URL currently loaded into the view
        String oldUrl = (String) imageView.getTag(0x0A000003);
        final String temp = entity.getPic_url();
        if (temp.equals("")) {
            imageView.setImageResource(R.drawable.shape_rectangle_bg_gray);
        } else if (!temp.equals(oldUrl)) {
            imageView.setImageResource(R.drawable.shape_rectangle_bg_gray);
        }
        if (getBannerCount() > 0 || viewPager != null) {
            // The pager's current page loads at once; pages built beside it wait one second, and
            // that wait is dropped if the view is bound again first.
            if (viewPager.getCurrentItem() == position) {
                imageView.setTag(0x0A000003, temp);
                ImageLoader.getInstance().displayImage(temp, imageView, R.drawable.shape_rectangle_bg_gray, R.drawable.shape_rectangle_bg_gray);
            } else {
                holder.pendingLoad = new Runnable() {
                    @Override
                    public void run() {
                        imageView.setTag(0x0A000003, temp);
                        ImageLoader.getInstance().displayImage(temp, imageView, R.drawable.shape_rectangle_bg_gray, R.drawable.shape_rectangle_bg_gray);
                    }
                };
                handler.postDelayed(holder.pendingLoad, 1000);
            }

        }

        // Set again on each bind so a click reports the banner bound now, not the one the reused
        // view showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(entity);
                }
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With exactly one banner its page stays in the container and is never queued; otherwise
        // the view is removed and kept for reuse.
        if (getBannerCount() != 1) {
            View view = (View) object;
            container.removeView(view);
            recycledViews.add(view);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerEntity entity);
    }

    /**
     * A null argument is ignored and the earlier listener stays in place.
     */
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
