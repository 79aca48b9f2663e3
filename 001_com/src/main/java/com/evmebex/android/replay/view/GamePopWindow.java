package com.evmebex.android.replay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evmebex.android.R;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of a game's masters: the prices and levels to show and the sort order. Confirm hands
 * the chosen ids and their texts to the listener; reset clears the choice.
 */
public class GamePopWindow extends PopupWindow {

    public interface FilterPopupListener {
        void onShowPop();

        void onDismissPop();

        /**
         * The chosen price ids (unit_price_id), level ids, sort index, and the texts of each.
         */
        void onSelectorResult(List<Integer> priceSelected, List<Integer> gradeSelected, int selectSort,
                              String priceText, String gradeText, String orderText);

        /**
         * The choice was reset; selected tells whether any filter is left on.
         */
        void onResetAndSelector(boolean selected);
    }

    private final Context context;
    private final FilterPopupListener listener;
    private final ViewGroup priceLayout;
    private final ViewGroup gradeLayout;
    private final RadioGroup sortGroup;
    private final List<CheckBox> priceBoxes = new ArrayList<>();
    private final List<CheckBox> gradeBoxes = new ArrayList<>();
    private final String[] sortTexts;

    public GamePopWindow(Context context, FilterPopupListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_game_filter, null);
        priceLayout = (ViewGroup) view.findViewById(R.id.ll_price);
        gradeLayout = (ViewGroup) view.findViewById(R.id.ll_grade);
        sortGroup = (RadioGroup) view.findViewById(R.id.rg_sort);
        sortTexts = context.getResources().getStringArray(R.array.game_filter_sorts);
        for (int i = 0; i < sortTexts.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(sortTexts[i]);
            button.setTag(i);
            sortGroup.addView(button);
            if (i == 0) {
                sortGroup.check(button.getId());
            }
        }
        view.findViewById(R.id.btn_reset).setOnClickListener(v -> reset());
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismissPop();
            }
        });
    }

    /**
     * The prices (one box per unit price) and levels to choose from; hightest is the highest level
     * text of the game, which names the level section.
     */
    public void setData(List<PeiwanPriceBean> prices, ArrayList<IdNameBean> levels, String hightest) {
        priceLayout.removeAllViews();
        priceBoxes.clear();
        if (prices != null) {
            for (PeiwanPriceBean price : prices) {
                List<Integer> values = price.getAvalible_price();
                String text = !TextUtils.isEmpty(price.getPrice_per_hour()) ? price.getPrice_per_hour()
                        : values == null || values.isEmpty() ? "" : String.valueOf(values.get(0) / 100);
                priceBoxes.add(addBox(priceLayout, text, price.getUnit_price_id()));
            }
        }
        gradeLayout.removeAllViews();
        gradeBoxes.clear();
        if (levels != null) {
            for (IdNameBean level : levels) {
                gradeBoxes.add(addBox(gradeLayout, level.getName(), level.getId()));
            }
        }
    }

    private CheckBox addBox(ViewGroup parent, String text, int id) {
        CheckBox box = new CheckBox(context);
        box.setText(text);
        box.setTag(id);
        parent.addView(box);
        return box;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (listener != null) {
            listener.onShowPop();
        }
    }

    private void reset() {
        for (CheckBox box : priceBoxes) {
            box.setChecked(false);
        }
        for (CheckBox box : gradeBoxes) {
            box.setChecked(false);
        }
        if (sortGroup.getChildCount() > 0) {
            sortGroup.check(sortGroup.getChildAt(0).getId());
        }
        if (listener != null) {
            listener.onResetAndSelector(false);
        }
    }

    private void confirm() {
        List<Integer> prices = new ArrayList<>();
        StringBuilder priceText = new StringBuilder();
        collect(priceBoxes, prices, priceText);
        List<Integer> grades = new ArrayList<>();
        StringBuilder gradeText = new StringBuilder();
        collect(gradeBoxes, grades, gradeText);
        int sort = 0;
        View checked = sortGroup.findViewById(sortGroup.getCheckedRadioButtonId());
        if (checked != null && checked.getTag() instanceof Integer) {
            sort = (Integer) checked.getTag();
        }
        if (listener != null) {
            listener.onSelectorResult(prices, grades, sort, priceText.toString(), gradeText.toString(),
                    sort < sortTexts.length ? sortTexts[sort] : "");
        }
        dismiss();
    }

    private static void collect(List<CheckBox> boxes, List<Integer> ids, StringBuilder text) {
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                ids.add((Integer) box.getTag());
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(box.getText());
            }
        }
    }
}
