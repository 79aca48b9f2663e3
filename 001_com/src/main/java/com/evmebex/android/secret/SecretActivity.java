/*
 * A diagnostics screen that dumps in-memory and cached app data as text into one scrollable view.
 * Each data button first clears the text and then fills it with one source: the application's tag
 * list, the current user's info, the cached role list or the application log. One more button
 * opens the environment switch screen; it is visible only in debug builds.
 */
package com.evmebex.android.secret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.util.ArrayList;

import unnamed.UserInfoHelper;

/**
 * 秘密页面
 */
public class SecretActivity extends Activity implements View.OnClickListener {

	private TextView showDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);

        initView();

    }

    private void initView(){
    	findViewById(R.id.iv_title_left).setOnClickListener(this);
    	findViewById(R.id.iv_title_left).setVisibility(View.VISIBLE);
    	findViewById(R.id.btn_taglist).setOnClickListener(this);
    	findViewById(R.id.btn_mine).setOnClickListener(this);
    	// The environment button is hidden unless AppConstants.DEBUG is set. Its listener is
    	// attached either way, but a GONE view cannot be tapped.
    	if(!AppConstants.DEBUG){
    		findViewById(R.id.change_btn).setVisibility(View.GONE);
    	}else{
    		findViewById(R.id.change_btn).setVisibility(View.VISIBLE);
    	}
    	findViewById(R.id.btn_rolelist).setOnClickListener(this);
    	findViewById(R.id.btn_log).setOnClickListener(this);
		findViewById(R.id.change_btn).setOnClickListener(this);
    	showDataText = (TextView) findViewById(R.id.txt_show_data);
		// Scrolling movement lets long dumps scroll inside the TextView rather than being cut off.
		showDataText.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.btn_taglist:
				// Clearing first means that a null list leaves the view empty instead of showing
				// the previous dump.
				showDataText.setText("");
				ArrayList<V2TagWithState> list = MyApplication.getInstance().getTagList();
				if(list!=null){
					StringBuilder sb = new StringBuilder();
					// Each entry's toString goes on its own line.
					for (int i=0;i<list.size();i++){
						sb.append(list.get(i).toString()+"\n");
					}
					showDataText.setText(sb.toString());
				}
				break;
			case R.id.btn_mine:
				showDataText.setText("");
				// The user is looked up by the id from getUserId2 and shown through its toString.
				V2UserInfo user = UserInfoHelper.getUserInfo(MyApplication.getInstance().getUserId2());
				showDataText.setText(user.toString());
				break;
			case R.id.btn_rolelist:
				showDataText.setText("");
				// The cache key is "roles_list_new" followed by the user id, so id 42 gives
				// "roles_list_new42". The cached payload is cast to V2GameInfoResult, and nothing
				// is shown when the entry or its list is missing.
				CacheData data = CacheManager.getInstance().getCache("roles_list_new"+MyApplication.getInstance().getUserId2());
				if(data!=null){
					V2GameInfoResult rs = (V2GameInfoResult) data.getData();
					if(rs!=null&&rs.getGameInfos()!=null){
						ArrayList<V2GameInfoEntity> infoList = rs.getGameInfos();
						StringBuilder sb = new StringBuilder();
						for (int i=0;i<infoList.size();i++){
							sb.append(infoList.get(i).toString()+"\n");
						}
						showDataText.setText(sb.toString());
					}
				}
				break;
			case R.id.btn_log:
				showDataText.setText("");
				// Any exception from the logger is swallowed, which leaves the view empty.
				try{
					showDataText.setText(MyApplication.logger.getLog());
				}catch (Exception e){
				}
				break;
			case R.id.change_btn:
				startActivity(new Intent(this, SwitchEnvironmentActivity.class));
				break;
		}
	}
}
