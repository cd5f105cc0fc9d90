/*
 * Fills the view's item list from paged Mango API results, from a Bmob query on Collection rows
 * and from the Tencent play-items API, passing FindVideoItem lists to showItems. The two API
 * loaders show the error message, or a fallback text, and end the view's loading state on error or
 * completion. The Bmob loader shows a message only when an exception has one.
 */
package cn.pelralix.fridayVideo.video.presenter

import android.content.Context
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.pelralix.fridayVideo.data.bean.BaseResponse
import cn.pelralix.fridayVideo.data.bean.Collection
import cn.pelralix.fridayVideo.data.bean.MangoVideoItems
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem
import cn.pelralix.fridayVideo.data.source.remote.api.ApiManage
import cn.pelralix.fridayVideo.data.source.remote.api.MangoApiManage
import cn.pelralix.fridayVideo.video.contact.FindVideoDetailsContact
import rx.Observer

class FIndPlayDetailsPresenter(val context: Context, var mvpView: FindVideoDetailsContact.View) : FindVideoDetailsContact.Presenter {

    /**
     * Registering on the view during construction lets the view reach this presenter as soon as it
     * exists.
     */
    init {
        mvpView.presenter = this
    }

    override fun loadFindVideoItemsFromMango(videoId: String, page: Int) {
        // A local copy of page lets the observer advance it before it requests the next page.
        var page = page
        MangoApiManage.getInstence().getVideoItems(videoId,page,object : Observer<BaseResponse<MangoVideoItems>> {
            override fun onNext(t: BaseResponse<MangoVideoItems>?) {
                val mangoItems = t?.data?.list ?: throw NullPointerException()
                val items = ArrayList<FindVideoItem>()
                for (item in mangoItems){
                    // Each Mango item supplies id, t1, url, t3, t4 and img; the other fields are
                    // blank strings or zero.
                    items.add(FindVideoItem(item.video_id,item.t1,item.url,item.t3,item.t4,"",0,"",0,item.img))
                }
                mvpView.showItems(items)
                // 还有下一页时继续加载
                if (t!!.data.total_page > page){
                    page++
                    loadFindVideoItemsFromMango(videoId,page)
                }
            }

            override fun onError(e: Throwable?) {
                mvpView.showMsg(e?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }
        })
    }

    override fun loadFindVideoItemsFromMigu(video: FindVideo) {
    }

    override fun start() {
    }

    override fun loadFindTVItemsFromAiqiyi(url: String) {
    }

    override fun loadTVItemsFromBmob(videoId: String) {
        val itemsQuery = BmobQuery<Collection>()
        // Matches Collection rows whose varietyId equals videoId; the leading minus sorts them by
        // name, descending.
        itemsQuery.addWhereEqualTo("varietyId", videoId)
        itemsQuery.order("-name")
        itemsQuery.findObjects(object : FindListener<Collection>() {

            override fun done(list: MutableList<Collection>?, e: BmobException?) {
                val items = ArrayList<FindVideoItem>()
                // An empty result comes without an exception, so there may be no message to show.
                if (e == null && list != null && list.isNotEmpty()) {
                    list.map { FindVideoItem(it.objectId, it.name, it.url, it.desc, "", "", 0, "", 0, "") }.forEach { items.add(it) }
                    mvpView.showItems(items)
                } else {
                    e?.message?.let { mvpView.showMsg(it) }
                }

            }

        })

    }

    override fun loadFindVideoItemsFromTencent(video: FindVideo) {
        // Unlike the Mango loader, this one enters the loading state before its request.
        mvpView.inLoading()
        // The request uses the text between the first and second "com/". For host.com/x/y.html
        // that is "x/y.html", so the URL must contain "com/".
        val split = video.url.split("com/")
        ApiManage.getInstence(context).getTencentPlayItems(split.get(1),object : Observer<ArrayList<FindVideoItem>>{
            override fun onNext(items: ArrayList<FindVideoItem>?) {
                mvpView.showItems(items ?:throw NullPointerException())
            }

            override fun onError(e: Throwable?) {
                mvpView.showMsg(e?.message ?: "未加载到数据")
                mvpView.onLoadCompleted()
            }

            override fun onCompleted() {
                mvpView.onLoadCompleted()
            }
        })
    }

    override fun loadFindTvDetails(url: String) {
    }

}
