package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

import java.io.File;

/**
 * Shows the thumbnail of a picture message that is not in the {@link ImageCache} yet: decoded on
 * a worker thread from the thumbnail file (a sent picture without one from its own file), then
 * cached and shown, and a tap opens the big picture. A received picture without a file is fetched
 * again.
 * <p>
 * The arguments of execute: thumbnail path, full size path, remote address, chat type, the
 * ImageView, the chat Activity, the message, the messages of the list and its position.
 */
public final class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {

    private static final int THUMB_SIZE = 160;

    private String thumbnailPath;
    private String localFullSizePath;
    private String remotePath;
    private ImageView imageView;
    private Activity activity;
    private EMMessage message;
    private int position;

    @Override
    protected Bitmap doInBackground(Object... args) {
        thumbnailPath = (String) args[0];
        localFullSizePath = (String) args[1];
        remotePath = (String) args[2];
        imageView = (ImageView) args[4];
        activity = (Activity) args[5];
        message = (EMMessage) args[6];
        position = args.length > 8 && args[8] instanceof Integer ? (Integer) args[8] : 0;
        if (thumbnailPath != null && new File(thumbnailPath).exists()) {
            return decode(thumbnailPath);
        }
        if (message != null && message.direct == EMMessage.Direct.SEND && localFullSizePath != null
                && new File(localFullSizePath).exists()) {
            return decode(localFullSizePath);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        if (image == null) {
            if (message != null && message.status == EMMessage.Status.FAIL) {
                EMChatManager.getInstance().asyncFetchMessage(message);
            }
            return;
        }
        ImageCache.getInstance().put(thumbnailPath, image);
        if (imageView == null) {
            return;
        }
        imageView.setImageBitmap(image);
        imageView.setClickable(true);
        imageView.setTag(thumbnailPath);
        if (activity instanceof ChatActivity) {
            MessageAdapter adapter = ChatActivity.getChatAdapter((ChatActivity) activity);
            if (adapter != null) {
                imageView.setOnClickListener(new BigImageClickListener(adapter, localFullSizePath, message, remotePath, position));
            }
        }
    }

    /** The picture scaled down by powers of two to about the thumbnail size. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
