/*
 * Loads movie lists from one of two remote APIs, chosen by the sourceFrom field of the select
 * parameter, and reports them through the FindVideoDataSource callback. getVideosBySelect routes
 * Mango requests to MangoApiManage and Tencent requests to ApiManage. Both paths map an error or
 * an empty list to onDataNotAvailable and a non-empty list to onFindVideosLoaded. The single
 * instance keeps the Context from its first getInstance call, and nothing is stored or deleted
 * locally.
 */
package cn.pelralix.fridayVideo.data.source.remote

import android.content.Context
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.api.ApiManage
import cn.pelralix.fridayVideo.data.source.remote.api.MangoApiManage
import rx.Observer

class FindMoviesRemoteDataSource private constructor(val context: Context) : FindVideoDataSource {

    /**
     * 根据选项获取电影
     */
    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {

        // For example, a parameter whose sourceFrom equals FindVideo.FROM_TENCENT goes to
        // getMovieFromTencent. Any value other than the two listed takes the else branch, and the
        // callback is not called at all.
        when(findVideoParam.sourceFrom){
            FindVideo.FROM_Mango -> {
                getMovieFromMango(findVideoParam, callBack)
            }
            FindVideo.FROM_TENCENT -> {
                getMovieFromTencent(findVideoParam, callBack)
            }
            else->{}
        }
    }

    /**
     * 根据选项从腾讯获取电影
     */
    private fun getMovieFromTencent(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack){

        // The whole select parameter is passed on here, unlike the Tencent series request, which
        // receives only the page number.
        ApiManage.getInstence(context).getTencentMovies(findVideoParam, object : Observer<ArrayList<FindVideo>> {
            // onCompleted is empty, so each result reaches the callback only through onNext or
            // onError.
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                callBack.onDataNotAvailable()
            }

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
     * 根据选项, 从Mango获取电影
     */
    private fun getMovieFromMango(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack){

        // The Mango client is obtained without a Context, so this path never uses the stored one.
        MangoApiManage.getInstence().getMoveList(findVideoParam, object : Observer<ArrayList<FindVideo>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                callBack.onDataNotAvailable()
            }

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
     * 电影数据不保存在本地
     */
    override fun saveFindVideo(video: FindVideo) {
    }

    companion object {

        private var INSTANCE : FindMoviesRemoteDataSource?= null

        @JvmStatic
        fun getInstance(context: Context): FindMoviesRemoteDataSource {
            // Only the first call's context is kept. Later calls return the existing instance and
            // ignore the context they pass, until destoryInstance resets it.
            if (INSTANCE == null) INSTANCE = FindMoviesRemoteDataSource(context)
            return INSTANCE as FindMoviesRemoteDataSource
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
