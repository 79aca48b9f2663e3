package com.evmebex.android.pay.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroom.entity.WalletInfoEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The wallet requests: recharge choices, dog food balance, income wallet and its bills, the
 * favour value account and withdrawals. Results reach the observer on the main thread.
 */
public class WalletApi {

    /** Withdraw the income balance. */
    public static final int FROM_INCOME = 0;
    /** Withdraw the favour value. */
    public static final int FROM_FAVOR = 1;

    private static WalletApi instance;

    private final Service service;

    public static synchronized WalletApi getInstance() {
        if (instance == null) {
            instance = new WalletApi();
        }
        return instance;
    }

    private WalletApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    public void getRechargeList(Observer<ArrayList<RcListBean>> observer) {
        subscribe(service.getRechargeList(UserSession.getUserId(), UserSession.getToken()), observer);
    }

    public void getBalance(Observer<BalanceEntity> observer) {
        subscribe(service.getBalance(UserSession.getUserId(), UserSession.getToken()), observer);
    }

    public void getIncomeWallet(Observer<PayWalletEntity> observer) {
        subscribe(service.getIncomeWallet(UserSession.getUserId(), UserSession.getToken()), observer);
    }

    public void getBills(int page, int limit, Observer<ArrayList<ReBillingDetaiEntity>> observer) {
        subscribe(service.getBills(UserSession.getUserId(), UserSession.getToken(), page, limit), observer);
    }

    public void getWalletInfo(Observer<WalletInfoEntity> observer) {
        subscribe(service.getWalletInfo(UserSession.getUserId(), UserSession.getToken()), observer);
    }

    /**
     * Asks whether the amount (in fen) may be withdrawn from FROM_INCOME or FROM_FAVOR; the notice
     * holds the protocol to agree to first (status 1) or the texts to confirm.
     */
    public void checkWithdraw(int amount, int from, Observer<Notice> observer) {
        subscribe(service.checkWithdraw(UserSession.getUserId(), UserSession.getToken(), amount, from), observer);
    }

    public void agreeProtocol(String protocolId, Observer<Object> observer) {
        subscribe(service.agreeProtocol(UserSession.getUserId(), UserSession.getToken(), protocolId), observer);
    }

    public void withdraw(int from, String payType, String amount, String accountName, String account, String idCard,
                         Observer<WalletApplyResultBean> observer) {
        subscribe(service.withdraw(UserSession.getUserId(), UserSession.getToken(), from, payType, amount, accountName,
                account, idCard), observer);
    }

    private <T> void subscribe(Observable<BaseHttpResult<T>> observable, Observer<T> observer) {
        observable.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface Service {
        @GET("/wallet/rechargeList")
        Observable<BaseHttpResult<ArrayList<RcListBean>>> getRechargeList(@Query("user_id") String userId, @Query("token") String token);

        @GET("/wallet/balance")
        Observable<BaseHttpResult<BalanceEntity>> getBalance(@Query("user_id") String userId, @Query("token") String token);

        @GET("/wallet/income")
        Observable<BaseHttpResult<PayWalletEntity>> getIncomeWallet(@Query("user_id") String userId, @Query("token") String token);

        @GET("/wallet/bills")
        Observable<BaseHttpResult<ArrayList<ReBillingDetaiEntity>>> getBills(@Query("user_id") String userId, @Query("token") String token,
                                                                            @Query("page") int page, @Query("limit") int limit);

        @GET("/wallet/info")
        Observable<BaseHttpResult<WalletInfoEntity>> getWalletInfo(@Query("user_id") String userId, @Query("token") String token);

        @FormUrlEncoded
        @POST("/wallet/checkWithdraw")
        Observable<BaseHttpResult<Notice>> checkWithdraw(@Field("user_id") String userId, @Field("token") String token,
                                                         @Field("amount") int amount, @Field("from") int from);

        @FormUrlEncoded
        @POST("/wallet/agreeProtocol")
        Observable<BaseHttpResult<Object>> agreeProtocol(@Field("user_id") String userId, @Field("token") String token,
                                                         @Field("protocol_id") String protocolId);

        @FormUrlEncoded
        @POST("/wallet/withdraw")
        Observable<BaseHttpResult<WalletApplyResultBean>> withdraw(@Field("user_id") String userId, @Field("token") String token,
                                                                   @Field("from") int from, @Field("pay_type") String payType,
                                                                   @Field("amount") String amount, @Field("account_name") String accountName,
                                                                   @Field("account") String account, @Field("id_card") String idCard);
    }
}
