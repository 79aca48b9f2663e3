package com.evmebex.android.rebindgames.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.main.activity.GameFeedBackActivity;

/**
 * The feedback button of the role pages: opens the game feedback screen, which tells by
 * feed_from which page the feedback is about.
 */
public class ActionClickListener implements View.OnClickListener {

    private final String feedFrom;

    public ActionClickListener(String feedFrom) {
        this.feedFrom = feedFrom;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, GameFeedBackActivity.class);
        intent.putExtra("feed_from", feedFrom);
        context.startActivity(intent);
    }
}
