/*
 * Opens the full-size viewer on the editor's images, starting at the tapped thumbnail, and waits
 * for a result under request code 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateImagePreviewClickListener <br>
 * Description: 图片预览监听器<br>
 */
public final class FeedCreateImagePreviewClickListener implements
        View.OnClickListener {

    /* 所属 ImageAdapter */
    private FeedCreateActivity.ImageAdapter host;

    /* 所属图片索引 */
    private int index;

    /**
     * 默认构造器，注入host 和当前index
     *
     * @param host
     * @param index
     */
    public FeedCreateImagePreviewClickListener(FeedCreateActivity.ImageAdapter host, int index) {
        // Each thumbnail gets its own listener, so the index fixed here is the position that this
        // tap opens.
        this.host = host;
        this.index = index;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        /* 打开大图预览 */
        Intent intent = new Intent(FeedCreateActivity.ImageAdapter.getActivity(host),
                MultiBigImageActivity.class);
        /* 选择将要预览的列表 */
        intent.putExtra("multi_images",
                FeedCreateActivity.ImageAdapter.getPaths(host));
        /* 设置预览类型 */
        intent.putExtra("multi_big_img_type_key",
                1);
        /* 设置列表选择 */
        intent.putExtra("curr_img_index", index);

        // The viewer receives the adapter's whole path list, view type 1 and the start index. For
        // example, index 2 of three paths opens on the third image. Request code 2 keeps this
        // result apart from the picker's code 3.
        FeedCreateActivity.ImageAdapter.getActivity(host)
                .startActivityForResult(intent,
                        2);
    }
}
