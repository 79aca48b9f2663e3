/*
 * Shows a rating prompt that cannot be cancelled. Its title, text, icon and button label come from
 * a ScoreListEntity. Callers go through Builder: withScore stores the entity and a type in
 * UpdateDialogParams, and create copies them into the dialog's controller and then calls show,
 * which runs onCreate. onCreate looks up the views, hands them to the controller and calls
 * bindData, which fills the views and wires the two listeners. The close button may save a time in
 * minutes under a per-user, per-app-version key. When a score is set, the confirm button clears a
 * per-user, per-version flag and opens the app's market page.
 */
package com.evmebex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.ScoreListEntity;
import com.evmebex.android.lib.utils.MarketScoreUtils;
import com.evmebex.android.lib.utils.ResourcesId;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.widget.RoundAngleButton;

public class ScoresDialog extends Dialog {

	/**
	 * Created in the constructor so Builder.create can fill it before show triggers onCreate.
	 */
	private ScoresDialogController controller = null;
	private Context context = null;

	public ScoresDialog(Context context) {
		super(context, R.style.common_dialog);
		this.context = context;
		controller = new ScoresDialogController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scores_dialog);
		// Every view the controller uses must be assigned here before bindData runs, because
		// bindData and its listeners use closeButton, oneOkButton and titleBgView without null
		// checks.
		controller.titleView = findViewById(R.id.txt_title);
		controller.contentView = findViewById(R.id.update_dialog_content);
		controller.cancelButton = findViewById(R.id.update_dialog_id_cancel);
		// Only the single-button bottom bar is shown, with the two-button bar and cancel hidden,
		// so oneOkButton is the confirm action.
		controller.cancelButton.setVisibility(View.GONE);
		controller.okButton = findViewById(R.id.update_dialog_id_ok);
		controller.bottomOneLayout = findViewById(R.id.dialog_bottom_one);
		controller.bottomTwoLayout = findViewById(R.id.dialog_bottom_two);
		controller.bottomOneLayout.setVisibility(View.VISIBLE);
		controller.bottomTwoLayout.setVisibility(View.GONE);
		controller.closeButton = findViewById(R.id.update_dialog_close);
		controller.closeButton.setVisibility(View.VISIBLE);
		controller.bottomLine = findViewById(R.id.view_line_bottom);
		controller.bottomLine.setVisibility(View.GONE);
		controller.oneOkButton = findViewById(R.id.update_dialog_one_ok);
		controller.titleBgView = findViewById(R.id.img_title_bg);
		controller.bindData();
	}

	private class ScoresDialogController {

		/**
		 * Set only by UpdateDialogParams.applyTo. A null score hides the content text, leaves the
		 * layout's title and icon as they are, and makes the confirm button ignore clicks.
		 */
		private ScoreListEntity score = null;
		/**
		 * When 2, the close button overwrites the stored time. Any other value writes it only when
		 * nothing is stored yet.
		 */
		private int type = 0;
		private TextView titleView = null;
		private TextView contentView = null;
		private Button cancelButton = null;
		private Button okButton = null;
		private View bottomLine = null;
		private LinearLayout bottomOneLayout, bottomTwoLayout;
		private ImageView closeButton;
		private RoundAngleButton oneOkButton;
		private ImageView titleBgView;

		private void bindData() {
			if (contentView != null) {
				if (score == null) {
					contentView.setVisibility(View.GONE);
				} else {
					contentView.setVisibility(View.VISIBLE);
					contentView.setText(score.getScoreIntroduction());
				}
			}
			if (titleView != null) {
				if (score != null) {
					// An empty title keeps whatever text the layout already holds.
					if (!StringUtils.isEmpty(score.getScoreTitle())) {
						titleView.setText(score.getScoreTitle());
					}
				}
			}
			controller.titleBgView.setVisibility(View.VISIBLE);
			if (score != null) {
				int resourcesId = ResourcesId.getResourcesId(context,
						"drawable", score.getScoreIcon());
				controller.titleBgView.setImageResource(resourcesId);
				oneOkButton.setText(score.getScoreButton());
			}
		
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The key is user id plus app version name plus a fixed suffix, so each user
					// and version has its own slot. A stored value of 0, the default when absent,
					// means none was recorded.
					if (PreferenceUtil.getLong(context, UserSession.getUserId()
							+ AppVersionUtil.getVersionName() + "scorepoptime", 0l) == 0
							|| type == 2) {
						// Integer minutes, for example 150000 ms gives 150000 / 60000 = 2.
						long time = System.currentTimeMillis() / (60 * 1000);//以分钟为单位
						PreferenceUtil.putLong(context,
								UserSession.getUserId() + AppVersionUtil.getVersionName()
										+ "scorepoptime", time);
					}

					dismiss();
				}
			});

			oneOkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With a null score the click does nothing and the dialog stays open.
					if (controller.score != null) {
						try {
							String VERSION = Build.VERSION.RELEASE;
							// Keeps at most three characters: "4.1.2" becomes "4.1" and parses to
							// 4.1, "10" stays "10" and parses to 10.0.
							String version_code = VERSION.substring(0, Math.min(3, VERSION.length()));
							// Written before parsing, so the flag is cleared even if parsing or
							// the launch below throws.
							PreferenceUtil.putBoolean(context, UserSession.getUserId()
									+ AppVersionUtil.getVersionName() + "scorepop", false);

							double version_double = Double
									.valueOf(version_code);
							// 4.1 takes this branch; "4.2" parses to 4.2 and goes to the else
							// branch.
							if (version_double > 0 && version_double < 4.2) {
								Uri uri = Uri.parse("market://details?id="
										+ context.getPackageName());
								Intent intent = new Intent(
										Intent.ACTION_VIEW, uri);
								// NEW_TASK lets startActivity work when context is not an
								// Activity.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {
								if (MarketScoreUtils.filterInstalledPkgs(context)) {

									Uri uri = Uri.parse("market://details?id="
											+ context.getPackageName());
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								} else {
									Uri uri = Uri.parse("market://details?id="
											+ context.getPackageName());
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								}

							}

						} catch (Exception e) {
							// A non-numeric release prefix or a missing handler for the market URI
							// ends up here. The error is logged and the dialog still dismisses.
							Log.e("", "e ==" + e);
						}
						dismiss();
					}
				}
			});

			// Touching outside and the back key no longer close the dialog, so only the listeners
			// above call dismiss.
			ScoresDialog.this.setCanceledOnTouchOutside(false);
			ScoresDialog.this.setCancelable(false);
		}
	}

	public static class Builder {

		private UpdateDialogParams params = null;

		public Builder(Context context) {
			params = new UpdateDialogParams(context);
		}

		public Builder withScore(ScoreListEntity score, int type) {
			params.score = score;
			params.type = type;
			return this;
		}

		public ScoresDialog create() {
			ScoresDialog dialog = new ScoresDialog(params.context);
			// Params must be applied before show, because show runs onCreate, which calls
			// bindData.
			params.applyTo(dialog.controller);
			dialog.show();
			return dialog;
		}

		private static class UpdateDialogParams {

			private ScoreListEntity score = null;
			private int type = 0;
			public Context context = null;

			public UpdateDialogParams(Context context) {
				this.context = context;
			}

			public void applyTo(ScoresDialogController controller) {
				controller.score = score;
				controller.type = type;
			}
		}
	}
}
