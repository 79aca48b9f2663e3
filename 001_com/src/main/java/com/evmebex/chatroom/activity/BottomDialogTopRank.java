/*
 * Shows, in a bottom dialog, a tab bar and a swipeable pager of ranking pages for one chat room,
 * whose id comes from the "chatRoomId" argument. The tabs and the pager drive each other: tapping
 * a tab selects that page, and selecting a page updates the tab. onStart sizes the window to the
 * bottom 60% of the screen.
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

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomTopMonthFragmentAdapter;
import com.evmebex.chatroom.widgets.ChatRoomBottomTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

/**
 * 聊天室弹框
 */

public class BottomDialogTopRank extends DialogFragment {
    private SuperViewPager viewPager;
    private ChatRoomBottomTabLayout tabLayout;
    private ChatRoomTopMonthFragmentAdapter pagerAdapter;
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed and the background made transparent before the layout is inflated
        // into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_fragment_top_month, container);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.chatroomMonthTab);
        viewPager = rootView.findViewById(R.id.chatroom_rank_view_pager);
        // Arguments must be set, because initViews reads chatRoomId from them without a null
        // check.
        long roomId = getArguments().getLong("chatRoomId");
        // The child fragment manager ties the ranking pages to this dialog.
        pagerAdapter = new ChatRoomTopMonthFragmentAdapter(getChildFragmentManager(), roomId);
        viewPager.setAdapter(pagerAdapter);
        // Tab taps move the pager, and onPageSelected below moves the tab back, keeping both in
        // step.
        tabLayout.setTabListener(i->viewPager.setCurrentItem(i));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.onPageChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogLayout();

    }

    private void setDialogLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full width and 60% of the height. For example, a 1000px tall screen gives a 600px
            // dialog at the bottom.
            window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

}
