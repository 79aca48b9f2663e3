/*
 * Shows a game-info web page in a CommonWebView and turns special URLs the page navigates to into
 * native actions. onCreate reads a V2GameInfoEntity from the intent and loads its URL with
 * webViewParams. The WebViewClient classifies each overridden URL through UrlParser and either
 * acts at once or posts a message to messageHandler, which updates the title-bar buttons, progress
 * bar and refresh icon on the main thread. Sharing goes through ShareHelper, and ShareSDK results
 * come back through UIHandler to handleMessage. Child pages, the album picker and image upload
 * report back through onActivityResult; an upload ends by calling a JavaScript function that the
 * page named.
 */
package com.evmebex.android.me.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.link.UrlParser;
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
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.share.JsCallback;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.video.YoukuPlayerActivity;
import com.evmebex.android.widget.CommonWebView;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the Handler.Callback for ShareSDK result messages, as the PlatformActionListener for
 * share outcomes, and as the JsCallback whose executeJs runs script in the hosted page.
 */
@TargetApi(11)
public class MyGameInfoActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, JsCallback{

	/**
	 * Created in initViews and added to webContainer; onDestroy destroys it and sets it to null,
	 * so code that runs late checks it for null first.
	 */
	private CommonWebView webView;
    private LinearLayout webContainer;
    private TextView titleView;
    
    /**
     * messageHandler reads these values as message codes. MSG_PROGRESS_STEP and MSG_PROGRESS_SYNC
     * share the value 1, so a step message is handled by the sync branch. MSG_TOAST and
     * MSG_ALBUM_PICK share the value 3, but MSG_ALBUM_PICK is only used as an activity request
     * code.
     */
    private final int MSG_TOAST = 3;
    private final int MSG_PROGRESS_STEP = 1;
    private final int MSG_PROGRESS_SYNC = 1;
    private final int MSG_PROGRESS_HIDE = 2;
    private final int MSG_ALBUM_PICK = 3;
    
    /*分享数据*/
    private final int MSG_SHARE_RESULT = 4;
    /**
     * Handled in handleMessage, where msg.obj must be a NotificationManager and msg.arg1 is the id
     * of the notification to cancel.
     */
    private final int MSG_NOTIFICATION_CANCEL = 5;
    private final int MSG_ROLE_UPDATE = 6;
    private final int MSG_FEEDBACK = 7;
    private final int MSG_SHOW_SHARE = 8;
    
    private ProgressBar progressBar;
    private ImageView backButton;
    /**
     * Holds the URL that the reload button loads; a URL returned through request code 1 in
     * onActivityResult replaces it.
     */
    private String pageUrl;
    /**
     * Created by initHandler on the thread that calls it. Each call site runs on the main thread,
     * so the WebViewClient callbacks use this handler to move UI work onto that thread.
     */
    private Handler messageHandler;

    /**
     * Holds the most recent share request parsed from a SHARE or SHOW_SHARE URL;
     * cancelUpgradeService reads it when the share runs.
     */
    private ShareEntity shareEntity;
    private View loadFailLayout;
    private TextView reloadButton;
    /**
     * JavaScript that the refresh icon and an H5_REFRESH URL run in the page. It is set only when
     * a REFRESH_ROLE URL parses to a non-empty script.
     */
    private String roleUpdateScript;
    private ImageView refreshIcon;
    /**
     * Spins refreshIcon without end while a role refresh runs. A REFRESH_FINISH URL cancels it and
     * sets it to null, so the next refresh builds a new animator.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * True when no load is in progress. shouldOverrideUrlLoading and onPageStarted set it to
     * false, and onPageFinished sets it back only when no redirect is pending.
     */
    boolean pageIdle = true;

    /**
     * Set when a URL is overridden while a page is still loading. The next onPageFinished then
     * leaves the progress bar shown and clears this flag instead of marking the page idle.
     */
    boolean redirectPending = false;

    boolean isFirstOpen = false;
    
    private V2GameInfoEntity gameInfo;
    private OssAsyncService ossService;
    /**
     * Name of the page's JavaScript function that receives the uploaded image URL, taken from the
     * UPLOAD_IMAGE URL that started the album pick.
     */
    private String uploadCallbackName;
    /**
     * Extra parameters passed to loadUrlWithParams. It is cleared when a child page returns a new
     * URL, so later reloads send no extras.
     */
    private HashMap<String, String> webViewParams;

