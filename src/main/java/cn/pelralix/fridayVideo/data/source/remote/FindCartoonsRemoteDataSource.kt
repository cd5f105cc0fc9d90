/*
 * Fetches cartoon lists from the remote Tencent API and reports them through the
 * FindVideoDataSource callback, using a lazily created singleton. getVideosBySelect passes the
 * select parameter to ApiManage and turns each emitted list into either onFindVideosLoaded or
 * onDataNotAvailable. The save and delete members do nothing.
 */
package cn.pelralix.fridayVideo.data.source.remote

import cn.pelralix.fridayVideo.MyApp
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.api.ApiManage
import rx.Observer

class FindCartoonsRemoteDataSource private constructor() : FindVideoDataSource {

    /**
     * 根据列表选项获取动漫
     */
    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam,
                                   callBack: FindVideoDataSource.LoadFindVideosCallBack) {

        //根据列表选项检索动漫
        ApiManage.getInstence(MyApp.appContext).getTencentCarton(findVideoParam, object : Observer<ArrayList<FindVideo>> {
            // Nothing is reported on completion, so the callback hears only from onNext or
            // onError.
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                callBack.onDataNotAvailable()
            }

            override fun onNext(listIn: ArrayList<FindVideo>?) {
                // A null list and an empty list both count as no data, so onFindVideosLoaded only
                // ever receives a list with at least one item.
                if (listIn != null && listIn.isNotEmpty()) {
                    callBack.onFindVideosLoaded(listIn)
                } else {
                    callBack.onDataNotAvailable()
                }
            }
        })
    }

    override fun deleteAllFindVideos() {
    }

    override fun saveFindVideo(video: FindVideo) {
    }

    companion object {

        private var INSTANCE : FindCartoonsRemoteDataSource?= null
        val instance: FindCartoonsRemoteDataSource
            get() {
                // The instance is built on first access and reused until destoryInstance sets it
                // back to null.
                if (INSTANCE == null) INSTANCE = FindCartoonsRemoteDataSource()
                return INSTANCE as FindCartoonsRemoteDataSource
            }

        /**
         * 清除实例
         */
        fun destoryInstance(){
            INSTANCE = null
        }
    }
}
