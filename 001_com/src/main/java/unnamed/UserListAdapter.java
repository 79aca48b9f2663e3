package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drives a ListView of users to pick from. Each row has a check box, avatar, username, game icons
 * and a first-letter header from name_cn, and the adapter also serves as the list's
 * SectionIndexer. bindView resets each recycled row and then either disables it for ids in
 * excludedIds or attaches ItemToggleListener and CheckBoxToggleListener, which edit selectedIds
 * and notify selectionListener. getSections rebuilds the maps that the two lookup methods read, so
 * it must run before them.
 */
public final class UserListAdapter extends GenericListAdapter implements SectionIndexer {
    /**
     * Receives the full selectedIds list after every toggle; it may stay null, in which case no
     * one is told.
     */
    public SelectionListener selectionListener;
    /**
     * Package-visible so UserListProfileClickListener can start the profile screen from it.
     */
    Context context;
    /**
     * Ids of checked users, shared with the toggle listeners. It starts empty and gets no
     * duplicates, because ids are added only when absent.
     */
    ArrayList<String> selectedIds;
    /**
     * Ids shown with the disabled text and no click handling; null or empty means no row is
     * excluded.
     */
    private ArrayList<String> excludedIds;
    private SparseIntArray sectionToPosition;
    private SparseIntArray positionToSection;

    public UserListAdapter(Context context, ListView listView, ArrayList list, ArrayList<String> excludedIds) {
        super(context, listView, list);
        this.context = context;
        this.excludedIds = excludedIds;
        this.selectedIds = new ArrayList();
    }

