/*
 * Shows a list of country codes that the user can pick from, sorted with a pinyin comparator, with
 * a letter side bar for jumping to a section. initViews wires up the views and the row click, then
 * calls getData. getData parses the raw JSON resource through getCountryCodeList, keeps a sorted
 * copy through comparateFriendList, binds a CountryCodeAdapter and attaches the side bar listener
 * through changeSidebar. A tapped row with a non-empty code finishes the screen with RESULT_OK and
 * the code under "return_code". The handler path for MSG_NOTIFY_COUNTRY rebinds the current
 * mCodeList to the adapter, and the static accessors give callers that hold the activity access to
 * its private fields.
 */
package com.evmebex.android.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.relogins.adapter.CountryCodeAdapter;
import com.evmebex.android.login.bindgame.widget.PinyinCountryComparator;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.android.login.entity.CountryCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {
	/**
	 * Key for the returned code; its value equals the literal "return_code" that the row click
	 * handler puts into the result intent, so callers can read the result with this constant.
	 */
	public static final String RETURN_CODE = "return_code";
	private ListView mListView;
	private ArrayList<CountryCode> mCodeList;
	private CountryCodeAdapter mAdapter;
	public PinyinCountryComparator pinyinComparator;
	private SideBar mSidebar;
	/**
	 * The only message code the handler in initHandler acts on; any other value falls through to
	 * default and is ignored.
	 */
	private final int MSG_NOTIFY_COUNTRY = 1;
	private Handler mHandler;

	private void initHandler() {
		// The callback returns false, so after it runs the Handler's own handleMessage still runs
		// too.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case MSG_NOTIFY_COUNTRY:
						mListView.setVisibility(View.VISIBLE);
						mSidebar.setVisibility(View.VISIBLE);

						// An adapter already created by getData is reused, and only its data is
						// replaced on the next lines.
						if (mAdapter == null)
							mAdapter = new CountryCodeAdapter(SelectCountryActivity.this, mListView, mCodeList);
						mListView.setAdapter(mAdapter);
						mAdapter.setData(mCodeList);
						mAdapter.notifyDataSetChanged();

						// Re-registers the side bar listener so its jumps use the adapter that was
						// just bound.
						changeSidebar();
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_countrycode);
		initHandler();
	}

	private void changeSidebar() {
		mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(final String s) {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						// With an empty list no jump is attempted; getPositionForSection returns
						// -1 when no entry starts with the touched letter, and the current
						// selection is then left unchanged.
						if (mCodeList.size() > 0) {
							int position = mAdapter.getPositionForSection(s.charAt(0));
							mListView.requestFocusFromTouch();
							if (position != -1) {
								mListView.setSelection(position);
							}
						}
					}
				});
			}
		});
	}

	@Override
	protected void initData() {
		// The title text and back arrow are set up here; taps on the arrow go to onClick, which
		// finishes the screen.
		final TextView txt_title = (TextView) this.findViewById(R.id.txt_title);
		txt_title.setText(getString(R.string.a_0461));
		final ImageView backImg = (ImageView) this.findViewById(R.id.iv_title_left);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		pinyinComparator = new PinyinCountryComparator();
		mListView = (ListView) this.findViewById(R.id.list_country);

		mSidebar = (SideBar) this.findViewById(R.id.sidebar);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tap is ignored, and the screen stays open, unless the row's CountryCode
				// exists and has a non-empty code.
				if (mCodeList != null && position <= mCodeList.size() && position >= 0) {
					CountryCode countryCode = mCodeList.get(position);
					if (countryCode != null) {
						if (!StringUtils.isEmptyOrNull(countryCode.getCode())) {
							Intent i = new Intent();
							i.putExtra("return_code", countryCode.getCode());
							setResult(RESULT_OK, i);
							finish();
						}
					}
				}
			}
		});
		getData();
	}

	/**
	 * Loads the country codes from the raw resource, sorts them and binds them to the list.
	 */
	private void getData() {
		InputStream in_s = this.getResources().openRawResource(R.raw.data);
		mCodeList = (ArrayList<CountryCode>) getCountryCodeList(in_s);
		try {
			if (in_s != null) {
				in_s.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// getCountryCodeList returns null when reading fails, and an empty list keeps the sort and
		// the adapter working, so the screen just shows no rows.
		if (mCodeList == null)
			mCodeList = new ArrayList<CountryCode>();
		// Replaces mCodeList with a sorted copy, so the adapter built next receives the sorted
		// list.
		comparateFriendList(mCodeList);
		mAdapter = new CountryCodeAdapter(SelectCountryActivity.this, mListView, mCodeList);
		mListView.setAdapter(mAdapter);
		changeSidebar();
		return;
	}

	public static ArrayList<CountryCode> getCountries(SelectCountryActivity activity) {
		return activity.mCodeList;
	}

	/**
	 * Sorts a copy of the given list by pinyin and stores it as the current list.
	 *
	 * @param contact
	 */
	private void comparateFriendList(ArrayList<CountryCode> contact) {
		if (contact == null)
			contact = new ArrayList<CountryCode>();
		// ArrayList.clone is shallow: the list is new, but the CountryCode elements are shared
		// with the input.
		ArrayList<CountryCode> contacts = (ArrayList<CountryCode>) contact.clone();
		Collections.sort(contacts, pinyinComparator);
		mCodeList = contacts;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_title_left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			// Drops pending messages so no queued MSG_NOTIFY_COUNTRY touches the views after the
			// screen is destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Parses the JSON country code list from the given stream.
	 *
	 * @return the parsed list, or null if reading failed
	 */
	public List<CountryCode> getCountryCodeList(InputStream inputStream) {
		BufferedReader reader = null;
		String line = null;
		StringBuffer sb = null;
		InputStreamReader streamReader = null;
		List<CountryCode> CountryCodeList = null;
		try {
			// Reads the stream as UTF-8 and joins the lines with "\n" before fastjson parses the
			// whole text as an array of CountryCode; only IOException is caught, and it leaves the
			// result null.
			streamReader = new InputStreamReader(inputStream, "utf-8");
			reader = new BufferedReader(streamReader);
			sb = new StringBuffer("");
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			CountryCodeList = JSON.parseArray(sb.toString(), CountryCode.class);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the stream it wraps.
			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return CountryCodeList;
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static ListView getListView(SelectCountryActivity activity) {
		return activity.mListView;
	}

	public static SideBar getSideBarView(SelectCountryActivity activity) {
		return activity.mSidebar;
	}

	public static CountryCodeAdapter getCountryAdapter(SelectCountryActivity activity) {
		return activity.mAdapter;
	}

	public static CountryCodeAdapter setCountryAdapter(SelectCountryActivity activity, CountryCodeAdapter adapter) {
		// Returns the adapter that was just assigned, so callers can chain on it.
		return activity.mAdapter = adapter;
	}
}
