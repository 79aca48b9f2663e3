package com.evmebex.android.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseLYGAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.SelfieQuestionInfo;
import com.evmebex.android.core.services.QuestionHistoryService;
import com.evmebex.android.core.services.QuestionUploadPhotoService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.EventQuestionRepley;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SelfieQuestionUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.SelectGenderDialog;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This screen shows the user's question photo with the list of their questions under it. From here
 * the user can change the photo, publish a question or open a question's details.
 */
public class SelfieQuestionSettingActivity extends BaseActivity {

	/**
	 * These request codes match the results in onActivityResult with the screen that produced
	 * them.
	 */
	private final int REQUEST_ADD_PHOTO = 1;
	private final int REQUEST_SELFIE_PUBLISH = 2;
	private final int REQUEST_SELFIE_DETAIL = 3;
	private final int REQUEST_LOADING_FAIL = 8;

	private final int MSG_NOTIFY_ADD_IMAGE = 0x01;
	private final int MSG_NOTIFY_UPLOAD_IMAGE_SUCCESS = 0x02;
	private final int MSG_TOAST = 0x03;
	private final int MSG_NOTIFY_QUESTION_HISTORY = 0x04;

	private QuestionUploadPhotoService mQuestionUploadPhotoService;
	private QuestionHistoryService mQuestionHistoryService;

	private ArrayList<SelfieQuestionInfo> mQuestionList;

	private RelativeLayout mRel_layout;
	private TextView tv_hint;

	private ImageView my_image_photo;
	private View add_question_layout;

	private QuestionAdapter mQuestionAdapter;
	private ListView selfie_listview;
	private View my_image_photo_layout;
	private TextView tv_more;

	private View mEmptyView;

	private Handler mHandler;

	private String mSelfieImageUrl;

