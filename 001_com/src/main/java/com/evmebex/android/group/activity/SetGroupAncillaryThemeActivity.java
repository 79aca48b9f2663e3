/*
 * Lets the user pick an ancillary theme under the main theme passed in as group_theme_id, in one
 * of two modes read from key_type. In mode 1000 the themes come from the intent, and a tap opens
 * CreatePersonalGroupActivity with the chosen theme. In mode 1001 the themes are loaded from
 * GroupManager, and a tap sends updateGroupInfo for key_group_id with the chosen id, or with an
 * empty id to clear it. In both modes initHandler flattens the categories into themeDetails and
 * builds the adapter, and a fixed header row sits at list position 0.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.utils.GroupTopicModifyUtils;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2AncillaryThemeDetail;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupAncillaryTheme;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.group.adapter.AncillaryThemeSelectAdapter;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;

import java.util.ArrayList;

public class SetGroupAncillaryThemeActivity extends BaseActivity {

    /**
     * Never null after onCreate: a missing extra becomes "", so isEmpty checks in mode 1001 mean
     * "no theme currently set".
     */
    private String ancillaryThemeId;//当前设置的主题ID
    private ArrayList<V2GroupAncillaryTheme> personalAncillaryThemes;//主题列表
    /**
     * Flat list that feeds the adapter: each category is one title-only entry followed by that
     * category's items.
     */
    private ArrayList<V2AncillaryThemeDetail> themeDetails ;
    private AncillaryThemeSelectAdapter adapter;
    private String groupId;
    /**
     * Any key_type value other than 1000 or 1001 sets up neither adapter nor click handling in
     * initHandler, and hides nothing in the title bar.
     */
    private int type =1000;//1000 创建 1001 修改:可设置空
    private ListView listView;
    private LinearLayout noDataView; //缺省页面
    private String groupThemeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ancillaryThemeId = getIntent().getStringExtra("key_ancillary_theme_id");
        if(ancillaryThemeId == null){
            ancillaryThemeId = "";
        }
        groupId = getIntent().getStringExtra("key_group_id");
        type = getIntent().getIntExtra("key_type",1000);
        groupThemeId = getIntent().getStringExtra("group_theme_id");
        // Without a main theme nothing can be chosen, so the activity shows a toast and closes
        // before any layout is set.
        if(StringUtils.isEmpty(groupThemeId)){
            ToastUtils.show(this, getResources().getString(R.string.a_0654));
            finish();
        }else {
            personalAncillaryThemes = (ArrayList<V2GroupAncillaryTheme>)getIntent().getSerializableExtra("group_personal_ancillary_theme");
            //主题分类使用
            if(type ==1000&&( personalAncillaryThemes==null||personalAncillaryThemes.isEmpty())){
                // In mode 1000 with no themes in the intent, this opens the create screen at once
                // with no ancillary id, and the layout below is still set behind it.
                openCreatePersonalGroup("");
            }
            // Must exist before initHandler runs, because initHandler appends to it rather than
            // creating it.
            themeDetails = new ArrayList<>();
            setContentView(R.layout.activity_ancillary_theme);
            //修改群聊标签
            if(type == 1001 ){
                // Only mode 1001 fetches themes from the server; mode 1000 relies solely on the
                // intent's list.
                resetLogObserver();
            }
        }

    }

    @Override
    protected void initData() {
        TextView txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.a_0148));
        ImageView iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setOnClickListener(this);

        TextView txt_title_right = (TextView)findViewById(R.id.txt_title_right);
        // The right-hand title action appears only in mode 1000, where it opens the create screen
        // without an ancillary theme.
        if(type == 1000){
            txt_title_right.setText(getResources().getString(R.string.a_0146));
            txt_title_right.setVisibility(View.VISIBLE);
            txt_title_right.setOnClickListener(this);
        }
        if(type == 1001){
            txt_title_right.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {
        noDataView = (LinearLayout)findViewById(R.id.llAncillaryThemeNoData);
        listView = (ListView) findViewById(R.id.ancillary_list);
        // The header row reuses the item layout, with the type label and divider hidden and a
        // fixed caption. Because it takes list position 0, the click handlers read adapter index
        // position-1.
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.select_ancillay_theme_item,null);
        TextView type = (TextView) header.findViewById(R.id.ancillary_theme_type);
        type.setVisibility(View.GONE);
        TextView name = (TextView) header.findViewById(R.id.ancillary_theme_name);
        name.setText(getString(R.string.a_0149));
        TextView divider = (TextView) header.findViewById(R.id.ancillary_theme_divider);
        divider.setVisibility(View.GONE);
        listView.addHeaderView(header);
        initHandler();
    }

    /**
     * 初始化数据
     */
    private void initHandler(){
        // Flattening example: categories A with two items, B with none and C with one give
        // [A-title, a1, a2, C-title, c1]. B is skipped entirely, so it gets no title row.
        if(personalAncillaryThemes!=null&&personalAncillaryThemes.size()>0){
            for (int i = 0; i < personalAncillaryThemes.size(); i++) {
                V2GroupAncillaryTheme item = personalAncillaryThemes.get(i);
                String category = item.getTitle();
                if(item!=null){
                    if(item.getItems()!=null&&item.getItems().size()>0){
                        V2AncillaryThemeDetail v2Temp = new V2AncillaryThemeDetail();
                        v2Temp.setTitle(category);
                        themeDetails.add(v2Temp);
                        themeDetails.addAll(item.getItems());
                    }
                }
            }
        }


        // Each call creates a new adapter over the current themeDetails, so resetLogObserver can
        // call this again after reloading the data.
        if(type == 1000){
            adapter = new AncillaryThemeSelectAdapter(this,listView,themeDetails,type,"");
            listView.setAdapter(adapter);
            showEmptyState(false);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(adapter==null||StringUtils.isEmpty(groupThemeId)){
                        ToastUtils.show(SetGroupAncillaryThemeActivity.this,getResources().getString(R.string.a_0654));
                    }else {
                        // The header, or a null adapter row, means "no ancillary theme": it opens
                        // creation with an empty id. A row whose id is empty, such as a title
                        // entry that has no id, is ignored.
                        if(position == 0 || adapter.getItem(position-1) == null){
                            openCreatePersonalGroup("");
                        } else {
                            V2AncillaryThemeDetail v3 = (V2AncillaryThemeDetail)adapter.getItem(position-1);
                            if(v3!=null&&!StringUtils.isEmpty(v3.getId())){
                                openCreatePersonalGroup(v3.getId());
                            }

                        }
                    }
                }
            });
        }

        if(type == 1001){
            // In edit mode the adapter also receives the current ancillaryThemeId, alongside the
            // list and type.
            adapter = new AncillaryThemeSelectAdapter(this,listView,themeDetails,type,ancillaryThemeId);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(adapter==null||StringUtils.isEmpty(groupThemeId)){
                        ToastUtils.show(SetGroupAncillaryThemeActivity.this,getResources().getString(R.string.a_0654));
                    }else {
                        if(position == 0 || adapter.getItem(position-1) == null){
                            // Tapping the header when no theme is set changes nothing, so the
                            // screen just closes. Otherwise an empty id is sent to clear the
                            // current theme.
                            if(StringUtils.isEmpty(ancillaryThemeId)){
                                finish();
                            }else {
                                createGroup("");
                            }
                        } else {
                            V2AncillaryThemeDetail v3 = (V2AncillaryThemeDetail)adapter.getItem(position-1);
                            if(v3!=null&&!StringUtils.isEmpty(v3.getId())){
                                createGroup(v3.getId());
                            }

                        }
                    }

                }
            });
        }
    }

    /**
     * 选择副标签后请求更新群信息
     */
    private void createGroup(String ancillary_theme_id){
        if(!StringUtils.isEmpty(groupId)){
            if (handler != null) {
                // Messages 6 and 7 go to the inherited handler as a pair: 6 before the request and
                // 7 when its callback arrives.
                handler.sendEmptyMessage(6);
            }
            GroupManager.getInstance().updateGroupInfo(getBaseActivity(), groupId, null, null, null, -1, -1, null, ancillary_theme_id, new RequestCallback() {
                @Override
                public void onCallback(Object data, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }

                    // Success is judged by the payload type, not by isSuccess. A V2CreateGroupInfo
                    // result posts an automatic group_tips text to the group chat, stores the
                    // updated info in GroupTopicModifyUtils and closes the screen.
                    if (data != null && data instanceof V2CreateGroupInfo) {
                        MessageSender sender = new MessageSender(
                                MyApplication.getInstance()
                                        .getApplicationContext(),
                                ChatConsts.ChatType.Group, groupId, null);
                        sender.setExternalSend(true);
                        sender.sendAutomaticMSGText("group_tips",
                                MessageTextFormatter.format(UserSession.getUserName() + " ",
                                        "1",
                                        UserSession.getUserId()) + getResources
                                        ().getString(R.string.a_1191), 201, null, null);
                        GroupTopicModifyUtils.getInstance().setModifiedGroupInfo((V2CreateGroupInfo) data);
                        finish();

                    } else {
                        // On failure the screen stays open, and the error is shown only if the
                        // server supplied a message.
                        if (error != null && error.getErrorMsg() != null) {
                            ToastUtils.show(getBaseActivity(), error.getErrorMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 创建私人群
     */
    private void openCreatePersonalGroup(String ancillaryThemeId){

        Intent intent = new Intent(this,CreatePersonalGroupActivity.class);

        intent.putExtra("group_theme_id",groupThemeId);
        if(!StringUtils.isEmpty(ancillaryThemeId)){
            intent.putExtra("group_ancillary_theme_id",ancillaryThemeId);
        }
        startActivity(intent);
    }


    private void resetLogObserver(){
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        // Loads all group themes and keeps the items of the entry whose game id equals
        // groupThemeId. If several entries match, the last one wins.
        GroupManager.getInstance().getGroupThemes(getBaseActivity(), new RequestCallback() {
            @Override
            public void onCallback(Object data, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (data != null && data instanceof ArrayList) {
                    // themeDetails is replaced before initHandler runs again, so rows from an
                    // earlier pass are not duplicated.
                    themeDetails = new ArrayList<>();
                    ArrayList<V2GroupThemeInfo> v2List = (ArrayList<V2GroupThemeInfo>) data;
                    for (int i = 0; i < v2List.size(); i++) {
                        if (v2List.get(i).getGame_id().equals(groupThemeId)) {
                            personalAncillaryThemes = v2List.get(i).getItems();
                        }
                    }
                    // An empty or missing match, or a payload that is not an ArrayList, shows the
                    // no-data view instead of the list.
                    if(personalAncillaryThemes!=null&&personalAncillaryThemes.size()>0){
                        initHandler();
                        showEmptyState(false);
                    }else {
                        showEmptyState(true);
                    }
                }else {
                    showEmptyState(true);
                }
            }
        });
    }


    /**
     * Needs initViews to have set noDataView and listView first. The two views are always shown
     * exclusively of each other.
     */
    private void showEmptyState(boolean isEmpty){
        if(isEmpty){
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                openCreatePersonalGroup("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending theme requests when the screen is destroyed, including the
        // resetLogObserver fetch from mode 1001.
        GroupManager.getInstance().cancelGroupThemeRequests();
    }
}
