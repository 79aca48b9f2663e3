/*
 * Debug screen that dumps stored data into one scrolling text view. The title-bar back icon closes
 * it, one button lists every tag from the DaoHelper store, another shows the stored info for the
 * current session user, and a hidden button opens the environment switcher. All buttons share this
 * activity as their click listener, and onClick routes by view id to the shared dataTextView.
 */
package com.evmebex.android.main.secret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.helper.UserDataCleaner;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.base.UserSession;

import java.util.List;

public class SecretActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Single output area shared by every button; each data button clears it first, so old output
	 * never mixes with new.
	 */
	private TextView dataTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secret);
		findViewById(R.id.iv_title_left).setOnClickListener(this);
		findViewById(R.id.iv_title_left).setVisibility(View.VISIBLE);
		(findViewById(R.id.btn_taglist))
				.setOnClickListener(this);
		(findViewById(R.id.btn_mine))
				.setOnClickListener(this);
		findViewById(R.id.change_btn).setVisibility(View.GONE);
		(findViewById(R.id.btn_rolelist))
				.setOnClickListener(this);
		(findViewById(R.id.btn_log))
				.setOnClickListener(this);
		findViewById(R.id.change_btn)
				.setOnClickListener(this);

		dataTextView = (TextView) findViewById(R.id.txt_show_data);
		// ScrollingMovementMethod lets this plain TextView scroll when a long tag list or user
		// dump is taller than the view.
		dataTextView.setMovementMethod(new ScrollingMovementMethod());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.btn_taglist:
				dataTextView.setText("");
				List<TagWithState> list= DaoHelper.getInstance().getTagList();
				// A null list leaves the view blank from the clear above; an empty list builds an
				// empty string, with the same result.
				if(list!=null)
				{
					StringBuilder stringBuilder=new StringBuilder();
					int size=list.size();
					for(int i=0;i<size;i++)
					{
						stringBuilder.append(list.get(i).toString()+"\n");
					}
					dataTextView.setText(stringBuilder.toString());
				}

				break;
			case R.id.btn_mine:
				dataTextView.setText("");

				UserInfoBean userInfoBean= UserDataCleaner.getUserInfo(UserSession.getUserId());
				dataTextView.setText(userInfoBean.toString());
				break;
			case R.id.btn_log:
				dataTextView.setText("");

				break;
			case R.id.change_btn:
				startActivity(new Intent(this, SwitchEnvironmentActivity.class));
				break;
		}
	}
}
