package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the hello list: each stranger who talked to the user, with avatar, name and the tag
 * they came from.
 */
public final class StrangerListAdapter extends BaseAdapter {

    private final Context context;
    private List<V2Stranger> strangers = new ArrayList<>();

    public StrangerListAdapter(Context context, List<V2Stranger> strangers) {
        this.context = context;
        setData(strangers);
    }

    public void setData(List<V2Stranger> strangers) {
        this.strangers = strangers == null ? new ArrayList<V2Stranger>() : strangers;
    }

    @Override
    public int getCount() {
        return strangers.size();
    }

    @Override
    public V2Stranger getItem(int position) {
        return position >= 0 && position < strangers.size() ? strangers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_main_chat_tag, parent, false);
        }
        V2Stranger stranger = strangers.get(position);
        ImageLoaderUtils.getInstance().load(stranger.getAvatar(), (ImageView) convertView.findViewById(R.id.image_thumb),
                R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
        ((TextView) convertView.findViewById(R.id.tag_title)).setText(stranger.getNickName());
        TextView tagView = (TextView) convertView.findViewById(R.id.tag_desc);
        String tag = stranger.getTag();
        tagView.setText(tag);
        tagView.setVisibility(tag == null || tag.isEmpty() ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.tag_unread).setVisibility(View.GONE);
        return convertView;
    }
}
