package com.evmebex.android.me.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends a report about a user or content, or feedback about the app. Results arrive on the main
 * thread.
 */
public class ReportRequest {

    private final Service service = RetrofitHolder.getRetrofitInstance().create(Service.class);

    /**
     * @param reportType what reportId names (1 a user)
     * @param imageUrl   the uploaded evidence image
     */
    public void report(String userId, String token, String content, String reportId, int reportType, String imageUrl, Observer observer) {
        subscribe(service.report(userId, token, content, reportId, reportType, imageUrl), observer);
    }

    /**
     * @param urls the uploaded screenshots, comma separated
     * @param from where the feedback was opened
     */
    public void submitFeedback(String userId, String token, String content, String contact, String urls, String from, Observer observer) {
        subscribe(service.feedback(userId, token, content, contact, urls, from), observer);
    }

    private void subscribe(Observable<BaseHttpResult<Object>> observable, Observer observer) {
        observable.map(new HttpResultFunc<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface Service {
        @FormUrlEncoded
        @POST("/setting/report")
        Observable<BaseHttpResult<Object>> report(@Field("user_id") String userId, @Field("token") String token,
                                                  @Field("content") String content, @Field("report_id") String reportId,
                                                  @Field("report_obj_type") int reportType, @Field("avatar") String imageUrl);

        @FormUrlEncoded
        @POST("/setting/newFeedBack")
        Observable<BaseHttpResult<Object>> feedback(@Field("user_id") String userId, @Field("token") String token,
                                                    @Field("content") String content, @Field("phone") String contact,
                                                    @Field("pic_arr") String urls, @Field("feed_from") String from);
    }
}
