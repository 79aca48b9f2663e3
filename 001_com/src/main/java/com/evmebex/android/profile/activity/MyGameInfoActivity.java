/*
 * Hosts a game info web page in a CommonWebView and turns the page's custom URL actions into
 * native screens, share sheets, title-bar buttons, role refreshes and image uploads. onCreate
 * needs a V2GameInfoEntity with a non-empty URL, or it closes at once. The WebViewClient built in
 * initViews routes each intercepted URL through WebViewUtils.getWebViewAction. UI changes that the
 * page requests are queued as messages on mHandler, whose callback in initHandler moves the
 * progress bar and builds the title-bar buttons. ShareSDK results go through UIHandler to this
 * activity's own handleMessage, and results from the picker and child web screens come back
 * through onActivityResult, which can push JavaScript back into the page.
 */
package com.evmebex.android.profile.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.H5Action;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.common.entity.GoBackEntity;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.parse.entity.LiveStreamListEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.VideoStreamListEntity;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import cn.sharesdk.onekeyshare.OnShareCallback;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.android.widget.CommonWebView;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.mob.tools.utils.UIHandler;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:游戏资料卡
 */
@TargetApi(11)
public class MyGameInfoActivity extends BaseActivity implements PlatformActionListener, OnShareCallback, Handler.Callback {

	/**
	 * Request code for PhoneAlbumSelectActivity; onActivityResult matches it and hands the picked
	 * file to uploadImageByPath.
	 */
	private final int REQUEST_ADD_PHOTO = 3;

	private ImageView mIvBack;
	/**
	 * Created in initViews and added to webContainer; onDestroy removes, destroys and nulls it, so
	 * later callbacks check it for null.
	 */
	private CommonWebView mWebview;
	/**
	 * URL currently shown; it starts as the entity's URL, onActivityResult replaces it, and the
	 * reload button loads it again.
	 */
	private String mUrlStr;
	private ProgressBar mProgressbar;
	private TextView mTxtTitle;
	/**
	 * Extra parameters sent with loadUrlWithParams; it starts empty, and onActivityResult clears
	 * it when a child screen returns a new URL.
	 */
	private HashMap<String, String> mParams;
	private CommonListDialog menuDialog;
	private CommonDialog mCommonDialog;
	/**
	 * Failure layout that replaces the web view after a load error; the reload button hides it
	 * again.
	 */
	private View mLoadingFailView;
	private LinearLayout webContainer;
	private TextView mReLoadButton;
	/**
	 * Main-thread queue for UI updates asked for by the page; the callbacks rebuild it through
	 * initHandler whenever it is null before they send.
	 */
	private Handler mHandler;
	private V2GameInfoEntity mGameInfoEntity;
	/**
	 * Request code for child BaseGreenWebViewActivity screens; their OK result carries a new URL
	 * and title for this page.
	 */
	private final int REQUEST_NEW_VIEW = 1;
	/**
	 * Share data parsed from the last SHARE or SHOW_SHARE URL; showShare reads its platform field.
	 */
	private ShareEntity mShareEntity;
	/**
	 * Codes 1, 2, 3, 6, 7 and 8 go to the mHandler callback; codes 3, 4 and 5 go to this
	 * activity's handleMessage through UIHandler, so MSG_TOAST has a case in both.
	 */
	private final int MSG_SHOW_DIALOG = 1;
	private final int MSG_DISMISS_DIALOG = 2;
	private final int MSG_TOAST = 3;
	private final int MSG_ACTION_CCALLBACK = 4;
	private final int MSG_CANCEL_NOTIFY = 5;
	private final int MSG_REFRESH_ROLE = 6;
	private final int MSG_FEED_BACK = 7;
	private final int MSG_SHOW_SHARE = 8;
	/**
	 * JavaScript that reloads role data; MSG_REFRESH_ROLE sets it, and a tap on the update icon or
	 * an H5_REFRESH action runs it.
	 */
	private String refreshJs;
	private ImageView mUpdateImg;
	/**
	 * Spinner on the update icon, running while a role refresh is in progress; REFRESH_FINISH
	 * cancels it and sets it to null, so the next refresh builds a new one.
	 */
	private ObjectAnimator rotateAnimation;
	/**
	 * Read from the boolean extra "frist" in onCreate.
	 */
	boolean isFrist;

	private OssAsyncService ossAsyncService;
	/**
	 * Name of the page's JavaScript function that UPLOAD_IMAGE supplies and a finished upload
	 * calls with its etag.
	 */
	private String fileUploadJs;

	//游戏信息实体
	public static final String GAME_INFO_ENTITY = "gameinfo";
	public static final String GAME_INFO_FRIST = "Frist";

