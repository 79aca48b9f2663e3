/* Stand-in for OptionsPickerView under its obfuscated name a_2 (not served): a(List, List) sets the items, a(int, int) the selection; a_2.a builds it. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.List;

public class a_2 extends OptionsPickerView {

    a_2(Context context, b selectListener, int layoutRes, com.bigkoo.pickerview.b.a customListener) {
        super(context, selectListener, layoutRes, customListener);
    }

    public <T> void a(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items);
    }

    public void a(int option1, int option2) {
        setSelectOptions(option1, option2);
    }

    /** Told the selected indices of the columns and the picker's view. */
    public interface b {
        void a(int options1, int options2, int options3, View v);
    }

    public static class a {

        private final Context context;
        private final b selectListener;
        private int layoutRes;
        private com.bigkoo.pickerview.b.a customListener;

        public a(Context context, b selectListener) {
            this.context = context;
            this.selectListener = selectListener;
        }

        /** The custom layout and the listener that wires it. */
        public a a(int layoutRes, com.bigkoo.pickerview.b.a customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public a_2 a() {
            return new a_2(context, selectListener, layoutRes, customListener);
        }
    }
}
