/*
 * Lets the user pick a game realm from a list passed in the intent under "game_realm_list" and
 * returns it with result code 256. The list is sorted in a background AsyncTask, and only after
 * that does the main thread build the adapter, so until then the list view has no adapter. A
 * search field filters by realm name into filteredRealms, and a letter sidebar scrolls the list to
 * the first entry of the touched section.
 */
package com.evmebex.android.rebindgames.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.rebindgames.adapter.RealmAdapter;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseRealmActivity extends BaseActivity {


    @BindView(R.id.choose_realm_lv)
    ListView chooseRealmLV;
    @BindView(R.id.choose_realm_search_et)
    EditText chooseRealmSearchET;
    @BindView(R.id.choose_realm_sidebar)
    SideBar chooseRealmSidebar;
    @BindView(R.id.titleBar)
    TitleBarWhite mTitleBar;
    @BindView(R.id.choose_realm_empty_tv)
    TextView chooseRealmEmptyTV;
    /**
     * realmList is the sorted source, and filteredRealms holds the latest search matches drawn
     * from it.
     */
    private ArrayList<GameRealmEntity> realmList, filteredRealms;
    private RealmComparator realmComparator;
    private RealmAdapter realmAdapter;


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_choose_realm;
    }


    public void initViews() {
        ButterKnife.bind(this);
        mTitleBar.setHeaderTitle(getString(R.string.a_1302));
        mTitleBar.setLeftImageVisiable(true);
        mTitleBar.setUpLeftImage(new TitleBarWhite.OnLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                finish();
                return false;
            }
        });

        chooseRealmLV.setEmptyView(chooseRealmEmptyTV);

        chooseRealmLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so the header count is subtracted to get
                // the adapter index.
                GameRealmEntity realm = (GameRealmEntity) realmAdapter.getItem(position - chooseRealmLV.getHeaderViewsCount());
                if (realm != null) {
                    Intent intent = new Intent();
                    intent.putExtra("realm", realm);
                    // The caller receives result code 256 with the chosen realm under "realm".
                    setResult(256, intent);
                    finish();
                }
            }
        });

        chooseRealmSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(final String letter) {
                // Posted so that the scroll runs on a later turn of the main thread; a position of
                // -1 means no realm falls under that letter, and the list stays where it is.
                chooseRealmLV.post(new Runnable() {
                    @Override
                    public void run() {
                        if (realmAdapter != null) {
                            int position = realmAdapter.getPositionForSection(letter.charAt(0));
                            chooseRealmLV.requestFocusFromTouch();
                            if (position != -1) {
                                chooseRealmLV.setSelection(position);
                            }
                        }
                    }
                });

            }
        });

        chooseRealmSearchET.addTextChangedListener(new RealmSearchWatcher());
        realmComparator = new RealmComparator();

        // Sorting and adapter creation happen after this method returns; until then, searches have
        // no adapter to update.
        new SortRealmsTask().execute();

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Intent intent = getIntent();
        if (intent != null) {
            // This can be null if the extra is absent; the sort task and the search watcher both
            // check for that.
            realmList = intent.getParcelableArrayListExtra("game_realm_list");

        } else {
            realmList = new ArrayList<GameRealmEntity>();
        }
        filteredRealms = new ArrayList<>();
        initViews();
    }

    /**
     * 服名称的排序比较器的实现类
     */
    public class RealmComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            GameRealmEntity realm1 = (GameRealmEntity) object1;
            GameRealmEntity realm2 = (GameRealmEntity) object2;
            return compareRealms(realm1, realm2);
        }

        /**
         * Orders by name_cn: equal names give 0, "@" goes before everything, "#" goes after
         * everything, and other names use String.compareTo. For example, "@" vs "Abc" gives -1,
         * "Abc" vs "#" gives -1 and "#" vs "Abc" gives 1. Searching matches getRealmName, not this
         * field.
         */
        public int compareRealms(GameRealmEntity realm1, GameRealmEntity realm2) {


            if (realm1.getName_cn().equals(realm2.getName_cn())) {
                return 0;
            } else if ("@".equals(realm1.getName_cn()) || "#".equals(realm2.getName_cn())) {
                return -1;
            } else if ("#".equals(realm1.getName_cn()) || "@".equals(realm2.getName_cn())) {
                return 1;
            } else {
                return realm1.getName_cn().compareTo(realm2.getName_cn());
            }
        }

    }


    /**
     * Runs the sort off the main thread, then in onPostExecute on the main thread builds the
     * adapter over the sorted list and hides the progress indicator shown in onPreExecute.
     */
    class SortRealmsTask extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            showProgress();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            if (realmList != null) {
                Collections.sort(realmList, realmComparator);
            }

            // The empty string only carries completion through to onPostExecute.
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            onResultReady(result);
        }

        protected void onResultReady(String result) {
            super.onPostExecute(result);
            setupAdapter();
            hideProgress();
        }
    }


    class RealmSearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * Rebuilds filteredRealms on each change from every realm whose name contains the text,
         * case-sensitively; empty text matches all realms. The adapter gets the new list only when
         * there is at least one match, and the sidebar is hidden whenever there are none.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (filteredRealms != null) {
                filteredRealms.clear();
            }
            if (realmList == null) {
                realmList = new ArrayList<GameRealmEntity>();
            }
            if (filteredRealms == null) {
                filteredRealms = new ArrayList<GameRealmEntity>();
            }

            int size = realmList.size();
            for (int i = 0; i < size; i++) {
                GameRealmEntity realm = realmList.get(i);
                boolean is = realm.getRealmName().contains(editable.toString());
                if (is) {
                    filteredRealms.add(realm);
                }
            }
            if (filteredRealms != null && filteredRealms.size() > 0
                    && realmAdapter != null) {

                realmAdapter.updateList(filteredRealms);
            }

            if(filteredRealms.isEmpty()){
                chooseRealmSidebar.setVisibility(View.GONE);
            }else{
                chooseRealmSidebar.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Called from the sort task, so the adapter receives realmList already in comparator order.
     */
    public void setupAdapter() {
        realmAdapter = new RealmAdapter(this, chooseRealmLV, realmList);
        chooseRealmLV.setAdapter(realmAdapter);
    }


}
