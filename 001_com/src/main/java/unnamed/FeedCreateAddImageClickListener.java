/*
 * Handles a tap on the feed editor's add-image control by opening the multi-image picker for a
 * result. The intent carries the save directory and how many more images may be chosen. It also
 * carries a maximum pixel size that depends on the application's low-memory flag. The picked
 * images return to the adapter's activity under request code 3.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.MultiImgChooseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateAddImageClickListener <br>
 * Description: 添加图片监听器<br>
 */
public final class FeedCreateAddImageClickListener implements View.OnClickListener {

    /* 所属 ImageAdapter */
    private FeedCreateActivity.ImageAdapter host;

    /**
     * 默认构造器，注入 ImageAdapter
     *
     * @param host
     */
    public FeedCreateAddImageClickListener(FeedCreateActivity.ImageAdapter host) {
        // The adapter is kept so that a later click can reach both its activity and that
        // activity's current image paths.
        this.host = host;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        /* 打开多选*/
        Intent intent = new Intent(FeedCreateActivity.ImageAdapter.getActivity(host),
                MultiImgChooseActivity.class);
        /* 选择保存目录 */
        intent.putExtra("FILE_DIR", StoragePaths.momentDir);
        /* 设置允许的最大数量 */
        intent.putExtra(
                "max_img_num",
                FeedCreateActivity.getImagePaths(host.activity) != null ? 4
                        - FeedCreateActivity.getImagePaths(host.activity)
                        .size()
                        : 4);
        /* 低端机产生较小的图片 */
        if (MyApplication.getInstance()
                .lowMemory) {
            // On low-memory devices both sides are capped at 700 dp, converted to pixels, so the
            // picker produces smaller images.
            intent.putExtra("MAX_WIDTH",
                    SysUtils.dip2px(host.activity,
                            700));
            intent.putExtra("MAX_HEIGHT",
                    SysUtils.dip2px(host.activity,
                            700));
        } else { /* 高端机设置大图 */
            // All other devices allow 1000 dp per side.
            intent.putExtra("MAX_WIDTH",
                    SysUtils.dip2px(host.activity,
                            1000));
            intent.putExtra("MAX_HEIGHT",
                    SysUtils.dip2px(host.activity,
                            1000));
        }
        // The allowed count passed above is 4 minus the images already held, or 4 when the path
        // list is null. For example, one image already chosen leaves 3.
        FeedCreateActivity.ImageAdapter.getActivity(host)
                .startActivityForResult(intent,
                        3);
    }
}
