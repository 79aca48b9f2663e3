/*
 * Lists the user's tags, taken from the tag-with-state list held by MyApplication, with an empty
 * view shown in place of the list when there is nothing to show or no network. onCreate starts a
 * tag sync through TagSyncHelper only when online. onResume and the static refreshTags hook both
 * call loadTags, which rebuilds the tags list and switches visibility between the list and the
 * empty view. An EventSyncTagList event posts a TagListRefreshTask to the UI thread. loadTags
 * dereferences listView and emptyView, so initViews must have run before it.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.tag.EventSyncTagList;

import java.util.ArrayList;

import unnamed.TagListItemClickListener;
import unnamed.TagListRefreshTask;
import com.evmebex.android.main.adapter.TagListAdapter;
import unnamed.TagSyncHelper;

public class TagListActivity extends BaseActivity {
    /**
     * Full list from MyApplication, including the tag types that are filtered out before display.
     */
    private ArrayList<V2TagWithState> tagsWithState;
    /**
     * Displayed tags. This is a new list on each load that finds entries, and stays null until the
     * first such load, so getTags can return null.
     */
    private ArrayList<V2Tags> tags;
    private ListView listView;
    private View emptyView;
    private TagListAdapter adapter;

    // Accessors used by the listener classes
    public static ArrayList getTags(TagListActivity activity) {
        return activity.tags;
    }

    public static void refreshTags(TagListActivity activity) {
        activity.loadTags();
    }

    /**
     * Also runs the network check, so reloading while offline hides the list and shows a toast.
     */
    private void loadTags() {
        if (SysUtils.isNetWorkConnected(this)) {
            if (this.tagsWithState == null) {
                this.tagsWithState = new ArrayList();
            }
            // Replaces the field with whatever the application currently holds, which may be null.
            this.tagsWithState = MyApplication.getInstance().getTagsWithState();
            if (this.tagsWithState == null || this.tagsWithState.size() <= 0 || !(this.tagsWithState instanceof ArrayList)) {
                this.listView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.tags = new ArrayList();
                // Own groups, the stranger list and friends are not listed here
                for (int i = 0; i < tagsWithState.size(); i++) {
                    // Only tags of the other types are kept. For example, with three entries of
                    // types SELF_GROUPS, FRIENDS and any other type, only the third entry's tag
                    // info is added.
                    if (tagsWithState.get(i).getTagType() != V2TagWithState.TAGTYPE.SELF_GROUPS && tagsWithState.get(i).getTagType() != V2TagWithState.TAGTYPE.OFFICIAL_STRANGER_LIST && tagsWithState.get(i).getTagType() != V2TagWithState.TAGTYPE.FRIENDS) {
                        tags.add(tagsWithState.get(i).getTaginfo());
                    }
                }
                // Every entry can be filtered out, so a non-empty source list can still end in the
                // empty view.
                if (tags != null && tags.size() > 0) {
                    this.emptyView.setVisibility(View.GONE);
                    this.listView.setVisibility(View.VISIBLE);
                    // The adapter is built once and reused. Later calls pass the new list through
                    // setData, because the adapter still holds the list it was built with.
                    if (this.adapter == null) {
                        this.adapter = new TagListAdapter(this, this.listView, this.tags);
                    }
                    this.listView.setAdapter(this.adapter);
                    this.adapter.setData(this.tags);
                    this.adapter.notifyDataSetChanged();
                } else {
                    this.listView.setVisibility(View.GONE);
                    this.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            // Same network-failure toast as onCreate.
            ToastUtil.show(this, "网络不给力");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        // The sync is started only here, once per creation. Later refreshes only reread the
        // application's current data.
        if (SysUtils.isNetWorkConnected(this)) {
            TagSyncHelper.syncTags(this, true);
        } else {
            ToastUtil.show(this, "网络不给力");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, so changes made elsewhere to the application's
        // tag list show up.
        loadTags();
    }

    @Override
    protected final void initData() {
        TextView textView = (TextView) this.findViewById(R.id.vw_title_text);
        textView.setText(getResources().getString(R.string.s_title_took_group));
        ImageView imageView = (ImageView) this.findViewById(R.id.img_back);
        // The back image routes to onClick, which finishes the activity.
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initViews() {
        this.emptyView = this.findViewById(R.id.tv_small_cache_empty);
        this.listView = (ListView) this.findViewById(R.id.lstv_small_list);
        this.listView.setOnItemClickListener(new TagListItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Views may only be touched on the UI thread, so the refresh is posted there whatever thread
     * delivers the event.
     */
    public void onEvent(EventSyncTagList eventSyncTagList) {
        this.runOnUiThread(new TagListRefreshTask(this));
    }

    // ---- accessors for the listeners and tasks that act for this screen
}
