package com.evmebex.android.replay.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.gamearea.entity.CommentEntity;
import com.evmebex.android.gamearea.entity.MyCommentEntity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.api.GameCommentApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Scores a game: stars (1 to 5) and a comment, starting from the user's earlier score or the
 * given default; submitting sends them and hands the game's comments back to the listener.
 */
public class ScoreDialog {

    /** Hears the score go through, and the dialog close. */
    public interface OnScoreListener {

        void onScoreSubmitted(CommentEntity comment);

        void onClosed();
    }

    static final String TITLE_FORMAT = "给%s评分";
    static final String HINT = "说说你对这款游戏的看法";
    static final String NEED_STARS = "请先选择评分";

    private final Context context;
    private final String gameId;
    private final Dialog dialog;
    private final RatingBar ratingBar;
    private final EditText commentEdit;
    private final Button submitButton;
    private OnScoreListener listener;
    private boolean submitting;

    public ScoreDialog(Context context, MyCommentEntity myComment, float defaultScore, String gameName, String gameId) {
        this.context = context;
        this.gameId = gameId;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(String.format(TITLE_FORMAT, gameName == null ? "" : gameName));
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(startRating(myComment, defaultScore));
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(ratingBar, ratingParams);

        commentEdit = new EditText(context);
        commentEdit.setHint(HINT);
        commentEdit.setMinLines(3);
        commentEdit.setGravity(Gravity.TOP | Gravity.START);
        if (myComment != null && !TextUtils.isEmpty(myComment.getComment())) {
            commentEdit.setText(myComment.getComment());
        }
        root.addView(commentEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        submitButton = new Button(context);
        submitButton.setText(android.R.string.ok);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancelButton, half);
        buttons.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onClosed();
            }
        });
        cancelButton.setOnClickListener(v -> dismiss());
        submitButton.setOnClickListener(v -> submit());
    }

    private static float startRating(MyCommentEntity myComment, float defaultScore) {
        if (myComment != null && !TextUtils.isEmpty(myComment.getStars())) {
            try {
                return Float.parseFloat(myComment.getStars());
            } catch (NumberFormatException ignored) {
                // falls back to the default
            }
        }
        return defaultScore;
    }

    public void setOnScoreListener(OnScoreListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** The stars chosen now. */
    public int getStars() {
        return Math.round(ratingBar.getRating());
    }

    /** Sends the score; without stars nothing is sent. */
    void submit() {
        int stars = getStars();
        if (stars <= 0) {
            Toast.makeText(context, NEED_STARS, Toast.LENGTH_SHORT).show();
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        submitButton.setEnabled(false);
        GameCommentApi.getInstance().submitScore(gameId, stars, commentEdit.getText().toString().trim(), new Observer<CommentEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommentEntity comment) {
                submitting = false;
                if (listener != null) {
                    listener.onScoreSubmitted(comment);
                }
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
                submitting = false;
                submitButton.setEnabled(true);
                String msg = e instanceof ApiException ? ((ApiException) e).getErrorMsg() : null;
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
