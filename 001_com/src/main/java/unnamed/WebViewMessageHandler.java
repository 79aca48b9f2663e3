/*
 * Dispatches messages for a BaseGreenWebViewActivity on msg.what. Values 1 and 2 mark the page
 * loaded or show the load error. Values 3 to 9 carry a string in msg.obj that is handed to methods
 * on R and drives share, go-back, open-link, title-bar button or game-binding actions. Those cases
 * do nothing when obj is null, and most also stop when the parsed result is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.entity.BindGameEntity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.download.DownLoadService;

import java.util.HashMap;

public final class WebViewMessageHandler implements Handler.Callback {

    /**
     * Package-private so that WebViewReloadListener can reach the activity through this handler.
     */
    final BaseGreenWebViewActivity activity;

    public WebViewMessageHandler(BaseGreenWebViewActivity newActivity) {
        activity = newActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // A null message is ignored, and unknown what values fall to the default branch.
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    activity.setPageLoaded(true);
                    break;
                case 2:
                    activity.showLoadError();
                    break;
                case 3:
                    if (msg.obj != null) {
                        String shareStr = msg.obj.toString();
                        // The share entity is stored even when the result is null, overwriting any
                        // earlier one. The title-bar share button, whose click shares, is revealed
                        // only for a non-null entity.
                        BaseGreenWebViewActivity.setShareEntity(activity, R.parseShareLink(shareStr));
                        if (BaseGreenWebViewActivity.getShareEntity(activity) != null) {
                            ImageView rightBtn = (ImageView) activity.findViewById(R.id.rightBarBtn);
                            rightBtn.setOnClickListener(new WebViewReloadListener(this));
                            rightBtn.setImageResource(R.drawable.share_white);
                            rightBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 4:
                    if (msg.obj != null) {
                        String shareStrDirect = msg.obj.toString();
                        BaseGreenWebViewActivity.setShareEntity(activity, R.parseShareLink(shareStrDirect));
                        // Unlike case 3, this shares at once without showing a button, and share
                        // is called even when parsing yields null.
                        BaseGreenWebViewActivity.share(activity);
                    }
                    break;
                case 5:
                    if (msg.obj != null) {
                        String goBackStr = msg.obj.toString();
                        // Returns first as webview_title and second as webview_url to the caller
                        // with RESULT_OK, then closes this page. A null parse leaves the page
                        // open.
                        StringPair goBackEntity = R.parseGoBackEvent(goBackStr);
                        if (goBackEntity != null) {
                            Intent intent = new Intent();
                            intent.putExtra("webview_title", goBackEntity.first);
                            intent.putExtra("webview_url", goBackEntity.second);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                    break;
                case 6:
                    if (msg.obj != null) {
                        String openStr = msg.obj.toString();
                        StringQuad openEntity = R.parseOpenLink(openStr);
                        if (openEntity != null) {
                            // A type of "1", ignoring case, hands the url to DownLoadService under
                            // filepath. Any other type, including empty or null, opens a new web
                            // view page for result with request code 1.
                            if (!StringUtils.isEmptyOrNull(openEntity.type) && openEntity.type.equalsIgnoreCase("1")) {
                                Intent startIntent = new Intent(new Intent(activity, DownLoadService.class));
                                startIntent.putExtra("filepath", openEntity.url);
                                activity.startService(startIntent);
                            } else {
                                Intent intent = new Intent(activity, BaseGreenWebViewActivity.class);
                                HashMap<String, String> params = new HashMap<String, String>();
                                // ext is added only when it is non-null and non-empty, so the
                                // params map may be sent empty.
                                if (openEntity.ext != null && !openEntity.ext.equalsIgnoreCase("")) {
                                    params.put("ext", openEntity.ext);
                                }
                                intent.putExtra("webview_title", openEntity.title);
                                intent.putExtra("webview_url", openEntity.url);
                                intent.putExtra("webview_params", params);
                                activity.startActivityForResult(intent, 1);
                            }
                        }
                    }
                    break;
                case 7:
                    if (msg.obj != null) {
                        String rightButtonStr = msg.obj.toString();
                        RightButtonInfo rightButtonEntity = R.parseRightButtonEvent(rightButtonStr);
                        if (rightButtonEntity != null) {
                            TextView rightBtnText = (TextView) activity.findViewById(R.id.rightBarText);
                            ImageView rightBtnImage = (ImageView) activity.findViewById(R.id.rightBarBtn);
                            WebLinkClickListener webLinkClickListener = new WebLinkClickListener(this, rightButtonEntity, rightBtnText, rightBtnImage);
                            // When showIcon is "1", buttonImageUrl is loaded into the right image
                            // button, which is then shown. Otherwise the right text button shows
                            // buttonTitle. Only the chosen view gets the listener and is made
                            // visible; the other view is left as it was.
                            if (rightButtonEntity.showIcon != null && rightButtonEntity.showIcon.equalsIgnoreCase("1")) {
                                ImageLoaderManager.getInstance();
                                ImageLoaderManager.loadImage(rightButtonEntity.buttonImageUrl, rightBtnImage, R.drawable.jiazai, R.drawable.jiazai);
                                rightBtnImage.setVisibility(View.VISIBLE);
                                rightBtnImage.setOnClickListener(webLinkClickListener);
                            } else {
                                rightBtnText.setVisibility(View.VISIBLE);
                                rightBtnText.setText(rightButtonEntity.buttonTitle);
                                rightBtnText.setOnClickListener(webLinkClickListener);
                            }
                        }
                    }
                    break;
                case 8:
                    if (msg.obj != null) {
                        String multiButtonStr = msg.obj.toString();
                        RightButtonInfo rightButtonEntity = R.parseMultiButtonEvent(multiButtonStr);
                        if (rightButtonEntity != null) {
                            TextView leftBtnText = (TextView) activity.findViewById(R.id.leftBarText);
                            ImageView leftBtnImage = (ImageView) activity.findViewById(R.id.leftBarBtn);
                            WebLinkTapListener webLinkTapListener = new WebLinkTapListener(this, rightButtonEntity, leftBtnText, leftBtnImage);
                            // Same icon-or-text choice as case 7, but on the left bar views and
                            // with a WebLinkTapListener.
                            if (rightButtonEntity.showIcon != null && rightButtonEntity.showIcon.equalsIgnoreCase("1")) {
                                ImageLoaderManager.getInstance();
                                ImageLoaderManager.loadImage(rightButtonEntity.buttonImageUrl, leftBtnImage, R.drawable.jiazai, R.drawable.jiazai);
                                leftBtnImage.setVisibility(View.VISIBLE);
                                leftBtnImage.setOnClickListener(webLinkTapListener);
                            } else {
                                leftBtnText.setVisibility(View.VISIBLE);
                                leftBtnText.setText(rightButtonEntity.buttonTitle);
                                leftBtnText.setOnClickListener(webLinkTapListener);
                            }
                        }
                    }
                    break;
                case 9:
                    if (msg.obj != null) {
                        String bindGameStr = msg.obj.toString();
                        BindGameEntity bindGameEntity = R.parseBindGame(bindGameStr);
                        if (bindGameEntity != null) {
                            // A success value of 0 toasts the payload's error message, or a fixed
                            // fallback text when that message is empty. Any other value requests
                            // the bound characters with a result callback, marks the app
                            // initialized and finishes BaseGreenWebViewActivity instances through
                            // AppManager.
                            if (bindGameEntity.getSuccess() == 0) {
                                if (!StringUtils.isEmptyOrNull(bindGameEntity.getErrorMsg())) {
                                    ToastUtil.show(activity, bindGameEntity.getErrorMsg());
                                } else {
                                    ToastUtil.show(activity, "绑定失败");
                                }
                            } else {
                                BindGameResultCallback callback = new BindGameResultCallback(this, bindGameEntity);
                                R.requestBindGameCharacters(MyApplication.getInstance(), callback);
                                MyApplication.getInstance();
                                // Runs right after the request is issued, without waiting for its
                                // callback.
                                MyApplication.setInitialized(true);
                                AppManager.getAppManager().finishActivityOfClass(BaseGreenWebViewActivity.class);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Always false, so under Android's Handler rules the Handler's own handleMessage still
        // runs after this callback.
        return false;
    }
}
