/*
 * Declares one Retrofit call that fetches a numbered page of short videos as a raw ResponseBody.
 */
package cn.pelralix.fridayVideo.data.source.remote.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

interface ShortVideoApi {

    @GET("video/{page}")
    fun getShortVideos(@Path("page") page: Int): Observable<ResponseBody>
}
