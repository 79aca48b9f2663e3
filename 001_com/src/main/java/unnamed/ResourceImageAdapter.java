/*
 * Shows each list entry as an image by treating the string as the name of a drawable in the app's
 * package and looking up its id at display time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evmebex.android.R;

import java.util.List;

/**
 * Adapter that displays drawable resources by name from the app's resource bundle.
 */
public final class ResourceImageAdapter extends ArrayAdapter<String> {

    public ResourceImageAdapter(final Context context, final int textViewResourceId,
            final List<String> objects) {
        super(context, 1, objects);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View thisView = convertView;
        // A recycled row is reused as it is; a new one is inflated only when the list offers none.
        if (thisView == null) {
            thisView = View.inflate(getContext(), 2130903191,
                    null);
        }
        final ImageView imageView = (ImageView) thisView
                .findViewById(R.id.iv_imageId);
        final String resourceName = getItem(position);
        // getIdentifier returns 0 when no drawable has this name, and the lookup runs on every
        // bind rather than being cached.
        final int resourceId = getContext()
                .getResources()
                .getIdentifier(resourceName, "drawable",
                        getContext().getPackageName());
        imageView.setImageResource(resourceId);
        return thisView;
    }

}
