package com.evmebex.android.rebindgames.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;

/**
 * Opens a link of a role page in the web view; an empty link does nothing. The type tells which
 * part of the page the link came from.
 */
public class UrlClickListener implements View.OnClickListener {

    private final String url;
    private final int type;

    public UrlClickListener(String url) {
        this(url, 0);
    }

    public UrlClickListener(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = v.getContext();
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
