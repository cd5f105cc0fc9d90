/*
 * Loads TV series lists from a remote API chosen by the select parameter's sourceFrom and reports
 * them through the FindVideoDataSource callback. getVideosBySelect sends Mango requests to
 * MangoApiManage.getPlayList and Tencent requests to ApiManage.getTencentPlays. Each Observer maps
 * an error or an empty list to onDataNotAvailable and a non-empty list to onFindVideosLoaded. A
 * single instance, created with the Context given to the first getInstance call, serves all
 * callers until destoryInstance clears it.
 */
package cn.pelralix.fridayVideo.data.source.remote

import android.annotation.SuppressLint
import android.content.Context
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.api.ApiManage
import cn.pelralix.fridayVideo.data.source.remote.api.MangoApiManage
import rx.Observer

class FindPlaysRemoteDataSource private constructor(val context: Context) : FindVideoDataSource {

    /**
     * 根据选项find
     */
    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {

        when(findVideoParam.sourceFrom){
            FindVideo.FROM_Mango ->{
                getPlaysFromMango(findVideoParam, callBack)
            }
            FindVideo.FROM_AIQIYI -> {
            }
            FindVideo.FROM_TENCENT -> {
                getPlaysFromTencent(findVideoParam, callBack)
            }
            else -> Unit
        }
    }

    /**
     * 从芒果获取剧集
     */
    private fun getPlaysFromMango(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        // The Mango call receives the full select parameter, while the Tencent call below receives
        // only its page number. Other filter fields therefore change only Mango results.
        MangoApiManage.getInstence().getPlayList(findVideoParam,object :Observer<ArrayList<FindVideo>>{
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                callBack.onDataNotAvailable()
            }

            // An empty list is reported exactly like a failure, so callers cannot tell "no
            // matches" apart from an error.
            override fun onNext(listIn: ArrayList<FindVideo>?) {
                if (listIn!!.isEmpty()) {
                    callBack.onDataNotAvailable()
                } else {
                    callBack.onFindVideosLoaded(listIn)
                }
            }

        })
    }

    /**
     * 从腾讯获取剧集
     */
    private fun getPlaysFromTencent(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        // The Context used here is the one stored when the singleton was created, not one from the
        // current caller.
        ApiManage.getInstence(context).getTencentPlays(findVideoParam.page, object : Observer<ArrayList<FindVideo>>{
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                callBack.onDataNotAvailable()
            }

            // onCompleted is empty, so only this method or onError ever reaches the callback for a
            // request.
            override fun onNext(listIn: ArrayList<FindVideo>?) {
                if (listIn!!.isEmpty()) {
                    callBack.onDataNotAvailable()
                } else {
                    callBack.onFindVideosLoaded(listIn)
                }
            }

        })
    }

    /**
     * 不能删除从网络获取的数据
     */
    override fun deleteAllFindVideos() {
    }

    /**
     * 剧集数据不保存在本地
     */
    override fun saveFindVideo(video: FindVideo) {
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var INSTANCE : FindPlaysRemoteDataSource?= null

        @JvmStatic
        fun getInstance(context: Context): FindPlaysRemoteDataSource {
            // The Context is held in the static instance and reused on every later Tencent
            // request, even when a different context is passed here.
            if (INSTANCE == null) INSTANCE = FindPlaysRemoteDataSource(context)
            return INSTANCE as FindPlaysRemoteDataSource
        }

        /**
         * 清除实例
         */
        @JvmStatic
        fun destoryInstance(){
            INSTANCE = null
        }
    }
}
