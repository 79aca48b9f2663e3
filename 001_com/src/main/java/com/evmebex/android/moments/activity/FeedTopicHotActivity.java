/*
 * Shows a pager with one page, a FeedTopicHotFragment for the topic named in the launching intent,
 * under the topic's title. onCreate requires the topic id, game id and title extras and finishes
 * at once if any is empty or null; the game name is optional. The right title icon opens
 * FeedCreateActivity with the same four topic extras. The pager adapter serves fragments from a
 * prebuilt list.
 */
package com.evmebex.android.moments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.fragment.FeedTopicHotFragment;

import java.util.ArrayList;

public class FeedTopicHotActivity extends BaseActivity {
    private TextView txtTitle;
    private ViewPager mViewPager;
    private ArrayList<BaseFragment> mFragmentList;
    private String mTopicId;
    private String mTopicTitle;
    private String mTopicGameId;
    private String mTopicGameName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mTopicId = intent.getStringExtra("topic_id");
        mTopicGameId = intent.getStringExtra("topic_game_id_key");
        mTopicGameName = intent.getStringExtra("topic_game_name_key");
        mTopicTitle = intent.getStringExtra("topic_title");
        // The check happens before setContentView, so an incomplete intent never inflates the
        // layout. mTopicGameName may still be null here.
        if (StringUtils.isEmptyOrNull(mTopicId) || StringUtils.isEmptyOrNull(mTopicGameId) || StringUtils.isEmptyOrNull(mTopicTitle)) {
            finish();
            return;
        }

        // Clears this topic id from the application's force-refresh set before the page loads.
        MyApplication.getInstance().removeForceRefreshTopicDetail(mTopicId);


        setContentView(R.layout.activity_feed_topic_list);
        // txtTitle is assigned only in initData, so the title is set here only if initData has
        // already run by this point.
        if (txtTitle != null && !StringUtils.isEmptyOrNull(mTopicTitle)) {
            txtTitle.setText(mTopicTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void initData() {
        txtTitle = findViewById(R.id.txt_title);
        ImageView ivLeft = findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        ImageView ivRight = findViewById(R.id.iv_title_right);
        ivRight.setImageResource(R.drawable.icon_issue);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mViewPager = findViewById(R.id.topic_pager);
        mFragmentList = new ArrayList<>();
        FeedTopicHotFragment mHotFragment = new FeedTopicHotFragment();
        Bundle argument = new Bundle();
        // The fragment reads the topic id from its arguments under the same "topic_id" key.
        argument.putString("topic_id", mTopicId);
        mHotFragment.setArguments(argument);
        mFragmentList.add(mHotFragment);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        mViewPager.setCurrentItem(0);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right: {
                // These extras use the same keys this activity reads in onCreate. The activity is
                // started with request code 5, and onActivityResult here only passes the result to
                // super.
                Intent intent = new Intent(FeedTopicHotActivity.this, FeedCreateActivity.class);
                intent.putExtra("topic_id", mTopicId);
                intent.putExtra("topic_title", mTopicTitle);
                intent.putExtra("topic_game_id_key", mTopicGameId);
                intent.putExtra("topic_game_name_key", mTopicGameName);
                // The feed_create_select_game extra is added for every game id except "999".
                if (!"999".equals(mTopicGameId)) {
                    intent.putExtra("feed_create_select_game", true);
                }
                FeedTopicHotActivity.this.startActivityForResult(intent, 5);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * getItem returns the fragment instances already in the list rather than creating new ones,
     * and getCount is the list size.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<BaseFragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }


}