	/**
	 * Builds mHandler; every branch checks msg.obj or the view for null and always returns false.
	 */
	private void initHandler() {
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					// Bumps the bar so the user sees movement before real progress arrives, and
					// drops any queued dismiss so it can't hide the bar while a page starts. A bar
					// at 5 jumps to 10 and one at 50 goes to 60; at 90 or more it is left alone.
					if (msg.what == MSG_SHOW_DIALOG) {
						if (mProgressbar != null) {
							mHandler.removeMessages(MSG_DISMISS_DIALOG);
							int progress = mProgressbar.getProgress();

							if (progress <= 10) {
								mProgressbar.setProgress(10);
							} else if (progress > 10 && progress < 90) {
								mProgressbar.setProgress(progress + 10);
							}
						}

					} else if (msg.what == MSG_DISMISS_DIALOG) {
						if (mProgressbar != null) {
							mProgressbar.setVisibility(View.GONE);
						}
					}else if(msg.what == MSG_TOAST){
						if (msg.obj != null) {
							ToastUtil.show(MyGameInfoActivity.this,msg.obj.toString());
						}
					}else if (msg.what == MSG_REFRESH_ROLE) {
						if (msg.obj != null) {
							if(!StringUtils.isEmptyOrNull(WebViewUtils.getRefreshRoleJs(msg.obj.toString()))){
							    
							    mUpdateImg = (ImageView) MyGameInfoActivity.this.findViewById(R.id.second_progressBar);
	                            mUpdateImg.setVisibility(View.VISIBLE);
	                            mUpdateImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_role_update));
	                            mUpdateImg.setOnClickListener(MyGameInfoActivity.this);
	                            //获取js
	                            refreshJs = WebViewUtils.getRefreshRoleJs(msg.obj.toString());
							}
						}
					}else if (msg.what == MSG_FEED_BACK) {
						if (msg.obj != null) {
							final String url = msg.obj.toString();
							final RightButtonEntity multiRightButtonEntity = WebViewUtils.getMoreRightButtonEntity(url);
							if (multiRightButtonEntity != null) {
								TextView mTxtTitleRight = (TextView) MyGameInfoActivity.this.findViewById(R.id.multi_txt_title_right);
								ImageView mImgTitleRight = (ImageView) MyGameInfoActivity.this.findViewById(R.id.iv_title_right2);
								mImgTitleRight.setImageResource(R.drawable.icon_unactive);
								View.OnClickListener listener = new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent feedback_intent = new Intent(MyGameInfoActivity.this, GameFeedBackActivity.class);
										feedback_intent.putExtra("feed_from", url);
										startActivity(feedback_intent);
									}
								};
								mImgTitleRight.setVisibility(View.VISIBLE);
								mImgTitleRight.setOnClickListener(listener);
								mTxtTitleRight.setVisibility(View.VISIBLE);
								mTxtTitleRight.setText(multiRightButtonEntity.getButtonTitle());
								mTxtTitleRight.setOnClickListener(listener);
							}
						}
					}else if(msg.what == MSG_SHOW_SHARE){
						if (msg.obj != null) {
							final String url = msg.obj.toString();
							mShareEntity = WebViewUtils.getShareEntity(url);
							if(mShareEntity != null){
								mShareEntity.setClick_type(3);
								mShareEntity.setExt(JSON.toJSONString(mShareEntity));
							}
							if(mShareEntity != null){
								ImageView mImgTitleRight = (ImageView) MyGameInfoActivity.this.findViewById(R.id.iv_title_right);
								mImgTitleRight.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										showShare();
									}
								});
								mImgTitleRight.setImageResource(R.drawable.icon_gameinfo_share);
								mImgTitleRight.setVisibility(View.VISIBLE);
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
		// setContentView has to come first, because mWebview and mIvBack are used below and are
		// only set by initViews and initData.
		setContentView(R.layout.common_green_activity_webview);
		Intent it = getIntent();
		isFrist = it.getBooleanExtra("frist", false);
		mGameInfoEntity = (V2GameInfoEntity) it.getSerializableExtra(GAME_INFO_ENTITY);
		// There is nothing to show without the entity or its URL, so the screen closes; returning
		// right after finish skips the rest of setup.
		if (mGameInfoEntity == null) {
			finish();
			return;
		}
		mUrlStr = mGameInfoEntity.getUrl();
		if (mUrlStr == null || mUrlStr.equalsIgnoreCase("")) {
			finish();
			return;
		}
		// Handler must exist before the first load, because onPageStarted sends MSG_SHOW_DIALOG to
		// it.
		initHandler();
		if(mParams == null){
			mParams = new HashMap<String, String>();
		}
		
		mWebview.loadUrlWithParams(mParams, mUrlStr);
		mIvBack.setImageResource(R.drawable.icon_left_finsh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload_button:
			// Without a network, a reload would only fail again, so it stops at a toast and the
			// failure view stays.
			if (!SysUtils.isNetWorkConnected(this)) {
				ToastUtil.show(this, getResources().getString(R.string.a_0210));
				return;
			}
			if (mLoadingFailView != null) {
				mLoadingFailView.setVisibility(View.GONE);
			}
			if (mWebview != null) {
				mWebview.setVisibility(View.VISIBLE);
				mWebview.loadUrlWithParams(mParams,mUrlStr);
			}
			break;
		case R.id.iv_title_left://关闭
			finish();
			break;
		// Starts a spinner of 1500 ms per turn that repeats with no limit, and sends refreshJs to
		// the page. The guard skips taps while the spinner is still running, so the script isn't
		// queued twice.
		case R.id.second_progressBar://回调js刷新角色信息
			if (mUpdateImg != null 
            	&& (rotateAnimation == null || 
            	!rotateAnimation.isRunning())) {
                if (rotateAnimation == null) {
                    rotateAnimation = ObjectAnimator.ofFloat(mUpdateImg, "rotation", 0, 360f);
                    rotateAnimation.setDuration(1500);
                    rotateAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                    rotateAnimation.start();
                } else if (!rotateAnimation.isRunning()) {
                    rotateAnimation.start();
                }
                this.onRefreshJs(refreshJs);
        	}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs a script in the page by loading it as a javascript: URL; a null or empty script is
	 * ignored.
	 */
	private void onRefreshJs(String jsParam) {
		if (!StringUtils.isEmptyOrNull(jsParam)) {
            if (mWebview != null) {
            	mWebview.loadUrl("javascript:" + jsParam);
            }
        }
	}

	@Override
	protected void initData() {
		mTxtTitle = (TextView) this.findViewById(R.id.txt_title);
		mTxtTitle.setText(getString(R.string.a_1356));
		mIvBack = (ImageView) this.findViewById(R.id.iv_title_left);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mProgressbar = (ProgressBar) this.findViewById(R.id.progress_bar);
		// The web view is built in code and added to webContainer, filling it.
		mWebview = new CommonWebView(getActivity());
		webContainer = (LinearLayout) findViewById(R.id.webContainer);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(mWebview,lp);
		mLoadingFailView = findViewById(R.id.loading_fail_layout);
		mLoadingFailView.setVisibility(View.GONE);
		mReLoadButton = (TextView) findViewById(R.id.reload_button);
		mReLoadButton.setOnClickListener(MyGameInfoActivity.this);
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {

				// A navigation that starts before the current page has finished is counted as a
				// redirect; onPageFinished then skips hiding the bar for the page that was left.
				if(!loadingFinished){
					redirect = true;
				}
				switch (WebViewUtils.getWebViewAction(url)) {
				// Returns the title and URL to the opener as webview_title and webview_url;
				// onActivityResult here reads those same keys from child screens.
				case GO_BACK_EVENT: {
					GoBackEntity goBackEntity = WebViewUtils.getGoBackEntity(url);
					if (goBackEntity != null) {
						Intent intent = new Intent();
						intent.putExtra("webview_title", goBackEntity.getTitle());
						intent.putExtra("webview_url", goBackEntity.getUrl());
						// The opener gets the page's title and URL back as webview_title and
						// webview_url.
						setResult(RESULT_OK, intent);
						finish();
					}
					break;
				}
				case OPEN:
					OpenNewWebEntity openNewWebEntity = WebViewUtils.getOpenEntity(url);
					if (openNewWebEntity != null) {
						Intent it = new Intent(MyGameInfoActivity.this, BaseGreenWebViewActivity.class);
						HashMap<String, String> params = new HashMap<String, String>();
						// "ext" is sent to the new screen only when the entity has a non-empty
						// ext; otherwise the params map stays empty.
						if (openNewWebEntity.getExt() != null && !openNewWebEntity.getExt().equalsIgnoreCase("")) {
							params.put("ext", openNewWebEntity.getExt());
						}
						it.putExtra("webview_title", openNewWebEntity.getTitle());
						it.putExtra("webview_url", openNewWebEntity.getUrl());
						it.putExtra("webview_params", params);
						startActivityForResult(it, REQUEST_NEW_VIEW);
					}
					break;
				case H5_LOADED:
					H5LoadedEntity entity = WebViewUtils.getH5LoadedEntity(url);
					if (entity != null) {
						String pageName = entity.getPage_name();
						String pageUrl = entity.getUrl();
						// Records the page view when there is a page name or a URL; both being
						// empty skips it.
						if (!StringUtils.isEmptyOrNull(pageName) || !StringUtils.isEmptyOrNull(pageUrl)) {
							H5Action action = new H5Action(MyGameInfoActivity.this);
							action.setParams(pageName, pageUrl);
							action.onRecord();
						}
					}
					break;
				case LYG_DEFAULT:
					break;
				// Share runs at once here, unlike SHOW_SHARE, which only puts a share icon in the
				// title bar through mHandler.
				case SHARE:
					mShareEntity = WebViewUtils.getShareEntity(url);
					if(mShareEntity != null){
						mShareEntity.setClick_type(3);
						mShareEntity.setExt(JSON.toJSONString(mShareEntity));
					}
					showShare();
					break;
				case FEED_BACK :
					if (mHandler != null) {
						mHandler.obtainMessage(MSG_FEED_BACK, url).sendToTarget();
					}
					
					break;
				case SHOW_SHARE :
					if (mHandler != null) {
						mHandler.obtainMessage(MSG_SHOW_SHARE, url).sendToTarget();
					}
					
					break;
				// Unlike the cases above, it builds the handler if it is missing, so the refresh
				// icon request is never dropped.
				case REFRESH_ROLE://js刷新角色信息回调
					if (mHandler == null) {
                        initHandler();
                    }
					mHandler.obtainMessage(MSG_REFRESH_ROLE, url).sendToTarget();
					
					break;
				case THIRDPARTY:
					
					break;
				case PLAY_VIDEO: {
					PlayVideoEntity videoEntity = WebViewUtils.getPlayVideoEntity(url);
					// Player opens only when the parsed entity has a stream list; a null entity or
					// list does nothing.
					ArrayList<VideoStreamListEntity> videoUrls = videoEntity != null ? videoEntity.getStream_list() : null;
					if (videoUrls != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("video_entity", videoEntity);
						Intent intent = new Intent(MyGameInfoActivity.this, VideoPlayerActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}

					break;
				}
				case PLAY_LIVE: {
					PlayLiveEntity liveEntity = WebViewUtils.getPlayLiveEntity(url);
					ArrayList<LiveStreamListEntity> liveUrls = liveEntity != null ? liveEntity.getStream_list() : null;
					if (liveUrls != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("live_entity", liveEntity);
						Intent intent = new Intent(MyGameInfoActivity.this, LivePlayerActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}

					break;
				}
					// Right-button setup is run through runOnUiThread because it changes title-bar
					// views.
					case SHOW_RIGHT:
						final RightButtonEntity rightButtonEntity = WebViewUtils.getRightButtonEntity(url);
						MyGameInfoActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (rightButtonEntity != null) {
									final TextView mTxtTitleRight = (TextView) findViewById(R.id.txt_title_right);
									final ImageView mImgTitleRight = (ImageView) findViewById(R.id.iv_title_right);
									View.OnClickListener listener = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// loadCurrentWindow "0" opens the target in a new web
											// screen for a result; any other value, null included,
											// loads it into this view, updates the title if one is
											// given, and hides both right-hand controls.
											if (rightButtonEntity.getLoadCurrentWindow()!=null && rightButtonEntity.getLoadCurrentWindow().equalsIgnoreCase("0")) {
												Intent intent = new Intent(MyGameInfoActivity.this, BaseGreenWebViewActivity.class);
												intent.putExtra("webview_title", rightButtonEntity.getTitle());
												intent.putExtra("webview_url", rightButtonEntity.getUrl());
												startActivityForResult(intent, REQUEST_NEW_VIEW);
											}else{
												if (mWebview != null) {
													mWebview.loadUrl(rightButtonEntity.getUrl());
												}
												if (rightButtonEntity.getTitle() != null && !rightButtonEntity.getTitle().equalsIgnoreCase("")) {
													TextView txtTittle = (TextView) findViewById(R.id.txt_title);
													txtTittle.setText(rightButtonEntity.getTitle());
												}
												
												if (mTxtTitleRight != null) {
													mTxtTitleRight.setVisibility(View.GONE);
													mTxtTitleRight.setText("");
												}
												if (mImgTitleRight != null) {
													mImgTitleRight.setVisibility(View.GONE);
												}
											}
										}
									};
									// Text mode applies when showIcon is null or anything other
									// than "1".
									if (rightButtonEntity.getShowIcon()==null || !rightButtonEntity.getShowIcon().equalsIgnoreCase("1")) {//文本
										mTxtTitleRight.setVisibility(View.VISIBLE);
										mTxtTitleRight.setText(rightButtonEntity.getButtonTitle());
										mTxtTitleRight.setOnClickListener(listener);
									}
								}
							}
						});
						break;
					// Works like SHOW_RIGHT, but on the second set of title-bar controls, the
					// multi_ views.
					case MULTI_SHOW_RIGHT:
						final RightButtonEntity multiRightButtonEntity = WebViewUtils.getMultiRightButtonEntity(url);
						MyGameInfoActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (multiRightButtonEntity != null) {
									final TextView mTxtTitleRight = (TextView) findViewById(R.id.multi_txt_title_right);
									final ImageView mImgTitleRight = (ImageView) findViewById(R.id.multi_iv_title_right);
									View.OnClickListener listener = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if (multiRightButtonEntity.getLoadCurrentWindow()!=null && multiRightButtonEntity.getLoadCurrentWindow().equalsIgnoreCase("0")) {
												Intent intent = new Intent(MyGameInfoActivity.this, BaseGreenWebViewActivity.class);
												intent.putExtra("webview_title", multiRightButtonEntity.getTitle());
												intent.putExtra("webview_url", multiRightButtonEntity.getUrl());
												startActivityForResult(intent, REQUEST_NEW_VIEW);
											}else{
												if (mWebview != null) {
													mWebview.loadUrl(multiRightButtonEntity.getUrl());
												}
												if (multiRightButtonEntity.getTitle() != null && !multiRightButtonEntity.getTitle().equalsIgnoreCase("")) {
													TextView txtTittle = (TextView) findViewById(R.id.txt_title);
													txtTittle.setText(multiRightButtonEntity.getTitle());
												}
												
												if (mTxtTitleRight != null) {
													mTxtTitleRight.setVisibility(View.GONE);
													mTxtTitleRight.setText("");
												}
												if (mImgTitleRight != null) {
													mImgTitleRight.setVisibility(View.GONE);
												}
											}
										}
									};
									if (multiRightButtonEntity.getShowIcon()==null || !multiRightButtonEntity.getShowIcon().equalsIgnoreCase("1")) {//文本
										mTxtTitleRight.setVisibility(View.VISIBLE);
										mTxtTitleRight.setText(multiRightButtonEntity.getButtonTitle());
										mTxtTitleRight.setOnClickListener(listener);
									}
								}
							}
						});
						break;
						case ENTER_TAG: {
							// A tag already held by MyApplication with the same id replaces the
							// parsed one, so the detail screen gets that copy.
							V2TagWithState tagInfo = WebViewUtils.getOpenTagEntity(url);
							if (tagInfo != null && tagInfo.getTaginfo() != null) {
								V2TagWithState exiestTag = MyApplication.getInstance().findTagById(tagInfo.getTaginfo().getId());
								if (exiestTag != null) {
									tagInfo = exiestTag;
								}
								if (tagInfo.getTaginfo() != null) {
									Intent intent = new Intent(MyGameInfoActivity.this, TagDetailActivity.class);
									intent.putExtra("tag_info", (Serializable) tagInfo.getTaginfo());
									startActivity(intent);
								}
							}
							break;
						}
						case PARTICIPATE_TOPIC: {
							int topic_id = WebViewUtils.getTopicFeedCreateId(url);
							// Only positive topic ids open the composer; the id is passed as a
							// string, so 42 becomes "42".
							if (topic_id > 0) {
								Intent intent = new Intent(MyGameInfoActivity.this,FeedCreateActivity.class);
								intent.putExtra("topic_id",topic_id+"");
								startActivity(intent);
							}
							break;
						}
						case ENTER_GROUP: {
							V2CreateGroupInfo groupInfo = WebViewUtils.getGroupInfo(url);
							if (groupInfo != null && !StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
								Intent intent = new Intent(MyGameInfoActivity.this,PersonalGroupCardActivity.class);
								intent.putExtra("group_id", groupInfo.getGroup_id());
								intent.putExtra("group_title",groupInfo.getTitle());
								intent.putExtra("group_avatar",groupInfo.getAvatar());
								startActivity(intent);
								// getFinish() of 1 closes this screen after the group card opens;
								// any other value keeps it open.
								if (groupInfo.getFinish()==1) {
									MyGameInfoActivity.this.finish();
								}
							}
							break;
						}
						case ENTER_USER: {
							V2UserInfo userInfo = WebViewUtils.getUserInfo(url);
							if (userInfo != null && !StringUtils.isEmptyOrNull(userInfo.getUser_id())) {
								Intent intent = new Intent(MyGameInfoActivity.this,UserInfoActivity.class);
								intent.putExtra("user_id", userInfo.getUser_id());
								intent.putExtra("name", userInfo.getUsername());
								intent.putExtra("avatar",userInfo.getAvatars());
								startActivity(intent);
								if (userInfo.getFinish()==1) {
									MyGameInfoActivity.this.finish();
								}
							}
							break;
						}
						// The page reports that the role refresh is done; the spinner is cancelled
						// and set to null so updateRole or a tap can start a new one.
						case REFRESH_FINISH:
							if (rotateAnimation != null) {
                                rotateAnimation.cancel();
                                rotateAnimation = null;
                            }
                            break;
						case H5_REFRESH://h5刷新角色信息
							updateRole();
							break;

						case UPLOAD_IMAGE://上传文件到阿里云上
							// The picker opens only when the URL names a callback, because an
							// upload has no way to report back without one.
							fileUploadJs = WebViewUtils.getFileUploadParams(url);
							if (!StringUtils.isEmptyOrNull(fileUploadJs)) {
								startPhoneAlbumSelect();
							}
							break;
					default:
						webView.loadUrl(url);
						break;

				}
				// Reset after every intercepted URL so that the next onPageFinished is judged by
				// the redirect flag.
				loadingFinished = false;
				return true;
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				if (mProgressbar != null) {
					if (mProgressbar.getVisibility() != View.VISIBLE) {
						mProgressbar.setVisibility(View.VISIBLE);
					}
				}
				if (mHandler == null) {
					initHandler();
				}
				// Each page start bumps the bar through MSG_SHOW_DIALOG; onProgressChanged then
				// sets real values while the bar is visible.
				mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
				loadingFinished = false;
				super.onPageStarted(webView, url, favicon);
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				// Sequence: a page starts, so loadingFinished is false; a URL is intercepted, so
				// redirect is true; the first onPageFinished then only clears redirect, and the
				// next one sets finished and hides the bar.
				if (!redirect) {
					loadingFinished = true;
				}
				if (loadingFinished && !redirect) {
					if (mHandler == null) {
						initHandler();
					}
					mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				} else{
					redirect = false;
				}
				super.onPageFinished(webView, url);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode,
					String description, String failingUrl) {
				// Legacy error callback: hides the bar, swaps the web view for the failure layout,
				// and waits for the reload button. The newer overloads below only call super, so
				// they don't show the failure view.
				mProgressbar.setProgress(100);
				mProgressbar.setVisibility(View.GONE);
				super.onReceivedError(webView, errorCode, description, failingUrl);
				if (mWebview != null) {
					mWebview.setVisibility(View.GONE);
				}
				if (mLoadingFailView != null) {
					mLoadingFailView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
				super.onReceivedError(webView,webResourceRequest,webResourceError);
			}

			@Override
			public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
				super.onReceivedHttpError(webView,webResourceRequest,webResourceResponse);
			}

			// Returns the response from CommonWebView's DNS intercept when there is one; otherwise
			// the default WebViewClient handling is used.
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
				WebResourceResponse r =null;
				if(mWebview != null){
					r = mWebview.getWebResourceResponseWhenDnsIntercept(webView,url);
				}
				return r != null?r:super.shouldInterceptRequest(webView,url);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				// Cancelling makes the WebView abort the load whenever the certificate is
				// rejected.
				sslErrorHandler.cancel();
			}
		});

		mWebview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress is applied only while the bar is visible; at 100 the bar fills and
				// MSG_DISMISS_DIALOG hides it.
				if (mProgressbar != null) {
					if (mProgressbar.getVisibility() == View.VISIBLE) {

						if (newProgress == 100) {
							mProgressbar.setProgress(100);
							if (mHandler == null) {
								initHandler();
							}
							mHandler.obtainMessage(MSG_DISMISS_DIALOG).sendToTarget();
						} else {
							mProgressbar.setProgress(newProgress);
						}
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * Load state shared by shouldOverrideUrlLoading, onPageStarted and onPageFinished to tell
	 * redirects from finished pages.
	 */
	boolean loadingFinished = true;
	boolean redirect = false;

	/**
	 * Same spinner-and-script path as tapping the icon, started by the page; it runs only when the
	 * update icon is already visible and no spinner is running.
	 */
	private void updateRole() {
		if (mUpdateImg != null
				&& mUpdateImg.getVisibility() == View.VISIBLE
				&& (rotateAnimation == null ||
					!rotateAnimation.isRunning())) {
			if (rotateAnimation == null) {
				rotateAnimation = ObjectAnimator.ofFloat(mUpdateImg, "rotation", 0, 360f);
				rotateAnimation.setDuration(1500);
				rotateAnimation.setRepeatCount(ObjectAnimator.INFINITE);
				rotateAnimation.start();
			} else if (!rotateAnimation.isRunning()) {
				rotateAnimation.start();
			}
			this.onRefreshJs(refreshJs);
		}
	}
    
    private void startPhoneAlbumSelect() {
        Intent set_image_intent = new Intent(this,PhoneAlbumSelectActivity.class);
        startActivityForResult(set_image_intent, REQUEST_ADD_PHOTO);
    }
	
	/**
	 * Platform 0 passes a null platform name to ShareUtil.shareAll; 1 to 5 choose WeChat Moments,
	 * WeChat, Sina Weibo, QQ and QZone. Any other value, or a null entity, shares nothing.
	 */
	private void showShare() {
		if(mShareEntity != null){
			switch (mShareEntity.getPlatform()) {
			case (0):
				ShareUtil.shareAll(this, mShareEntity,null, this);
				break;
			case (1):
				ShareUtil.shareAll(this, mShareEntity,WechatMoments.NAME, this);
				break;
			case (2):	
				ShareUtil.shareAll(this, mShareEntity, Wechat.NAME, this);
				break;
			case (3):
				ShareUtil.shareAll(this, mShareEntity,SinaWeibo.NAME, this);
				break;
			case (4):
				ShareUtil.shareAll(this, mShareEntity,QQ.NAME, this);
				break;
			case (5):
				ShareUtil.shareAll(this, mShareEntity,QZone.NAME, this);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mWebview!=null){
			mWebview.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mWebview!=null){
			mWebview.onPause();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Queued messages are removed before the handler is nulled, so none run against a destroyed
	 * screen. The web view leaves its container before destroy(), and any upload in progress is
	 * cancelled.
	 */
	@Override
	protected void onDestroy() {
		mParams = null;
		mShareEntity = null;
		hideKeybroad();
		dismissLoadingDialog();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;
		if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
		 if (webContainer != null && mWebview != null) {
	            webContainer.removeView(mWebview);
	            mWebview.destroy();
	            mWebview = null;
	            webContainer = null;
	        }
		 if(ossAsyncService != null){
			 ossAsyncService.cancle();
			 ossAsyncService = null;
		 }
		super.onDestroy();
		
	}

	/**
	 * ShareSDK callbacks pass to UIHandler with arg1 set to 1 for success, 2 for error or 3 for
	 * cancel, and arg2 set to the action; handleMessage below picks the toast from arg1.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		// Error path also logs a ShareSDK event with type 4 for the platform.
		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Receives UIHandler messages, not mHandler ones; it always returns false.
		switch (msg.what) {
		case MSG_TOAST:{
			String text = String.valueOf(msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_ACTION_CCALLBACK: //分享结果提示
		{
			switch (msg.arg1) {
			case 1: {
				// 成功
				
				int  wxreID = com.mob.tools.utils.R.getStringRes(this, "share_completed");
				// String resources are looked up by name at runtime, and an id of 0 or less skips
				// the toast.
				if (wxreID > 0) {
					if(msg != null && msg.obj instanceof Platform){
						Platform platform = (Platform)msg.obj;
						// The success toast is skipped only when the platform is named "sinaweibo"
						// and the com.sina.weibo app is installed; a null name, another platform
						// or a missing app still shows it.
						if(platform.getName() == null || !(platform.getName().toLowerCase().equalsIgnoreCase("sinaweibo")) || !SysUtils.isApkInstalled(this, "com.sina.weibo")){
							showNotification(getString(wxreID));
						}
					}else{
						showNotification(getString(wxreID));
					}
				}
			}
				break;
			case 2: {
				// 失败
				int  wxreID = com.mob.tools.utils.R.getStringRes(this, "share_failed");
				if (wxreID > 0) {
					showNotification(getString(wxreID));
				}
			}
				break;
			case 3: {
				// 取消

				int  wxreID = com.mob.tools.utils.R.getStringRes(this, "share_canceled");
				if (wxreID > 0) {
					showNotification(getString(wxreID));
				}
			}
				break;
			}
			break;
		}
		case MSG_CANCEL_NOTIFY:
		{
			// Here msg.obj must be a NotificationManager and arg1 the notification id to cancel.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
		break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child web screen that returns OK with a non-empty webview_url replaces this page's URL
		// and title and clears the params; an empty URL changes nothing.
		if (requestCode == REQUEST_NEW_VIEW) {
			if (resultCode == RESULT_OK) {
				final String url = data.getStringExtra("webview_url");
				final String title = data.getStringExtra("webview_title");
				MyGameInfoActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (url != null && !url.equalsIgnoreCase("")) {
							mUrlStr = url;
							mWebview.loadUrl(mUrlStr);
							mTxtTitle.setText(title);
							if (mParams != null) {
								mParams.clear();
							} else {
								mParams = new HashMap<String, String>();
							}

						}
					}
				});
			}
		}else if(requestCode == 2){
			if(resultCode == RESULT_OK && data != null){
				String jsParam = data.getStringExtra("jsParam");
				if(jsParam != null){
					onShareCallback(jsParam);
				}
			}
		} else if(requestCode == REQUEST_ADD_PHOTO){
            if(resultCode == RESULT_OK){
                // A missing result or a path to a file that doesn't exist produces a toast through
                // mHandler and no upload.
                if(data == null){
                    mHandler.obtainMessage(MSG_TOAST,MyGameInfoActivity.this.getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                }
                String imagepath = data.getStringExtra("RETURN_URL");
                if(StringUtils.isEmptyOrNull(imagepath) || !(new File(imagepath).exists())){
                    mHandler.obtainMessage(MSG_TOAST,MyGameInfoActivity.this.getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                }
                uploadImageByPath(imagepath);
            }
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * baseHandler gets message 1 before the upload and message 2 after it succeeds or fails. Any
	 * earlier upload is cancelled first, so only one runs at a time.
	 */
	private void uploadImageByPath(String path){
		if(baseHandler != null){
			baseHandler.sendEmptyMessage(1);
		}
		if(ossAsyncService != null){
			ossAsyncService.cancle();
			ossAsyncService = null;
		}
		// Objects go to the "evmebex-img" bucket under the "app_avatar" key directory, set on the
		// service before start().
		String bucket = "evmebex-img";
        String objKeyDir = "app_avatar";
        ossAsyncService = new OssAsyncService(this);
        ossAsyncService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
        ossAsyncService.setParams(bucket,objKeyDir,path);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(final String etag) {
            	if(baseHandler != null){
        			baseHandler.sendEmptyMessage(2);
        		}
            	// A non-empty etag is passed to the page's upload callback on the main thread; a
            	// fileUploadJs of "cb" with etag "abc" loads javascript:cb('abc').
            	if(!StringUtils.isEmptyOrNull(etag)){
            		if(mHandler != null){
            			mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(mWebview != null){
									mWebview.loadUrl("javascript:"+fileUploadJs+"('"+etag+"')");
								}
							}
						});
            		}
            	}
            }

			@Override
			public void onSuccess(ArrayList<String> etag) {

			}

			@Override
            public void onFailure(PutObjectRequest putRequest, ClientException clientExcepion,
                                  ServiceException serviceException) {

                if(baseHandler != null){
        			baseHandler.sendEmptyMessage(2);
        		}
            }
        });
        ossAsyncService.start();
	}
	
	private void showNotification(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onShareCallback(final String jsParam) {
		if(!StringUtils.isEmptyOrNull(jsParam)){
			if(mWebview != null && mHandler != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mWebview != null){
							mWebview.loadUrl("javascript:"+jsParam);
						}
					}
				});
			}
		}
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static Handler getHandler(MyGameInfoActivity activity) {
		return activity.mHandler;
	}

	public static CommonDialog getShareHelper(MyGameInfoActivity activity) {
		return activity.mCommonDialog;
	}

	/**
	 * Assigns the dialog and returns that same value, as setUrl, setParams and setShareEntity do.
	 */
	public static CommonDialog setShareHelper(MyGameInfoActivity activity, CommonDialog dialog) {
		return activity.mCommonDialog = dialog;
	}

	public static CommonListDialog getDialog(MyGameInfoActivity activity) {
		return activity.menuDialog;
	}

	public static CommonWebView getWebView(MyGameInfoActivity activity) {
		return activity.mWebview;
	}

	public static TextView getHeroNameView(MyGameInfoActivity activity) {
		return activity.mTxtTitle;
	}

	public static String setUrl(MyGameInfoActivity activity, String url) {
		return activity.mUrlStr = url;
	}

	public static HashMap<String, String> getParams(MyGameInfoActivity activity) {
		return activity.mParams;
	}

	public static HashMap<String, String> setParams(MyGameInfoActivity activity, HashMap<String, String> params) {
		return activity.mParams = params;
	}

	public static ShareEntity getShareEntity(MyGameInfoActivity activity) {
		return activity.mShareEntity;
	}

	public static ShareEntity setShareEntity(MyGameInfoActivity activity, ShareEntity shareEntity) {
		return activity.mShareEntity = shareEntity;
	}

	/**
	 * Shares whatever mShareEntity holds at that moment, so setShareEntity has to be called first
	 * for new content.
	 */
	public static void shareToPlatform(MyGameInfoActivity activity) {
		activity.showShare();
	}

	public static View getMaskView(MyGameInfoActivity activity) {
		return activity.mLoadingFailView;
	}
}
