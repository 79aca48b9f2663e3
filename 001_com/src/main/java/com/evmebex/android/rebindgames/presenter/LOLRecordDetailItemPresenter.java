package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.LOLRecordDetailItemContract;

public class LOLRecordDetailItemPresenter extends MvpBasePresenter<LOLRecordDetailItemContract.View> implements LOLRecordDetailItemContract.Presenter {
}
