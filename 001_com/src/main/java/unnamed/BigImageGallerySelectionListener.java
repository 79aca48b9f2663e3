/*
 * Reacts to the gallery moving to a new image: it stores the position as the activity's current
 * index, then decides whether the loading bar shows and whether a download starts. Two sources are
 * checked in turn, the image message list and the URL lists, and either may be null. When both are
 * present the URL check runs last, and its visibility choice wins. Finally the adapter is told to
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.evmebex.android.chat.activity.ShowSwitchBigImage;

import java.io.File;

public final class BigImageGallerySelectionListener implements AdapterView.OnItemSelectedListener {
    private ShowSwitchBigImage activity;

    public BigImageGallerySelectionListener(ShowSwitchBigImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        ShowSwitchBigImage.getLogger(activity).i("gallery: select_index=" + position);
        // The index is stored before anything reads it, so every later getCurrentIndex call
        // returns position.
        ShowSwitchBigImage.setCurrentIndex(activity, position);
        ShowSwitchBigImage.refreshIndexText(activity);
        if (ShowSwitchBigImage.getImageMessages(activity) != null) {
            // Assumes the message list has an entry at the current index.
            final EMMessage message = ShowSwitchBigImage.getImageMessages(activity).get(
                    ShowSwitchBigImage.getCurrentIndex(activity));
            final ImageMessageBody body = (ImageMessageBody) message.getBody();
            final String local = body.getLocalUrl();
            // Only received images are checked; for sent images the bar is left as it was.
            if (ShowSwitchBigImage.getImageMessages(activity).get(ShowSwitchBigImage.getCurrentIndex(activity)).direct == EMMessage.Direct.RECEIVE) {

                // A null local path and a path with no file on disk both lead to a download
                // request for this index.
                if (local != null && new File(local).exists()) {
                    ShowSwitchBigImage.getLoadingBar(activity).setVisibility(View.GONE);

                } else {
                    ShowSwitchBigImage.getLogger(activity).i("picture文件不存在,开始下载,index:" + ShowSwitchBigImage.getCurrentIndex(activity));
                    ShowSwitchBigImage.getLoadingBar(activity).setVisibility(View.VISIBLE);
                    ShowSwitchBigImage.requestDownload(activity, ShowSwitchBigImage.getImageMessages(activity).get(
                            ShowSwitchBigImage.getCurrentIndex(activity)),
                            ShowSwitchBigImage.getCurrentIndex(activity));

                }
            }
        }

        // getOriginalUrls must hold an entry at every index that getImageUrls does, since both
        // lists are read at the same index.
        if ((ShowSwitchBigImage.getImageUrls(activity) != null) && (ShowSwitchBigImage.getImageUrls(activity).size() > 0)) {
            final String imageUrl = ShowSwitchBigImage.getImageUrls(activity).get(
                    ShowSwitchBigImage.getCurrentIndex(activity));
            final String url = ShowSwitchBigImage.getOriginalUrls(activity).get(
                    ShowSwitchBigImage.getCurrentIndex(activity));
            final boolean hasUrlCached = ImageLoaderManager.getInstance().hasCachedBitmap(url);
            // The bar is shown only when neither URL has a cached bitmap; a hit on either one
            // hides it.
            if (!ImageLoaderManager.getInstance().hasCachedBitmap(imageUrl) && !hasUrlCached) {
                ShowSwitchBigImage.getLoadingBar(activity).setVisibility(View.VISIBLE);
                final Context context = activity;
                NetworkInfo networkInfo;
                boolean available;
                // The network counts as unavailable when the context is null or there is no active
                // network.
                if (context != null && (networkInfo = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()) != null) {
                    available = networkInfo.isAvailable();
                } else {
                    available = false;
                }
                // without a network, hide the progress bar after a short delay
                if (!available) {
                    if (activity.handler4 != null) {
                        // Code 3 is one of the codes BigImageHandler answers by hiding the bar.
                        activity.handler4.sendEmptyMessageDelayed(3, 2000);
                    }
                }

            } else {
                ShowSwitchBigImage.getLoadingBar(activity).setVisibility(View.GONE);

            }

        }

        if (ShowSwitchBigImage.getAdapter(activity) != null) {
            ShowSwitchBigImage.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
        ShowSwitchBigImage.getLogger(activity).i("gallery: onNothingSelected");
    }
}
