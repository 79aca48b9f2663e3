package com.evmebex.widgets.emoji;

import android.view.View;
import android.view.ViewGroup;

public class CustomExpressionAdapter extends android.widget.BaseAdapter {
    public int getCount() { return 0; }
    public Object getItem(int p) { return null; }
    public long getItemId(int p) { return p; }
    public View getView(int p, View v, ViewGroup g) { return v; }
}
