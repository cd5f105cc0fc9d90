/*
 * Declares Retrofit endpoints for another video site. Video details and paged episode lists come
 * back wrapped in BaseResponse, and URL info comes back as MangoUrlInfo, all as beans built by the
 * configured converter. The listing pages and the path fetch return the unparsed ResponseBody as
 * an RxJava Observable. The three listing templates differ in their leading number and default
 * channelId, which matches that number. A null channelId drops the query parameter, because
 * Retrofit omits null query values.
 */
package cn.pelralix.fridayVideo.data.source.remote.api

import cn.pelralix.fridayVideo.data.bean.BaseResponse
import cn.pelralix.fridayVideo.data.bean.MangoUrlInfo
import cn.pelralix.fridayVideo.data.bean.MangoVideoDetail
import cn.pelralix.fridayVideo.data.bean.MangoVideoItems
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

interface MangoApi {

    /**
     * 通过视频id获取视频详细
     */
    @GET("player/video")
    fun getVideoDetails(@Query("video_id") videoId: String): Observable<BaseResponse<MangoVideoDetail>>

    /**
     * 获取视频url信息
     */
    @GET("vod.do")
    fun getVideoUrl(@QueryMap map: Map<String, String>): Observable<MangoUrlInfo>

    /**
     * 通过视频id获取视频列表
     */
    @GET("episode/list")
    fun getVideoItems(@Query("video_id") videoId: String, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<MangoVideoItems>>

    /**
     * 获取视频列表
     */
    @GET("1/{type}-{area}--------1-{page}--{pay}-.html")
    fun getPlayList(@Path("type") type: String, @Path("area") area: String, @Path("page") page: Int, @Path("pay") pay: String, @Query("channelId") channelId: Int? = 1): Observable<ResponseBody>

    /**
     * 获取TV列表
     */
    @GET("2/{type}-{area}--------1-{page}--{pay}-.html")
    fun getTvList(@Path("type") type: String, @Path("area") area: String, @Path("page") page: Int, @Path("pay") pay: String, @Query("channelId") channelId: Int? = 2): Observable<ResponseBody>

    /**
     * 获取电影列表
     */
    @GET("3/{type}-{area}-------2835073-1-{page}-0-{pay}-.html")
    fun getMovieList(@Path("type") type: String, @Path("area") area: String, @Path("page") page: Int, @Path("pay") pay: String, @Query("channelId") channelId: Int? = 3): Observable<ResponseBody>

    /**
     * With encoded = true the url is sent unchanged, so its '/' characters stay path separators
     * and any percent escapes must already be present.
     */
    @GET("{url}")
    fun getItems(@Path(value = "url",encoded = true)  url: String): Observable<ResponseBody>

}
