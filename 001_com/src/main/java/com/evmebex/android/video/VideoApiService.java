package com.evmebex.android.video;

import com.evmebex.android.video.json.miaopai.MiaoPaiVideoJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video hosts' address lookups used by the video player screen: Tencent's video info and
 * segment keys (answered as text), and Miaopai's stream info.
 */
public interface VideoApiService {

    /** Tencent video info of vid, as the "QZOutputJson=...;" text. */
    @GET("getinfo?otype=json&platform=11&defnpayver=1&defn=shd")
    Call<String> getTencentVideoInfo(@Query("vids") String vid);

    /** The key of one Tencent segment, as the "QZOutputJson=...;" text. */
    @GET("getkey")
    Call<String> getTencentVideoKey(@Query("filename") String filename, @Query("format") String format,
                                    @Query("otype") String otype, @Query("platform") String platform,
                                    @Query("vid") String vid);

    /** Miaopai stream info of a video. */
    @GET("m/v2_channel.json")
    Call<MiaoPaiVideoJson> getMiaoPaiVideo(@Query("fillType") String scid);
}
