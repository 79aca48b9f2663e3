/*
 * Stand-in for OptionsPickerView of Android-PickerView (not served): a dialog with the caller's
 * custom layout on top and one or two NumberPicker columns below. Items show their toString().
 * returnData hands the selected indices to the select listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView {

    private final Dialog dialog;
    private final LinearLayout root;
    private final NumberPicker column1;
    private final NumberPicker column2;
    private final OnOptionsSelectListener selectListener;
    private List<?> items1;
    private List<? extends List<?>> items2;

    protected OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes, CustomListener customListener) {
        this.selectListener = selectListener;
        dialog = new Dialog(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        column1 = new NumberPicker(context);
        column2 = new NumberPicker(context);
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        columns.addView(column1, weight);
        columns.addView(column2, new LinearLayout.LayoutParams(weight));
        root.addView(columns);
        column1.setOnValueChangedListener((picker, oldVal, newVal) -> fillColumn2(0));
        dialog.setContentView(root);
    }

    public <T> void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        fill(column1, options1Items);
        fillColumn2(0);
    }

    public void setSelectOptions(int option1, int option2) {
        column1.setValue(Math.max(0, Math.min(option1, column1.getMaxValue())));
        fillColumn2(option2);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    private void fillColumn2(int selected) {
        int index = column1.getValue();
        List<?> second = items2 != null && index < items2.size() ? items2.get(index) : null;
        column2.setVisibility(second == null || second.isEmpty() ? View.GONE : View.VISIBLE);
        fill(column2, second);
        column2.setValue(Math.max(0, Math.min(selected, column2.getMaxValue())));
    }

    private static void fill(NumberPicker picker, List<?> items) {
        int count = items == null || items.isEmpty() ? 1 : items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
    }

    /** Hands the selected indices to the select listener. */
    public void returnData() {
        if (selectListener != null) {
            int option2 = column2.getVisibility() == View.VISIBLE ? column2.getValue() : 0;
            selectListener.onOptionsSelect(column1.getValue(), option2, 0, root);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Told the selected indices of the columns and the picker's view. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener selectListener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener selectListener) {
            this.context = context;
            this.selectListener = selectListener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, selectListener, layoutRes, customListener);
        }
    }
}
