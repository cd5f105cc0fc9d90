/*
 * Declares Retrofit GETs that return raw response bodies: three category listing pages that
 * substitute the page number into the path, and one fetch of a relative path supplied by the
 * caller.
 */
package cn.pelralix.fridayVideo.data.source.remote.api;

import android.support.annotation.IntRange;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Paths that start with '/' resolve from the host root of the base URL the service is created
 * with. IntRange bounds page to 1–30 only for lint. For getPlayItems, encoded=false lets Retrofit
 * percent-encode reserved characters in url.
 */
public interface YouKuApi {
    /**
     * 优酷电影
     *
     * @param page page页数
     */
    @GET("/category/show/c_96_u_1_s_1_d_1_p_{page}.html?spm=a2h0j.8251845.0.0")
    Observable<ResponseBody> getMovie(@Path("page") @IntRange(from = 1, to = 30) int page);

    /**
     * 优酷剧集
     *
     * @param page page页数
     */
    @GET("/category/show/c_85_s_1_d_1_p_{page}.html?spm=a2h0j.8251845.0.0")
    Observable<ResponseBody> getPlay(@Path("page") @IntRange(from = 1, to = 30) int page);

    /**
     * 优酷综艺
     *
     * @param page page页数
     */
    @GET("/category/show/c_97_s_1_d_1_p_{page}.html?spm=a2h0j.8251845.0.0")
    Observable<ResponseBody> getTV(@Path("page") @IntRange(from = 1, to = 30) int page);

    /**
     * @param url 地址
     */
    @GET("{url}")
    Observable<ResponseBody> getPlayItems(@Path(value = "url", encoded = false) String url);
}
