/*
 * Binds each followed yard to a row that shows its name, count, description, icon, a horizontal
 * strip of its game yards and a follow button. A click on the button goes to focusYard. focusYard
 * asks for a login when needed, shows a loading state and passes an ApiRequest with success and
 * error callbacks to YardFocusonService. Rows are recycled, so the button's tag holds the id of
 * the yard it was bound to. Each step that touches the button first checks that the tag still
 * matches.
 */
package com.evmebex.android.reyard.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.service.YardFocusonService;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.YardFocusonTransverseRecView;
import com.evmebex.android.widgets.rich.LygAddLoadView;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

/***
 *  我的关注
 */
public class YardFocusonListAdapter extends BaseQuickAdapter<MyFocusonYardBean, BaseViewHolder> {
    public FocusListener focusListener;

    public YardFocusonListAdapter() {
        super(R.layout.item_reyard_fousonlist_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFocusonYardBean item) {
        bindItem(helper, item);
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    protected void bindItem(BaseViewHolder holder, final MyFocusonYardBean result) {
        holder.setText(R.id.yard_gamename, result.getYard_name());
        holder.setText(R.id.mTv_focusonnum, result.getYard_num());
        holder.setText(R.id.mTv_introduction, result.getYard_description());

        //横向RecycleView
        YardFocusonTransverseRecView transverse = holder.getView(R.id.mTransverse);

        //item关注状态
        LygAddLoadView stateItemView = holder.getView(R.id.mFocuson_state);
        stateItemView.setTag(result.getYard_id());
        // Clears any loading state the recycled button may still show from an earlier row's
        // request.
        stateItemView.stopLoad();
        // Link type 1 marks a yard that is already followed, as set after a successful request, so
        // the button is hidden; INVISIBLE keeps its space.
        if (result.getLink_yard_type() == 1) {
            stateItemView.setVisibility(View.INVISIBLE);
        } else {
            stateItemView.setVisibility(View.VISIBLE);
        }

        ArrayList<MyFocusonYardBean> game_yards = result.getGame_yards();
        // The strip shows only with at least two game yards; with one or none it is GONE and takes
        // no space.
        if (game_yards != null && game_yards.size() > 1) {//game_yards.size()>1才显示
            transverse.setVisibility(View.VISIBLE);
            //加载横向RecycleView
            transverse.setDataSetChanged(result, game_yards);
        } else {
            transverse.setVisibility(View.GONE);
        }
        //头像
        ImageView photoItemView = holder.getView(R.id.mImage_photo);
        ImageLoader.getInstance().displayImage(result.getYard_icon(), photoItemView, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default);

        stateItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                focusYard((LygAddLoadView) view, result);
            }
        });
    }

    public void focusYard(final LygAddLoadView currentView, final MyFocusonYardBean result) {

        if (!LoginHelper.isLogin()) {
            LoginHelper.login(currentView.getContext());
            return;
        }
        // A click on a button that was since rebound to another yard is ignored.
        if (!currentView.getTag().equals(result.getYard_id())) {
            return;
        }
        currentView.startLoad();
        ApiRequest request = new ApiRequest<Map>(null, new ApiRequest.SuccessCallback<Map>() {
            @Override
            public void onSuccess(Map response) {

                //关注成功
                if (currentView.getTag().equals(result.getYard_id())) {
                    currentView.stopLoad();
                    currentView.setVisibility(View.INVISIBLE);
                }

                // The bean is marked followed even if the button now shows another yard, so its
                // own row hides the button when it is bound again.
                result.setLink_yard_type(1);
                //回调接口
                if (null != focusListener) {
                    focusListener.onFocusSucceeded(result);
                }
                // The feed is told of the change after the listener runs, and the toast uses the
                // app context rather than the row's view.
                FeedNavigator.notifyChanged(true);
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.yard_focus_success));


            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                if (!currentView.getTag().equals(result.getYard_id())) {
                    return;
                }
                // On failure the button stays visible with its listener, so the user can try
                // again, and the error message is shown.
                currentView.stopLoad();
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
            }
        });
        //关注
        YardFocusonService.getInstance().requestFocus(result.getYard_id(), "1", "YardFocusonFragment", "", request);
    }

    public interface FocusListener {
        void onFocusSucceeded(MyFocusonYardBean item);
    }

}
