/*
 * Declares a single Retrofit GET on a fixed, already percent-encoded search path, with site, _lg,
 * spm and page sent as query parameters; it returns the raw ResponseBody for the caller to parse.
 */
package cn.pelralix.fridayVideo.data.source.remote.api;

import android.support.annotation.IntRange;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * IntRange on page is checked only by lint, so values outside 1 to 30 are still sent at runtime.
 */
public interface SouKuApi {

    /**
     * @param page  页码
     * @return ResponseBody
     */
    @GET("/search_video/q_%E7%BE%8E%E5%A5%B3%E7%83%AD%E8%88%9E_orderby_1_lengthtype_1_limitdate_31")
    Observable<ResponseBody> getBeautyDanceList(@Query("site") int site,
                                                @Query("_lg") int _lg,
                                                @Query("spm") String spm,
                                                @Query("page") @IntRange(from = 1, to = 30) int page
    );
}
