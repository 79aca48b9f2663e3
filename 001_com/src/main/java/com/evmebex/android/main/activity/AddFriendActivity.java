/*
 * Add-friend screen. The search row opens SearchActivity with search_type 1, and the contacts row
 * opens PhoneContactActivity. The invite and share rows pass one ShareEntity and an int channel
 * code to ShareHelper.share. That entity is built in onCreate: it is parsed from the share config
 * stored in UserSession, or filled from five string resources when that config is empty. initView
 * also shows the user's gouhao when one is stored, and onDestroy calls ShareHelper.release.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.remessages.activity.PhoneContactActivity;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {   

    /**
     * contactsLayout and contactsEntry below are both looked up from R.id.contacts_layout, so they
     * refer to the same view.
     */
    private View searchLayout, contactsLayout, addQqFriendLayout, addWechatFriendLayout;
    private TextView gouhaoText;
    private View contactsEntry;
    private View shareSpaceLayout;
    private View shareWechatMomentLayout;
    private View shareQqLayout;
    private View shareWechatLayout;
    private View shareWeiboFriendLayout;

    /**
     * Set once in onCreate and read by the share cases in onClick and by getShareEntity; it stays
     * null until onCreate has run.
     */
    private ShareEntity shareEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per creation, so a change to the stored share config is not seen until the
        // activity is created again.
        loadShareEntity();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }


    @Override
    public void onInitView() {
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setupTitleBar(titleBar);
        setTitleWithBackHandler(getString(R.string.a_0143),()->false);
    }

    private void loadShareEntity() {
        String shareContent = UserSession.getShareConfig();
        // An empty config gives a default entity from five string resources: image URL, Weibo
        // image URL, title, content and link.
        if (!StringUtils.isEmpty(shareContent)) {
            shareEntity = ShareEntityParser.parse(shareContent);
        } else {
            shareEntity = new ShareEntity();
            shareEntity.setImageurl(getResources().getString(R.string.a_0606));
            shareEntity.setImageurl_sina(getResources().getString(R.string.a_0607));
            shareEntity.setTitle(getResources().getString(R.string.a_0608));
            shareEntity.setShare_content(getResources().getString(R.string.a_0609));
            shareEntity.setShare_url(getResources().getString(R.string.a_0610));
        }
    }

    @Override
    protected void initView() {
        /*顶部搜索*/
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        /*导航按钮区域*/
        contactsLayout = findViewById(R.id.contacts_layout);
        contactsLayout.setOnClickListener(this);
        gouhaoText = (TextView) findViewById(R.id.gouhao_text);
        String gouhaoStr = UserSession.getGouhao();
        if (!StringUtils.isEmpty(gouhaoStr)) {
            gouhaoText.setVisibility(View.VISIBLE);
            // The label resource is joined directly to the gouhao with no separator added. An
            // empty gouhao hides the line.
            String str = getResources().getString(R.string.a_0261) + gouhaoStr;
            gouhaoText.setText(str);
        } else {
            gouhaoText.setVisibility(View.GONE);
        }
        // Same id as contactsLayout, so this sets the same listener on the same view a second
        // time, replacing the first with an identical one.
        contactsEntry = findViewById(R.id.contacts_layout);
        contactsEntry.setOnClickListener(this);
        addQqFriendLayout = findViewById(R.id.add_qq_friend_layout);
        addQqFriendLayout.setOnClickListener(this);
        addWechatFriendLayout = findViewById(R.id.add_wechat_friend_layout);
        addWechatFriendLayout.setOnClickListener(this);
        shareSpaceLayout = findViewById(R.id.share_space_layout);
        shareWechatMomentLayout = findViewById(R.id.share_wechat_moment_layout);
        shareQqLayout = findViewById(R.id.share_qq_layout);
        shareWechatLayout = findViewById(R.id.share_wechat_layout);
        shareWeiboFriendLayout = findViewById(R.id.share_weibo_friend_layout);
        shareSpaceLayout.setOnClickListener(this);
        shareWechatMomentLayout.setOnClickListener(this);
        shareQqLayout.setOnClickListener(this);
        shareWechatLayout.setOnClickListener(this);
        shareWeiboFriendLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each share row passes a channel code whose meaning lies in ShareHelper. Codes are
        // shared: both QQ rows pass 4 and both WeChat rows pass 2, while moments, Weibo and space
        // pass 1, 3 and 5. The last argument is always null here.
        switch (v.getId()) {
            case   R.id.search_layout:
                //跳转搜索页面
                Intent intent = new Intent(this, SearchActivity.class);
                // The int is read by SearchActivity under the key search_type.
                intent.putExtra("search_type", 1);
                startActivity(intent);
                break;
            case R.id.contacts_layout:
                //跳转通讯录页面
                Intent phoneContactIntent = new Intent(this, PhoneContactActivity.class);
                startActivity(phoneContactIntent);
                break;
            case R.id.add_qq_friend_layout:
                ShareHelper.share(this,shareEntity,4,null);
                break;
            case R.id.add_wechat_friend_layout:
                ShareHelper.share(this,shareEntity,2,null);
                break;
            case R.id.share_space_layout:
                ShareHelper.share(this,shareEntity,5,null);
                break;
            case R.id.share_wechat_moment_layout:
                ShareHelper.share(this,shareEntity,1,null);
                break;
            case R.id.share_qq_layout:
                ShareHelper.share(this,shareEntity,4,null);
                break;
            case R.id.share_wechat_layout:
                ShareHelper.share(this,shareEntity,2,null);
                break;
            case R.id.share_weibo_friend_layout:
                ShareHelper.share(this,shareEntity,3,null);
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including one caused by a configuration change, after the base
        // class's own teardown.
        ShareHelper.release();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ShareEntity getShareEntity(AddFriendActivity activity) {
        // Reads the field directly, so it returns null for an activity whose onCreate has not run
        // yet.
        return activity.shareEntity;
    }
}