	private OssAsyncService ossAsyncService;
	private SelectGenderDialog mSelectGenderDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_selfie_question_setting);
		initHandler();
		getQuestionHistoryService();
	}

	@Override
	protected void initData() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(getText(R.string.a_0846));
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
	}

	private void initHandler() {
		// The handler is created in onCreate, so it runs on the main thread. Callbacks post
		// results here instead of touching views directly.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg == null)
					return false;
				switch (msg.what) {
				case MSG_NOTIFY_ADD_IMAGE:
					if (msg.obj == null)
						break;
					String url = msg.obj.toString();
					mSelfieImageUrl = url;
					if (null != my_image_photo) {
						my_image_photo.setVisibility(View.VISIBLE);
						my_image_photo.setVisibility(View.VISIBLE);
						ImageLoaderUtils.getInstance().load(mSelfieImageUrl,
								my_image_photo, 100);
					}
					// Once a photo has been picked, the "add photo" prompt is hidden.
					if (null != tv_more
							&& tv_more.getVisibility() == View.VISIBLE) {
						tv_more.setVisibility(View.GONE);
					}
					commitReportPic();
					break;
				case MSG_NOTIFY_UPLOAD_IMAGE_SUCCESS:
					String userIcon = UserInfoUtils.getmQuestionPhoto();
					if (!StringUtils.isEmptyOrNull(userIcon))
						ImageLoaderUtils.getInstance().load(userIcon,
								my_image_photo, 0, 0);
					break;
				case MSG_TOAST:
					if (null == msg.obj)
						break;
					String tips = msg.obj.toString();
					ToastUtil.show(SelfieQuestionSettingActivity.this, tips);
					break;
				case MSG_NOTIFY_QUESTION_HISTORY:
					ArrayList<SelfieQuestionInfo> questionInfos = null;
					// This is null if the message arrives before any history response, for example
					// from onEvent. That case is treated as an empty list, so the empty view is
					// shown.
					if (mQuestionList == null) {
						questionInfos = new ArrayList<>();
					} else {
						// The adapter gets its own shallow copy of the list. Reassigning
						// mQuestionList in a later response does not change what is displayed
						// until this message runs again. The items themselves are shared.
						questionInfos = (ArrayList<SelfieQuestionInfo>) mQuestionList
								.clone();
					}
					if(questionInfos.size()>0){
						mEmptyView.setVisibility(View.GONE);
					}else{
						// The empty view goes in as a footer, so it sits below the header row
						// rather than replacing the whole list.
						selfie_listview.addFooterView(mEmptyView);
						mEmptyView.setVisibility(View.VISIBLE);
					}
					// The adapter is built once. Later refreshes only swap its data and set it on
					// the list again.
					if (mQuestionAdapter == null) {
						mQuestionAdapter = new QuestionAdapter(
								SelfieQuestionSettingActivity.this,
								selfie_listview, questionInfos);
					}
					mQuestionAdapter.setData(questionInfos);
					selfie_listview.setAdapter(mQuestionAdapter);
					break;
				// The request code 8 is reused as a message code. It does not clash with the MSG_
				// values 1 to 4.
				case REQUEST_LOADING_FAIL:
					mRel_layout.setVisibility(View.VISIBLE);
					tv_hint.setText(getResources().getString(R.string.a_0244));
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (null != mHandler) {
			// Pending messages are dropped, and the field is cleared. Network and OSS callbacks
			// that arrive after destruction then find mHandler null and post nothing to views that
			// are gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

		if (mQuestionHistoryService != null) {
			// The history request is cancelled so that its callback does no work for a destroyed
			// screen.
			mQuestionHistoryService.cancel();
			mQuestionHistoryService = null;
		}

		mSelfieImageUrl = null;

		if (ossAsyncService != null) {
			ossAsyncService.cancle();
			ossAsyncService = null;
		}

		super.onDestroy();
	}

	@Override
	protected void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View headerview = layoutInflater.inflate(
				R.layout.row_selfie_setting_headerview, null);
		add_question_layout = headerview.findViewById(R.id.add_question_layout);
		add_question_layout.setOnClickListener(this);
		my_image_photo_layout = headerview
				.findViewById(R.id.my_image_photo_layout);
		my_image_photo_layout.setOnClickListener(this);

		my_image_photo = (ImageView) headerview
				.findViewById(R.id.my_image_photo);
		tv_more = (TextView) headerview.findViewById(R.id.tv_more);
		mRel_layout = (RelativeLayout) findViewById(R.id.mRel_layout);
		mRel_layout.setOnClickListener(this);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		// If a question photo is already stored, it is shown and the prompt text is cleared.
		// Otherwise the prompt is shown.
		if (!StringUtils.isEmptyOrNull(UserInfoUtils.getmQuestionPhoto())) {
			String imaUrl = UserInfoUtils.getmQuestionPhoto();
			ImageLoaderUtils.getInstance().load(imaUrl, my_image_photo, 0, 0);
			tv_more.setText("");
		} else {
			tv_more.setText(getString(R.string.a_0024));
		}
		selfie_listview = (ListView) findViewById(R.id.selfie_listview);
		selfie_listview.addHeaderView(headerview);
		selfie_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header view added in initViews, so list positions are one
				// ahead of mQuestionList indexes. Tapping the first question gives position 1,
				// which is index 0. Taps on the header itself fail the first check and do nothing.
				if ((position - 1) >= 0 && null != mQuestionList
						&& mQuestionList.size() > (position - 1)
						&& mQuestionList.get(position - 1) != null
						&& !StringUtils
								.isEmptyOrNull(mQuestionList.get(position - 1)
										.getId())) {
					Intent intent = new Intent(
							SelfieQuestionSettingActivity.this,
							SelfieQuestionDetailAcitivity.class);
					intent.putExtra("id", mQuestionList.get(position - 1)
							.getId());
					startActivityForResult(intent, REQUEST_SELFIE_DETAIL);
				}
			}
		});

		// 空页面
		mEmptyView = layoutInflater.inflate(R.layout.selfie_setting_list_empty_view,null);
		mEmptyView.setVisibility(View.GONE);
	}

	private void startActivity() {
		Intent add_intent = new Intent(SelfieQuestionSettingActivity.this,
				SelfieQuestionPublishActivity.class);
		startActivityForResult(add_intent, REQUEST_SELFIE_PUBLISH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mRel_layout:
			// Tapping the error layout retries the load and hides the layout. If there is still no
			// connection, it is shown again through REQUEST_LOADING_FAIL.
			getQuestionHistoryService();
			mRel_layout.setVisibility(View.GONE);
			break;
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.my_image_photo_layout:
			// 上传头像
			Intent set_image_intent = new Intent(
					SelfieQuestionSettingActivity.this,
					PhoneAlbumSelectActivity.class);
			// The picker is asked for a crop at a 220 by 220 scale, which gives a square picture.
			set_image_intent.putExtra("NEED_CROP", true);
			set_image_intent.putExtra("W_SCALE", 220);
			set_image_intent.putExtra("H_SCALE", 220);
			startActivityForResult(set_image_intent, REQUEST_ADD_PHOTO);
			break;
		case R.id.add_question_layout:
			// 发布问题

			boolean falg = SettingUtil.readBoolean(this,
					UserInfoUtils.getUserId() + "isgender", false);
			if (falg == false) {
				SettingUtil.write(this, UserInfoUtils.getUserId() + "isgender",
						Boolean.valueOf(true));
				mSelectGenderDialog = new SelectGenderDialog(this);
				mSelectGenderDialog.show();
				mSelectGenderDialog.setOnAddClick(new SelectGenderDialog.OnAddClickListener() {

					@Override
					public void onSuccess() {
						ToastUtil
								.show(SelfieQuestionSettingActivity.this,
										getResources().getString(
												R.string.a_0063));
						startActivity();
					}

					@Override
					public void cancel() {
						startActivity();
					}

					@Override
					public void onFail() {
						ToastUtil.show(SelfieQuestionSettingActivity.this,
								getResources().getString(R.string.a_0047));
						startActivity();
					}
				});

			} else {
				startActivity();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_ADD_PHOTO) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The image returned under RETURN_URL is shown at once by MSG_NOTIFY_ADD_IMAGE,
				// which then starts the upload.
				mSelfieImageUrl = data.getStringExtra("RETURN_URL");

				if (!StringUtils.isEmptyOrNull(mSelfieImageUrl)) {
					if (mHandler != null) {
						mHandler.obtainMessage(MSG_NOTIFY_ADD_IMAGE,
								mSelfieImageUrl).sendToTarget();
					}
				}
			}
		} else if (requestCode == REQUEST_SELFIE_PUBLISH) {
			if (resultCode == Activity.RESULT_OK) {
				getQuestionHistoryService();
			}

		} else if (requestCode == REQUEST_SELFIE_DETAIL) {
			// Returning from a detail screen always reloads the list, whatever the result code.
			// Returning from publishing reloads only on RESULT_OK.
			getQuestionHistoryService();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getQuestionHistoryService() {
		if (!SysUtils.isNetWorkConnected(this)) {
			if (null != mHandler)
				mHandler.sendEmptyMessage(REQUEST_LOADING_FAIL);
			ToastUtil.show(SelfieQuestionSettingActivity.this, getResources()
					.getString(R.string.a_0210));
		} else {
			// 现在读取loading框
			if (baseHandler != null) {
				baseHandler.sendEmptyMessage(6);
			}
			// An earlier request still in flight is cancelled so that its late response cannot
			// overwrite the list from this newer one.
			if (null != mQuestionHistoryService) {
				mQuestionHistoryService.cancel();
				mQuestionHistoryService = null;
			}
			mQuestionHistoryService = new QuestionHistoryService(this);
			mQuestionHistoryService.setParams(UserInfoUtils.getUserId(),
					UserInfoUtils.getToken());
			mQuestionHistoryService
					.setCallback(new IVolleyRequestResult() {
						@Override
						public void onRequestSuccess(boolean isSucc,
								Object content,
								IVolleyRequestResult.ErrorMessage errMsg) {
							// 结束loading框
							if (baseHandler != null) {
								// This closes the loading box opened in getQuestionHistoryService
								// on both success and failure.
								baseHandler.sendEmptyMessage(7);
							}
							if (isSucc) {
								// A successful response whose content is null or not a list is
								// treated as "no questions" rather than as an error.
								if (content != null
										&& content instanceof ArrayList) {
									mQuestionList = (ArrayList<SelfieQuestionInfo>) content;
								} else {
									mQuestionList = new ArrayList<SelfieQuestionInfo>();
								}
								if (mHandler != null) {
									mHandler.sendEmptyMessage(MSG_NOTIFY_QUESTION_HISTORY);
								}
							} else {
								if (errMsg != null
										&& !StringUtils.isEmptyOrNull(errMsg
												.getErrorMsg())) {
									if (mHandler != null) {
										mHandler.obtainMessage(MSG_TOAST,
												errMsg.getErrorMsg()).sendToTarget();
									}
								}
							}
						}
					});

			ServiceManager.getInstance().addRequest(mQuestionHistoryService);
		}

	}

	/**
	 * Uploading is a two-step process. The picked image goes to OSS first, and the URL OSS returns
	 * is then sent to the server by uploadQuestionPhoto. The loading box opened here is closed by
	 * that request's callback, or by onFailure.
	 */
	private void commitReportPic() {
		if (!SysUtils.isNetWorkConnected(this)) {
			ToastUtil.show(SelfieQuestionSettingActivity.this,
					getString(R.string.a_0210));
		} else {
			if (StringUtils.isEmptyOrNull(mSelfieImageUrl))
				return;
			// 现在读取loading框
			if (baseHandler != null) {
				baseHandler.sendEmptyMessage(6);
			}
			ossAsyncService = new OssAsyncService(MyApplication.getInstance()
					.getApplicationContext());
			ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
				@Override
				public void onSuccess(String url) {
					if (!StringUtils.isEmptyOrNull(url)) {
						uploadQuestionPhoto(url);
					}
				}

				@Override
				public void onFailure(PutObjectRequest request,
						ClientException clientExcepion,
						ServiceException serviceException) {
					mHandler.obtainMessage(MSG_TOAST,
							getString(R.string.a_0047)).sendToTarget();
					// 结束loading框
					if (baseHandler != null) {
						baseHandler.sendEmptyMessage(7);
					}
				}

				@Override
				public void onSuccess(ArrayList<String> url) {
				}
			});
			ossAsyncService.setUploadManger(MyApplication.getInstance()
					.getOssUploadManager());
			ossAsyncService.setParams("evmebex-img", "question",
					mSelfieImageUrl);
			ossAsyncService.start();
		}
	}

	private void uploadQuestionPhoto(String url) {
		// Any earlier photo-registration request is cancelled, so only the newest upload's
		// response updates the stored photo.
		if (null != mQuestionUploadPhotoService) {
			mQuestionUploadPhotoService.cancel();
			mQuestionUploadPhotoService = null;
		}
		mQuestionUploadPhotoService = new QuestionUploadPhotoService(this);
		mQuestionUploadPhotoService.setParams(UserInfoUtils.getUserId(),
				UserInfoUtils.getToken(), url);
		mQuestionUploadPhotoService
				.setCallback(new IVolleyRequestResult() {
					@Override
					public void onRequestSuccess(boolean isSucc, Object content,
							IVolleyRequestResult.ErrorMessage errMsg) {
						// 结束loading框
						if (baseHandler != null) {
							baseHandler.sendEmptyMessage(7);
						}
						if (isSucc) {
							// 变更用户
							if (content != null) {
								// On success, the content text becomes the user's stored question
								// photo.
								UserInfoUtils.setmQuestionPhoto(content
										.toString());
							}
							ToastUtil.show(
									SelfieQuestionSettingActivity.this,
									R.drawable.icon_release_success,
									getString(R.string.a_0041));
						} else if (errMsg != null) {
							ToastUtil.show(
									SelfieQuestionSettingActivity.this,
									R.drawable.icon_release_failed,
									errMsg.getErrorMsg());
						} else {
							ToastUtil.show(
									SelfieQuestionSettingActivity.this,
									R.drawable.icon_release_failed,
									getString(R.string.a_0043));
						}
					}
				});

		ServiceManager.getInstance().addRequest(mQuestionUploadPhotoService);
	}

	/**
	 * This redraws the list from the cached mQuestionList without fetching it again. Each row
	 * re-reads its unread count in fillViewHolder.
	 */
	public void onEvent(EventQuestionRepley event) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MSG_NOTIFY_QUESTION_HISTORY);
		}
	}

	private class QuestionAdapter extends BaseLYGAdapter {
		private Context mContext;

		private class ViewHolder extends BaseViewHold {
			ImageView selfie_image;
			TextView question_title;
			TextView question_desc;
			TextView row_question_num;
			TextView divider_line;
		}

		public QuestionAdapter(Context cxt, ListView listView, ArrayList data) {
			super(cxt, listView, data);
			mContext = cxt;
		}

		@Override
		protected View initViewHolder(Object mData) {
			View contentView = pInflater.inflate(
					R.layout.row_selfie_question_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.selfie_image = (ImageView) contentView
					.findViewById(R.id.selfie_image);
			viewHolder.question_title = (TextView) contentView
					.findViewById(R.id.question_title);
			viewHolder.question_desc = (TextView) contentView
					.findViewById(R.id.question_desc);
			viewHolder.row_question_num = (TextView) contentView
					.findViewById(R.id.row_question_num);
			viewHolder.divider_line = (TextView) contentView
					.findViewById(R.id.divider_line);
			contentView.setTag(viewHolder);
			return contentView;
		}

		@Override
		protected void fillViewHolder(final BaseViewHold mViewHolder, Object mData,
				final int position, View mView) {
			ViewHolder viewHolder = (ViewHolder) mViewHolder;
			SelfieQuestionInfo quesInfo = (SelfieQuestionInfo) mData;
			if (null != quesInfo) {
				ImageLoaderUtils.getInstance().load(quesInfo.getPic(),
						viewHolder.selfie_image, R.drawable.img_default_news,
						R.drawable.img_default_news);
			}
			viewHolder.question_title.setText(quesInfo.getContent());
			String info = getString(R.string.a_0863);
			// The arguments are the reply count, then the view count, in the order the format
			// string expects.
			info = String.format(info, quesInfo.getTotal_reply(),
					quesInfo.getViews());

			viewHolder.question_desc.setText(info);

			// Only the row at position 0 hides its divider.
			if (position != 0) {
				viewHolder.divider_line.setVisibility(View.VISIBLE);
			} else {
				viewHolder.divider_line.setVisibility(View.GONE);
			}
			//设置未读消息
			HashMap<String, Integer> questionMessageMaps = SelfieQuestionUtils
					.getQuestionMessageMaps();
			// The badge is shown only for a question with an id whose stored unread count is above
			// zero. Otherwise it is hidden, so a recycled row never keeps an old number.
			if (questionMessageMaps != null
					&& StringUtils.isEmptyOrNull(quesInfo.getId()) == false
					&& questionMessageMaps.containsKey(quesInfo.getId())
					&& questionMessageMaps.get(quesInfo.getId()) > 0) {
				viewHolder.row_question_num.setVisibility(View.VISIBLE);
				viewHolder.row_question_num.setText(String
						.valueOf(questionMessageMaps.get(quesInfo.getId())));
				Log.e("", "key  ==   " + quesInfo.getId());
				Log.e("", "value ==  " + String.valueOf(questionMessageMaps.get(quesInfo.getId())));
			} else {
				viewHolder.row_question_num.setVisibility(View.GONE);
			}

		}
	}
}
