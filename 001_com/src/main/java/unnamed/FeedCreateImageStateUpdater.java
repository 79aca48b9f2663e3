/*
 * Redraws the editor's send button, photo icon, location label and anonymous toggle from the
 * activity's location state. It draws one of three states: a pending location error, no usable
 * address or anonymous posting, and a known address. The first two states use the grey send
 * background and the grey photo icon, and they hide the anonymous toggle. Only the known-address
 * state shows the address in its own colour and makes the toggle visible.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateImageStateUpdater <br>
 * Description: 定位状态及相关按钮显示更新<br>
 */
public final class FeedCreateImageStateUpdater implements Runnable {

    /* 所属 Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入 Activity
     *
     * @param activity
     */
    public FeedCreateImageStateUpdater(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // The pending flag is set by FeedCreateLocationListener when location fails with error
        // code 12, and cleared on a successful fix. It is tested before the address.
        if (!FeedCreateActivity.hasPendingUploadOf(activity)) {
            // An empty address and anonymous mode share this greyed branch. Anonymous mode takes
            // it even when an address is known, so the address is not shown while posting
            // anonymously.
            if (StringUtils.isEmptyOrNull(FeedCreateActivity.getAddress(activity))
                    || FeedCreateActivity.isAnonymous(activity)) {
                /* 未获取到地址，显示为灰色 */
                FeedCreateActivity.getSendButton(activity).setBackgroundResource(
                                2130837699);

                /* 不显示私密按钮 */
                FeedCreateActivity.getAnonymousButton(activity).setVisibility(
                        View.GONE);
                /* 灰色图片提示 */
                if (FeedCreateActivity.getPhotoIcon(activity) != null) {
                    // Only the photo icon and the location label are null-checked in this class.
                    // The send and anonymous buttons are used directly.
                    FeedCreateActivity
                            .getPhotoIcon(activity)
                            .setImageResource(
                                    2130837795);
                }
                /* 灰色定位提示 */
                if (FeedCreateActivity.getLocationText(activity) != null) {
                    // The label text tells the two greyed cases apart: one string for anonymous
                    // mode, another for a missing address.
                    if (FeedCreateActivity.isAnonymous(activity)) {
                        FeedCreateActivity
                                .getLocationText(activity)
                                .setText(
                                        activity.getString(2131296660));
                    } else {
                        FeedCreateActivity
                                .getLocationText(activity)
                                .setText(
                                        activity.getString(2131296661));
                    }
                    // Both greyed cases share this colour resource, and the pending-error branch
                    // uses it as well.
                    FeedCreateActivity
                            .getLocationText(activity)
                            .setTextColor(
                                    activity.getResources().getColor(
                                            2131099682));
                }
            }
            /* 已获取到地址 */
            else {
                /* 设置发布背景*/
                FeedCreateActivity
                        .getSendButton(activity)
                        .setBackgroundResource(
                                2130837700);
                /* 设置图片按钮为橙色 */
                if (FeedCreateActivity.getPhotoIcon(activity) != null) {
                    FeedCreateActivity
                            .getPhotoIcon(activity)
                            .setImageResource(
                                    2130837796);
                }
                /* 显示地址 */
                if (FeedCreateActivity.getLocationText(activity) != null) {
                    // The label shows the address as the location listener stored it: province and
                    // city, or city and district, joined by a comma.
                    FeedCreateActivity
                            .getLocationText(activity)
                            .setText(FeedCreateActivity.getAddress(activity));
                    // A different colour resource marks a real address.
                    FeedCreateActivity
                            .getLocationText(activity)
                            .setTextColor(
                                    activity.getResources().getColor(
                                            2131099666));
                }
                /* 显示私密按钮 */
                FeedCreateActivity.getAnonymousButton(activity).setVisibility(
                        View.VISIBLE);
            }
        }
        else {
            /* 设置发布背景*/
            FeedCreateActivity.getSendButton(activity).setBackgroundResource(
                    2130837699);

            /* 不显示私密按钮 */
            FeedCreateActivity.getAnonymousButton(activity).setVisibility(
                    View.GONE);

            /* 灰色图片提示 */
            if (FeedCreateActivity.getPhotoIcon(activity) != null) {
                // The pending-error branch repeats the greyed icon and button but gives the label
                // its own string, separate from the two no-address strings.
                FeedCreateActivity
                        .getPhotoIcon(activity)
                        .setImageResource(
                                2130837795);
            }
            /* 灰色定位提示 */
            if (FeedCreateActivity.getLocationText(activity) != null) {
                FeedCreateActivity
                        .getLocationText(activity)
                        .setText(
                                activity.getString(2131296662));
                FeedCreateActivity
                        .getLocationText(activity)
                        .setTextColor(
                                activity.getResources().getColor(
                                        2131099682));
            }
        }

    }
}
