/*
 * Feeds a sectioned RecyclerView for picking a game to bind: each tag in allTagList is a section
 * with a header showing its name and one row per TagInfo, and the last section gets a footer for
 * typing a wished game unless the screen was opened from the main profile. Tapping a game with
 * support 1 opens the realm-binding screen with the caller's origin flags; support 0 binds it
 * without region data through a request whose success caches the returned roles and navigates. The
 * hosting Context must be a ChooseGameActivity, since click handlers cast it to read origin flags
 * and show or dismiss its loading dialog.
 */
package com.evmebex.android.login.bindgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.services.BindGameNoDataService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.WishGameInfoService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.gamearea.EventBindGameid;
import com.evmebex.android.login.activity.RegisterActivity;
import com.evmebex.android.login.bindgame.activity.BindThreeTundredHeroActivity;
import com.evmebex.android.login.bindgame.activity.ChooseGameActivity;
import com.evmebex.android.login.bindgame.entity.BindGameEntity;
import com.evmebex.android.login.bindgame.entity.RegisterBindGameSuccessEntity;
import com.evmebex.android.login.bindgame.utils.BindUtils;
import com.evmebex.android.rebindgames.adapter.SectionedRecyclerViewAdapter;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.profile.activity.BindPhoneActivity;
import com.evmebex.android.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BindGameEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, FootViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set by setData; hides the footer and trims the tag list when true.
     */
    private boolean isFromMainProFile;
    /**
     * Set by setData; sends the footer's wished game through setWishGame instead of opening
     * registration.
     */
    private boolean isFromFristThree;
    public ArrayList<BindGameEntity.TagsEntity> allTagList;
    /**
     * Held while a no-data bind request is in flight and cleared in its callback.
     */
    private BindGameNoDataService mBindGameNoDataService;
    private WishGameInfoService mWishGameService;

    public BindGameEntityAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * When isFromMainProFile is true the caller's own list loses its last tag, so it must hold at
     * least one; a list of 5 tags then shows 4 sections and no footer.
     */
    public void setData(ArrayList<BindGameEntity.TagsEntity> allTagList, boolean isFromMainProFile, boolean isFromfristThree) {
        this.isFromMainProFile = isFromMainProFile;
        this.isFromFristThree = isFromfristThree;
        if (isFromMainProFile) {
            allTagList.remove(allTagList.size() - 1);
        }
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return BindUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        int itemCount = 0;
        // A tag with a null or empty tagInfoList yields a section with only its header.
        if (!BindUtils.isEmpty(allTagList.get(section).tagInfoList)) {
            itemCount = allTagList.get(section).tagInfoList.size();
        }
        return itemCount;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Footer goes on the last section only: with 3 tags it appears under section 2.
        return !isFromMainProFile && !allTagList.isEmpty() && section == allTagList.size() - 1;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bind_game_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected FootViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bind_game_foot_view, parent, false);
        return new FootViewHolder(view);
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bind_game_desc_item, parent, false);
        return new DescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        holder.getTagNameView().setText(allTagList.get(section).tagsName);
    }

    @Override
    protected void onBindSectionFooterViewHolder(final FootViewHolder holder, int section) {
        // A new listener is set on each bind, and it reads the holder's EditText at click time
        // rather than at bind time.
        holder.getSubmitBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gameName = holder.getGameEditText().getText().toString();
                if (StringUtils.isEmptyOrNull(gameName)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.a_1308), Toast.LENGTH_SHORT).show();
                } else if (isFromFristThree) {
                    setWishGame(gameName);
                } else {
                    // Outside the first-three flow the wished game goes to RegisterActivity in a
                    // bundle together with a result of success 0 and a tip image name.
                    Intent register = new Intent(mContext, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    RegisterBindGameSuccessEntity registerBindGameSuccessEntity = new RegisterBindGameSuccessEntity();
                    registerBindGameSuccessEntity.setSuccess(0);
                    registerBindGameSuccessEntity.setTipsPicRes("bind_game_jump_tip");
                    bundle.putParcelable("bindResult",registerBindGameSuccessEntity);
                    bundle.putString("wishGame",gameName);
                    register.putExtras(bundle);
                    mContext.startActivity(register);
                }
            }
        });
    }

    /**
     * Sends the wished game with the user's id and token; only a success reply opens
     * BindPhoneActivity in first-three mode, and a failure does nothing here.
     */
    private void setWishGame(final String gameName) {
        WishGameInfoService mWishGameService = new WishGameInfoService(mContext);
        mWishGameService.setParams(UserInfoUtils.getUserId(),UserInfoUtils.getToken(),gameName);
        mWishGameService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean is_succ, Object status, ErrorMessage errMsg) {
                if (is_succ) {
                    Intent intent = new Intent(mContext, BindPhoneActivity.class);
                    intent.putExtra("fristThree",true);
                    mContext.startActivity(intent);
                }
            }
        });
        ServiceManager.getInstance().addRequest(mWishGameService);
    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, int section, int position) {
        // Rows are looked up by section, then by position within that section's tagInfoList; a
        // null TagInfo leaves the recycled row's previous text, icon and listener as they were.
        final BindGameEntity.TagsEntity.TagInfo tagInfo = allTagList.get(section).tagInfoList.get(position);
        if (tagInfo != null) {
            holder.getGameNameView().setText(tagInfo.getGameName());
            String imageName = tagInfo.getGamelon();
            // The icon is looked up by drawable name taken from getGamelon; getIdentifier returns
            // 0 when no drawable has that name.
            int res = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
            holder.getGameIcon().setImageResource(res);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a game without an id are ignored, and a support value other than 1
                    // or 0 does nothing.
                    if (tagInfo != null && !TextUtils.isEmpty(tagInfo.getGameId())) {
                        if (tagInfo.getSupport() == 1) {
                            Intent intent = new Intent(mContext, BindThreeTundredHeroActivity.class);
                            intent.putExtra("bind_game_tagInfo", tagInfo);
                            // Each origin flag of the hosting ChooseGameActivity is copied as a
                            // boolean extra so the binding screen knows which flow opened it.
                            if (((ChooseGameActivity) mContext).isFromMainProFile()) {
                                intent.putExtra("mainProFile", true);
                            }
                            if (((ChooseGameActivity) mContext).isFromALLBindRole()) {
                                intent.putExtra("ALLBindRole", true);
                            }
                            if (((ChooseGameActivity) mContext).isFromLoginAndRegist()) {
                                intent.putExtra("loginAndRegist", true);
                            }
                            if(((ChooseGameActivity) mContext).isFromFristThree()){
                                intent.putExtra("fristThree",true);
                            }
                            mContext.startActivity(intent);
                        } else if(tagInfo.getSupport() == 0) {
                            bindGameWithNoData(tagInfo.getGameId(),tagInfo.getGameName());
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开主页面和绑定手机页面，并关闭其他页面
     */
    private void startActivityError(){
        // MainActivity is started before BindPhoneActivity so the phone-binding screen sits on
        // top; AppManager is then asked to finish activities except those two.
        Intent mainIntent=new Intent(mContext,MainActivity.class);
        mainIntent.putExtra("main_game_area", true);
        mContext.startActivity(mainIntent);
        Intent loadingIntent=new Intent(mContext,BindPhoneActivity.class);
        loadingIntent.putExtra("main_game_area", true);
        loadingIntent.putExtra("fristThree", true);
        mContext.startActivity(loadingIntent);
        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class,BindPhoneActivity.class);
    }
    /**
     * 如果没有获取到服务器区域信息，则提示错误信息是否返回到主页面
     * @param gameId
     */
    private void bindGameWithNoData(String gameId,String gameName) {
        // The origin checks run in order, so login-and-register wins when several flags are set;
        // it opens RegisterActivity with result success 3, a tip image name and the unsupported
        // game id, and sends no request.
        if (((ChooseGameActivity) mContext).isFromLoginAndRegist()) {
            RegisterBindGameSuccessEntity registerBindGameSuccessEntity = new RegisterBindGameSuccessEntity();
            registerBindGameSuccessEntity.setTipsPicRes("expression_illustration_not_game_data_exception");
            registerBindGameSuccessEntity.setSuccess(3);
            Intent login=new Intent(mContext, RegisterActivity.class );
            login.putExtra("bindResult", (java.io.Serializable) registerBindGameSuccessEntity);
            login.putExtra("registerUnSupportGameId",gameId);
            mContext.startActivity(login);
        }else if (((ChooseGameActivity) mContext).isFromMainProFile()) {
            // From the main profile the chosen game is posted first; if the cached like-list
            // already holds it, only a role-list sync is posted and no request is sent.
            EventBus.getDefault().post(new EventBindGameid(gameId,gameName));
            if (isInUserLikeGameList(gameId)) {
                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                EventBus.getDefault().post(new EventSyncBindRoleList());
            } else {
                sendBindGameNoDataRequest(gameId);
            }
        } else if(((ChooseGameActivity) mContext).isFromFristThree()){
           // In first-three mode the request is sent without checking the cached list; with none
           // of the three flags set, a tap does nothing.
           sendBindGameNoDataRequest(gameId);
        }
    }
    /**
     * 判断该游戏是否已在缓存的用户喜欢的游戏列表中
     */
    private boolean isInUserLikeGameList(String gameId) {
        V2GameInfoResult mV2GameInfoResult = null;
        // Reads the same per-user key that sendBindGameNoDataRequest writes on success, so a bind
        // that succeeded earlier is found here.
        String rolesKey = "roles_list_new" + UserInfoUtils.getUserId();
        CacheData cacheData = CacheManager.getInstance().getCache(rolesKey);
        if (cacheData != null) {
            mV2GameInfoResult = (V2GameInfoResult) cacheData.getData();
        }
        if (mV2GameInfoResult != null && mV2GameInfoResult.getUser_like_game_list() != null) {
            for (V2GameInfoEntity item : mV2GameInfoResult.getUser_like_game_list()) {
                // Game ids are compared as strings: a cached id of 42 matches gameId "42".
                if (gameId.equals(String.valueOf(item.getGame_id()))) {
                    return true;
                }
            }
        }
        return false;
    }
    private void sendBindGameNoDataRequest(final String gameId) {
        // A fresh service is made per call and kept in the field so the callback can cancel and
        // drop it.
        mBindGameNoDataService = new BindGameNoDataService(mContext);
        mBindGameNoDataService.setParams(gameId,UserInfoUtils.getUserId(),UserInfoUtils.getToken());
        mBindGameNoDataService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean is_succ, Object status, ErrorMessage errMsg) {
                mBindGameNoDataService.cancel();
                mBindGameNoDataService = null;
                ((ChooseGameActivity) mContext).dismissLoadingDialog();
                if (is_succ) {
                    // On success the reply replaces the cached roles under the key read by
                    // isInUserLikeGameList; first-three mode then goes to the main and
                    // phone-binding screens, other modes finish activities except MainActivity,
                    // and both post a role-list sync.
                    CacheManager.getInstance().addCache(new CacheData<>("roles_list_new" + UserInfoUtils.getUserId(), status));
                    if(((ChooseGameActivity) mContext).isFromFristThree()){
                        startActivityError();
                    } else {
                        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                    }
                    EventBus.getDefault().post(new EventSyncBindRoleList());
                } else {
                    ((ChooseGameActivity) mContext).dismissLoadingDialog();
                }
            }
        });
        // The loading dialog is shown after queuing; the callback dismisses it whatever the
        // outcome.
        ServiceManager.getInstance().addRequest(mBindGameNoDataService);
        ((ChooseGameActivity) mContext).showLoadingDialog(false, false, null);
    }
}
