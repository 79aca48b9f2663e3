/*
 * Item-click listener for the topic hot feed that keeps nothing from its constructor and takes no
 * action when a row is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.moments.fragment.FeedTopicHotFragment;

    public final class TopicItemClickListener implements AdapterView.OnItemClickListener{

    public TopicItemClickListener(FeedTopicHotFragment fragment) {

    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
