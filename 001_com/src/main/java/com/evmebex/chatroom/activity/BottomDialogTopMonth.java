/*
 * Shows a chat room's monthly ranking as a bottom dialog: a custom tab strip sits above a pager
 * whose pages come from an adapter built for the chat room id in the arguments. A tap on a tab
 * moves the pager, and a page change updates the tab, so the two stay in sync. In onStart the
 * window is resized to full width and 60% of the screen height and pinned to the bottom.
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
 * 聊天室底部弹窗 月排行榜
 */
public class BottomDialogTopMonth extends DialogFragment {

    private ChatRoomBottomTabLayout tabLayout;
    private SuperViewPager viewPager;
    private ChatRoomTopMonthFragmentAdapter pagerAdapter;
    private View rootView;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the data
     * comes through the arguments Bundle instead.
     */
    public BottomDialogTopMonth() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removing the title and clearing the window background lets the inflated layout define
        // the dialog's whole look.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_fragment_top_month, container);
        initViews(rootView);

        return rootView;
    }

    private void initViews(View view) {
        tabLayout = (ChatRoomBottomTabLayout) view.findViewById(R.id.chatroomMonthTab);
        viewPager = (SuperViewPager) view.findViewById(R.id.chatroom_rank_view_pager);
        // Arguments must be set before showing the dialog, or this call fails on null; a missing
        // "chatRoomId" key reads as 0.
        long chatRoomId = getArguments().getLong("chatRoomId");
        pagerAdapter = new ChatRoomTopMonthFragmentAdapter(getChildFragmentManager(), chatRoomId);

        viewPager.setAdapter(pagerAdapter);
        // The tab and the pager update each other: a tab tap selects the page, and onPageSelected
        // below moves the tab highlight.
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
        // Sizing runs after super.onStart, once the dialog window exists, so this layout overrides
        // the window's default size.
        adjustDialogSize();
    }

    private void adjustDialogSize() {
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Uses full screen width and 60% of its height, e.g. a 1920 px tall display gives a
            // 1152 px dialog.
            window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

}