    @Override
    protected final View createView() {
        View inflate = this.inflater.inflate(R.layout.item_select_user, null);
        UserViewHolder userViewHolder = new UserViewHolder();
        userViewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.iv_check);
        userViewHolder.nameText = (TextView) inflate.findViewById(R.id.name);
        userViewHolder.avatar = (CircleImageView) inflate.findViewById(R.id.avatar);
        userViewHolder.disabledText = (TextView) inflate.findViewById(R.id.disabled_text);
        inflate.findViewById(R.id.xb_icon);
        inflate.findViewById(R.id.level_icon);
        inflate.findViewById(R.id.vip_icon);
        // The header letter and top line reuse the view ids of the country-code row layout.
        userViewHolder.letterText = (TextView) inflate.findViewById(R.id.country_code_letter);
        userViewHolder.sectionLine = (TextView) inflate.findViewById(R.id.country_code_topline);
        userViewHolder.gameIconsLayout = inflate.findViewById(R.id.third_game_layout);
        userViewHolder.itemView = inflate;
        inflate.setTag(userViewHolder);
        return inflate;
    }

    @Override
    protected final void bindView(BaseViewHold viewHolder, final Object obj, int position, View view) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        if (obj != null) {
            boolean excluded;
            User user = (User) obj;
            // Rows are reused, so the check box and disabled text are reset first; otherwise a row
            // last bound to an excluded user would keep a hidden, disabled box.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setEnabled(true);
            holder.disabledText.setVisibility(View.GONE);
            // The check state comes from selectedIds, not from whatever the recycled view last
            // showed.
            if (selectedIds.contains(user.getUser_id())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            String str = user.getName_cn();
            // Same header rule as the country list, on name_cn: a row shares the previous header
            // when its name is null or its first character matches the previous row's, ignoring
            // case. An empty name gives "", which matches only another empty name.
            if (position != 0 && (str == null || firstChar(str).equalsIgnoreCase(firstChar(((User) getItem(position - 1)).getName_cn())))) {
                holder.sectionLine.setVisibility(View.VISIBLE);
                holder.letterText.setVisibility(View.GONE);
            } else {
                if ("".equals(str)) {
                    holder.letterText.setVisibility(View.GONE);
                } else {
                    holder.letterText.setVisibility(View.VISIBLE);
                    holder.letterText.setText(str.substring(0, 1).toUpperCase());
                }
                holder.sectionLine.setVisibility(View.GONE);
            }
            ImageLoaderManager.getInstance();
            ImageLoaderManager.loadImage(user.getAvatar(), holder.avatar, R.drawable.default_user_img, R.drawable.default_user_img);
            holder.nameText.setText(user.getUsername());
            LinearLayout linearLayout;
            holder.gameIconsLayout.setVisibility(View.VISIBLE);
            View gameView = holder.gameIconsLayout;
            ArrayList game_icons = user.getGame_icons();
            linearLayout = (LinearLayout) gameView.findViewById(R.id.third_game_layout);
            if (linearLayout != null) {
                // Old icons are removed first because the layout is reused. Each icon is then
                // added at 11dp square with a 5dp left margin.
                linearLayout.removeAllViews();
                if (game_icons != null && game_icons.size() > 0) {
                    Iterator it = game_icons.iterator();
                    while (it.hasNext()) {
                        String icon = (String) it.next();
                        ImageView imageView = new ImageView(this.context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = SysUtils.dip2px(this.context, 11);
                        layoutParams.height = SysUtils.dip2px(this.context, 11);
                        layoutParams.leftMargin = SysUtils.dip2px(this.context, 5);
                        layoutParams.gravity = 16;
                        imageView.setLayoutParams(layoutParams);
                        ImageLoaderManager.getInstance();
                        ImageLoaderManager.loadImage(icon, imageView, 0, 0);
                        linearLayout.addView(imageView);
                    }
                }
            }
            holder.avatar.setOnClickListener(new UserListProfileClickListener(this, user));
            // An excluded row has its listeners cleared and returns before the toggle listeners
            // are attached, so taps on it change nothing.
            if (excludedIds != null && excludedIds.size() > 0 && excludedIds.contains(user.getUser_id())) {
                excluded = true;
            } else {
                excluded = false;
            }
            if (excluded) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.checkBox.setEnabled(false);
                holder.disabledText.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(null);
                holder.checkBox.setOnClickListener(null);
                return;
            }
            // The tags let the toggle listeners get the holder back from the clicked view.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(new ItemToggleListener(this, user));
            holder.checkBox.setTag(holder);
            holder.checkBox.setOnClickListener(new CheckBoxToggleListener(this, user));
        }
    }

    @Override
    public final int getPositionForSection(int i) {
        return this.sectionToPosition.get(i);
    }

    @Override
    public final int getSectionForPosition(int i) {
        return this.positionToSection.get(i);
    }

    @Override
    public final Object[] getSections() {
        this.sectionToPosition = new SparseIntArray();
        this.positionToSection = new SparseIntArray();
        int count = getCount();
        List arrayList = new ArrayList();
        arrayList.add("搜");
        this.sectionToPosition.put(0, 0);
        this.positionToSection.put(0, 0);
        // Every row after position 0 either opens a new section or joins the last one. For rows 1
        // to 3 named "Anna", "Amy" and "Bob", the sections are ["搜","A","B"], sectionToPosition is
        // {0:0, 1:1, 2:3} and positionToSection is {0:0, 1:1, 2:1, 3:2}.
        int i = 1;
        while (i < count) {
            String firstLetter = firstChar(((User) getItem(i)).getName_cn());
            // This comparison is case-sensitive, so names starting with "a" and "A" open separate
            // sections.
            if (arrayList.get(arrayList.size() - 1) != null && !((String) arrayList.get(arrayList.size() - 1)).equals(firstLetter)) {
                arrayList.add(firstLetter);
                this.sectionToPosition.put(arrayList.size() - 1, i);
            }
            this.positionToSection.put(i, arrayList.size() - 1);
            i++;
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    private static String firstChar(String s) {
        // Returns "" for an empty string, so first letters can be compared without a length check.
        return s.length() == 0 ? "" : s.substring(0, 1);
    }

    final class UserViewHolder extends BaseViewHold {
        public CheckBox checkBox;
        public TextView nameText;
        public TextView disabledText;
        public CircleImageView avatar;
        public View gameIconsLayout;
        public TextView letterText;
        public TextView sectionLine;
        public View itemView;

        private UserViewHolder() {
            super();
        }
    }
}
