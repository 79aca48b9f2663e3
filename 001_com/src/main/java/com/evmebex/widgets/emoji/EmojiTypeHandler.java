package com.evmebex.widgets.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.EditText;

import com.evmebex.android.R;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.widget.EmojiTypeButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the emoji panel of a chat input bar. Three tab buttons switch between
 * <ul>
 * <li>the classic emoji (ee_N): a tap writes the emoji's code into the input box, the last cell of
 * each page deletes the emoji or character before the cursor;</li>
 * <li>the big "evmebex" and "chicken" emoji (drawables named pic_aN, as the old chat's big emoji, and
 * emoji_chicken_N): a tap hands the emoji's name to the {@link OnBigEmojiClickListener}, which sends
 * it as a message.</li>
 * </ul>
 * The pages are shown in the given ViewPager, with one dot per page in the point container.
 */
public class EmojiTypeHandler {

    /** Hears taps on big emoji. */
    public interface OnBigEmojiClickListener {
        void onBigEmojiClick(AdapterView<?> parent, View view, int position, long id, String emojiContent);
    }

    public static final int TYPE_CLASSIC = 0;
    public static final int TYPE_EVMEBEX = 1;
    public static final int TYPE_CHICKEN = 2;

    private static final String DELETE_KEY = "delete_expression";
    private static final int CLASSIC_COLUMNS = 7;
    private static final int CLASSIC_ROWS = 3;
    private static final int BIG_COLUMNS = 4;
    private static final int BIG_ROWS = 2;

    protected final Context context;
    protected final ViewPager pager;
    protected final ViewGroup pointContainer;
    protected final EditText editText;
    protected final EmojiTypeButton chickenButton;
    protected final EmojiTypeButton evmebexButton;
    protected final EmojiTypeButton classicButton;

    private OnBigEmojiClickListener bigEmojiClickListener;
    private int currentType = -1;

    public EmojiTypeHandler(Context context, ViewPager pager, ViewGroup pointContainer, EditText editText,
                            EmojiTypeButton chickenButton, EmojiTypeButton evmebexButton, EmojiTypeButton classicButton) {
        this.context = context;
        this.pager = pager;
        this.pointContainer = pointContainer;
        this.editText = editText;
        this.chickenButton = chickenButton;
        this.evmebexButton = evmebexButton;
        this.classicButton = classicButton;
        initButtons();
        showType(TYPE_CLASSIC);
    }

    public void setOnBigEmojiClickListener(OnBigEmojiClickListener listener) {
        this.bigEmojiClickListener = listener;
    }

    public int getCurrentType() {
        return currentType;
    }

    private void initButtons() {
        bindButton(classicButton, TYPE_CLASSIC, R.drawable.icon_emoticon_jindian);
        bindButton(evmebexButton, TYPE_EVMEBEX, R.drawable.icon_emoticon_evmebex);
        bindButton(chickenButton, TYPE_CHICKEN, R.drawable.icon_emoticon_chicken);
    }

    private void bindButton(EmojiTypeButton button, final int type, int icon) {
        if (button == null) {
            return;
        }
        button.setIcon(icon);
        button.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showType(type);
            }
        });
    }

    /** Shows the pages of one emoji type and marks its tab button. */
    public void showType(int type) {
        if (type == currentType) {
            return;
        }
        currentType = type;
        if (classicButton != null) classicButton.setSelected(type == TYPE_CLASSIC);
        if (evmebexButton != null) evmebexButton.setSelected(type == TYPE_EVMEBEX);
        if (chickenButton != null) chickenButton.setSelected(type == TYPE_CHICKEN);
        if (pager == null) {
            return;
        }
        final List<View> pages = new ArrayList<>();
        if (type == TYPE_CLASSIC) {
            List<String> all = SmileUtils.getEmojiCache();
            int pageSize = CLASSIC_COLUMNS * CLASSIC_ROWS - 1;
            for (int start = 0; start < all.size(); start += pageSize) {
                List<String> page = new ArrayList<>(all.subList(start, Math.min(all.size(), start + pageSize)));
                page.add(DELETE_KEY);
                pages.add(createGrid(page, CLASSIC_COLUMNS, false));
            }
        } else {
            List<String> all = bigEmojiNames(type == TYPE_EVMEBEX ? "pic_a" : "emoji_chicken_");
            int pageSize = BIG_COLUMNS * BIG_ROWS;
            for (int start = 0; start < all.size(); start += pageSize) {
                pages.add(createGrid(all.subList(start, Math.min(all.size(), start + pageSize)), BIG_COLUMNS, true));
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = pages.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(pages.size(), position);
            }
        });
        pager.setCurrentItem(0);
        updatePoints(pages.size(), 0);
    }

    /** Drawable names with the prefix and numbers 1, 2, ... as long as such drawables exist. */
    private List<String> bigEmojiNames(String prefix) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i < 1000; i++) {
            String name = prefix + i;
            if (context.getResources().getIdentifier(name, "drawable", context.getPackageName()) == 0) {
                break;
            }
            names.add(name);
        }
        return names;
    }

    private View createGrid(final List<String> items, int columns, final boolean big) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        grid.setVerticalSpacing((int) (context.getResources().getDisplayMetrics().density * 6));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setGravity(android.view.Gravity.CENTER);
        final CustomExpressionAdapter adapter = new CustomExpressionAdapter(context, 1, new ArrayList<>(items));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = adapter.getItem(position);
                if (big) {
                    onBigEmojiClicked(parent, view, position, id, name);
                } else if (DELETE_KEY.equals(name)) {
                    deleteBeforeCursor();
                } else {
                    insertEmoji(name);
                }
            }
        });
        return grid;
    }

    protected void onBigEmojiClicked(AdapterView<?> parent, View view, int position, long id, String name) {
        if (bigEmojiClickListener != null) {
            bigEmojiClickListener.onBigEmojiClick(parent, view, position, id, name);
        }
    }

    /** Writes the code of the emoji with this drawable name at the cursor. */
    protected void insertEmoji(String name) {
        if (editText == null) {
            return;
        }
        String code = "[" + name + "]";
        try {
            Field f = SmileUtils.class.getField(name);
            Object v = f.get(null);
            if (v instanceof String) {
                code = (String) v;
            }
        } catch (Exception ignored) {
        }
        Spannable smiley = SmileUtils.getSmiledText(context, code);
        Editable editable = editText.getEditableText();
        int start = editText.getSelectionStart();
        if (start < 0 || start >= editable.length()) {
            editable.append(smiley);
        } else {
            editable.insert(start, smiley);
        }
    }

    /** Deletes the emoji code or the character before the cursor. */
    protected void deleteBeforeCursor() {
        if (editText == null || editText.getText().length() == 0) {
            return;
        }
        int selectionStart = editText.getSelectionStart();
        if (selectionStart <= 0) {
            return;
        }
        String body = editText.getText().toString().substring(0, selectionStart);
        int tempStart = body.lastIndexOf('[');
        if (tempStart != -1 && body.endsWith("]") && SmileUtils.containsKey(body.substring(tempStart, selectionStart))) {
            editText.getEditableText().delete(tempStart, selectionStart);
        } else {
            editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    }

    private void updatePoints(int count, int selected) {
        if (pointContainer == null) {
            return;
        }
        pointContainer.removeAllViews();
        if (count <= 1) {
            return;
        }
        int size = (int) (context.getResources().getDisplayMetrics().density * 6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? 0xFF888888 : 0xFFDDDDDD);
            d.setSize(size, size);
            dot.setImageDrawable(d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            pointContainer.addView(dot, lp);
        }
    }
}