    /**
     * Builds messageHandler. Its callback handles each UI message code and returns false.
     */
    private void initHandler(){
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg != null){
                    // Moves the progress bar forward in steps: a value of 10 or less jumps to 10,
                    // a value between 11 and 89 gains 10 (40 becomes 50), and 90 or more is left
                    // for onProgressChanged to finish. Any pending hide message is removed first
                    // so the bar stays visible while loading restarts.
                    if(msg.what == MSG_PROGRESS_SYNC){
                        if(progressBar != null){
                            messageHandler.removeMessages(MSG_PROGRESS_HIDE);
                            int step = progressBar.getProgress();
                            if(step <= 10){
                                progressBar.setProgress(10);
                            }else if(step > 10 && step < 90){
                                progressBar.setProgress(step += 10);
                            }
                        }
                    }else if(msg.what == MSG_PROGRESS_HIDE){
                        if(progressBar != null){
                            progressBar.setVisibility(View.GONE);
                        }
                    }else if(msg.what == MSG_TOAST){
                        if(msg.obj != null){
                            // Shows msg.obj as text; the branch is entered only when msg.obj is
                            // non-null.
                            ToastUtils.show(MyGameInfoActivity.this,msg != null ? msg.obj.toString() : "");
                        }
                    }else if(msg.what == MSG_ROLE_UPDATE){
                        if(msg.obj != null){
                            // Shows and wires the refresh icon only when the URL yields a
                            // non-empty script; a clicked icon sends execution through onClick's
                            // second_progressBar branch.
                            String roleUrl = UrlParser.parseRoleUpdateScript(msg.obj.toString());
                            if(!StringUtils.isEmpty(roleUrl)){
                                refreshIcon = (ImageView) findViewById(R.id.second_progressBar);
                                refreshIcon.setVisibility(View.VISIBLE);
                                refreshIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_role_update));
                                refreshIcon.setOnClickListener(MyGameInfoActivity.this);
                                roleUpdateScript = UrlParser.parseRoleUpdateScript(msg.obj.toString());
                            }
                        }
                    }else if(msg.what == MSG_FEEDBACK){
                        if(msg.obj != null){
                            final String param = msg.obj.toString();
                            // Both the text and the image title buttons open GameFeedBackActivity
                            // and pass the raw URL as feed_from.
                            RightButtonEntity entity = UrlParser.parseFeedBack(param);
                            if(entity != null){
                                TextView titleRightButton = (TextView) findViewById(R.id.multi_txt_title_right);
                                ImageView titleRightImageButton = (ImageView) findViewById(R.id.iv_title_right2);
                                titleRightImageButton.setImageResource(R.drawable.icon_unactive);
                                OnClickListener listener = new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyGameInfoActivity.this, GameFeedBackActivity.class);
                                        intent.putExtra("feed_from",param);
                                        startActivity(intent);
                                    }
                                };
                                titleRightImageButton.setVisibility(View.VISIBLE);
                                titleRightImageButton.setOnClickListener(listener);
                                titleRightButton.setVisibility(View.VISIBLE);
                                titleRightButton.setText(entity.getButtonTitle());
                                titleRightButton.setOnClickListener(listener);
                            }
                        }
                    }else if(msg.what == MSG_SHOW_SHARE){
                        if(msg.obj != null){
                            // Same parsing as the SHARE case, but the share starts only when the
                            // user taps the title-bar share icon.
                            shareEntity = UrlParser.parseShare(msg.obj.toString());
                            if(shareEntity != null){
                                shareEntity.setClick_type(3);
                                // The entity is serialized into its own ext field after click type
                                // 3 is set, so the JSON includes click_type 3.
                                shareEntity.setExt(JSON.toJSONString(shareEntity));
                            }
                            if(shareEntity != null){
                                ImageView titleRightButton = (ImageView) findViewById(R.id.iv_title_right);
                                titleRightButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        cancelUpgradeService();
                                    }
                                });
                                titleRightButton.setImageResource(R.drawable.icon_gameinfo_share);
                                titleRightButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Returning false does not stop Handler from also calling its own handleMessage,
                // which does nothing here.
                return false;
            }
        });
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_green_activity_webview);
		Intent intent = getIntent();
		// Reads the "frist" extra, spelled as the caller writes it; the value defaults to false.
		isFirstOpen = intent.getBooleanExtra("frist", false);
		gameInfo = (V2GameInfoEntity) intent.getSerializableExtra("gameinfo");	
		// The activity closes when there is no game info or when its URL is null or empty, so
		// every later path can assume pageUrl is set.
		if(gameInfo == null){
			finish();
		}else{
			pageUrl = gameInfo.getUrl();
			if(pageUrl == null || pageUrl.equalsIgnoreCase("")){
				finish();
			}else{
				// The handler must exist before the page loads, because WebViewClient callbacks
				// post progress messages to it.
				initHandler();
				if(webViewParams == null){
					webViewParams = new HashMap<String, String>();
				}
				// Needs webView and backButton to be non-null here; they are assigned only in
				// initViews and initData.
				webView.loadUrlWithParams(webViewParams, pageUrl);
				backButton.setImageResource(R.drawable.icon_left_finsh);
			}
		}
	}
    
    @Override
    public void onClick(View v) {
    	int viewId = v.getId();
    	// Dispatches clicks from the back button, the reload button and the role-refresh icon;
    	// this activity is their listener.
    	switch(viewId){
    	case R.id.iv_title_left:
    		finish();
    		break;
    	case R.id.reload_button:
    		// Stays on the failure layout and shows a toast when there is no network. Otherwise it
    		// hides the failure layout, shows the WebView again and reloads pageUrl with the
    		// current params.
    		if(!DensityUtils.isNetworkAvailable(MyGameInfoActivity.this)){
    			ToastUtils.show(MyGameInfoActivity.this, getResources().getString(R.string.a_0210));
    		}else{
    			if(loadFailLayout != null){
    				loadFailLayout.setVisibility(View.GONE);
    			}   
    			if(webView != null){
    				webView.setVisibility(View.VISIBLE);
    				webView.loadUrlWithParams(webViewParams, pageUrl);
    			}
    		}
    		break;
    	case R.id.second_progressBar:
    		// A click while the animator is running returns early, so the script cannot be started
    		// twice at once. The animator spins 0 to 360 degrees every 1500 ms until a
    		// REFRESH_FINISH URL cancels it.
    		if(refreshIcon != null){
    			if(rotateAnimator != null && rotateAnimator.isRunning()){
    				return;
    			}
    			if(rotateAnimator == null){
		            rotateAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0, 360);
		            rotateAnimator.setDuration(1500)
		                    .setRepeatCount(ValueAnimator.INFINITE);
		            rotateAnimator.start();
		        }else if(!rotateAnimator.isRunning()){
		        	rotateAnimator.start();
		        }
    			executeScript(roleUpdateScript);
    		}
    		break;
    	}
    }
    
    /**
     * Runs the script through a javascript: URL; an empty script or a destroyed WebView does
     * nothing.
     */
    private void executeScript(String script){
    	if(!StringUtils.isEmpty(script) && webView != null){
    		webView.loadUrl("javascript:"+script);
    	}
    }
    
    @Override
    protected void initData() {
        // Sets the fixed title, then shows the back button and makes it close the activity through
        // onClick.
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(getString(R.string.a_1356));
        backButton = (ImageView) findViewById(R.id.iv_title_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // The WebView is built in code and fills webContainer instead of being inflated from the
        // layout.
        webView = new CommonWebView(this.getBaseActivity());
        webContainer = (LinearLayout)findViewById(R.id.webContainer);
        LayoutParams layoutParams = new LayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webContainer.addView(webView, layoutParams);
        loadFailLayout = findViewById(R.id.loading_fail_layout);
        loadFailLayout.setVisibility(View.GONE);
        reloadButton = (TextView) findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);
        // shouldOverrideUrlLoading always returns true, so the WebView never navigates on its own.
        // Command URLs are handled natively, and any other URL is loaded by hand in the default
        // branch.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When an override arrives before the current page has finished, it is treated as
                // a redirect, and onPageFinished keeps the progress state.
                if (!pageIdle) {
                    redirectPending = true;
                }
                switch (UrlParser.parseUrlType(url)) {
			    case OPEN:
			        OpenNewWebEntity entityOpenNew = UrlParser.parseOpenNew(url);
			        if (entityOpenNew != null) {
			            // Opens the target in a separate web activity with request code 1. A
			            // GO_BACK_EVENT from that page returns a URL, which onActivityResult loads
			            // here.
			            Intent intent = new Intent(MyGameInfoActivity.this, BaseGreenWebViewActivity.class);
			            HashMap<String, String> params = new HashMap<String, String>();
			            // Adds the ext parameter only when it is non-empty.
			            if(entityOpenNew.getExt() != null && !entityOpenNew.getExt().equalsIgnoreCase("")){
			            	params.put("ext", entityOpenNew.getExt());
			            }
			            intent.putExtra("webview_title", entityOpenNew.getTitle());
			            intent.putExtra("webview_url", entityOpenNew.getUrl());
			            intent.putExtra("webview_params", params);
			            startActivityForResult(intent, 1);
			        }
			        break;
                case GO_BACK_EVENT:
			        GoBackEntity entityGoBack = UrlParser.parseGoBack(url);
			        if (entityGoBack != null) {
			            // Sends the title and URL back to the caller with RESULT_OK and closes;
			            // the caller's onActivityResult handles them like request code 1 here.
			            Intent intent = new Intent();
			            intent.putExtra("webview_title", entityGoBack.getTitle());
			            intent.putExtra("webview_url", entityGoBack.getUrl());
			            setResult(RESULT_OK, intent);
			            finish();
			        }
                    break;
                case LYG_DEFAULT:
                    break;
                case SHARE:
        			// Parses and starts the share at once, setting click type 3 and the ext JSON
        			// as in the SHOW_SHARE message.
        			shareEntity = UrlParser.parseShare(url);
        			if(shareEntity != null){
        				shareEntity.setClick_type(3);
        				shareEntity.setExt(JSON.toJSONString(shareEntity));
        			}
        			cancelUpgradeService();
                    break;
                case SHOW_SHARE:
                	if(messageHandler != null){
                		messageHandler.obtainMessage(MSG_SHOW_SHARE,url).sendToTarget();
                	}
                	break;
                case THIRDPARTY:
                    break;
			    case MULTI_SHOW_RIGHT:
			        final RightButtonEntity multiRightEntity = UrlParser.parseMultiShowRight(url);
                    // Runs on the UI thread. A loadCurrentWindow of "0" opens the URL in a new
                    // activity for result. Any other value loads it in this WebView, replaces the
                    // title when one is given, and hides both right-hand buttons.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (multiRightEntity != null) {
                            	final TextView multiTitleRightButton = (TextView) findViewById(R.id.multi_txt_title_right);
                            	final ImageView multiTitleRightButton2 = (ImageView) findViewById(R.id.multi_iv_title_right);
                                OnClickListener multiTitleRightButtonClickListener = new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (multiRightEntity.getLoadCurrentWindow() != null && multiRightEntity.getLoadCurrentWindow().equalsIgnoreCase("0")) {
                                            Intent intent = new Intent(MyGameInfoActivity.this, BaseGreenWebViewActivity.class);
                                            intent.putExtra("webview_title", multiRightEntity.getTitle());
                                            intent.putExtra("webview_url", multiRightEntity.getUrl());
                                            startActivityForResult(intent,1);
                                        } else {
                                            if (webView != null) {
                                                webView.loadUrl(multiRightEntity.getUrl());
                                            }
                                            if (multiRightEntity.getTitle() != null && !multiRightEntity.getTitle().equalsIgnoreCase("")) {
                                                TextView title = (TextView) findViewById(R.id.txt_title);
                                                title.setText(multiRightEntity.getTitle());
                                            }
                                            if(multiTitleRightButton != null ){
                                                multiTitleRightButton.setVisibility(View.GONE);
                                                multiTitleRightButton.setText("");
                                            }
                                            
                                            if(multiTitleRightButton2 != null){
                                            	multiTitleRightButton2.setVisibility(View.GONE);
                                            }
                                            
                                        }
                                    }
                                };
                                // Shows the text button only when showIcon is not "1"; the image
                                // button is never given a listener here.
                                if (multiRightEntity.getShowIcon() == null || !multiRightEntity.getShowIcon().equalsIgnoreCase("1")) {
                                	multiTitleRightButton.setVisibility(View.VISIBLE);
                                	multiTitleRightButton.setText(multiRightEntity.getButtonTitle());
                                    multiTitleRightButton.setOnClickListener(multiTitleRightButtonClickListener);
                                } 
                            }
                        }
                    });
			        break;
			    case SHOW_RIGHT:
			        final RightButtonEntity rightEntity = UrlParser.parseShowRight(url);
			        // Uses the same rules as MULTI_SHOW_RIGHT but drives the plain title-bar right
			        // buttons (txt_title_right, iv_title_right).
			        runOnUiThread( new Runnable() {
			            @Override
			            public void run() {
			                if (rightEntity != null) {
			                    final TextView titleRightButton = (TextView) findViewById(R.id.txt_title_right);
			                    final ImageView titleRightImageButton = (ImageView) findViewById(R.id.iv_title_right);
			                    OnClickListener titleRightButtonClickListener = new OnClickListener() {
			                        @Override
			                        public void onClick(View v) {
			                            if (rightEntity.getLoadCurrentWindow() != null && rightEntity.getLoadCurrentWindow().equalsIgnoreCase("0")) {
			                                Intent intent = new Intent(MyGameInfoActivity.this, BaseGreenWebViewActivity.class);
			                                intent.putExtra("webview_title", rightEntity.getTitle());
			                                intent.putExtra("webview_url", rightEntity.getUrl());
			                                startActivityForResult(intent, 1);
			                            } else {
			                                if (webView != null) {
			                                    webView.loadUrl(rightEntity.getUrl());
			                                }
			                                if (rightEntity.getTitle() != null && !rightEntity.getTitle().equalsIgnoreCase("")) {
			                                    TextView title = (TextView) findViewById(R.id.txt_title);
			                                    title.setText(rightEntity.getTitle());
			                                }
			                                if(titleRightButton != null ){
			                                    titleRightButton.setVisibility(View.GONE);
			                                    titleRightButton.setText("");
			                                }
			                                
			                                if(titleRightImageButton != null){
			                                	titleRightImageButton.setVisibility(View.GONE);
			                                }
			                                
			                            }
			                        }
			                    };
			                    if (rightEntity.getShowIcon() == null || !rightEntity.getShowIcon().equalsIgnoreCase("1")) {
			                    	titleRightButton.setVisibility(View.VISIBLE);
			                    	titleRightButton.setText(rightEntity.getButtonTitle());
                                    titleRightButton.setOnClickListener(titleRightButtonClickListener);
			                    }
			                }
			            }
			        });
			        break;
			    case PLAY_VIDEO:
                    PlayVideoEntity entityPlayVideo = UrlParser.parsePlayVideo(url);
                    // Needs a stream list. A src of "1" opens YoukuPlayerActivity; an empty or
                    // other src opens VideoPlayerActivity.
                    if (entityPlayVideo != null && entityPlayVideo.getStream_list() != null) {
                        Intent intent = new Intent();
                        if(entityPlayVideo != null && !StringUtils.isEmpty(entityPlayVideo.getSrc())){
                            if(entityPlayVideo.getSrc().equals("1")){
                                intent.setClass(MyGameInfoActivity.this, YoukuPlayerActivity.class);
                            }else{
                                intent.setClass(MyGameInfoActivity.this, VideoPlayerActivity.class);
                            }
                        }else{
                            intent.setClass(MyGameInfoActivity.this, VideoPlayerActivity.class);  
                        }
                        intent.putExtra("video_entity", entityPlayVideo);
                        startActivity(intent);
                    }
                    break;
			    case PLAY_LIVE:
			        PlayLiveEntity entityPlayLive = UrlParser.parsePlayLive(url);
			        if (entityPlayLive.getStream_list() != null) {
			            Bundle bundle = new Bundle();
			            bundle.putSerializable("live_entity", entityPlayLive);
			            Intent intent = new Intent(MyGameInfoActivity.this, LivePlayerActivity.class);
			            intent.putExtras(bundle);
			            startActivity(intent);
			        }
			        break;
			    case ENTER_GROUP:
                    V2CreateGroupInfo entityCreateGroup = UrlParser.parseCreateGroup(url);
                    // Opens the group card only when a group id is present; getFinish() equal to 1
                    // also closes this page after the new one starts.
                    if (entityCreateGroup != null && !StringUtils.isEmpty(entityCreateGroup.getGroup_id())) {
                        Intent intent = new Intent(MyGameInfoActivity.this, PersonalGroupCardActivity.class);
                        intent.putExtra("group_id", entityCreateGroup.getGroup_id());
                        intent.putExtra("group_title", entityCreateGroup.getTitle());
                        intent.putExtra("group_avatar", entityCreateGroup.getAvatar());
                        startActivity(intent);
                    
                        if(entityCreateGroup.getFinish() == 1){
                        	finish();
                        }
                        
                    }
                    break;
			    case ENTER_USER:
                    V2UserInfoModel userInfo = UrlParser.parseUserInfo(url);
                    // Opens the profile through LoginHelper only for a non-empty user id and
                    // closes this page when getFinish() is 1.
                    if (userInfo != null && !StringUtils.isEmpty(userInfo.getUser_id())) {
                        LoginHelper.openUserProfile(MyGameInfoActivity.this, userInfo.getUser_id(), false);
                        if(userInfo.getFinish() == 1){
                        	finish();
                        }
                    }
                    break;
			    case UPLOAD_IMAGE:
			    	// The callback name must be non-empty before the album opens, because
			    	// uploadImage later calls it by that name.
			    	uploadCallbackName = UrlParser.parseUploadCallbackName(url);
			    	if(!StringUtils.isEmpty(uploadCallbackName)){
			    		openAlbum();
			    	}
			    	break;
			    case REFRESH_ROLE:
			    	// Creates the handler if needed, because the refresh icon is set up inside the
			    	// message callback.
			    	if(messageHandler == null){
			    		initHandler();
			    	}
			    	messageHandler.obtainMessage(MSG_ROLE_UPDATE, url).sendToTarget();
			    	break;
			    case REFRESH_FINISH:
			    	if(rotateAnimator != null){
			    		rotateAnimator.cancel();
			    		rotateAnimator = null;
			    	}
			    	break;
			    case FEED_BACK:
			    	if(messageHandler != null){
			    		messageHandler.obtainMessage(MSG_FEEDBACK,url).sendToTarget();
			    	}
			    	break;
				case H5_LOADED:
					// Sends an H5Action tracking event when the parsed entity has a page name or a
					// URL; when both are empty nothing is sent.
					H5LoadedEntity h5Loaded = UrlParser.parseH5Loaded(url);
					String page_name = h5Loaded != null ? h5Loaded.getPage_name() : null;
					String pageLink = h5Loaded != null ? h5Loaded.getUrl() : null;
					if(h5Loaded!=null){
						if(!StringUtils.isEmpty(page_name)||!StringUtils.isEmpty(pageLink)){
							H5Action track = new H5Action(MyGameInfoActivity.this);
							track.setPageParams(page_name, pageLink);
							track.track();
						}
					}
					break;
			    case H5_REFRESH:
			    	resetLogObserver();
			    	break;
			    default:
			        // Any URL that is not a command is loaded by hand, because this method returns
			        // true.
			        view.loadUrl(url);
			        break;
                }
                // Runs after every branch, so even a command URL marks the page busy until
                // onPageFinished.
                pageIdle = false;
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the bar and queues a progress step for each new page load.
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                	progressBar.setVisibility(View.VISIBLE);
                }
                if(messageHandler == null){
					initHandler();
				}
                messageHandler.sendEmptyMessage(MSG_PROGRESS_STEP);
                pageIdle = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress bar only when this finish is not the end of a redirect. After
                // a redirect it clears the flag, and the bar stays until the final page finishes.
                if (!redirectPending) {
                    pageIdle = true;
                }

                if (pageIdle && !redirectPending) {
                	if(messageHandler == null){
    					initHandler();
    				}
                    messageHandler.sendEmptyMessage(MSG_PROGRESS_HIDE);
                } else if (redirectPending) {
                    redirectPending = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	// Fills and hides the progress bar, then swaps the WebView for the failure layout
            	// so the reload button can retry pageUrl.
            	progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                if (loadFailLayout != null) {
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                if(webView != null){
                    // The CommonWebView gets the first chance to answer each request; a null
                    // response falls back to the default loading.
                    response = webView.interceptRequest(view, url);
                }
                return response == null ? super.shouldInterceptRequest(view, url) : response; 
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any SSL error, so a page with a certificate problem does not
                // load.
                handler.cancel();
            }

        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only follows progress while the bar is visible; at 100 it fills the bar and
                // queues the hide message, otherwise it mirrors the value.
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    if (newProgress == 100) {
                        progressBar.setProgress(100);
                        if(messageHandler == null){
        					initHandler();
        				}
                        messageHandler.obtainMessage(MSG_PROGRESS_HIDE).sendToTarget();
                    } else {
                    	progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        
    }

    /**
     * Called for H5_REFRESH URLs. Like the refresh-icon click, it starts the spin and runs
     * roleUpdateScript, but only when the icon is visible and not already spinning.
     */
    private void resetLogObserver(){
        if (refreshIcon != null && refreshIcon.getVisibility() == View.VISIBLE) {
            if(rotateAnimator != null && rotateAnimator.isRunning()){
                return;
            }
            if(rotateAnimator == null){
                rotateAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0, 360);
                rotateAnimator.setDuration(1500)
                        .setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.start();
            }else if(!rotateAnimator.isRunning()){
                rotateAnimator.start();
            }
            executeScript(roleUpdateScript);
        }
    }
    
    
    private void openAlbum(){
    	// The picked file path comes back in onActivityResult under request code MSG_ALBUM_PICK.
    	Intent intent = new Intent(MyGameInfoActivity.this,PhoneAlbumSelectActivity.class);
    	startActivityForResult(intent, MSG_ALBUM_PICK);
    }
    
    /**
     * Starts sharing shareEntity through ShareHelper, with this activity as the result listener.
     * Platform 0 passes no platform name, 1 to 5 pick WechatMoments, Wechat, SinaWeibo, QQ and
     * QZone, and any other value or a null entity does nothing.
     */
    private void cancelUpgradeService(){
    	if(shareEntity != null){
			switch (shareEntity.getPlatform()) {
			case 0:
				ShareHelper.share(MyGameInfoActivity.this, shareEntity, null,this);
				break;
			case 1:
				ShareHelper.share(MyGameInfoActivity.this, shareEntity, WechatMoments.NAME,this);
				break;
			case 2:
				ShareHelper.share(MyGameInfoActivity.this, shareEntity, Wechat.NAME,this);
				break;
			case 3:
				ShareHelper.share(MyGameInfoActivity.this, shareEntity, SinaWeibo.NAME,this);
				break;
			case 4:
				ShareHelper.share(MyGameInfoActivity.this, shareEntity, QQ.NAME,this);
				break;
			case 5:
				ShareHelper.share(MyGameInfoActivity.this, shareEntity, QZone.NAME,this);
				break;
			}	
		}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Passes pause and resume to the WebView so page timers and media follow the activity.
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
	protected void onDestroy() {
    	// Removes queued messages before setting the handler to null so no callback runs after the
    	// WebView is gone. The WebView is taken out of its container before destroy(), and any
    	// running upload is cancelled.
    	webViewParams = null;
    	shareEntity = null;
    	this.hideSoftInput();
    	dismissLoading();
    	if(messageHandler != null){
    		messageHandler.removeCallbacksAndMessages(null);
    	}
		messageHandler = null;
		if(rotateAnimator != null){
			rotateAnimator.cancel();
			rotateAnimator = null;
		}
		if(webContainer != null && webView != null){
	        webContainer.removeView(webView);
	        webView.destroy();
	        webView = null;
	        webContainer = null;
		}
		if(ossService != null){
			ossService.cancle();
			ossService = null;
		}
		super.onDestroy();
	}
    
    @Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MSG_SHARE_RESULT;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_SHARE_RESULT;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_SHARE_RESULT;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_TOAST:
			Toast.makeText(this, String.valueOf(msg.obj),
				Toast.LENGTH_SHORT).show();
            break;
        case MSG_SHARE_RESULT: {
			switch (msg.arg1) {
			case 1: {
				// 成功
				int resId = com.mob.tools.utils.R.getStringRes(this, "share_completed");
				if (resId > 0) {
					if(msg != null && msg.obj instanceof Platform){
				    	final Platform platform = (Platform)msg.obj;
						// When sharing to Sina Weibo succeeds and the Weibo app is installed, no
						// toast is shown; other platforms, or Weibo without the app, get the
						// completed toast.
						if(platform.getName() != null && platform.getName().toLowerCase().equalsIgnoreCase("sinaweibo") 
								&& DensityUtils.isAppInstalled(MyGameInfoActivity.this, "com.sina.weibo")){
						
						}else {
							showToast(getString(resId));
						}
					}else{
						showToast(getString(resId));
					}
				}
                break;
            }
			case 2: {
				// 失败
				int resId = com.mob.tools.utils.R.getStringRes(this, "share_failed");
				if (resId > 0) {
					showToast(getString(resId));
				}
                break;
            }
			case 3: {
				// 取消
				int resId = com.mob.tools.utils.R.getStringRes(this, "share_canceled");
				if (resId > 0) {
					showToast(getString(resId));
				}
				break;
			}
			}
			break;
		}
		case MSG_NOTIFICATION_CANCEL:
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
			break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		// Request code 1 comes from child web pages. A non-empty returned URL becomes pageUrl,
		// loads in this WebView without params, sets the title, and leaves webViewParams empty.
		if(requestCode == 1){
			if (resultCode == RESULT_OK) {
			     final String url = data.getStringExtra("webview_url");
			     final String title = data.getStringExtra("webview_title");
			     runOnUiThread(new Runnable() {
			         @Override
			         public void run() {
			             if (url != null && !url.equalsIgnoreCase("")) {
			                 pageUrl = url;
			                 webView.loadUrl(url);
			                 titleView.setText(title);
			                 if(webViewParams != null){
			                	 webViewParams.clear();
			                 }else{
			                	 webViewParams = new HashMap<String, String>();
			                 }
			             }
			         }
			     });
			}
		}else if(requestCode == 2){
			// Request code 2 returns script text under jsParam, which executeJs runs in the page.
			if (resultCode == RESULT_OK && data != null) {
			    String jsParam = data.getStringExtra("jsParam");
			    if(jsParam != null){
			        executeJs(jsParam);
		        }
			}
		}else if(requestCode == MSG_ALBUM_PICK){
			if(resultCode == RESULT_OK){
				// The picked path must be non-empty and point to an existing file; otherwise a
				// toast is shown and nothing is uploaded.
				if(data == null){
					messageHandler.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0044)).sendToTarget();
					return;
				}
				String filePath = data.getStringExtra("RETURN_URL");
				if(StringUtils.isEmpty(filePath) || !new File(filePath).exists()){
					messageHandler.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0044)).sendToTarget();
					return;
				}else{
					uploadImage(filePath);
				}
			}
		}
		// super is called for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Cancels any earlier upload, then starts a new OssAsyncService with the given parameters. It
	 * sends empty message 1 to the inherited handler at the start and message 2 when the upload
	 * ends, whether it succeeds or fails.
	 */
	private void uploadImage(String imagePath){
		if(handler != null){
			handler.sendEmptyMessage(1);
		}
		if(ossService != null){
			ossService.cancle();
			ossService = null;
		}
		ossService = new OssAsyncService(MyGameInfoActivity.this);
		ossService.setUploadManger(MyApplication.getInstance().getUploadManager());
		ossService.setParams("evmebex-img","app_avatar",imagePath);
		ossService.setCompletedCallback(new IOSSCompletedCallback() {
			@Override
			public void onSuccess(final String url) {
				if(handler != null){
					handler.sendEmptyMessage(2);
				}
				// On success the page function named by uploadCallbackName is called with the URL
				// as a single-quoted string, for example cb('…'). The call is posted to
				// messageHandler so the WebView is touched on its thread and skipped if it has
				// been destroyed.
				if(!StringUtils.isEmpty(url) && messageHandler != null){
					messageHandler.post(new Runnable() {
						@Override
						public void run() {
							if(webView != null){
								webView.loadUrl("javascript:"+uploadCallbackName+"('"+url+"')");
							}
						}
					});
				}
			}
			
			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				if(handler != null){
					handler.sendEmptyMessage(2);
				}
			}
			
			// The list-result callback is left empty because only single-file uploads are started
			// here.
			@Override
			public void onSuccess(ArrayList<String> url) {
			}
		});
		ossService.start();
	}
	
	
	private void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	
	@Override
  public void executeJs(final String jsParam) {
      // Script is dropped when it is empty or when the WebView or handler is already gone. The
      // WebView is checked again inside the posted runnable because onDestroy may run before it
      // does.
      if (StringUtils.isEmpty(jsParam) || webView == null || messageHandler  == null) {
          return;
      }
      messageHandler.post(new Runnable() {
        public void run() {
            if(webView != null){
            	webView.loadUrl("javascript:" + jsParam);
            }
        }
    });
  }
}
