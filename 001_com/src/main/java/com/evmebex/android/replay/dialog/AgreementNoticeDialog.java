/*
 * Provides a dialog type plus a NoticeHolder that looks up four TextViews in a root view once and
 * later fills them with notice strings.
 */
package com.evmebex.android.replay.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.dialog.CommonCustomDialog;

import java.util.List;

public class AgreementNoticeDialog extends CommonCustomDialog {
    public AgreementNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public static class NoticeHolder {
        public TextView content1;
        public TextView content2;
        public TextView content3;
        public TextView content4;

        public NoticeHolder(View root) {
            content1 = (TextView) root.findViewById(R.id.content1);
            content2 = (TextView) root.findViewById(R.id.content2);
            content3 = (TextView) root.findViewById(R.id.content3);
            content4 = (TextView) root.findViewById(R.id.content4);
        }

        /**
         * Entries 0 to 3 are read by position, so the list needs at least four entries or get
         * throws IndexOutOfBoundsException. Any extra entries are ignored, and the first string
         * always goes to content1.
         */
        public void bindContents(List<String> contents) {
            content1.setText(contents.get(0));
            content2.setText(contents.get(1));
            content3.setText(contents.get(2));
            content4.setText(contents.get(3));
        }
    }
}
