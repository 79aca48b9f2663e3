package com.evmebex.android.replay.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.api.GameCommentApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Picks the user's tags of a game: the game's tags are loaded and shown checked when they are
 * the user's (is_my "1"); confirming saves the picked ones and hands them to the listener.
 */
public class TagDialog {

    /** Hears the tags picked (after saving) and single tag taps. */
    public interface OnTagSelectListener {

        void onTagsSelected(List<GameTagEntity> gameTagEntities);

        void onTagClick(int position);
    }

    static final String TITLE = "给游戏贴标签";
    static final String EMPTY = "暂无标签";

    private final Context context;
    private final String gameId;
    private final Dialog dialog;
    private final LinearLayout tagList;
    private final List<GameTagEntity> tags = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();
    private OnTagSelectListener listener;

    public TagDialog(Context context, String gameId) {
        this.context = context;
        this.gameId = gameId;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(TITLE);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        tagList = new LinearLayout(context);
        tagList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(tagList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.setContentView(root);
        cancelButton.setOnClickListener(v -> dismiss());
        okButton.setOnClickListener(v -> save());
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog and loads the game's tags into it. */
    public void showDialog() {
        dialog.show();
        GameCommentApi.getInstance().loadTags(gameId, new Answer() {
            @Override
            public void onNext(List<GameTagEntity> list) {
                showTags(list);
            }
        });
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    void showTags(List<GameTagEntity> list) {
        tags.clear();
        boxes.clear();
        tagList.removeAllViews();
        if (list == null || list.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText(EMPTY);
            tagList.addView(empty);
            return;
        }
        tags.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            GameTagEntity tag = list.get(i);
            CheckBox box = new CheckBox(context);
            box.setText(TextUtils.isEmpty(tag.getName()) ? tag.getLabel_name() : tag.getName());
            box.setChecked("1".equals(tag.getIs_my()));
            final int position = i;
            box.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(position);
                }
            });
            boxes.add(box);
            tagList.addView(box);
        }
    }

    /** The tags checked now. */
    public List<GameTagEntity> getSelectedTags() {
        List<GameTagEntity> selected = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                selected.add(tags.get(i));
            }
        }
        return selected;
    }

    void save() {
        final List<GameTagEntity> selected = getSelectedTags();
        StringBuilder ids = new StringBuilder();
        for (GameTagEntity tag : selected) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(TextUtils.isEmpty(tag.getId()) ? tag.getLabel_id() : tag.getId());
        }
        GameCommentApi.getInstance().saveTags(gameId, ids.toString(), new Answer() {
            @Override
            public void onNext(List<GameTagEntity> saved) {
                if (listener != null) {
                    listener.onTagsSelected(saved == null ? selected : saved);
                }
                dismiss();
            }
        });
    }

    private abstract class Answer implements Observer<List<GameTagEntity>> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            String msg = e instanceof ApiException ? ((ApiException) e).getErrorMsg() : null;
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
