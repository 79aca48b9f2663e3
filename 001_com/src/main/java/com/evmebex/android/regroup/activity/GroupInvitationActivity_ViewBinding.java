/*
 * Connects the activity's five view fields to views in the inflated layout and clears them again.
 * The constructor looks up each required view by id and stores it on the target. unbind nulls
 * those fields and may run only once.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.widget.SideBar;

public class GroupInvitationActivity_ViewBinding implements Unbinder {
    private GroupInvitationActivity target;

    @UiThread
    public GroupInvitationActivity_ViewBinding(GroupInvitationActivity target, View source) {
        this.target = target;

        target.mListFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'mListFriend'", ListView.class);
        target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
        target.mFloatingHeader = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'mFloatingHeader'", TextView.class);
        target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
        target.mNoFriendView = Utils.findRequiredViewAsType(source, R.id.no_friend_view, "field 'mNoFriendView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds the target already cleared and throws instead of nulling fields
        // again.
        GroupInvitationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListFriend = null;
        target.mSidebar = null;
        target.mFloatingHeader = null;
        target.mImgEmpty = null;
        target.mNoFriendView = null;
    }
}
