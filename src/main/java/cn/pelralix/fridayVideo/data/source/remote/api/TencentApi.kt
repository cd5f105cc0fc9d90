/*
 * Declares Retrofit endpoints for one video site's category listings. Each listing is paged by an
 * offset query and returns the raw ResponseBody as an RxJava Observable for the caller to parse.
 */
package cn.pelralix.fridayVideo.data.source.remote.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface TencentApi {

    /**
     * With encoded = true the page path keeps its '/' separators as given.
     */
    @GET("{url}")
    fun getVideoItems(@Path(value = "url", encoded = true) url: String): Observable<ResponseBody>

    @GET("x/list/movie")
    fun getMovies(@Query("offset") offset: Int,
                  @Query("subtype") subtype: String,
                  @Query("area") area: String,
                  @Query("year") year: String,
                  @Query("awards") awards: String,
                  @Query("pay") pay: String,
                  @Query("edition") edition: String): Observable<ResponseBody>

    /**
     * The TV filters use i-prefixed query names (iarea, iyear, ipay), while getMovies sends plain
     * area, year and pay.
     */
    @GET("x/list/tv")
    fun getTvs(@Query("offset") offset: Int,
               @Query("feature") feature: String,
               @Query("iarea") area: String,
               @Query("iyear") year: String,
               @Query("ipay") pay: String,
               @Query("sort") sort: String): Observable<ResponseBody>

    /**
     * The cartoon listing mixes i-prefixed filters with a plain language query.
     */
    @GET("x/list/cartoon")
    fun getCartoon(@Query("offset") offset: Int,
                   @Query("itype") type: String,
                   @Query("iarea") area: String,
                   @Query("language") language: String,
                   @Query("iyear") year: String,
                   @Query("ipay") pay: String): Observable<ResponseBody>

    /**
     * Only the offset and a numeric type filter the variety listing.
     */
    @GET("x/list/variety")
    fun getPlays(@Query("offset") offset: Int,
                 @Query("itype") type: Int): Observable<ResponseBody>

}
