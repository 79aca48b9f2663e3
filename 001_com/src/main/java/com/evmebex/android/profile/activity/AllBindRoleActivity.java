/*
 * Shows a user's bound game roles in a swipe-menu list, in one of two modes chosen by the intent
 * extra "all_role_is_scroll" and kept in the static scrollMode. onCreate reads the extras and sets
 * the layout. initViews and initData wire up the titles, the list, the swipe menu and a one-time
 * gesture tip. onResume, onActivityResult and onEvent all lead into refreshRoleList, which loads
 * the roles, copies their number and limit into RoleAdapter, and updates the count badge, the full
 * alert and the tip. Public static accessors give classes built with this activity its private
 * fields and handlers. activateRole, deactivateRole and unbindRole queue service requests that are
 * kept in fields so onDestroy can cancel them.
 */
package com.evmebex.android.profile.activity;

import com.evmebex.android.AppUtils;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndGameInfoList;
import com.evmebex.android.core.services.ProfileUnbindGameCharacter;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetRoleActiveService;
import com.evmebex.android.core.services.SetRoleUnactiveService;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.BindRoleCacheCallback;
import unnamed.BindRoleCacheRefreshCallback;
import unnamed.BindRoleDeleteCallback;
import unnamed.BindRoleHandler;
import unnamed.BindRoleItemClickListener;
import unnamed.BindRoleListRequestCallback;
import unnamed.BindRoleListRequestCallbackAlt;
import unnamed.BindRoleMenuCreator;
import unnamed.BindRoleTouchListener;
import unnamed.CommonDialog;
import unnamed.ImageLoaderManager;
import unnamed.RightCache;
import unnamed.TagUtils;

public class AllBindRoleActivity extends BaseActivity
{
    /**
     * Static, so every instance shares it. onCreate, onActivityResult and onResume set it from this
     * instance's intent, with false when the extra is absent. It picks the
     * title, the refresh source, the "add" row and the swipe tip.
     */
    private static boolean scrollMode;
    /**
     * Taken from tipImage's drawable by showBindTip and null until then; onClick only dismisses
     * the tip while this animation is running.
     */
    private AnimationDrawable tipAnimation;
    private TextView countText;
    private TextView fullText;
    private TextView titleText;
    /**
     * Comes from the "user_id" extra and stays null when the intent has no extras; only the
     * non-scroll refresh reads it, as part of a cache key.
     */
    private String userId;
    private ImageView tipImage;
    private TextView tipText;
    private RelativeLayout tipLayout;
    /**
     * Inflated in initData only while the per-user tip flag is unset; otherwise it and the other
     * tip views stay null and showBindTip does nothing.
     */
    private ViewStub tipStub;
    private RoleAdapter adapter;
    /**
     * Holds the rows and the bind limit for the adapter. In non-scroll mode refreshRoleList
     * creates and fills it from the cache; in scroll mode it is only filled through
     * setGameInfoResult.
     */
    private V2GameInfoResult gameInfoResult;
    private SwipeMenuListView roleListView;
    /**
     * selectedPosition, roleId and roleLoader are read and written only through the static getters
     * and setters further down, never by this class's own logic.
     */
    private int selectedPosition;
    private String roleId;
    /**
     * Each request service is kept in its field so onDestroy can cancel it; every new call
     * replaces the stored reference.
     */
    private ProfileUnbindGameCharacter unbindService;
    private SetRoleUnactiveService deactivateService;
    private SetRoleActiveService activeService;
    private CommonDialog roleLoader;

    /**
     * Delivers its messages to a BindRoleHandler built with this activity; onDestroy drops every
     * pending message on it.
     */
    private Handler delayHandler;

    @Override
    protected final void initViews()
    {
        ImageView back = (ImageView) findViewById(R.id.det_icon_back);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);

        // Picks the header title from scrollMode, the same choice initData makes for the in-page
        // title.
        TextView sub = (TextView) findViewById(R.id.title);

