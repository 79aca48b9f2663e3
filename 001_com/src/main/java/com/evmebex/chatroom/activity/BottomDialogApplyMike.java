/*
 * A bottom dialog with a two-tab header over a pager of pages from ChatRoomMikeFragmentAdapter,
 * built for the chatRoomId passed in the arguments. Each tab label is a string resource formatted
 * with a count. Room type 2 from ChatRoomManager switches both labels to other resources. A tab
 * click moves the pager, and a page change moves the tab, so the two stay in step. onStart sizes
 * the window to the full screen width and 60% of its height, pinned to the bottom, with a custom
 * animation.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomMikeFragmentAdapter;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.ChatRoomBottomTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class BottomDialogApplyMike extends DialogFragment {

    private View rootView;
    private ChatRoomBottomTabLayout rankTab;
    private SuperViewPager viewPager;
    private ChatRoomMikeFragmentAdapter mikeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested here, before the dialog's content is set. The window
        // background is made transparent so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The container is passed as the root, so the inflated view is attached to it when it is
        // non-null.
        rootView = inflater.inflate(R.layout.dialog_fragment_apply_mike,container);
        initViews(rootView);
        return rootView;
    }

    private int getLeftTitleResId(){
        // This is the default left label. Only room type 2 replaces it, with the _4_girl resource.
        int resId = R.string.chat_room_apply_seat_left;
        switch (ChatRoomManager.getInstance().getRoomType()){

            case 2:
                resId = R.string.chat_room_apply_seat_4_girl;
                break;
            default:
                break;
        }
        return resId;
    }

    private int getRightTitleResId(){
        // This is the default right label. Only room type 2 replaces it, with the _4_boy resource.
        int resId = R.string.chat_room_apply_seat_right;
        switch (ChatRoomManager.getInstance().getRoomType()){

            case 2:
                resId = R.string.chat_room_apply_seat_4_boy;
                break;
            default:
                break;
        }
        return resId;
    }

    public void refreshRightTitle(){
        // The refresh methods reset the count to 0. They resolve the resource again, so they pick
        // up a changed room type.
        rankTab.setRightTitleText(ResUtil.getString(getContext(),getRightTitleResId(),ValueOf.toString(0)));
    }

    public void refreshLeftTitle(){
        // Like refreshRightTitle, this writes the count 0 into the left label. It needs rankTab,
        // so it must run after onCreateView.
        rankTab.setLeftTitleText(ResUtil.getString(getContext(),getLeftTitleResId(),ValueOf.toString(0)));
    }

    private void initViews(View root){
        rankTab = root.findViewById(R.id.chatroomRankTab);
        viewPager = root.findViewById(R.id.chatroom_rank_view_pager);
        // Both labels start with a count of 0 until updateTitles is called.
        rankTab.setLeftTitleText(ResUtil.getString(getContext(),getLeftTitleResId(),ValueOf.toString(0)));
        rankTab.setRightTitleText(ResUtil.getString(getContext(),getRightTitleResId(),ValueOf.toString(0)));
        Bundle bundle = getArguments();
        // The arguments must be set before the dialog is shown. If the chatRoomId key is missing,
        // the value is 0.
        long chatRoomId = bundle.getLong("chatRoomId");
        mikeAdapter = new ChatRoomMikeFragmentAdapter(getChildFragmentManager(),chatRoomId);
        viewPager.setAdapter(mikeAdapter);
        // A tab click moves the pager, and onPageSelected below moves the tab back in line when
        // the user swipes.
        rankTab.setTabListener(position -> viewPager.setCurrentItem(position));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                rankTab.onPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized after super.onStart, once the dialog exists. Size, gravity and
        // animation are applied on every start.
        applyDialogWindow();
    }

    public void updateTitles(int leftTitleNum,int rightTitleNum){
        // Before onCreateView runs, rankTab is null, so the call does nothing and the counts are
        // lost.
        if(rankTab!=null){
            rankTab.setLeftTitleText(ResUtil.getString(getLeftTitleResId(),ValueOf.toString(leftTitleNum)));
            rankTab.setRightTitleText(ResUtil.getString(getRightTitleResId(),ValueOf.toString(rightTitleNum)));
        }
    }

    private void applyDialogWindow(){
        Dialog dialog = getDialog();
        if(dialog!=null){
            Window window = dialog.getWindow() ;
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // The height is 60% of the screen height, cut down to an int. For example, a 2000 px
            // screen gives a 1200 px dialog.
            int height = (int) (dm.heightPixels * 0.6);
            window.setLayout(width , height);
            window.setGravity(Gravity.BOTTOM) ;
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }
}
