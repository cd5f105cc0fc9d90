/*
 * Loads the episode or item list for one found video from several sources and passes each batch to
 * the view as FindVideoItem lists. Remote sources go through ApiManage or MangoApiManage with an
 * rx Observer, and stored items come from a Bmob query. Every error or completion callback calls
 * onLoadCompleted on the view, and failures reach the user through showMsg.
 */
package cn.pelralix.fridayVideo.video.presenter

import android.content.Context

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.bean.BaseResponse
import cn.pelralix.fridayVideo.data.bean.MangoVideoItems
import cn.pelralix.fridayVideo.data.bean.TVItem
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem
import cn.pelralix.fridayVideo.data.source.remote.api.ApiManage
import cn.pelralix.fridayVideo.data.source.remote.api.MangoApiManage
import cn.pelralix.fridayVideo.video.contact.FindVideoDetailsContact

import rx.Observer

class FIndTVDetailsPresenter(
        val context: Context,
        var mvpView: FindVideoDetailsContact.View) : FindVideoDetailsContact.Presenter {

    /**
     * The view receives its presenter here, so it can forward requests as soon as this object is
     * constructed.
     */
    init {
        mvpView.presenter = this
    }

    override fun start() {

    }

    override fun loadFindTvDetails(url: String) {

    }

    override fun loadFindTVItemsFromAiqiyi(url: String) {
        mvpView.inLoading("加载中...")
        // Items are shown on each emission. Both onCompleted and onError clear the loading state,
        // and a failure without a message falls back to a fixed text.
        ApiManage.getInstence(this.context).getAiqiyiTVItems(url, object : Observer<ArrayList<FindVideoItem>> {
            override fun onError(p0: Throwable?) {
                mvpView.showMsg(p0?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }

            override fun onNext(p0: ArrayList<FindVideoItem>?) {
                mvpView.showItems(p0!!)
            }

        })
    }

    /**
     * Fetches one page, and that page's onNext requests the next one until total_page is reached,
     * so the view gets one showItems call per page. With page 1 and total_page 3, pages 1, 2 and 3
     * load in turn, and the check 3 > 3 stops the chain. No loading state is started here, yet
     * each page's completion or error calls onLoadCompleted.
     */
    override fun loadFindVideoItemsFromMango(videoId: String, page: Int) {
        var currentPage = page
        MangoApiManage.getInstence().getVideoItems(videoId, currentPage, object : Observer<BaseResponse<MangoVideoItems>> {
            override fun onNext(p0: BaseResponse<MangoVideoItems>?) {
                val mangoItems = p0!!.data.list.toMutableList()
                val items = mutableListOf<FindVideoItem>()
                mangoItems.forEach {
                    // Only the id, the t1, t3 and t4 fields, the url and the image carry over; the
                    // remaining FindVideoItem fields get empty strings and zeros.
                    items.add(FindVideoItem(it.video_id, it.t1, it.url, it.t3, it.t4, "", 0, "", 0, it.img))
                }
                mvpView.showItems(items)
                if (p0.data.total_page > currentPage)
                    // The prefix increment passes currentPage + 1, so a call made with page 2 asks
                    // for page 3 next.
                    loadFindVideoItemsFromMango(videoId, ++currentPage)
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }

            override fun onError(p0: Throwable?) {
                mvpView.showMsg(p0?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }
        })
    }

    override fun loadTVItemsFromBmob(videoId: String) {
        mvpView.inLoading("加载中...")
        // Matches rows whose tvId equals the video id and sorts them by name in descending order,
        // which the leading minus in the order key requests.
        val itemsQuery = BmobQuery<TVItem>()
        itemsQuery.addWhereEqualTo("tvId", videoId)
        itemsQuery.order("-name")
        itemsQuery.findObjects(object : FindListener<TVItem>() {
            override fun done(p0: MutableList<TVItem>?, p1: BmobException?) {
                val items = mutableListOf<FindVideoItem>()
                // Success needs both no exception and at least one row. An empty list falls
                // through to the shared ending below.
                if (p1 == null && p0!!.size > 0) {
                    // Bmob rows carry level and price, which fill the slots the Mango mapping
                    // leaves at zero, and objectId becomes the item id.
                    p0.map { FindVideoItem(it.objectId, it.name, it.url, it.desc, "", "", it.level, "", it.price, "") }.toCollection(items)
                    mvpView.showItems(items)
                    mvpView.onLoadCompleted()
                    // Returning here keeps the code below from ending the loading state a second
                    // time.
                    return
                }
                mvpView.onLoadCompleted()
                // An empty result comes without an exception, so there may be no message to show
                p1?.message?.let { mvpView.showMsg(it) }
            }
        })

    }

    override fun loadFindVideoItemsFromTencent(video: FindVideo) {
        // 11: TV series, 14: cartoons
        when (video.videoType) {
            // Video types other than TV and CARTOON match no branch, so nothing loads and no
            // loading state is shown.
            VideoType.TV -> loadTencentTvItems(video.url)
            VideoType.CARTOON -> loadTencentCartoonsItems(video.url)
        }
    }

    override fun loadFindVideoItemsFromMigu(video: FindVideo) {
        mvpView.inLoading()
        ApiManage.getInstence(this.context).getMiguFindVideoItems(video.url, object : Observer<ArrayList<FindVideoItem>> {
            override fun onError(p0: Throwable?) {
                mvpView.showMsg(p0?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }

            override fun onNext(p0: ArrayList<FindVideoItem>?) {
                mvpView.showItems(p0!!)
            }

        })
    }

    private fun loadTencentTvItems(url: String) {
        mvpView.inLoading()
        val urls = url.split("com/")
        ApiManage.getInstence(this.context).getTencentCartoonItems(urls[1],
                object : Observer<ArrayList<FindVideoItem>> {
                    override fun onError(p0: Throwable?) {
                        mvpView.showMsg(p0?.message ?: "未加载到数据")
                        mvpView.onLoadCompleted()
                    }

                    override fun onCompleted() {
                        mvpView.onLoadCompleted()
                    }

                    override fun onNext(p0: ArrayList<FindVideoItem>?) {
                        mvpView.showItems(p0!!)
                    }

                })
    }

    private fun loadTencentCartoonsItems(url: String) {
        mvpView.inLoading()
        val urls = url.split("com/")
        ApiManage.getInstence(this.context).getTencentCartoonItems(urls[1],
                object : Observer<ArrayList<FindVideoItem>> {
                    override fun onError(p0: Throwable?) {
                        mvpView.showMsg(p0?.message ?: "未加载到数据")
                        mvpView.onLoadCompleted()
                    }

                    override fun onCompleted() {
                        mvpView.onLoadCompleted()
                    }

                    override fun onNext(p0: ArrayList<FindVideoItem>?) {
                        mvpView.showItems(p0!!)
                    }

                })
    }

}
