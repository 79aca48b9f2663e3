/*
 * Bottom sheet dialog listing seat applications for a chat room. Two pages from
 * ChatRoomMikeFragmentAdapter sit under a custom two-title tab bar, and each title is a format
 * string chosen by the current room type with a count filled in. Tab taps move the pager and page
 * swipes move the tab highlight, which keeps the two in step. onStart sizes the window to full
 * screen width and 60% of the height, anchored at the bottom.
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

public class BottomDialogApplyList extends DialogFragment {

    private View rootView;
    private SuperViewPager viewPager;
    private ChatRoomBottomTabLayout tabLayout;
    private ChatRoomMikeFragmentAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the content is inflated, and the transparent
        // window background leaves all visible background to the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_fragment_apply_mike, container);
        initViews(rootView);
        return rootView;
    }


    /**
     * Room type 2 pairs this with chat_room_apply_seat_4_boy on the right, and type 3 pairs
     * chat_room_apply_seat_other with chat_room_apply_seat_4_god. Every other type gets normal on
     * the left and other on the right.
     */
    private int getLeftTitleRes() {
        switch (ChatRoomManager.getInstance().getRoomType()) {
            case 2:
                return R.string.chat_room_apply_seat_4_girl;
            case 3:
                return R.string.chat_room_apply_seat_other;
            default:
                return R.string.chat_room_apply_seat_normal;
        }
    }

    private int getRightTitleRes() {
        switch (ChatRoomManager.getInstance().getRoomType()) {
            case 2:
                return R.string.chat_room_apply_seat_4_boy;
            case 3:
                return R.string.chat_room_apply_seat_4_god;
            default:
                return R.string.chat_room_apply_seat_other;
        }
    }

    /**
     * Resets the right title to a count of 0 for the current room type. refreshLeftTitle does the
     * same for the left title.
     */
    public void refreshRightTitle() {
        tabLayout.setRightTitleText(ResUtil.getString(getContext(), getRightTitleRes(),
                ValueOf.toString(0)));
    }

    public void refreshLeftTitle() {
        tabLayout.setLeftTitleText(ResUtil.getString(getContext(), getLeftTitleRes(),
                ValueOf.toString(0)));
    }

    private void initViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.chatroomRankTab);
        viewPager = (SuperViewPager) rootView.findViewById(R.id.chatroom_rank_view_pager);
        // Both titles start at a count of 0 until updateTitles supplies real numbers.
        tabLayout.setLeftTitleText(ResUtil.getString(getContext(), getLeftTitleRes(),
                ValueOf.toString(0)));
        tabLayout.setRightTitleText(ResUtil.getString(getContext(), getRightTitleRes(),
                ValueOf.toString(0)));
        Bundle arguments = getArguments();
        // Arguments must be set before the dialog is shown, because they are read without a null
        // check. The room id is 0 if the key is absent.
        long chatRoomOnlyId = arguments.getLong("chatRoomId");
        pagerAdapter = new ChatRoomMikeFragmentAdapter(getChildFragmentManager(), chatRoomOnlyId);
        viewPager.setAdapter(pagerAdapter);
        // Tab taps drive the pager. The page-change listener below drives the tab highlight back,
        // so swiping and tapping stay in sync.
        tabLayout.setTabListener(position -> {
            viewPager.setCurrentItem(position);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        adjustDialogWindow();
    }


    /**
     * Does nothing until initViews has run, since tabLayout is still null before then. For
     * example, updateTitles(3, 5) fills the left format with "3" and the right with "5".
     */
    public void updateTitles(int leftCount, int rightCount) {
        if (tabLayout != null) {
            tabLayout.setLeftTitleText(ResUtil.getString(getLeftTitleRes(),
                    ValueOf.toString(leftCount)));
            tabLayout.setRightTitleText(ResUtil.getString(getRightTitleRes(),
                    ValueOf.toString(rightCount)));
        }
    }

    private void adjustDialogWindow() {

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For a 1080×1920 display, this gives a 1080×1152 window, because (int)(1920 × 0.6) is
            // 1152.
            window.setLayout(dm.widthPixels,
                    (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }

    }

}
