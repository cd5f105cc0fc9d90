/*
 * Gathers the hot-video list for a view from three Bmob queries, one each over varieties, TV
 * series and movies, with the most recently updated rows first. Each query maps its rows into
 * FindVideo entries tagged with a VideoType and FROM_BMOB, and hands its batch to addNewHotVideos
 * on its own. The view therefore receives up to three batches, in whatever order the callbacks
 * finish, with up to 2 + 2 + 3 = 7 videos in all. On failure the TV and movie callbacks show the
 * error message, while the variety callback adds entries only when there is no error and a list is
 * present.
 */
package cn.pelralix.fridayVideo.video.presenter

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.bean.Movie
import cn.pelralix.fridayVideo.data.bean.TV
import cn.pelralix.fridayVideo.data.bean.Variety
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.contact.HotVideoContact

/**
 * Desc : 热门视频的数据
 * ClassName:[HotVideosPresenter]
 */
class HotVideosPresenter(var mvpView: HotVideoContact.View) : HotVideoContact.Presenter {

    init {
        mvpView.presenter = this
    }

    override fun start() {

    }

    override fun loadHotVideos() {
        val varietyQuery = BmobQuery<Variety>()
        // Caps this query at two rows.
        varietyQuery.setLimit(2)
        // A leading minus in a Bmob order field sorts descending, so the most recently updated
        // rows come first.
        varietyQuery.order("-updatedAt")
        // Uses the cached result when one exists, and goes to the network only otherwise.
        varietyQuery.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
        varietyQuery.findObjects(object : FindListener<Variety>() {
            override fun done(list: List<Variety>?, e: BmobException?) {
                if (e == null && list != null) {
                    val videos = ArrayList<FindVideo>()
                    for (item in list) {
                        // url!! throws if a row has no url; variety rows are tagged
                        // VideoType.PLAY, and the numeric code is stored as a string.
                        videos.add(FindVideo(item.url!!, item.name,
                                item.imgUrl, item.desc, item.level, item.code.toString(),
                                VideoType.PLAY, FindVideo.FROM_BMOB, item.price, item.truePrice, item.objectId))
                    }
                    mvpView.addNewHotVideos(videos)
                }
            }
        })
        val tvQuery = BmobQuery<TV>()
        tvQuery.setLimit(2)
        tvQuery.order("-updatedAt")
        tvQuery.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
        tvQuery.findObjects(object : FindListener<TV>() {
            override fun done(list: List<TV>?, e: BmobException?) {
                // A null list with no error adds nothing and shows no message.
                if (e == null) {
                    if (list != null) {
                        val videos = ArrayList<FindVideo>()
                        for (item in list) {
                            videos.add(FindVideo(item.url!!, item.name,
                                    item.imgUrl, item.desc, item.level, item.code.toString(),
                                    VideoType.TV, FindVideo.FROM_BMOB, item.price, item.truePrice, item.objectId))
                        }
                        mvpView.addNewHotVideos(videos)
                    }
                } else {
                    // e.message!! throws if the exception carries no message.
                    mvpView.showMsg(e.message!!)
                }
            }
        })
        val movieQuery = BmobQuery<Movie>()
        // Movies get three rows rather than two, which brings the combined cap to seven.
        movieQuery.setLimit(3)
        movieQuery.order("-updatedAt")
        movieQuery.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
        movieQuery.findObjects(object : FindListener<Movie>() {
            override fun done(list: List<Movie>?, e: BmobException?) {
                if (e == null) {
                    if (list != null) {
                        val videos = ArrayList<FindVideo>()
                        for (item in list) {
                            videos.add(FindVideo(item.url!!, item.name,
                                    item.imgUrl, item.desc, item.level, item.code.toString(),
                                    VideoType.MOVIE, FindVideo.FROM_BMOB, item.price, item.truePrice, item.objectId))
                        }
                        mvpView.addNewHotVideos(videos)
                    }
                } else {
                    mvpView.showMsg(e.message!!)
                }
            }
        })
    }

}
