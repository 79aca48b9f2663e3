/*
 * Binds users into an alphabetically indexed list and supplies the section data a fast-scroll
 * index needs. createView inflates a row and caches its views in a ContactsHolder, and bindView
 * fills that holder, showing a name's first letter only where the letter changes. getSections
 * rebuilds two position and section maps that getPositionForSection and getSectionForPosition then
 * read, so it must run before either lookup.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.services.entitys.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 带字母索引的用户列表
 */
public final class ContactsIndexAdapter extends GenericListAdapter implements SectionIndexer {

    /**
     * Maps each list position to its section index; rebuilt by getSections.
     */
    private SparseIntArray positionSections;
    /**
     * Maps each section index to the first position in it; rebuilt by getSections.
     */
    private SparseIntArray sectionPositions;
    private ArrayList<User> users;

    public ContactsIndexAdapter(Context context, ListView listView, ArrayList<User> txt) {
        super(context, listView, txt);
        this.users = txt;
    }

    @Override
    protected final View createView() {
        View convertView = inflater.inflate(R.layout.adapter_item_local_friends, null);
        ContactsHolder tagHolder = new ContactsHolder();
        tagHolder.headerLetter = (TextView) convertView.findViewById(R.id.letter_header);
        tagHolder.indexLetter = (TextView) convertView.findViewById(R.id.letter_civ);
        tagHolder.nameView = (TextView) convertView.findViewById(R.id.text_title);
        tagHolder.bottomLine = (TextView) convertView.findViewById(R.id.line_bottom);
        tagHolder.avatarView = (ImageView) convertView.findViewById(R.id.image_thumb);
        convertView.setTag(tagHolder);
        return convertView;
    }

    @Override
    protected final void bindView(BaseViewHold holder, Object obj, int position, View convertView) {
        ContactsHolder tagHolder = (ContactsHolder) holder;
        if (obj != null) {
            User tags = (User) obj;
            String name = tags.getName_cn();
            // A row after the first whose name is null, or whose first letter matches the previous
            // row's name ignoring case, shows the header view instead of the index letter; e.g.
            // "Ann" after "amy" hides the letter.
            if (position != 0 && (name == null || name.regionMatches(true, 0, String.valueOf(((User) getItem(position - 1)).getName_cn()), 0, 1))) {
                tagHolder.headerLetter.setVisibility(View.VISIBLE);
                tagHolder.indexLetter.setVisibility(View.GONE);
            } else {
                if ("".equals(name)) {
                    tagHolder.indexLetter.setVisibility(View.GONE);
                } else {
                    tagHolder.indexLetter.setVisibility(View.VISIBLE);
                    // Shows the upper-cased first character, e.g. "bob" shows "B".
                    tagHolder.indexLetter.setText(name.substring(0, 1).toUpperCase());
                }
                tagHolder.headerLetter.setVisibility(View.GONE);
            }
            //列表最后一项时尾部显示分隔线
            if (position == users.size() - 1) {
                tagHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                tagHolder.bottomLine.setVisibility(View.GONE);
            }
            //头像展示
            ImageLoaderManager.getInstance();
            ImageLoaderManager.loadImage(tags.getAvatar(), tagHolder.avatarView
                    , R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
            //用户名
            tagHolder.nameView.setText(tags.getUsername());
        }
    }

    @Override
    public final int getPositionForSection(int section) {
        // SparseIntArray returns 0 for an unknown key, so an out-of-range section lands on the top
        // row.
        return sectionPositions.get(section);
    }

    @Override
    public final int getSectionForPosition(int position) {
        return positionSections.get(position);
    }

    @Override
    public final Object[] getSections() {

        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();
        int count = getCount();
        List<String> list = new ArrayList<String>();
        // Section 0 is a fixed search entry at position 0, so real letters start at section 1 and
        // row 0 is never scanned.
        list.add("搜");
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);
        for (int i = 1; i < count; i++) {
            String name = ((User) getItem(i)).getName_cn();
            // A null or empty name reuses the current label, which keeps the row in the previous
            // section.
            String letter = name == null || name.isEmpty() ? list.get(list.size() - 1) : name.substring(0, 1);
            int section = list.size() - 1;
            // A new section opens only when the first character differs from the last label,
            // compared case-sensitively; e.g. rows 1-3 named Amy, Ann, Bob give sections 搜, A, B,
            // with A starting at 1 and B at 3.
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                sectionPositions.put(section, i);
            }
            positionSections.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    final class ContactsHolder extends BaseViewHold {
        public TextView headerLetter;
        public TextView indexLetter;
        public TextView nameView;
        public TextView bottomLine;
        public ImageView avatarView;
    }

}
