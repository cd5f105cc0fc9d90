/*
 * Declares Retrofit endpoints for one video site: a keyword search, paged category listings for
 * movies, TV series and variety shows, and a fetch of any page by path. Every call returns an
 * RxJava Observable of the unparsed ResponseBody, so callers parse the returned page themselves.
 * Each path value is substituted into its fixed template, where runs of dashes are left as blank
 * slots.
 */
package cn.pelralix.fridayVideo.data.source.remote.api

import android.support.annotation.IntRange
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

interface AiqiyiApi {
    @GET("so/q_{keyword}_ctg__t_0_page_1_p_1_qc_0_rd__site_{source}_m_1_bitrate_")
    fun searchVideo(@Path("keyword") keyword: String, @Path("source") videoSource: String): Observable<ResponseBody>
    /**
     * The pageIndex range of 1 to 10 is only a lint hint, so Retrofit sends any Int.
     */
    @GET("www/1/{area}-{type}-----{level}----{payOrFree}-{year}--{order}-{pageIndex}-1-iqiyi--.html")
    fun searchMovies(@Path("area") area: String,
                     @Path("type") type: String,
                     @Path("level") level: String,
                     @Path("payOrFree") payOrFree: String,
                     @Path("year") year: String,
                     @Path("order") order: String,
                     @IntRange(from = 1, to = 10) @Path("pageIndex") pageIndex: Int
    ): Observable<ResponseBody>
    @GET("www/2/{area}-{type}---------{payOrFree}-{year}--{order}-{pageIndex}-1-iqiyi--.html")
    fun searchTVs(@Path("area") area: String,
                  @Path("type") type: String,
                  @Path("payOrFree") payOrFree: String,
                  @Path("year") year: String,
                  @Path("order") order: String,
                  @IntRange(from = 1, to = 10) @Path("pageIndex") pageIndex: Int
    ): Observable<ResponseBody>
    @GET("www/6/{area}-{type}------------{order}-{pageIndex}-1-iqiyi--.html")
    fun searchVarietys(@Path("area") area: String,
                       @Path("type") type: String,
                       @Path("order") order: String,
                       @IntRange(from = 1, to = 10) @Path("pageIndex") pageIndex: Int
    ): Observable<ResponseBody>
    /**
     * With encoded = false Retrofit percent-encodes the value, so a '/' or '%' in url is escaped
     * instead of acting as a path separator.
     */
    @GET("{url}")
    fun getTVItems(@Path(value = "url",encoded = false) url: String): Observable<ResponseBody>

}
