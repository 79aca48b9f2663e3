/*
 * Shows one page of the record-detail pager and fills its text only when the page is both visible
 * and has a view. Visibility comes from setUserVisibleHint and view readiness from
 * onActivityCreated. Each sets a flag and then tries showContentIfReady, so whichever arrives
 * second fills the text. contentLoaded stops a page from rebuilding when it becomes visible again,
 * and onDestroyView resets all three flags so a recreated view loads again. The text combines the
 * child tag, the source id and two timestamps.
 */
package com.evmebex.android.rebindgames.fragment.lol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.LOLRecordDetailItemContract;
import com.evmebex.android.rebindgames.presenter.LOLRecordDetailItemPresenter;

public class LOLRecordDetailItemFragment extends BaseMvpFragment<LOLRecordDetailItemContract.View, LOLRecordDetailItemContract.Presenter> implements LOLRecordDetailItemContract.View {

    public static final String tag = LOLRecordDetailItemFragment.class.getSimpleName();
    public LOLRecordDetailItemFragment() {
        //保留默认的空构造器
    }
    @Override
    public LOLRecordDetailItemContract.Presenter createPresenter() {
        return new LOLRecordDetailItemPresenter();
    }

    /**
     * Arguments travel in a Bundle so the framework can recreate the fragment through the empty
     * constructor and still read them in onCreate.
     */
    public static LOLRecordDetailItemFragment newInstance(String childTag, String sourceId) {
        LOLRecordDetailItemFragment fragment = new LOLRecordDetailItemFragment();
        Bundle args = new Bundle();
        args.putString("childTag", childTag);
        args.putString("sourceId", sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return tag;
    }

    @BindView(R.id.textview)
    TextView textview;
    Unbinder unbinder;

    private String childTag;
    private String sourceId;
    private boolean viewReady;
    /**
     * Follows the latest visibility hint; true means the page is on screen and wants content.
     */
    private boolean pendingLoad;
    /**
     * Set once text has been written to the current view, and cleared with that view.
     */
    private boolean contentLoaded;
    private boolean pendingRefresh = false;

    @Override
    public void showLoading() {
        if (isAdded()) {
            getBaseActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            getBaseActivity().dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable
                         Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        childTag = b.getString("childTag");
        sourceId = b.getString("sourceId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
                                     Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lol_record_detail_item, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable
                                  Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        markViewReady();
        prepareContent();
    }

    private void markViewReady() {
        viewReady = true;
    }

    private void prepareContent() {
        showContentIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreate or before the view exists; in that case only the
        // flag is stored. Example: a true hint with viewReady false shows nothing, then
        // onActivityCreated sets viewReady and the text appears.
        this.pendingLoad = isVisibleToUser;
        // A page that already shows content is not rebuilt when it becomes visible again.
        if (isVisibleToUser && !contentLoaded) {
            showContentIfReady();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the text field is null, so the flags are cleared to keep showContentIfReady
        // from writing to it.
        unbinder.unbind();
        pendingLoad = false;
        viewReady = false;
        contentLoaded = false;
    }

    private void showContentIfReady() {
        if (pendingLoad && viewReady) {
            textview.setText(buildContent());
            contentLoaded = true;
        }
    }

    private String buildContent() {

        StringBuilder builder = new StringBuilder();
        // Example: tag "a" and id "b" start the text as "a-b-", followed by the current time in
        // milliseconds and "-start-".
        builder.append(childTag).append("-").append(sourceId).append("-");
        builder.append(System.currentTimeMillis()).append("-start-");
        // The long run of line breaks pushes the closing marker and its second timestamp far below
        // the opening one.
        builder.append("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
        builder.append("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
        return builder.append("-end-").append(System.currentTimeMillis()).toString();
    }
}
