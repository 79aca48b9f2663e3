package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.LOLRecordDetailContract;

public class LOLRecordDetailPresenter extends MvpBasePresenter<LOLRecordDetailContract.View> implements LOLRecordDetailContract.Presenter {
}