        if (scrollMode)
        {
            sub.setText(getResources().getString(R.string.main_tab_my_role));
        }
        else
        {
            sub.setText(getResources().getString(R.string.bind_role_list_title));
        }
    }

    @Override
    protected final void initData()
    {
        this.countText = ((TextView) findViewById(R.id.role_count_badge));
        this.roleListView = ((SwipeMenuListView) findViewById(R.id.all_role_list));
        this.fullText = ((TextView) findViewById(R.id.all_bind_role_alert));

        titleText = (TextView) findViewById(R.id.frag_all_bind_role_title);

        if (this.scrollMode)
        {
            this.titleText.setText(getString(R.string.main_tab_my_role));
        }
        else
        {
            this.titleText.setText(getString(R.string.bind_role_list_title));
        }

        // The touch listener, the swipe menu creator and the item click listener each receive this
        // activity.
        this.roleListView.setOnTouchListener(new BindRoleTouchListener(this));
        BindRoleMenuCreator creator = new BindRoleMenuCreator(this);

        this.roleListView.setMenuCreator(creator);
        this.roleListView.setOnItemClickListener(new BindRoleItemClickListener(this));

        this.tipStub = ((ViewStub) findViewById(R.id.all_bind_tip_vstub));

        // The tip is per user because the key appends getUserId2. showBindTip writes true under
        // that key once the tip has shown, so later visits skip inflating it.
        if (!SettingUtil.readBoolean(this, "all_bind_role_tip" + MyApplication.getInstance().getUserId2(), false))
        {
            this.tipStub.inflate();

            this.tipLayout = ((RelativeLayout) findViewById(R.id.gesture_tip_layout));
            this.tipLayout.setOnClickListener(this);

            this.tipImage = ((ImageView) findViewById(R.id.gesture_tip_image));

            this.tipText = ((TextView) findViewById(R.id.all_bind_tip_1));

            // After inflation the stub passes setVisibility on to the inflated layout, so this
            // keeps the tip hidden until showBindTip makes it visible.
            this.tipStub.setVisibility(View.GONE);
        }

        // The adapter starts with zero roles and the default limit until refreshRoleList copies
        // real data into it.
        this.adapter = new RoleAdapter();
        this.roleListView.setAdapter(this.adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Re-reads the mode before refreshing, because another instance may have changed the
        // shared static.
        scrollMode = getIntent().getBooleanExtra("all_role_is_scroll", false);
        // Runs only for request code 1, with a connection and with the application's initialized
        // flag set. Clearing that flag first means a second result does nothing until something
        // sets the flag again.
        if ((requestCode == 1)
                && (SysUtils.isNetWorkConnected(this))
                && (MyApplication.getInstance().isInitialized()))
        {
            MyApplication.getInstance().setInitialized(false);
            showLoadingDialog(false);
            // The fetch reports to a BindRoleCacheRefreshCallback that holds this activity.
            R.requestBindGameCharacters(MyApplication.getInstance().getApplicationContext(), new BindRoleCacheRefreshCallback(this));

            TagUtils.syncTagList(this, false);

            R.requestProfileDetail(this);

            // Posts the sync event to EventBus subscribers; refreshRoleList then redraws this
            // screen from the data it can read now.
            EventBus.getDefault().post(new EventSyncBindRoleList());

            refreshRoleList();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.det_icon_back)
        {
            finish();
        }
        else if ((v.getId() == R.id.gesture_tip_layout)
                && (this.tipStub != null)
                && (this.tipLayout != null)
                && (this.tipImage != null)
                && (this.tipText != null)
                && (this.tipAnimation != null)
                && (this.tipAnimation.isRunning()))
        {
            this.tipAnimation.stop();
            this.tipImage.setVisibility(View.GONE);
            this.tipText.setVisibility(View.GONE);
            this.tipLayout.setVisibility(View.GONE);
            this.tipStub.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            this.userId = bundle.getString("user_id");
        }
        // Set before setContentView, so all later setup reads this intent's mode.
        scrollMode = getIntent().getBooleanExtra("all_role_is_scroll", false);

        setContentView(R.layout.frag_all_bind_role);
        // The handler's messages go to a BindRoleHandler callback that holds this activity.
        this.delayHandler = new Handler(new BindRoleHandler(this));
    }

    @Override
    protected void onDestroy()
    {
        // Drops the adapter and the list view, stops a running tip animation, clears queued
        // handler messages and cancels each request service still referenced.
        if (this.adapter != null)
            this.adapter = null;
        if (this.roleListView != null)
            this.roleListView = null;
        if (this.tipAnimation != null)
        {
            if (this.tipAnimation.isRunning())
                this.tipAnimation.stop();
            this.tipAnimation = null;
        }

        if (this.delayHandler != null)
        {
            this.delayHandler.removeCallbacksAndMessages(null);
        }

        this.delayHandler = null;

        if (this.activeService != null)
        {
            this.activeService.cancel();
            this.activeService = null;
        }

        if (this.unbindService != null)
        {
            this.unbindService.cancel();
            this.unbindService = null;
        }

        if (this.deactivateService != null)
        {
            this.deactivateService.cancel();
            this.deactivateService = null;
        }

        super.onDestroy();
    }

    /**
     * EventBus calls this for each EventSyncBindRoleList while the object is registered, including
     * the event that onActivityResult posts; it rebuilds the list from the current data.
     */
    public void onEvent(EventSyncBindRoleList event)
    {
        refreshRoleList();
    }

    @Override
    protected void onResume()
    {
        // Refreshes on every resume, so changes made on another screen show on return. The mode is
        // re-read because the static may have been set by another instance.
        scrollMode = getIntent().getBooleanExtra("all_role_is_scroll", false);
        refreshRoleList();
        super.onResume();
    }

    /**
     * Rows come from roles, with count and maxCount copied in by refreshRoleList. In scroll mode,
     * one extra row after the roles lets the user add a role while the limit is not yet reached.
     */
    public final class RoleAdapter extends BaseAdapter
    {
        /**
         * Default limit, used until refreshRoleList copies getMax_bind into it.
         */
        int maxCount = 20;
        int count;
        ArrayList<V2GameInfoEntity> roles;
        private AllBindRoleActivity activity;

        @Override
        public final int getCount()
        {
            // In scroll mode, 3 roles with a limit of 20 give 4 rows, the fourth being the add
            // row; 20 roles of 20 give 20 rows and no add row. Outside scroll mode the result is
            // just the number of roles.
            int realCount;
            if (AllBindRoleActivity.loginAndInitHuanXin())
            {
                // one extra slot for the "add role" entry while below the bind limit
                realCount = this.count < this.maxCount ? this.count + 1 : this.maxCount;
            }
            else
            {
                realCount = this.count;
            }

            return realCount;
        }

        @Override
        public final Object getItem(int position)
        {
            // Returns null for the add row and whenever no list is set, and getView then binds
            // nothing for that position.
            return (this.roles != null) && (position < this.count) ? this.roles.get(position) : null;
        }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }

        @Override
        public final int getViewTypeCount()
        {
            // Type 0 is the add row and every row outside scroll mode, type 1 a role whose actived
            // is not 0, and type 2 a role whose actived is 0.
            return 3;
        }

        @Override
        public final int getItemViewType(int position)
        {
            int resultType;
            if (AllBindRoleActivity.loginAndInitHuanXin())
            {
                // Positions below count are roles, and so are positions past the limit. Positions
                // from count up to maxCount-1 are the add row. With 3 roles and a limit of 20,
                // positions 0 to 2 get type 1 or 2 and position 3 gets 0.
                if ((position > this.maxCount - 1) || (position <= this.count - 1))
                {
                    if ((this.roles != null) &&
                            (this.roles.size() > 0) &&
                            (this.roles.get(position) != null) &&
                            (this.roles.get(position).getActived() == 0))
                    {
                        resultType = 2;
                    }
                    else
                    {
                        resultType = 1;
                    }
                }
                else
                {
                    resultType = 0;
                }
            }
            else
            {
                resultType = 0;
            }

            return resultType;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            RoleViewHolder holder;
            if (convertView == null)
            {
                holder = new RoleViewHolder();
                // Inflated only when no recycled view is given; the default visibilities set here
                // are then adjusted by the binding below.
                convertView = activity.getLayoutInflater().inflate(R.layout.frag_bind_role_item, null);
                holder.icon = ((ImageView) convertView.findViewById(R.id.role_item_image));
                holder.icon.setVisibility(View.VISIBLE);

                holder.avatar = ((CircleImageView) convertView.findViewById(R.id.role_item_head));
                holder.avatarOverlay = ((CircleImageView) convertView.findViewById(R.id.role_item_foreground));
                holder.avatarOverlay.setVisibility(View.VISIBLE);

                holder.activeLabel = ((TextView) convertView.findViewById(R.id.role_item_active_text));
                holder.activeLabel.setVisibility(View.GONE);
                holder.heroName = ((TextView) convertView.findViewById(R.id.role_item_hero_name));
                holder.eventBadge = ((ImageView) convertView.findViewById(R.id.role_item_event));
                holder.eventBadge.setVisibility(View.INVISIBLE);

                holder.rightText = ((TextView) convertView.findViewById(R.id.role_item_right));
                holder.rightText.setVisibility(View.GONE);

                holder.serverName = ((TextView) convertView.findViewById(R.id.role_item_server));
                holder.serverName.setVisibility(View.VISIBLE);
                holder.colorBar = convertView.findViewById(R.id.role_item_color_block);

                convertView.setTag(holder);
            }
            else
            {
                holder = (RoleViewHolder) convertView.getTag();
            }

            // Uses the same add-row test as getItemViewType: past the roles but still under the
            // limit. That row has its own view type, so a view with the icon, the server and the
            // overlay hidden is only reused for another add row.
            if ((position <= this.maxCount - 1) && (position > this.count - 1))
            {
                holder.icon.setVisibility(View.INVISIBLE);
                holder.serverName.setVisibility(View.GONE);
                holder.avatarOverlay.setVisibility(View.INVISIBLE);
                holder.avatar.setImageResource(R.drawable.frag_my_me_avatar_add);
                holder.heroName.setText(activity.getString(R.string.bind_role_item_add));
                holder.activeLabel.setVisibility(View.GONE);
                ((GradientDrawable) holder.colorBar.getBackground().mutate()).setColor(Color.parseColor("#ABABAC"));

                // The add row shows the result-level event badge only in scroll mode, when the
                // event is non-empty and not yet in RightCache. Its right-hand text is shown only
                // in that case and only when getRight is non-empty.
                if ((AllBindRoleActivity.loginAndInitHuanXin())
                        && (AllBindRoleActivity.getGameInfoResult(this.activity) != null)
                        && (!StringUtils.isEmptyOrNull(AllBindRoleActivity.getGameInfoResult(this.activity).getEvent()))
                        && (!RightCache.getInstance().contains(AllBindRoleActivity.getGameInfoResult(this.activity).getEvent())))
                {
                    holder.eventBadge.setVisibility(View.VISIBLE);

                    if ((AllBindRoleActivity.getGameInfoResult(this.activity) != null)
                            && (!StringUtils.isEmptyOrNull(AllBindRoleActivity.getGameInfoResult(this.activity).getRight())))
                    {
                        holder.rightText.setVisibility(View.VISIBLE);
                        holder.rightText.setText(AllBindRoleActivity.getGameInfoResult(this.activity).getRight());
                    }
                    else
                    {
                        holder.rightText.setVisibility(View.GONE);
                    }
                }
                else
                {
                    holder.rightText.setVisibility(View.GONE);
                    holder.eventBadge.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                V2GameInfoEntity infoEntity = (V2GameInfoEntity) getItem(position);

                if (infoEntity != null)
                {
                    // An actived value of 0 shows the "活跃" label; any other value hides it. Both
                    // branches load the icon and the avatar only from non-empty URLs.
                    if (infoEntity.getActived() == 0)
                    {
                        if (!StringUtils.isEmptyOrNull(infoEntity.getGame_icon()))
                        {
                            ImageLoaderManager.getInstance().loadImage(infoEntity.getGame_icon(), holder.icon, R.drawable.im_no_picture, R.drawable.im_no_picture);
                        }

                        if (!StringUtils.isEmptyOrNull(infoEntity.getAvatar()))
                        {
                            ImageLoaderManager.getInstance().loadImage(infoEntity.getAvatar(), holder.avatar, R.drawable.default_gouhao, R.drawable.default_gouhao);
                        }

                        holder.heroName.setText(infoEntity.getHero_name());
                        holder.serverName.setText(infoEntity.getServer());
                        holder.activeLabel.setText("活跃");
                        holder.activeLabel.setVisibility(View.VISIBLE);
                        ((GradientDrawable) holder.colorBar.getBackground().mutate()).setColor(Color.parseColor(infoEntity.getColor()));
                        // Role rows use the same test as the add row for the badge (scroll mode,
                        // non-empty event, event not in RightCache), but their right-hand text
                        // always stays hidden.
                        if ((AllBindRoleActivity.loginAndInitHuanXin())
                                && (!StringUtils.isEmptyOrNull(infoEntity.getEvent()))
                                && (!RightCache.getInstance().contains(infoEntity.getEvent())))
                        {
                            holder.eventBadge.setVisibility(View.VISIBLE);
                            holder.rightText.setVisibility(View.GONE);
                        }
                        else
                        {
                            holder.eventBadge.setVisibility(View.INVISIBLE);
                            holder.rightText.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        if (!StringUtils.isEmptyOrNull(infoEntity.getGame_icon()))
                        {
                            ImageLoaderManager.getInstance().loadImage(infoEntity.getGame_icon(), holder.icon, R.drawable.im_no_picture, R.drawable.im_no_picture);
                        }

                        if (!StringUtils.isEmptyOrNull(infoEntity.getAvatar()))
                        {
                            ImageLoaderManager.getInstance().loadImage(infoEntity.getAvatar(), holder.avatar, R.drawable.default_gouhao, R.drawable.default_gouhao);
                        }

                        holder.heroName.setText(infoEntity.getHero_name());
                        holder.serverName.setText(infoEntity.getServer());
                        holder.activeLabel.setVisibility(View.GONE);
                        ((GradientDrawable) holder.colorBar.getBackground().mutate()).setColor(Color.parseColor(infoEntity.getColor()));
                        if ((AllBindRoleActivity.loginAndInitHuanXin())
                                && (!StringUtils.isEmptyOrNull(infoEntity.getEvent()))
                                && (!RightCache.getInstance().contains(infoEntity.getEvent())))
                        {
                            holder.eventBadge.setVisibility(View.VISIBLE);
                            holder.rightText.setVisibility(View.GONE);
                        }
                        else
                        {
                            holder.eventBadge.setVisibility(View.INVISIBLE);
                            holder.rightText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            return convertView;
        }

        RoleAdapter()
        {
            // Keeps the outer activity for inflating rows, reading strings and reaching
            // gameInfoResult.
            this.activity = AllBindRoleActivity.this;
        }

        final class RoleViewHolder extends BaseViewHold
        {
            /**
             * Stored as the row's tag, so a recycled row reaches its views without calling
             * findViewById again.
             */
            ImageView icon;
            CircleImageView avatar;
            CircleImageView avatarOverlay;
            TextView activeLabel;
            TextView heroName;
            TextView serverName;
            View colorBar;
            ImageView eventBadge;
            TextView rightText;

            RoleViewHolder()
            {
            }
        }
    }


    /**
     * This and the other static getters and setters give any class that holds the activity access
     * to its private fields.
     */
    public static int setSelectedPosition(AllBindRoleActivity activity, int value)
    {
        return activity.selectedPosition = value;
    }

    public static V2GameInfoResult getGameInfoResult(AllBindRoleActivity activity)
    {
        return activity.gameInfoResult;
    }

    public static V2GameInfoResult setGameInfoResult(AllBindRoleActivity activity, V2GameInfoResult value)
    {
        return activity.gameInfoResult = value;
    }

    public static String setRoleId(AllBindRoleActivity activity, String value)
    {
        return activity.roleId = value;
    }

    public static CommonDialog setRoleLoader(AllBindRoleActivity activity, CommonDialog value)
    {
        return activity.roleLoader = value;
    }

    /**
     * Without a connection it only shows a toast ("网络不给力") and sends nothing. Otherwise it sends
     * empty message 6 to the activity's handler if one exists. It then queues a
     * SetRoleActiveService with the user id, the user key, characterId and displayName, whose
     * result goes to BindRoleListRequestCallback.
     */
    public static void activateRole(AllBindRoleActivity activity, int characterId, String displayName)
    {
        if (!SysUtils.isNetWorkConnected(activity))
        {
            ToastUtil.show(activity, "网络不给力");
        }
        else
        {
            if (activity.handler != null)
            {
                activity.handler.sendEmptyMessage(6);
            }

            // Stored in the field so onDestroy can cancel it.
            activity.activeService = new SetRoleActiveService(activity);
            activity.activeService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), characterId, displayName);
            activity.activeService.setCallback(new BindRoleListRequestCallback(activity));
            ServiceManager.getInstance(activity).addRequest(activity.activeService);
        }
    }

    public static int getSelectedPosition(AllBindRoleActivity activity)
    {
        return activity.selectedPosition;
    }

    /**
     * Works like activateRole, but uses SetRoleUnactiveService and hands its result to
     * BindRoleListRequestCallbackAlt.
     */
    public static void deactivateRole(AllBindRoleActivity activity, int characterId, String displayName)
    {
        if (!SysUtils.isNetWorkConnected(activity))
        {
            ToastUtil.show(activity, "网络不给力");
        }
        else
        {
            if (activity.handler != null)
            {
                activity.handler.sendEmptyMessage(6);
            }

            activity.deactivateService = new SetRoleUnactiveService(activity);
            activity.deactivateService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), characterId, displayName);
            activity.deactivateService.setCallback(new BindRoleListRequestCallbackAlt(activity));
            ServiceManager.getInstance(activity).addRequest(activity.deactivateService);
        }
    }

    public static String getRoleId(AllBindRoleActivity activity)
    {
        return activity.roleId;
    }

    /**
     * Unlike activating and deactivating, this makes no network check and sends no message first.
     * The id reaches the service as a decimal string, so 42 becomes "42".
     */
    public static void unbindRole(AllBindRoleActivity activity, int characterId, String displayName)
    {
        activity.unbindService = new ProfileUnbindGameCharacter(activity);
        activity.unbindService.buildUnbindParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), characterId + "", displayName);
        activity.unbindService.setCallback(new BindRoleDeleteCallback(activity));
        ServiceManager.getInstance(activity).addRequest(activity.unbindService);
    }

    public static CommonDialog getRoleLoader(AllBindRoleActivity activity)
    {
        return activity.roleLoader;
    }

    /**
     * Many getters below return the same handler field under different names; only getDelayHandler
     * returns delayHandler.
     */
    public static Handler getRoleHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    public static Handler getActiveHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    public static SwipeMenuListView getRoleListView(AllBindRoleActivity activity)
    {
        return activity.roleListView;
    }

    public static RoleAdapter getAdapter(AllBindRoleActivity activity)
    {
        return activity.adapter;
    }

    /**
     * Only reports the static scrollMode; the adapter uses it to decide the add row, the view
     * types and the badges.
     */
    public static boolean loginAndInitHuanXin()
    {
        return scrollMode;
    }

    public static Handler getUnbindHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    /**
     * Shows the swipe tip at most once per user. It needs scroll mode, the flag still unset, the
     * tip views inflated and at least one role, and it writes the flag right after starting.
     * tipImage's drawable must be an AnimationDrawable, or the cast throws.
     */
    private void showBindTip()
    {
        if ((scrollMode)
                && (!SettingUtil.readBoolean(this, "all_bind_role_tip" + MyApplication.getInstance().getUserId2(), false))
                && (this.tipImage != null)
                && (this.tipText != null)
                && (this.tipStub != null)
                && (this.gameInfoResult != null)
                && (this.gameInfoResult.getGameInfos() != null)
                && (this.gameInfoResult.getGameInfos().size() > 0))
        {
            // The text tells the user to swipe left for more actions, which matches the swipe menu
            // on each row.
            this.tipText.setText("更多操作,向左滑动");
            this.tipAnimation = ((AnimationDrawable) this.tipImage.getDrawable());
            this.tipStub.setVisibility(View.VISIBLE);
            // setOneShot(false) makes the animation loop until onClick or onDestroy stops it.
            this.tipAnimation.setOneShot(false);
            this.tipAnimation.start();
            SettingUtil.write(this, "all_bind_role_tip" + MyApplication.getInstance().getUserId2(), Boolean.valueOf(true));
        }
    }

    public static Handler getSyncHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    /**
     * Scroll mode hands the cached role list for getUserId2 to a BindRoleCacheCallback. The other
     * mode reads the "userinfo_gameinfolist" cache entry for userId and copies its game info into
     * gameInfoResult, creating that on first use. When userId is null the key ends in "null", and
     * a null entry leaves gameInfoResult unchanged.
     */
    private void refreshRoleList()
    {
        if (scrollMode)
        {
            AppUtils.getRolesListFromCache(MyApplication.getInstance().getUserId2(), new BindRoleCacheCallback(this));
        }
        else
        {
            V2UserInfoAndGameInfoList entity = (V2UserInfoAndGameInfoList) CacheManager.getInstance()
                    .getCache("userinfo_gameinfolist" + this.userId).getData();

            if (entity != null)
            {
                if (this.gameInfoResult == null)
                {
                    this.gameInfoResult = new V2GameInfoResult();
                }

                this.gameInfoResult.setGameInfos(entity.getGameInfo());
            }
        }

        // The adapter fields, the badge and the alert are updated only when both the data and the
        // adapter exist; showBindTip runs in either case.
        if ((this.gameInfoResult != null) && (this.adapter != null))
        {
            RoleAdapter roleAdapter = this.adapter;
            V2GameInfoResult result = this.gameInfoResult;
            if (result != null)
            {
                // Copies the limit and the list in before notifyDataSetChanged, so getCount and
                // getView see the new sizes. For example, 2 roles with max_bind 5 in scroll mode
                // give 3 rows.
                roleAdapter.maxCount = result.getMax_bind();
                roleAdapter.count = result.getGameInfos().size();
                roleAdapter.roles = result.getGameInfos();
            }
            else
            {
                roleAdapter.count = 0;
                roleAdapter.roles = null;
            }
            roleAdapter.notifyDataSetChanged();

            // The badge shows the number of roles and is hidden when there are none.
            if ((this.gameInfoResult == null) || (this.countText == null) ||
                    (this.gameInfoResult.getGameInfos() == null) || (this.gameInfoResult.getGameInfos().size() <= 0))
            {
                if (this.countText != null)
                {
                    this.countText.setVisibility(View.GONE);
                }
            }
            else
            {
                this.countText.setVisibility(View.VISIBLE);
                this.countText.setText(this.gameInfoResult.getGameInfos().size() + "");
            }

            // The full alert appears only in scroll mode and only when the number of roles equals
            // max_bind exactly, such as 5 of 5; in every other case it is hidden.
            if ((scrollMode) && (this.gameInfoResult.getGameInfos().size() == this.gameInfoResult.getMax_bind()) && (this.fullText != null))
            {
                this.fullText.setVisibility(View.VISIBLE);
            }
            else if (this.fullText != null)
            {
                this.fullText.setVisibility(View.GONE);
            }
        }

        showBindTip();
    }

    /**
     * Static bridge that lets a class holding the activity run the private tip logic.
     */
    public static void callShowBindTip(AllBindRoleActivity activity)
    {
        activity.showBindTip();
    }

    public static Handler getListHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    public static Handler getRefreshHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    /**
     * Static bridge that lets a class holding the activity run the private refresh.
     */
    public static void callRefreshRoleList(AllBindRoleActivity activity)
    {
        activity.refreshRoleList();
    }

    public static Handler getDelayHandler(AllBindRoleActivity activity)
    {
        return activity.delayHandler;
    }

    public static Handler getAdapterHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    public static Handler getTipHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    public static Handler getCallbackHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }

    public static Handler getServiceHandler(AllBindRoleActivity activity)
    {
        return activity.handler;
    }
}
