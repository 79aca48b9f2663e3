package com.evmebex.android.regroup.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.adapter.GroupMemberListAdapter;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.reyard.listener.OnItemClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stored members of a group by name or name in the group, as the text is typed; a
 * found member opens their profile. The screen always returns RESULT_OK, so the member list
 * rebuilds from the database.
 */
public class SearchGroupMemberActivity extends BaseActivity {

    private String groupId;
    private EditText queryEdit;
    private TextView emptyView;
    private GroupMemberListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group_member;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        if (StringUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        setResult(RESULT_OK);
        queryEdit = (EditText) findViewById(R.id.search_member_edit);
        emptyView = (TextView) findViewById(R.id.search_member_empty);
        RecyclerView resultView = (RecyclerView) findViewById(R.id.search_member_list);
        resultView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this, groupId);
        adapter.setOnItemClickListener(new OnItemClickListener<DBGroupMemberBean>() {
            @Override
            public void onItemClick(int position, DBGroupMemberBean data) {
                if (data != null && !StringUtils.isEmpty(data.getUser_id())) {
                    LoginHelper.openUserProfile(SearchGroupMemberActivity.this, data.getUser_id(), false);
                }
            }
        });
        resultView.setAdapter(adapter);
        findViewById(R.id.search_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        search("");
    }

    /**
     * Shows the members whose name or name in the group holds the text; nothing for empty text.
     */
    private void search(String text) {
        String key = text.trim().toLowerCase();
        List<DBGroupMemberBean> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (DBGroupMemberBean member : GroupDbHelper.getMembers(groupId)) {
                if (contains(member.getUsername(), key) || contains(member.getAlias(), key)) {
                    found.add(member);
                }
            }
        }
        adapter.setMembers(found, 0);
        emptyView.setVisibility(!key.isEmpty() && found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String name, String key) {
        return name != null && name.toLowerCase().contains(key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGroupKicked event) {
        if (event != null && groupId != null && groupId.equalsIgnoreCase(event.getGroup_id())) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPersonalGroupDeleted event) {
        if (event != null && groupId != null && groupId.equals(event.getGroupId())) {
            finish();
        }
    }
}
