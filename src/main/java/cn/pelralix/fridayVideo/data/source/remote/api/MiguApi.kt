package cn.pelralix.fridayVideo.data.source.remote.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface MiguApi {


    /**
     * 搜索视频
     */
    @GET("wap/resource/pc/search/search.jsp")
    fun searchVideo(@Query("searchValue") keyWord: String, @Query("currentPage") pageIndex: Int): Observable<ResponseBody>

    /**
     * With encoded = true the page path is sent as it is, so its "/" keep separating segments.
     */
    @GET("{url}")
    fun videoDetails(@Path(value = "url",encoded = true) url: String): Observable<ResponseBody>

}
