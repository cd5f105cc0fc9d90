/*
 * Loads a filtered list of TV entries from the remote API and reports the result through the
 * data-source callback. getVideosBySelect passes the select parameter to MangoApiManage.getTVList.
 * The Observer given there reports an error or an empty list as onDataNotAvailable and a non-empty
 * list as onFindVideosLoaded. Saving and deleting do nothing. One instance is kept in the
 * companion object until destoryInstance clears it.
 */
package cn.pelralix.fridayVideo.data.source.remote

import android.content.Context

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.api.MangoApiManage

import rx.Observer

class FindTVsRemoteDataSource private constructor(val context: Context) : FindVideoDataSource {
    override fun saveFindVideo(video: FindVideo) {}
    override fun deleteAllFindVideos() {}

    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam,
                                   callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        getTVsByMgtv(findVideoParam,callBack)
    }

    private fun getTVsByMgtv(param: FindVideoSelectParam,  callBack: FindVideoDataSource.LoadFindVideosCallBack){
        MangoApiManage.getInstence().getTVList(param,object : Observer<ArrayList<FindVideo>> {
            override fun onError(error: Throwable?) {callBack.onDataNotAvailable()}
            override fun onNext(videos: ArrayList<FindVideo>?) {
                // An empty list is reported like a failure, so the callback never receives an
                // empty list.
                if(videos!!.isEmpty()){callBack.onDataNotAvailable()}else{callBack.onFindVideosLoaded(videos)}
            }
            // Completion sends nothing to the callback; results arrive through onNext or onError.
            override fun onCompleted() {}
        })
    }


    companion object {
        private var instance: FindTVsRemoteDataSource? = null

        @JvmStatic
        fun getInstance(context: Context):FindTVsRemoteDataSource{
            // The context from the first call is kept, and later calls get that same instance
            // whatever context they pass.
            if (instance == null){
                instance = FindTVsRemoteDataSource(context)
            }
            return instance as FindTVsRemoteDataSource
        }

        @JvmStatic
        fun destoryInstance(){
            // After this, the next getInstance call builds a new instance with the context it is
            // given.
            instance = null
        }
    }
}
