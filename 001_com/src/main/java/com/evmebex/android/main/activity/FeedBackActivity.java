/*
 * Lets a user write feedback text, with a counter against 300, optionally attach a picture chosen
 * from the album, and submit both through FeedBackService. The text watcher and the album result
 * set the counter and the color of the title-bar send button, posting UI updates through mHandler.
 * onClick opens the album or calls feedBackCommit, whose callback reports the outcome as a toast
 * and closes the screen on success. The picture lives at the fixed FEEDBACK_IMG_PATH: the album
 * screen writes it, the service uploads it, and it is deleted when the screen is created and
 * destroyed.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.MyConsts;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FeedBackService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.lib.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {
	/**
	 * These are message codes for mHandler. REQUEST_SET_PHOTO is instead the request code for the
	 * album screen, and MAX_TEXT_LENGTH only feeds the counter text.
	 */
	private final int MSG_TOAST = 1;

	private final int MSG_NOTIFY_TEXTCHANGE = 2;
	private final int MSG_NOTIFY_AVATAR = 3;
	private final int REQUEST_SET_PHOTO = 4;
	private final int MAX_TEXT_LENGTH = 300;

	private EditText mFeedBackET;
	private TextView mCurrTextIndex;
	private ImageView mFeedBackImg;
	private Handler mHandler;

	private TextView txtRight;

	/**
	 * Holds the request in flight. Any earlier request is cancelled before a new one starts, and
	 * the field is cleared when the callback runs or the screen finishes.
	 */
	private FeedBackService sFeedBackServie;
	/**
	 * Set once a picture file exists after an album pick. This alone makes sending possible even
	 * with empty text.
	 */
	private boolean isModifyAvatar = false;

	private void initHandler() {
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					if (msg.what == MSG_NOTIFY_TEXTCHANGE) {
						if (msg.obj != null) {
							// The obj is the text length as a string, so 12 typed characters show
							// as 12/300.
							mCurrTextIndex.setText(msg.obj.toString() + "/" + MAX_TEXT_LENGTH);
						}
					} else if (msg.what == MSG_TOAST) {
						if (msg.obj != null)
							ToastUtil.show(FeedBackActivity.this, msg.obj.toString());
					} else if (msg.what == MSG_NOTIFY_AVATAR) {
						if (mFeedBackImg != null) {
							try {
								// Decoding failures are swallowed, which leaves the previous image
								// in place.
								mFeedBackImg.setImageBitmap(ImageUtil.getBitmapFromFile(MyConsts.FEEDBACK_IMG_PATH));
							} catch (Exception e) {
							}
						}
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Removing a leftover picture from an earlier session keeps it from being treated as
		// attached.
		FileUtils.deleteDir(MyConsts.FEEDBACK_IMG_PATH);
		initHandler();
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			// Pending messages are dropped and the field is nulled, which is why every post
			// elsewhere checks mHandler for null.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		FileUtils.deleteDir(MyConsts.FEEDBACK_IMG_PATH);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(getString(R.string.a_0228));
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
		txtRight = (TextView) findViewById(R.id.txt_title_right);
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(getString(R.string.a_0158));
		// The send button starts in the unavailable color. Only its color marks availability, and
		// feedBackCommit repeats the content check itself.
		txtRight.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
		txtRight.setOnClickListener(this);
	}

	private void feedBackCommit() {
		if (mFeedBackET != null) {
			Editable feedEdit = mFeedBackET.getText();
			// Sending goes ahead when the text is non-empty or a picture was attached. Otherwise
			// the tap does nothing.
			if ((feedEdit != null && feedEdit.toString() != null && !StringUtils.isEmptyOrNull(feedEdit.toString())) || isModifyAvatar) {

				if (sFeedBackServie != null) {
					sFeedBackServie.cancel();
					sFeedBackServie = null;
				}
				// show the progress dialog
				if (baseHandler != null)
					baseHandler.sendEmptyMessage(6);
				HashMap<String, String> fileParam = new HashMap<String, String>();
				fileParam.put("avatar", MyConsts.FEEDBACK_IMG_PATH);

				sFeedBackServie = new FeedBackService(this);
				sFeedBackServie.setParams(MyApplication.getInstance().getUserId_2(), MyApplication.getInstance().getToken(),
						feedEdit.toString());
				sFeedBackServie.setFileParams(fileParam);
				sFeedBackServie.setCallback(new IVolleyRequestResult() {
					@Override
					public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
						// hide the progress dialog
						if (baseHandler != null) {
							baseHandler.sendEmptyMessage(7);
						}
						if (sFeedBackServie != null) {
							sFeedBackServie.cancel();
							sFeedBackServie = null;
						}
						if (isSucc) {
							// 数据结构内的数据返回成功，需要进行判断
							if (errMsg != null && errMsg.getErrorCode() == 0) {
								if (mHandler != null)
									mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0367)).sendToTarget();
								// finish also tries to cancel the request, but the field was
								// already cleared above, so nothing is cancelled twice.
								finish();
							} else if (errMsg != null) {
								if (mHandler != null) {
									mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
								}
							} else {
								if (mHandler != null) {
									mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0370)).sendToTarget();
								}
							}
						} else {
							if (errMsg != null) {
								if (mHandler != null) {
									mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
								}
							} else {
								if (mHandler != null) {
									mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0370)).sendToTarget();
								}
							}
						}
					}
				});
				ServiceManager.getInstance(this).addRequest(sFeedBackServie);
			}
		}
	}

	@Override
	protected void initViews() {
		mCurrTextIndex = (TextView) findViewById(R.id.curr_textsize_and_max_size);
		// This matches MAX_TEXT_LENGTH as the initial empty count.
		mCurrTextIndex.setText("0/300");
		mFeedBackImg = (ImageView) findViewById(R.id.feedback_img);
		mFeedBackImg.setOnClickListener(this);

		mFeedBackET = (EditText) findViewById(R.id.feedback_edittext);
		mFeedBackET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With a picture attached and the text empty, this first branch still runs and
				// posts a count of 0.
				if ((s != null && !StringUtils.isEmptyOrNull(s.toString())) || isModifyAvatar) {
					String input = s.toString();
					txtRight.setTextColor(getResources().getColor(R.color.lyg_white));
					if (input != null && mHandler != null)
						mHandler.obtainMessage(MSG_NOTIFY_TEXTCHANGE, input.length() + "").sendToTarget();
				} else {
					txtRight.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
					if (mHandler != null)
						mHandler.obtainMessage(MSG_NOTIFY_TEXTCHANGE, "0").sendToTarget();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		// The in-flight request is cancelled here as well as in the callback, so leaving the
		// screen before a reply stops the upload. isModifyAvatar is reset along with it.
		super.finish();
		if (sFeedBackServie != null) {
			sFeedBackServie.cancel();
			sFeedBackServie = null;
		}
		isModifyAvatar = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == RESULT_OK) && (requestCode == REQUEST_SET_PHOTO)) {
			File file = new File(MyConsts.FEEDBACK_IMG_PATH);
			// Whether the file exists at FEEDBACK_IMG_PATH, not the intent data, decides whether a
			// picture was attached.
			if (file.exists()) {
				isModifyAvatar = true;
				if (mHandler != null)
					mHandler.obtainMessage(MSG_NOTIFY_AVATAR).sendToTarget();
				txtRight.setTextColor(getResources().getColor(R.color.lyg_white));
			} else {
				if (mHandler != null)
					mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0044)).sendToTarget();
				Editable feedEdit = mFeedBackET != null ? mFeedBackET.getText() : null;
				// When no file was written, an earlier successful pick still leaves isModifyAvatar
				// true, so the button stays active.
				boolean canSend = isModifyAvatar || (feedEdit != null && !StringUtils.isEmptyOrNull(feedEdit.toString()));
				txtRight.setTextColor(getResources().getColor(canSend ? R.color.lyg_white : R.color.button_text_unavaiable));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_img:
			Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
			// The album screen gets the target path and is told not to crop the image.
			intent.putExtra("URL", MyConsts.FEEDBACK_IMG_PATH);
			intent.putExtra("NEED_CROP", false);
			startActivityForResult(intent, REQUEST_SET_PHOTO);
			break;
		case R.id.txt_title_right:
			feedBackCommit();
			break;
		case R.id.iv_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static Handler getHandler(FeedBackActivity activity) {
		// These static accessors give code outside this class the screen's handlers and counter
		// view. mHandler is null after onDestroy.
		return activity.mHandler;
	}

	public static TextView getCountView(FeedBackActivity activity) {
		return activity.mCurrTextIndex;
	}

	/**
	 * baseHandler is the base class handler that feedBackCommit sends 6 and 7 to.
	 */
	public static Handler getUiHandler(FeedBackActivity activity) {
		return activity.baseHandler;
	}
}
