/*
 * Resolves each string to a drawable by name, like ResourceImageAdapter, but inflates its own row
 * layout. It forces every image into a square whose side is the value SysUtils.dip2px returns for
 * 56, computed once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;

import java.util.List;

/**
 * Adapter that displays drawable resources at a fixed pixel size.
 */
public final class SizedResourceImageAdapter extends ArrayAdapter<String> {

    private int itemSize = 64;

    public SizedResourceImageAdapter(final Context context, final int textViewResourceId,
            final List<String> objects) {
        super(context, 1, objects);
        // Replaces the field's initial 64 before any view is bound.
        this.itemSize = SysUtils.dip2px(context, 56);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View thisView = convertView;
        if (thisView == null) {
            thisView = View.inflate(getContext(), 2130903192,
                    null);
        }
        final ImageView imageView = (ImageView) thisView
                .findViewById(R.id.iv_imageId);
        // New layout params are set on every bind, so a recycled view also gets the square size.
        final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
        imageView.setLayoutParams(lp);

        // getIdentifier returns 0 when no drawable has this name.
        final String resourceName = getItem(position);
        final int resourceId = getContext()
                .getResources()
                .getIdentifier(resourceName, "drawable",
                        getContext().getPackageName());
        imageView.setImageResource(resourceId);
        return thisView;
    }

}
