/*
 * Runs a keyword search against one external video source and passes the results to the view.
 * searchVideo routes by source constant to one of four ApiManage calls. Each call gets an rx
 * Observer built the same way: a non-null list goes to showFindVideos, and a null list or an error
 * shows a message. onLoadCompleted then closes the load, either after the stream completes or on
 * error.
 */
package cn.pelralix.fridayVideo.search.presenter

import android.content.Context

import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.api.ApiManage
import cn.pelralix.fridayVideo.search.contact.SearchVideoContact

import rx.Observer

class SearchVideoPresenter(val mvpView : SearchVideoContact.View, val context : Context) : SearchVideoContact.Presenter{

    override fun start() {

    }

    override fun searchVideo(videoSource:Int, keyword:String) {
        // A source other than these four constants starts no request and leaves the view without
        // onLoadCompleted.
        when(videoSource){
            FindVideo.FROM_AIQIYI -> searchVideoFromAiqiyi(keyword)
            FindVideo.FROM_TENCENT -> searchVideoFromTencent(keyword)
            FindVideo.FROM_YOUKU -> searchVideoFromYouku(keyword)
            FindVideo.FROM_MIGU -> searchVideoFromMigu(keyword)
        }
    }

    /**
     * 搜索爱奇艺视频
     */
    private fun searchVideoFromAiqiyi(keyword: String){
        ApiManage.getInstence(context).getAiqiyiSearchResult(keyword,object : Observer<ArrayList<FindVideo>>{
            override fun onError(e: Throwable?) {
                // RxJava calls onError instead of onCompleted, so the loading state is ended here
                // too; a missing error message falls back to a default no-data text.
                mvpView.showMsg(e?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            // If the API emits several lists, each one is passed to showFindVideos on its own.
            override fun onNext(t: ArrayList<FindVideo>?) {
                if (t != null) {
                    mvpView.showFindVideos(t)
                }else{
                    mvpView.showMsg("未加载到数据")
                }
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }
        })
    }

    /**
     * 搜索咪咕视频
     */
    private fun searchVideoFromMigu(keyword : String){
        // Migu's search takes an extra argument, passed as the literal 1; the other three sources
        // take only the keyword and the observer.
        ApiManage.getInstence(context).searchVideoByMigu(keyword,1,object : Observer<ArrayList<FindVideo>>{
            override fun onError(e: Throwable?) {
                mvpView.showMsg(e?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            override fun onNext(t: ArrayList<FindVideo>?) {
                if (t != null) {
                    mvpView.showFindVideos(t)
                }else{
                    mvpView.showMsg("未加载到数据")
                }
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }

        })
    }

    /**
     * 搜索腾讯视频
     */
    private fun searchVideoFromTencent(keyword: String){
        ApiManage.getInstence(context).getTencentSearchResult(keyword,object : Observer<ArrayList<FindVideo>>{
            override fun onError(e: Throwable?) {
                mvpView.showMsg(e?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            override fun onNext(t: ArrayList<FindVideo>?) {
                if (t != null) {
                    mvpView.showFindVideos(t)
                }else{
                    mvpView.showMsg("未加载到数据")
                }
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }

        })
    }

    /**
     * 搜索优酷视频
     */
    private fun searchVideoFromYouku(keyword: String){
        // This is the same observer shape as for the other sources, so a change to result handling
        // has to be made in all four copies.
        ApiManage.getInstence(context).getYoukuSearchResult(keyword,object : Observer<ArrayList<FindVideo>>{
            override fun onError(e: Throwable?) {
                mvpView.showMsg(e?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            override fun onNext(t: ArrayList<FindVideo>?) {
                if (t != null) {
                    mvpView.showFindVideos(t)
                }else{
                    mvpView.showMsg("未加载到数据")
                }
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }

        })
    }

}
