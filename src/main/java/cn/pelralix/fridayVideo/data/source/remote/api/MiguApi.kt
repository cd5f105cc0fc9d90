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
     * With encoded = false "/" in url becomes %2F, so a multi-segment path arrives as one escaped
     * segment.
     */
    @GET("{url}")
    fun videoDetails(@Path(value = "url",encoded = false) url: String): Observable<ResponseBody>

}
