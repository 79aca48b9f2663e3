/*
 * Click handler for a feed image that opens the full-screen image viewer at the clicked picture.
 * It takes the list of URLs from the clicked view's tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.moments.activity.FeedDetailActivity;

import java.util.ArrayList;

public final class FeedDetailImageClickListener implements View.OnClickListener {
    private FeedDetailActivity activity;
    /**
     * Index of the clicked image, sent to the viewer as its starting position.
     */
    private int position;

    public FeedDetailImageClickListener(FeedDetailActivity activity, int position) {
        this.activity=activity;
        this.position=position;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        Object tag=v.getTag();
        // Nothing happens unless the tag is a non-empty ArrayList. The cast to ArrayList<String>
        // is unchecked, so its elements must be strings.
        if(tag!=null && tag instanceof ArrayList){
            ArrayList<String> urls=(ArrayList<String>)tag;
            if(urls!=null && urls.size()>0){
                Intent intent=new Intent(activity, ShowSwitchBigImage.class);
                intent.putExtra("position",position);
                intent.putExtra("messageurls", urls);
                activity.startActivity(intent);
            }
        }
    }
}
